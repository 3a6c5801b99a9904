/*
 * Shows the headline figures of the shared asset summary: total value, BTC equivalent, today's
 * change and its percent, and a cost-versus-value bar. The summary arrives from the activity's
 * AssetDataModel through onChanged, which stores it and refills the views. The Setting text opens
 * the cost-setting screen for the stored summary's book.
 */
package com.welvivia.mytoken.coinasset.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingInstance;
import com.welvivia.mytoken.base.ui.fragment.BaseFragment;
import com.welvivia.mytoken.base.ui.view.AutoResizeTextView;
import com.welvivia.mytoken.coinasset.cost.AssetCostSetActivity;
import com.welvivia.mytoken.coinasset.view.PercentBarLayout;
import com.welvivia.mytoken.model.AssetSummary;

public class AssetInfoFragment extends BaseFragment implements Observer<AssetSummary> {
    @Bind(R.id.tvSetting)
    TextView tvSetting;
    @Bind(R.id.barPercent)
    PercentBarLayout barPercent;
    @Bind(R.id.tvEqual)
    TextView tvEqual;
    @Bind(R.id.tvTotal)
    AutoResizeTextView tvTotal;
    @Bind(R.id.tvEarn)
    TextView tvEarn;
    @Bind(R.id.tvEarnPercent)
    TextView tvEarnPercent;
    @Bind(R.id.tvSymbol)
    TextView tvSymbol;
    private AssetSummary summary;
    private AssetDataModel assetDataModel;

    private void setUpData() {
        // Until a summary arrives, the views keep whatever the layout shows.
        if (summary == null) return;
        tvEqual.setText(summary.getTotalEqualBtc());
        tvTotal.setText(summary.getTotalValue());
        // The currency symbol comes from app settings rather than from the summary.
        tvSymbol.setText(SettingInstance.getCurrencySymble());
        tvEarn.setText(summary.getChangeTodayValues());
        tvEarnPercent.setText(summary.getPercent());
        // The percent text is coloured by the summary itself, via getPercentColor.
        tvEarnPercent.setTextColor(summary.getPercentColor());

        // The bar gets the raw totalCost and totalValue fields, not the formatted getters used for
        // the text above. The remaining arguments are fixed values.
        barPercent.setData(true, summary.totalCost, summary.totalValue, null, true, 200);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        assetDataModel = ViewModelProviders.of(getActivity()).get(AssetDataModel.class);
        // The model is obtained from the activity, so this fragment reads the same summary as the
        // trend and percent fragments.
        assetDataModel.getAssetData().observe(this, this);
    }

    @Override
    public void onAfterCreate(@Nullable Bundle savedInstanceState) {
        // Taps before any summary has arrived do nothing.
        tvSetting.setOnClickListener(view -> {
            // summary is read at click time, so the latest delivered summary's book id is used.
            if (summary != null) AssetCostSetActivity.toCostSet(getActivity(), summary.assetBookId,0);
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_asset_info, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onChanged(AssetSummary assetSummary) {
        summary = assetSummary;
        setUpData();
    }

    @Override
    public void whenDestroy() {

    }
}
