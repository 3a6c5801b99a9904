/*
 * Screen for creating, editing or deleting one income or expense cost record of an asset book.
 * onCreate binds the views and wires up the in/out tabs, currency picker, date picker and submit
 * button. It then fills the form from a record passed in the launching intent; no record means a
 * new entry. checkViews rebuilds the source choices through AssetCostSourceManager whenever the
 * in/out direction changes. Submit sends either an update or a new-record request, and delete
 * sends a delete request; each closes the screen with RESULT_OK on success and shows a toast
 * otherwise.
 */
package com.welvivia.mytoken.coinasset.cost;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.tools.DialogUtils;
import com.welvivia.mytoken.base.tools.MoneyUtils;
import com.welvivia.mytoken.base.ui.activity.DialogActivity;
import com.welvivia.mytoken.library.tool.DateFormatUtils;
import com.welvivia.mytoken.library.tool.PhoneUtils;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.AssetConfig;
import com.welvivia.mytoken.model.AssetCostRecord;
import com.welvivia.mytoken.model.LegalCurrency;
import com.welvivia.mytoken.model.LegalCurrencyList;
import com.welvivia.mytoken.model.Result;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AssetCostEditActivity extends DialogActivity {
    /**
     * Intent extra key for the record being edited; toEidtRecord writes it and onCreate reads it
     * back.
     */
    private static final String TAG_PRE = "preTag";
    /**
     * Intent extra key for the asset book id; it is written only when the id is non-empty, so
     * reading it can yield null.
     */
    private static final String TAG_BOOKID = "bookIdTag";

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.layoutSelect)
    LinearLayout layoutSelect;
    @Bind(R.id.etCost)
    EditText etCost;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.tvStateTag)
    TextView tvStateTag;
    @Bind(R.id.scrollSource)
    HorizontalScrollView scrollSource;
    @Bind(R.id.tv_money_symbol)
    TextView tvMoneySymbol;

    /**
     * Tab labels in tab order: index 0 is income and index 1 is expense. Each tab's tag is its
     * index, which onTabSelected turns back into isIn.
     */
    private final String[] items = {ResourceUtils.getResString(R.string.asset_in), ResourceUtils.getResString(R.string.asset_out)};
    /**
     * Starts true so a new record opens on the income side; setUpPre overwrites it from an
     * existing record.
     */
    private boolean isIn = true;

    private AssetCostSourceManager sourceManager;
    private String assetBookId;//有可能为null

    private AssetCostRecord assetCostRecord; //null表示新建，否则为编辑
    /**
     * Holds seconds, not milliseconds: it is multiplied by 1000 before formatting and divided by
     * 1000 after parsing.
     */
    private long timeStamp;

    private LegalCurrency legalCurrency;//当前的选择
    /**
     * Choices for the currency dialog; a null or empty list makes showSelectDialog do nothing.
     */
    private ArrayList<LegalCurrency> legalCurrencyList;

    /**
     * Day-only pattern, so parsing a picked date gives midnight of that day in the default time
     * zone.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_record_eidt);
        ButterKnife.bind(this);
        // The currency and the source manager must exist before initView, which reads
        // legalCurrency for the symbol label.
        legalCurrency = LegalCurrency.getAssetDefault();
        legalCurrencyList = LegalCurrencyList.getLocalCurrency();
        sourceManager = new AssetCostSourceManager();
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ResourceUtils.getColor(SettingHelper.isNightMode() ? R.color.status_bar_dark : R.color.status_bar));
        }
        initToolbar();
        initView();
        // The intent is read after initView so that setUpPre can overwrite the default time and
        // currency that initView set.
        assetBookId = getIntent().getStringExtra(TAG_BOOKID);
        assetCostRecord = getIntent().getParcelableExtra(TAG_PRE);
        setUpPre();
        if (assetCostRecord == null) {
            getSupportActionBar().setTitle(R.string.asset_cost_set);
        } else {
            tabs.setVisibility(View.GONE);
            getSupportActionBar().setTitle(R.string.edit);
        }
        // Runs last so the source choices reflect isIn and the sourceId of any loaded record.
        checkViews();
    }

    /**
     * Rebuilds the source choices for the current direction. Old views are removed first so that
     * switching tabs does not stack both lists. The record's sourceId lets the manager preselect
     * the existing source when editing; null is passed when creating.
     */
    private void checkViews() {
        tvStateTag.setText(isIn ? R.string.asset_in : R.string.asset_out);
        layoutSelect.removeAllViews();
        if (isIn) {
            sourceManager.setUpInViews(assetCostRecord != null ? assetCostRecord.sourceId : null, layoutSelect, AssetConfig.getInList());
        } else {
            sourceManager.setUpOutViews(assetCostRecord != null ? assetCostRecord.sourceId : null, layoutSelect, AssetConfig.getOutList());
        }
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ResourceUtils.getColor(SettingHelper.isNightMode() ? R.color.text_title_manually_dark : R.color.text_title_manually));
        toolbar.setMinimumHeight(ResourceUtils.getDimen(R.dimen.action_bar_height_larger));
        // The back icon appears only when this activity is not the task root; its clicks arrive as
        // android.R.id.home in onOptionsItemSelected.
        if (!isTaskRoot()) {
            toolbar.setNavigationIcon(R.drawable.action_back);
        }
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    private void initView() {
        tabs.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < items.length; i++) {
            tabs.addTab(tabs.newTab().setText(items[i]).setTag(i));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tag 0 means income and any other tag means expense; selecting the second tab
                // (tag 1) sets isIn false and shows the out sources.
                isIn = (int) tab.getTag() == 0;
                checkViews();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tvMoneySymbol.setText(legalCurrency.currency);
        tvMoneySymbol.setOnClickListener(v -> {
            showSelectDialog();
        });//选择币种
        // Defaults to now. The value is treated as seconds, so a reading of 1,000 seconds becomes
        // 1,000,000 ms for the formatter.
        timeStamp = PhoneUtils.getTime();
        tvTime.setText(simpleDateFormat.format(timeStamp * 1000));
        tvTime.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(AssetCostEditActivity.this, 0, (view, year, month, dayOfMonth) -> {
                // The picker's month is zero-based and is shifted by one, so month 0 prints as 01.
                String date = String.format(Locale.US, "%d-%02d-%02d", year, month + 1, dayOfMonth);
                tvTime.setText(date);
                try {
                    // If the picked day is today, the current moment is kept so the time of day is
                    // not lost. Any other day stores midnight of that day, in seconds.
                    if (DateFormatUtils.isSameDay(simpleDateFormat.parse(date).getTime() / 1000, PhoneUtils.getTime())) {
                        timeStamp = PhoneUtils.getTime();
                    } else {
                        timeStamp = simpleDateFormat.parse(date).getTime() / 1000;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // The latest selectable moment is now, so future days cannot be picked.
            datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            datePickerDialog.show();
        });

        btnSubmit.setOnClickListener(v -> {
            doSubmit();
        });
    }

    /**
     * Does nothing for a new record. Otherwise it loads direction, currency, cost, date, remark
     * and time from the record and hides the tabs so the direction cannot change while editing.
     * The stored time is submitted unchanged unless the user picks a new date.
     */
    private void setUpPre() {
        if (assetCostRecord == null) {
            return;
        }
        isIn = assetCostRecord.isIn();
        tabs.setVisibility(View.GONE);
        tvMoneySymbol.setText(assetCostRecord.anchor);
        // Writes the record's currency into the current legalCurrency object, because submit sends
        // legalCurrency.currency.
        legalCurrency.currency = assetCostRecord.anchor;
        etCost.setText(MoneyUtils.getDec(assetCostRecord.cost));
        tvTime.setText(assetCostRecord.getDetailDate());
        etRemark.setText(assetCostRecord.remark);
        timeStamp = assetCostRecord.time;
    }

    private AssetRecordNewRequest recordNewRequest;

    /**
     * Sends an update when a record was loaded and a new-record request otherwise. An empty cost
     * or no selected source returns silently, without any message. Both paths send the cost text
     * as typed, the time in seconds as a string, the trimmed remark, the current currency code and
     * the book id, which may be null.
     */
    private void doSubmit() {
        String cost = etCost.getText().toString().trim();
        String remark = etRemark.getText().toString().trim();
        if (TextUtils.isEmpty(cost)) {
            return;
        }
        if (sourceManager.getSelectedSource() == null) {
            return;
        }
        if (assetCostRecord != null) {
            AssetCostUpdateRequest updateRequest = new AssetCostUpdateRequest(new DataCallback<Result>() {
                @Override
                public void onSuccess(Result result) {
                    if (result.isSuccess()) {
                        finishWithResult();
                    } else {
                        ToastUtils.makeToast(result.getErrorMsg());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtils.makeToast(msg);
                }
            });
            // Update also receives the original record, unlike the new-record request, so it can
            // identify what to change.
            updateRequest.setParams(sourceManager.getSelectedSource(), assetCostRecord,
                    cost, String.valueOf(timeStamp), remark, legalCurrency.currency, assetBookId);
            updateRequest.doRequest(this);
        } else {
            recordNewRequest = new AssetRecordNewRequest(new DataCallback<Result>() {
                @Override
                public void onSuccess(Result result) {
                    if (result.isSuccess()) {
                        finishWithResult();
                    } else {
                        ToastUtils.makeToast(result.getErrorMsg());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtils.makeToast(msg);
                }
            });
            recordNewRequest.setParams(sourceManager.getSelectedSource(),
                    cost, String.valueOf(timeStamp), remark, legalCurrency.currency, assetBookId);
            recordNewRequest.doRequest(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Delete is offered only when editing, so doDelete is reached only with a record loaded.
        if (assetCostRecord != null) {
            getMenuInflater().inflate(R.menu.menu_asset_delete, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Deletion runs only after the user confirms with the dialog's positive button.
                DialogUtils.showNormalDialog(AssetCostEditActivity.this, R.string.coin_delete_title, null,
                        R.string.delete, R.string.cancel, new DialogUtils.DialogAction() {
                            @Override
                            public void onPositive() {
                                doDelete();
                            }
                        });
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void doDelete() {
        AssetCostDeleteRequest deleteRequest = new AssetCostDeleteRequest(new DataCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                if (result.isSuccess()) {
                    finishWithResult();
                } else {
                    ToastUtils.makeToast(result.getErrorMsg());
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.makeToast(msg);
            }
        });
        // Reads assetCostRecord.id, which relies on the menu guard in onCreateOptionsMenu to
        // ensure a record exists.
        deleteRequest.setParams(assetBookId, assetCostRecord.id);
        deleteRequest.doRequest(this);
    }

    /**
     * RESULT_OK tells the caller, started via startActivityForResult, that data changed; save and
     * delete both end here.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    public static void newRecord(Activity activity, String assetBookId, int requestCode) {
        // Passing a null record omits the TAG_PRE extra, which puts the screen in create mode.
        toEidtRecord(activity, null, assetBookId, requestCode);
    }

    public static void toEidtRecord(Activity activity, AssetCostRecord assetCostRecord, String assetBookId, int requestCode) {
        Intent intent = new Intent(activity, AssetCostEditActivity.class);
        if (assetCostRecord != null) {
            intent.putExtra(TAG_PRE, assetCostRecord);
        }
        // An empty book id is left out, so the activity reads null for it.
        if (!TextUtils.isEmpty(assetBookId)) {
            intent.putExtra(TAG_BOOKID, assetBookId);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Lists the currency codes in list order, and the tapped index maps back to the same entry:
     * picking the second row selects legalCurrencyList.get(1) and updates the symbol label.
     */
    private void showSelectDialog() {
        if (legalCurrencyList == null || legalCurrencyList.size() == 0) {
            return;
        }
        int length = legalCurrencyList.size();
        String[] items = new String[length];
        for (int i = 0; i < length; i++) {
            items[i] = legalCurrencyList.get(i).currency;
        }
        DialogUtils.showListDialog(AssetCostEditActivity.this, ResourceUtils.getResString(R.string.pls_select), items, (dialog, itemView, which, text) -> {
            legalCurrency = legalCurrencyList.get(which);
            tvMoneySymbol.setText(legalCurrency.currency);
        });
    }
}
