/*
 * Shows the holder address overview of one currency and refreshes it whenever the chain chosen in
 * the parent changes. onAfterCreate reads the currency id and symbol from the arguments. It then
 * observes the parent fragment's HoldersCoinViewModel, the same one CoinHolderFragment observes,
 * so both follow one chain choice. Each new chain runs load, whose reply goes to show. show writes
 * three value-and-change lines, the period, and one text row per trend entry.
 */
package com.welvivia.mytoken.quote.chain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.tools.MoneyUtils;
import com.welvivia.mytoken.base.ui.fragment.BaseFragment;
import com.welvivia.mytoken.model.AddressOverView;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.TrendChartBean;
import com.welvivia.mytoken.model.TrendChartInfo;
import com.welvivia.mytoken.quote.detail.kline.data.ColorUtils;

/**
 * The holder addresses of the chosen chain: their number, the top holders' quantity and share,
 * each with its change over the period, and the trend by date.
 */
public class AddressOverViewFragment extends BaseFragment {
    private TextView tvTitle;
    private TextView tvAddressNum;
    private TextView tvQuantity;
    private TextView tvProportion;
    private TextView tvPeriod;
    private LinearLayout llTrend;
    private AddressOverViewRequest request;
    /**
     * Read once from the arguments and sent with every request.
     */
    private String currencyId;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_address_overview, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvAddressNum = view.findViewById(R.id.tv_address_num);
        tvQuantity = view.findViewById(R.id.tv_quantity);
        tvProportion = view.findViewById(R.id.tv_proportion);
        tvPeriod = view.findViewById(R.id.tv_period);
        llTrend = view.findViewById(R.id.ll_trend);
        return view;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        currencyId = getArguments().getString("currency_id");
        tvTitle.setText(getString(R.string.address_overview, getArguments().getString("symbol")));
        new ViewModelProvider(requireParentFragment()).get(HoldersCoinViewModel.class).getDataState()
                .observe(getViewLifecycleOwner(), chain -> load(chain.blockchain));
    }

    private void load(String blockchain) {
        // Switching chains quickly cancels the older request, so only the latest chain's request
        // stays pending.
        if (request != null) {
            request.cancelRequest();
        }
        request = new AddressOverViewRequest(new DataCallback<Result<AddressOverView>>() {
            @Override
            public void onSuccess(Result<AddressOverView> result) {
                // llTrend is null once whenDestroy has run, so a reply that arrives after that is
                // dropped instead of touching views.
                if (llTrend != null && result.isSuccess(true) && result.data != null) {
                    show(result.data);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        request.setParams(currencyId, blockchain);
        request.doRequest(null);
    }

    private void show(AddressOverView overView) {
        TrendChartInfo info = overView.info;
        // The three lines and the period are skipped when any part of info is missing, keeping
        // their old text, while the trend below is still redrawn.
        if (info != null && info.end_date != null && info.change_value != null && info.change_proportion != null) {
            setChange(tvAddressNum, getString(R.string.holder_addresses, MoneyUtils.getLargeNumber(info.end_date.address_num)),
                    MoneyUtils.getLargeNumber(info.change_value.quantity_val), info.change_proportion.quantity_pro + "%");
            setChange(tvQuantity, getString(R.string.holder_top_quantity, MoneyUtils.getLargeNumber(info.end_date.amount)),
                    MoneyUtils.getLargeNumber(info.change_value.amount_val), info.change_proportion.amount_pro + "%");
            // The share line has no percent part: its change is proportion_val with a % appended,
            // and its sign and colour come from that value.
            setChange(tvProportion, getString(R.string.holder_top_proportion, info.end_date.proportion + "%"),
                    info.change_value.proportion_val + "%", null);
            // With no start date the period is blank.
            tvPeriod.setText(info.start_date == null ? "" : info.start_date.date + " ~ " + info.end_date.date);
        }
        // Old rows are removed first, so each reply replaces the trend rather than adding to it.
        llTrend.removeAllViews();
        if (overView.trend != null) {
            for (TrendChartBean bean : overView.trend) {
                TextView row = new TextView(getContext());
                row.setText(getString(R.string.holder_trend_row, bean.date, MoneyUtils.getLargeNumber(String.valueOf(bean.getAmount())),
                        MoneyUtils.getLargeNumber(String.valueOf(bean.getQuantity())), bean.getProportion()));
                llTrend.addView(row);
            }
        }
    }

    /**
     * The value, then its change with a sign, in the colour of a rise or a fall.
     */
    private void setChange(TextView view, String value, String change, String percent) {
        // Sign and colour come only from change. Change "12" with percent "3%" gives "V  +12
        // (+3%)" in the rise colour, and change "-12" with percent "-3%" gives "V  -12 (-3%)" in
        // the fall colour. An empty change counts as a rise and gets a "+".
        boolean fall = !TextUtils.isEmpty(change) && change.startsWith("-");
        String sign = fall ? "" : "+";
        view.setText(value + "  " + sign + change + (percent == null ? "" : " (" + sign + percent + ")"));
        view.setTextColor(fall ? ColorUtils.getFallColor(getContext()) : ColorUtils.getRiseColor(getContext()));
    }

    @Override
    public void whenDestroy() {
        if (request != null) {
            request.cancelRequest();
        }
        llTrend = null;
    }
}
