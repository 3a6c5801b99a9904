/*
 * Hosts the coin holder screen for one currency. It places three child fragments into frames
 * inside a nested scroll view: a chain tab header, an address overview and a holder list. The
 * symbol and id arrive through the arguments built by getHoldersCoinFragment and are passed on to
 * the children. The scroll listener asks the holder list for more rows when the view reaches the
 * bottom.
 */
package com.welvivia.mytoken.quote.chain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.ui.fragment.BaseFragment;
import com.welvivia.mytoken.base.ui.view.MyNestedScrollView;

/**
 * 钱包持有者
 */
public class HoldersCoinFragment extends BaseFragment {
    private static final String TAG_ID = "tagId";
    private static final String TAG_SYMBOL = "symbol";
    @Bind(R.id.fl_address)
    FrameLayout flAddress;
    @Bind(R.id.fl_hold)
    FrameLayout flHold;
    @Bind(R.id.scroll_view)
    MyNestedScrollView scrollView;
    @Bind(R.id.fl_top)
    FrameLayout flTop;

    /**
     * Stores symbol and id in the arguments. onAfterCreate reads them back, so the fragment must
     * be created through this factory.
     */
    public static HoldersCoinFragment getHoldersCoinFragment(String symbol, String id) {
        HoldersCoinFragment fragment = new HoldersCoinFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_ID, id);
        bundle.putString(TAG_SYMBOL, symbol);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void whenDestroy() {

    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        String id = getArguments().getString(TAG_ID);
        String symbol = getArguments().getString(TAG_SYMBOL);
        // One shared bundle with the same four keys is given to both the address and holder child
        // fragments.
        Bundle bundle = new Bundle();
        bundle.putString("isState", "coindetails");
        bundle.putString("currency_id", id);
        bundle.putString("symbol", symbol);
        bundle.putBoolean("isDetails", true);
        AddressOverViewFragment addressOverViewFragment = new AddressOverViewFragment();
        CoinHolderFragment coinHolderFragment = new CoinHolderFragment();
        addressOverViewFragment.setArguments(bundle);
        coinHolderFragment.setArguments(bundle);
        // Each child is placed by its own transaction, and replace swaps out any fragment already
        // in that container.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_top, HoldersCoinTabFragment.getFragment(id)).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.fl_address, addressOverViewFragment).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.fl_hold, coinHolderFragment).commit();
        // The bottom offset is the content height minus the viewport height. For example, with
        // 3000 of content in a 1200-high view the offset is 1800, and only a scrollY of exactly
        // 1800 calls loadHundrendMore.
        scrollView.setOnScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            View contentView = scrollView.getChildAt(0);
            int offset = contentView.getMeasuredHeight() - scrollView.getMeasuredHeight();
            if (scrollY == offset) {
                coinHolderFragment.loadHundrendMore();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = View.inflate(getContext(), R.layout.fragment_holders_coin, null);
        // Binds the @Bind fields to the inflated view. onDestroyView releases them with
        // ButterKnife.unbind.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


}
