/*
 * Draws the monthly profit-percent trend for the asset summary that the activity's AssetDataModel
 * publishes. Every summary delivered to onChanged is stored and reloads the chart. onAfterCreate
 * sets the title and also calls loadData. The request runs only once both a summary and the bound
 * chart view exist. A successful reply maps each IncomePercentBean to an AssetData, with time as
 * the date and income_percent as the value. The list is then drawn through AssetChartPercentView.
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
import com.welvivia.mytoken.model.AssetSummary;
import com.welvivia.mytoken.model.IncomePercentBean;
import com.welvivia.mytoken.model.Result;

import java.util.ArrayList;

public class AssetIncomeTrendPercentFragment extends BaseFragment implements Observer<AssetSummary> {

    @Bind(R.id.chartView)
    AssetChartPercentView chartView;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private AssetDataModel assetDataModel;
    private AssetSummary assetSummary;
    private AssetChartData assetChartData;

    /**
     * Without a summary there is no book id to ask for, and without chartView there is nowhere to
     * draw, so nothing is sent.
     */
    private void loadData() {
        if (assetSummary == null || chartView == null) return;
        AssetMonthIncomePercentRequest chartRequest = new AssetMonthIncomePercentRequest(new DataCallback<Result<ArrayList<IncomePercentBean>>>() {
            @Override
            public void onSuccess(Result<ArrayList<IncomePercentBean>> result) {
                if (!result.isSuccess(true)) {
                    ToastUtils.makeToast(result.getErrorMsg());
                    return;
                }
                // Here the reply's data is the list itself, not a wrapper holding a list as in the
                // total-trend fragment.
                ArrayList<IncomePercentBean> list = result.data;
                // Repeated after the network round trip, since the view may have been unbound
                // while the request was in flight.
                if (list == null || chartView == null || assetSummary == null) return;
                assetChartData = new AssetChartData();
                ArrayList<AssetData> assetDataList = new ArrayList<>();
                for (IncomePercentBean incomeBean : list) {
                    AssetData assetData = new AssetData();
                    assetData.date = incomeBean.time;
                    assetData.totalValue = incomeBean.income_percent;
                    assetDataList.add(assetData);
                }
                // Uses false, where the total-profit trend passes true to the same method.
                assetChartData.setData(assetDataList, false);
                chartView.setPriceChartData(assetChartData);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.makeToast(msg);
            }
        });
        // An empty or null book id sends no asset_book_id parameter at all, not an empty one.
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
        // The activity-scoped model is shared with the sibling asset fragments, so one summary
        // update refreshes all of them.
        assetDataModel = ViewModelProviders.of(getActivity()).get(AssetDataModel.class);
        assetDataModel.getAssetData().observe(this, this);
    }

    @Override
    public void onAfterCreate(@Nullable Bundle savedInstanceState) {
        tvTitle.setText(ResourceUtils.getResString(R.string.month_profit_percent_trend));
        loadData();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_asset_percent_chart, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, chartView is null and any pending callback returns without drawing.
        ButterKnife.unbind(this);
    }
}
