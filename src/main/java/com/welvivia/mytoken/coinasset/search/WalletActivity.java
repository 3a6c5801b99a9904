/*
 * Shows the user's wallet addresses for picking and links to the address manager. onCreate builds
 * the views with an empty adapter, and onResume fills it through loadWallets every time the screen
 * comes back. A tap hands the address back as the result and closes the screen.
 */
package com.welvivia.mytoken.coinasset.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.welvivia.mytoken.coinasset.AssetRequest;
import com.welvivia.mytoken.coinasset.assetbook.WalletEditActivity;
import com.welvivia.mytoken.model.Result;

import java.util.ArrayList;

/**
 * The user's wallet addresses to pick one from ("walletAddress" in the result), and the way to
 * manage them.
 */
public class WalletActivity extends BaseToolbarActivity {
    private ArrayAdapter<String> adapter;

    public static void selectWallet(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, WalletActivity.class), requestCode);
    }

    /**
     * GET asset/walletlist into the adapter.
     */
    public static void loadWallets(Activity activity, ArrayAdapter<String> adapter) {
        // The reply's list replaces the adapter's contents, so repeated loads don't stack
        // duplicates.
        AssetRequest.<ArrayList<String>>of(ApiClient.Method.GET, "asset/walletlist", new TypeToken<Result<ArrayList<String>>>() {
        }.getType(), list -> {
            adapter.clear();
            adapter.addAll(list);
        }).doRequest(activity);
    }

    @Override
    public void onCreate() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView manage = new TextView(this);
        manage.setText(R.string.to_address_manager);
        manage.setPadding(40, 30, 40, 30);
        // Opens the manager without waiting for a result; coming back triggers onResume, which
        // reloads the list with any edits.
        manage.setOnClickListener(v -> startActivity(new Intent(this, WalletEditActivity.class)));
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped row's string is the address returned to the caller of selectWallet.
            setResult(RESULT_OK, new Intent().putExtra("walletAddress", adapter.getItem(position)));
            finish();
        });
        layout.addView(manage);
        layout.addView(list);
        setContentView(layout);
        getSupportActionBar().setTitle(R.string.asset_wallet_select);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate picks up changes made in the manager. The adapter
        // created in onCreate must already exist by this point.
        loadWallets(this, adapter);
    }

    @Override
    public void destroy() {
    }
}
