/*
 * Shows the user's page and wires each entry to its screen. Until the guide has been shown once,
 * onResume reads a saved flag, waits for the next layout pass to learn where the floating-window
 * entry sits on screen, and opens the mask over that spot.
 */
package com.welvivia.mytoken.main;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.welvivia.mytoken.AppApplication;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.assets.UserWalletActivity;
import com.welvivia.mytoken.base.ui.fragment.BaseFragment;
import com.welvivia.mytoken.floatwindow.FloatSettingActivity;
import com.welvivia.mytoken.library.tool.PreferenceUtils;
import com.welvivia.mytoken.main.invition.SendInviteActivity;
import com.welvivia.mytoken.mask.MaskActivity;

/**
 * The user's page: invite friends, the wallet, the floating price window and the support chat.
 * The first time it is seen, a guide mask points at the floating window's entry.
 */
public class MineFragment extends BaseFragment {
    private static final String TAG_GUIDE = "guideFloatShown";
    /**
     * Kept from onCreateView so that onAfterCreate and onResume can find views in it.
     */
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Inflated without a parent; the fragment hands it back as its view.
        root = inflater.inflate(R.layout.fragment_mine, null);
        return root;
    }

    @Override
    public void onAfterCreate(@Nullable Bundle savedInstanceState) {
        root.findViewById(R.id.tv_mine_invite).setOnClickListener(v -> startActivity(new Intent(getContext(), SendInviteActivity.class)));
        root.findViewById(R.id.tv_mine_wallet).setOnClickListener(v -> UserWalletActivity.Companion.start(requireContext()));
        root.findViewById(R.id.tv_mine_float).setOnClickListener(v -> startActivity(new Intent(getContext(), FloatSettingActivity.class)));
        root.findViewById(R.id.tv_mine_chat).setOnClickListener(v -> AppApplication.initZohoSalesIQ(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!PreferenceUtils.getPrefBoolean(TAG_GUIDE, false)) {
            View entry = root.findViewById(R.id.tv_mine_float);
            // Posting lets the entry be laid out first, so its rectangle on screen is known.
            entry.post(() -> {
                Rect rect = new Rect();
                // The page may have been left before the post runs, or the entry may not be on
                // screen because another pager page is showing; then nothing is saved and the next
                // resume tries again.
                if (isResumed() && entry.getGlobalVisibleRect(rect)) {
                    // The flag is set before the mask opens, so the guide never shows twice.
                    PreferenceUtils.setPrefBoolean(TAG_GUIDE, true);
                    MaskActivity.showMask(getActivity(), rect);
                }
            });
        }
    }

    @Override
    public void whenDestroy() {
    }
}
