package com.welvivia.mytoken.coinasset.assetbook;

import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.tools.DialogUtils;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.welvivia.mytoken.coinasset.AssetRequest;
import com.welvivia.mytoken.coinasset.search.WalletActivity;
import com.welvivia.mytoken.model.Result;

import java.util.ArrayList;

/**
 * The wallet address manager: add an address, tap one to delete it.
 */
public class WalletEditActivity extends BaseToolbarActivity {
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText etAddress = new EditText(this);
        etAddress.setHint(R.string.asset_wallet_hint);
        Button btnAdd = new Button(this);
        btnAdd.setText(R.string.asset_wallet_add);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        btnAdd.setOnClickListener(v -> AssetRequest.of(ApiClient.Method.POST, "asset/walletadd", Result.class, data -> {
            etAddress.setText("");
            WalletActivity.loadWallets(this, adapter);
        }).put("address", etAddress.getText().toString().trim()).doRequest(this));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String address = adapter.getItem(position);
            DialogUtils.showNormalDialog(this, R.string.coin_delete_title, address, R.string.delete, R.string.cancel,
                    () -> AssetRequest.of(ApiClient.Method.POST, "asset/walletdelete", Result.class,
                            data -> WalletActivity.loadWallets(this, adapter)).put("address", address).doRequest(this));
        });
        layout.addView(etAddress);
        layout.addView(btnAdd);
        layout.addView(list);
        setContentView(layout);
        getSupportActionBar().setTitle(R.string.to_address_manager);
        WalletActivity.loadWallets(this, adapter);
    }

    @Override
    public void destroy() {
    }
}
