package com.welvivia.mytoken.coinasset.cost;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.tools.MoneyUtils;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.welvivia.mytoken.coinasset.AssetRequest;
import com.welvivia.mytoken.model.AssetCostList;
import com.welvivia.mytoken.model.AssetCostRecord;
import com.welvivia.mytoken.model.Result;

import java.util.ArrayList;

/**
 * A book's principal: what it comes to, and the money put in and taken out, to add, edit or
 * delete (in AssetCostEditActivity).
 */
public class AssetCostSetActivity extends BaseToolbarActivity {
    private static final String TAG_BOOK_ID = "bookId";
    private static final int REQUEST_EDIT = 1;
    private String bookId;
    private TextView tvPrincipal;
    private ArrayAdapter<AssetCostRecord> adapter;

    public static void toCostSet(Activity activity, String assetBookId, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AssetCostSetActivity.class).putExtra(TAG_BOOK_ID, assetBookId), requestCode);
    }

    @Override
    public void onCreate() {
        bookId = getIntent().getStringExtra(TAG_BOOK_ID);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        tvPrincipal = new TextView(this);
        tvPrincipal.setPadding(40, 30, 40, 30);
        Button btnAdd = new Button(this);
        btnAdd.setText(R.string.asset_cost_add);
        btnAdd.setOnClickListener(v -> AssetCostEditActivity.newRecord(this, bookId, REQUEST_EDIT));
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                AssetCostEditActivity.toEidtRecord(this, adapter.getItem(position), bookId, REQUEST_EDIT));
        layout.addView(tvPrincipal);
        layout.addView(btnAdd);
        layout.addView(list);
        setContentView(layout);
        getSupportActionBar().setTitle(R.string.asset_cost_set);
        load();
    }

    private void load() {
        AssetRequest.<AssetCostList>of(ApiClient.Method.GET, "asset/costlist", new TypeToken<Result<AssetCostList>>() {
        }.getType(), data -> {
            tvPrincipal.setText(getString(R.string.asset_principal) + " " + MoneyUtils.getMoneyWithSymbol(data.principal));
            adapter.clear();
            adapter.addAll(data.list);
        }).put("asset_book_id", bookId).doRequest(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            load();
        }
    }

    @Override
    public void destroy() {
    }
}
