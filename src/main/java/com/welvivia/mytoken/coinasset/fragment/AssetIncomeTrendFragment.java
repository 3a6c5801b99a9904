/*
 * Draws the total-profit trend chart for the asset summary that the activity's AssetDataModel
 * publishes. Each summary the model delivers is stored and then triggers loadData. loadData posts
 * an income-trend request for the summary's book. On success it turns each returned point into an
 * AssetData, with time as the date and income as the value, and gives the result to the chart
 * view. onAfterCreate also calls loadData. The guard at its top makes any call a no-op until a
 * summary has arrived and the chart view is bound.
 */
package com.welvivia.mytoken.coinasset.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.ui.fragment.BaseFragment;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.AssetIncomeBean;
import com.welvivia.mytoken.model.AssetIncomeList;
import com.welvivia.mytoken.model.AssetSummary;
import com.welvivia.mytoken.model.Result;

import java.util.ArrayList;

public class AssetIncomeTrendFragment extends BaseFragment implements Observer<AssetSummary> {

    @Bind(R.id.chartView)
    AssetChartView chartView;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private AssetDataModel assetDataModel;
    private AssetSummary assetSummary;
    private AssetChartData assetChartData;

    /**
     * Leaves early without a summary, because the book id comes from it, or after unbind, because
     * chartView is where the result is drawn.
     */
    private void loadData() {
        if (assetSummary == null || chartView == null) return;
        AssetIncometrendRequest chartRequest = new AssetIncometrendRequest(new DataCallback<Result<AssetIncomeList>>() {
            @Override
            public void onSuccess(Result<AssetIncomeList> result) {
                // Failed results show the server's error message as a toast and keep the chart as
                // it was.
                if (!result.isSuccess(true)) {
                    ToastUtils.makeToast(result.getErrorMsg());
                    return;
                }
                ArrayList<AssetIncomeBean> list = result.data.list;
                // Checked again because the reply arrives later, when the view may have been
                // unbound. A null list draws nothing and leaves the previous chart on screen.
                if (list == null || chartView == null|| assetSummary==null) return;
                // Each reply builds a fresh AssetChartData, so the chart shows only the latest
                // response and never an accumulation.
                assetChartData = new AssetChartData();
                ArrayList<AssetData> assetDataList = new ArrayList<>();
                for (AssetIncomeBean incomeBean : list) {
                    AssetData assetData = new AssetData();
                    assetData.date = incomeBean.time;
                    assetData.totalValue = incomeBean.income;
                    assetDataList.add(assetData);
                }
                // Passes true here, where the percent-trend fragment passes false for the same
                // call.
                assetChartData.setData(assetDataList, true);
                chartView.setPriceChartData(assetChartData);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.makeToast(msg);
            }
        });
        // Asks for the summary's book, as the percent chart does. A null or empty book id is left
        // out.
        if (!TextUtils.isEmpty(assetSummary.assetBookId)) {
            chartRequest.setParams(assetSummary.assetBookId);
        }
        chartRequest.doRequest(null);
    }

    @Override
    public void onChanged(AssetSummary assetSummary) {
        this.assetSummary = assetSummary;
        loadData();
    }

    @Override
    public void whenDestroy() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The model is obtained from the activity, so this fragment reads the same summary
        // LiveData as the other asset fragments that look it up the same way.
        assetDataModel = ViewModelProviders.of(getActivity()).get(AssetDataModel.class);
        // The fragment is both owner and observer, so onChanged runs only while its lifecycle is
        // active. LiveData drops the observer once the lifecycle is destroyed.
        assetDataModel.getAssetData().observe(this, this);
    }

    @Override
    public void onAfterCreate(@Nullable Bundle savedInstanceState) {
        tvTitle.setText(ResourceUtils.getResString(R.string.total_profit_trend));
        loadData();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_asset_chart, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls chartView, which is what makes a late reply or summary skip drawing.
        ButterKnife.unbind(this);
    }
}
