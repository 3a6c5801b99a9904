/*
 * Shows a coin's project tab inside CoinDetailChartActivity. It asks the activity for the shared
 * CoinDetail, which arrives at once or after the activity's single load, then renders the
 * introduction and the allocation list. It also sends a progress call with the user's token and
 * the coin's id.
 */
package com.welvivia.mytoken.quote.detail.introduce;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.TokenManager;
import com.welvivia.mytoken.base.ui.fragment.BaseFragment;
import com.welvivia.mytoken.model.Coin;
import com.welvivia.mytoken.model.CoinDetail;
import com.welvivia.mytoken.quote.detail.introduce.adapter.InvestCrowdAdapter;
import com.welvivia.mytoken.quote.detail.kline.CoinDetailChartActivity;
import com.welvivia.mytoken.quote.detail.repository.PortalUserAPIRepository;
import com.zzhoujay.richtext.RichText;

import kotlin.Unit;

/**
 * A coin's project tab: the start of its introduction (the whole one a tap away) and its token
 * allocation. Viewing it counts for the signed-in user's "view project" task.
 */
public class CoinProjectFragment extends BaseFragment {
    private TextView tvIntroduce;
    private TextView tvMore;
    private RecyclerView rvAllocation;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Inflated without a parent, so the layout's root layout params are not applied.
        View view = inflater.inflate(R.layout.fragment_coin_project, null);
        tvIntroduce = view.findViewById(R.id.tv_introduce);
        tvMore = view.findViewById(R.id.tv_more);
        rvAllocation = view.findViewById(R.id.rv_allocation);
        return view;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Works only when hosted by CoinDetailChartActivity; any other host fails the cast.
        CoinDetailChartActivity activity = (CoinDetailChartActivity) requireActivity();
        rvAllocation.setLayoutManager(new LinearLayoutManager(getContext()));
        // show runs at once if the detail is already loaded, or else when the load ends.
        activity.getCoin(this::show);
        Coin coin = activity.getCoin();
        String token = TokenManager.getLocalToken();
        // Sent only with a token and a currency id, and the id must parse as a long. The activity
        // builds a new fragment each time this tab is selected, so the call repeats every time the
        // tab is shown.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(coin.currency_id)) {
            // The Kotlin callback must return Unit, hence Unit.INSTANCE; the result is ignored.
            new PortalUserAPIRepository().progressAsync(token, Long.parseLong(coin.currency_id), result -> Unit.INSTANCE);
        }
    }

    private void show(CoinDetail detail) {
        // rvAllocation is null after whenDestroy, so a load that ends late changes nothing; a null
        // detail means the load failed.
        if (rvAllocation == null || detail == null) {
            return;
        }
        if (!TextUtils.isEmpty(detail.introduce)) {
            RichText.from(detail.introduce).into(tvIntroduce);
            // The more link appears only when there is an introduction, and it passes the whole
            // text as content.
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setOnClickListener(v -> startActivity(new Intent(getContext(), CoinIntroduceActivity.class)
                    .putExtra("content", detail.introduce)));
        }
        rvAllocation.setAdapter(new InvestCrowdAdapter(getContext(), detail.allocation));
    }

    @Override
    public void whenDestroy() {
        // Lets show see that the view is gone.
        rvAllocation = null;
    }
}
