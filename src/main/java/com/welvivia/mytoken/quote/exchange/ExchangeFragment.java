/*
 * Lists exchanges with their rank, pair count and 24-hour USD volume. load fetches
 * MarketListRequest into the shared markets list, and sort reorders that list in place using the
 * type and direction read back from ExchangeSortLayout. The inline adapter reads the list by
 * position, so both a reload and a tap on the sort bar end in sort and a full redraw.
 */
package com.welvivia.mytoken.quote.exchange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.MarketListRequest;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.ui.fragment.BaseFragment;
import com.welvivia.mytoken.databinding.FragmentExchangeBinding;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.Market;
import com.welvivia.mytoken.model.MarketList;
import com.welvivia.mytoken.model.Result;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * The exchanges by 24-hour volume, sortable by the sort bar, refreshed by pulling down.
 */
public class ExchangeFragment extends BaseFragment {
    private FragmentExchangeBinding binding;
    /**
     * The adapter, load and sort all share this one list; it is reordered in place, never
     * replaced.
     */
    private final ArrayList<Market> markets = new ArrayList<>();
    private MarketListRequest request;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        binding = FragmentExchangeBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onAfterCreate(@Nullable Bundle savedInstanceState) {
        binding.lvList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.lvList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_exchange, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Market market = markets.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_exchange_name)).setText((position + 1) + ". " + market.name);
                ((TextView) holder.itemView.findViewById(R.id.tv_exchange_pairs)).setText(String.valueOf(market.pair_num));
                ((TextView) holder.itemView.findViewById(R.id.tv_exchange_volume)).setText("$" + NumberFormat.getIntegerInstance().format(market.volume_24h_usd));
            }

            @Override
            public int getItemCount() {
                return markets.size();
            }
        });
        // The listener's arguments go unused because sort reads the same state back from the bar.
        binding.exchangeSort.setOnSortListener((sortType, ascending) -> sort());
        binding.layoutRefresh.setOnRefreshListener(this::load);
        load();
    }

    private void load() {
        binding.layoutRefresh.setRefreshing(true);
        request = new MarketListRequest(new DataCallback<Result<MarketList>>() {
            @Override
            public void onSuccess(Result<MarketList> result) {
                binding.layoutRefresh.setRefreshing(false);
                if (result.isSuccess(true)) {
                    markets.clear();
                    // A reload replaces the list, counts it afresh, and then applies the bar's
                    // current sort, so a refresh keeps the user's chosen order.
                    markets.addAll(result.data.marketList);
                    binding.tvCount.setText(getString(R.string.exchange_count, markets.size()));
                    sort();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                binding.layoutRefresh.setRefreshing(false);
                ToastUtils.makeToast(errorMsg);
            }
        });
        request.doRequest(this);
    }

    private void sort() {
        Comparator<Market> order;
        switch (binding.exchangeSort.getSortType()) {
            case ExchangeSortLayout.SORT_NAME:
                // Names are compared in lower case, so capital letters do not split the order.
                order = Comparator.comparing(m -> m.name.toLowerCase());
                break;
            case ExchangeSortLayout.SORT_PAIRS:
                order = Comparator.comparingInt(m -> m.pair_num);
                break;
            // SORT_VOLUME and any unknown type both sort by volume.
            default:
                order = Comparator.comparingDouble(m -> m.volume_24h_usd);
        }
        // With the bar's starting state of volume, not ascending, the first load shows the largest
        // volume first.
        markets.sort(binding.exchangeSort.isAscending() ? order : order.reversed());
        // The adapter is always set in onAfterCreate before any load or sort can run.
        binding.lvList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void whenDestroy() {
        if (request != null) {
            request.cancelRequest();
        }
    }
}
