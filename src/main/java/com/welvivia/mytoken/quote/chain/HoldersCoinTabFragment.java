/*
 * Shows one tab per blockchain for a currency, built from the list that HoldersCoinTabRequest
 * returns. Selecting a tab shows that entry's contract address and intro, stores the address in
 * contractAddress and posts the entry to the parent fragment's HoldersCoinViewModel. The copy icon
 * puts contractAddress on the clipboard, and the intro text carries a clickable contact link that
 * opens a customer service web page. tabList and contractAddress are shared by the response
 * callback, the tab listener and the copy handler, and tab positions match list indexes.
 */
package com.welvivia.mytoken.quote.chain;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.ui.fragment.BaseFragment;
import com.welvivia.mytoken.h5.H5WebInfoActivity;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.ConfigData;
import com.welvivia.mytoken.model.HoldersCoinTabBean;
import com.welvivia.mytoken.model.ListData;
import com.welvivia.mytoken.model.Result;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 持币人
 */
public class HoldersCoinTabFragment extends BaseFragment {
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.img_copy)
    ImageView imgCopy;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_intro)
    TextView tvIntro;
    /**
     * Holds the last response list with nulls removed, so index i is the entry for tab i.
     */
    private ArrayList<HoldersCoinTabBean> tabList;
    /**
     * Contract address of the selected tab, or of the first one after loading. The copy button
     * reads it.
     */
    public String contractAddress;

    /**
     * Stores the currency id that onAfterCreate later reads back under "currencyId".
     */
    public static HoldersCoinTabFragment getFragment(String id) {
        HoldersCoinTabFragment fragment = new HoldersCoinTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("currencyId", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sends the request for the currency's chain list. The callback adds a tab per entry and fills
     * the address and intro from the first entry.
     */
    public void loadData(String currencyId) {
        HoldersCoinTabRequest holdersCoinTabRequest = new HoldersCoinTabRequest(new DataCallback<Result<ListData<HoldersCoinTabBean>>>() {
            @Override
            public void onSuccess(Result<ListData<HoldersCoinTabBean>> response) {
                // tabLayout is null once ButterKnife has unbound the view, so a late response is
                // dropped.
                if (tabLayout == null) {
                    return;
                }
                if (response.isSuccess()) {
                    // A missing or empty list leaves the tab strip, address and intro untouched.
                    if (response.data == null || response.data.list == null || response.data.list.size() == 0) {
                        return;
                    }

                    tabList = response.data.list;
                    // Null entries get no tab; dropping them keeps each tab's position equal to
                    // its entry's index.
                    tabList.removeAll(Collections.singleton(null));
                    for (int a = 0; a < tabList.size(); a++) {
                        if (tabList.get(a) == null) {
                            continue;
                        }
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText(TextUtils.isEmpty(tabList.get(a).blockchain) ? "" : tabList.get(a).blockchain);
                        // Tabs are appended to whatever the TabLayout already holds.
                        tabLayout.addTab(tab);//把tab增加到tabLayout中
                        if (a == 0) {
                            //初始化地址
                            if (a < tabList.size() && tabList.get(a) != null) {
                                tvAddress.setText(TextUtils.isEmpty(tabList.get(a).contract_address) ? "" : tabList.get(a).contract_address);
                                tvContent.setText(!TextUtils.isEmpty(tabList.get(a).intro) ? tabList.get(a).intro : "");
                                contractAddress = tabList.get(a).contract_address;
                            }
                        }
                    }
                }
            }

            // Errors are ignored, which leaves no tabs and an empty address.
            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
        // The currency id must be set before doRequest sends the request.
        holdersCoinTabRequest.setParams(currencyId);
        holdersCoinTabRequest.doRequest(null);
    }

    @Override
    public void whenDestroy() {

    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        String currencyId = getArguments().getString("currencyId");
        try {
            //获取需要点击的文字
            String defText = ResourceUtils.getResString(R.string.hold_coin_intro);
            String clickableString = ResourceUtils.getResString(R.string.contact_us);
            // The link covers the first place where the contact text appears in the intro. If it
            // does not appear, indexOf returns -1, setSpan throws, and the catch below leaves
            // tvIntro without this text.
            int startIndex = defText.indexOf(clickableString);
            int endIndex = startIndex + clickableString.length();

            SpannableString spannableString = new SpannableString(defText);
            //设置点击事件
            spannableString.setSpan(new TextClick(), startIndex, endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置前景
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.text_blue)),
                    startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //最后设置给textView
            tvIntro.setMovementMethod(LinkMovementMethod.getInstance());
            tvIntro.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a parent fragment there is no view model to share. The method stops here, so no
        // data is loaded and no tab or copy listeners are attached.
        if (getParentFragment() == null) {
            return;
        }
        // The view model is scoped to the parent fragment, so any fragment that asks the same
        // parent for HoldersCoinViewModel gets this same instance.
        HoldersCoinViewModel holdersCoinViewModel = ViewModelProviders.of(getParentFragment()).get(HoldersCoinViewModel.class);
        loadData(currencyId);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (tabLayout != null) {
                    // The guard keeps the tab position within tabList and skips the update when
                    // the list has not loaded yet.
                    if (tabList != null && tabList.size() != 0 && position < tabList.size() && tabList.get(position) != null) {
                        tvAddress.setText(TextUtils.isEmpty(tabList.get(position).contract_address) ?
                                "" :
                                tabList.get(position).contract_address);
                        tvContent.setText(!TextUtils.isEmpty(tabList.get(position).intro) ?
                                tabList.get(position).intro :
                                "");
                        contractAddress = tabList.get(position).contract_address;
                        // postValue hands the selected entry to the view model's observers on the
                        // main thread, and a newer post before delivery replaces it.
                        holdersCoinViewModel.getDataState().postValue(tabList.get(position));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        imgCopy.setOnClickListener(v -> {
            // Nothing is copied and no toast appears while the address is empty or the fragment is
            // detached.
            if (getActivity() != null && !TextUtils.isEmpty(contractAddress)) {
                ClipboardManager clipboard = getActivity().getSystemService(ClipboardManager.class);
                ClipData clip = ClipData.newPlainText("address", contractAddress);
                clipboard.setPrimaryClip(clip);
                ToastUtils.makeToast(ResourceUtils.getResString(R.string.common_copy_sucess));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The layout is inflated without a parent, so it is attached later by the fragment
        // machinery that receives it.
        View view = inflater.inflate(R.layout.fragment_holders_coin_tab, null, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Opens the configured service address with the customer_service title in H5WebInfoActivity.
     * It turns off the underline, and the blue colour comes from the separate ForegroundColorSpan.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            //处理点击事件
            H5WebInfoActivity.toURL(requireContext(), ConfigData.getServiceAddress(), ResourceUtils.getResString(R.string.customer_service));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
