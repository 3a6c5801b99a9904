/*
 * Shows the holders of one currency on the chain chosen in the parent fragment, shared through the
 * HoldersCoinViewModel that AddressOverViewFragment also observes. Each chain choice empties
 * holders, resets the page, shows tenAdapter, and loads the first page. loadHundrendMore switches
 * to hundredAdapter and loads the next page. Both adapters draw the same holders list, which only
 * load's reply extends.
 */
package com.welvivia.mytoken.quote.chain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.ui.fragment.BaseFragment;
import com.welvivia.mytoken.model.HoldCoinBean;
import com.welvivia.mytoken.model.ListData;
import com.welvivia.mytoken.model.Result;

import java.util.ArrayList;

/**
 * The holders of the chosen chain: the top ten first; scrolling to the end brings the rest, a
 * page at a time, up to 100.
 */
public class CoinHolderFragment extends BaseFragment {
    /**
     * A full page is 10 rows; a reply with fewer than 10, or 100 rows in total, ends the paging.
     */
    private static final int PAGE_SIZE = 10;
    private static final int MAX_ROWS = 100;

    private RecyclerView rvHolder;
    private final ArrayList<HoldCoinBean> holders = new ArrayList<>();
    private HoldTenAdapter tenAdapter;
    private HoldHandrendAdapter hundredAdapter;
    private CoinHolderRequest request;
    private String currencyId;
    private String blockchain;
    private int page;
    private boolean loading;
    /**
     * Set from the latest successful reply and left unchanged after an error.
     */
    private boolean hasMore;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_coin_holder, null);
        rvHolder = view.findViewById(R.id.rv_holder);
        return view;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        currencyId = getArguments().getString("currency_id");
        tenAdapter = new HoldTenAdapter(getContext(), holders);
        hundredAdapter = new HoldHandrendAdapter(getContext(), holders);
        rvHolder.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHolder.setNestedScrollingEnabled(false);
        rvHolder.setAdapter(tenAdapter);
        new ViewModelProvider(requireParentFragment()).get(HoldersCoinViewModel.class).getDataState()
                .observe(getViewLifecycleOwner(), chain -> {
                    blockchain = chain.blockchain;
                    holders.clear();
                    page = 0;
                    rvHolder.setAdapter(tenAdapter);
                    load();
                });
    }

    /**
     * Shows the full list and brings its next page, while there is one.
     */
    public void loadHundrendMore() {
        // Nothing happens before the first chain arrives, while a page is in flight, or once the
        // last reply ended the paging.
        if (blockchain == null || loading || !hasMore) {
            return;
        }
        if (rvHolder.getAdapter() != hundredAdapter) {
            rvHolder.setAdapter(hundredAdapter);
        }
        load();
    }

    private void load() {
        if (request != null) {
            request.cancelRequest();
        }
        loading = true;
        request = new CoinHolderRequest(new DataCallback<Result<ListData<HoldCoinBean>>>() {
            @Override
            public void onSuccess(Result<ListData<HoldCoinBean>> result) {
                loading = false;
                if (rvHolder == null) {
                    return;
                }
                if (result.isSuccess(true) && result.data != null && result.data.list != null) {
                    holders.addAll(result.data.list);
                    page++;
                    // With 10 rows a page, ten full replies bring holders to 100 and stop, and a
                    // reply of 7 stops at once. On failure neither page nor hasMore moves, so the
                    // same page is asked for again next time.
                    hasMore = result.data.list.size() == PAGE_SIZE && holders.size() < MAX_ROWS;
                }
                // tenAdapter is notified on every reply; hundredAdapter hears only through
                // setHasMore2, and only while it is attached.
                tenAdapter.notifyDataSetChanged();
                if (rvHolder.getAdapter() == hundredAdapter) {
                    hundredAdapter.setHasMore2(hasMore);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                loading = false;
            }
        });
        // page counts the pages received, so the request is for the one after.
        request.setParams(currencyId, blockchain, page + 1, PAGE_SIZE);
        request.doRequest(null);
    }

    @Override
    public void whenDestroy() {
        if (request != null) {
            request.cancelRequest();
        }
        rvHolder = null;
    }
}
