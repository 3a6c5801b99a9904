/*
 * Screen for adding, editing, moving or deleting one coin asset record. toAssetEdit starts it with
 * a mode and an optional AssetItemRecord. onCreate binds the views, wires the listeners, reads the
 * mode and the record, and finally calls setUpViews to fill the form from the record. The coin,
 * market and wallet pickers report back through onActivityResult into fields such as currencyId
 * and marketId, and doSubmit reads those fields with the edit texts to send an add or an edit
 * request. Each successful add, edit, delete or book change ends in finishWithUpdate, which
 * returns RESULT_OK to the caller.
 */
package com.welvivia.mytoken.coinasset;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.account.SettingInstance;
import com.welvivia.mytoken.base.OnClickListenerWithCheck;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.tools.DialogUtils;
import com.welvivia.mytoken.base.tools.MoneyUtils;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.welvivia.mytoken.base.ui.view.dialog.DateTimeDialogFragment;
import com.welvivia.mytoken.coinasset.assetbook.AssetBookFragment;
import com.welvivia.mytoken.coinasset.assetbook.WalletEditActivity;
import com.welvivia.mytoken.coinasset.search.SearchSelectActivity;
import com.welvivia.mytoken.coinasset.search.WalletActivity;
import com.welvivia.mytoken.library.tool.PhoneUtils;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.library.tool.StringUtils;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.AssetBook;
import com.welvivia.mytoken.model.AssetItemRecord;
import com.welvivia.mytoken.model.ConfigData;
import com.welvivia.mytoken.model.LegalCurrency;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.User;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements AssetBookFragment.OnAction so that the book picker opened by the transfer action can
 * call back into onDefaultChanged.
 */
public class CoinAssetEditActivity extends BaseToolbarActivity implements AssetBookFragment.OnAction {
    /**
     * These two intent extra keys are written by toAssetEdit and read in onCreate. A missing type
     * extra falls back to TYPE_ADD.
     */
    private static final String TAG_TYPE = "tagEditType";
    private static final String TAG_COIN = "tagPresetAsset";
    /**
     * TYPE_ADD lets the user pick any coin. TYPE_ADD_CERTAIN adds a record for the coin of the
     * passed record, and its coin row cannot be clicked. TYPE_EDIT changes an existing record,
     * hides the buy/sell switch and inflates the other options menu.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_EDIT = 2;
    public static final int TYPE_ADD_CERTAIN = 3;
    /**
     * These codes tell onActivityResult which started screen is answering. REQUEST_CODE_TRANSFER
     * only ends this screen.
     */
    private static final int REQUEST_CODE_COIN = 101;
    private static final int REQUEST_CODE_MARKET = 102;
    private static final int REQUEST_CODE_WALLET = 103;
    private static final int REQUEST_CODE_TRANSFER = 104;

    /**
     * Holds the legal currency read in onCreate. Its code becomes the default pricing currency
     * unless the passed record carries an anchor.
     */
    private LegalCurrency legalCurrency;

    private String coinName;
    private String marketId;
    private String currencyId;//币种id
    private String currency;//计价货币
    private String amount;//数量
    /**
     * 1 means market and 2 means wallet. The value is taken from the radio buttons only when
     * doSubmit runs.
     */
    private int type;//添加记录类型，市场还是钱包
    private String costPrice;//成本价
    private String walletAddress;//钱包
    /**
     * Kept in seconds, and multiplied by 1000 wherever it is formatted as a date.
     */
    private long buyTime;//日期

    /**
     * When true, the price field holds a unit price. When false, it holds the total cost, and
     * doSubmit divides that cost by the amount.
     */
    private boolean isSinglePrice = true;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private InputMethodManager inputManager;
    private boolean isBuy = true;

    /**
     * Prints at most eight fraction digits with trailing zeros dropped and at least one integer
     * digit. For example, 100.0 prints as "100" and 1.0/3 prints as "0.33333333".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#0.########");

    @Bind(R.id.layout_coin)
    LinearLayout layoutCoin;
    @Bind(R.id.tv_coin_name)
    TextView tvCoinName;
    @Bind(R.id.et_amount)
    EditText etAmount;
    @Bind(R.id.et_price)
    EditText etPrice;
    @Bind(R.id.tv_money_symbol)
    TextView tvMoneySymbol;
    @Bind(R.id.tv_single_total)
    TextView tvSingleTotal;
    @Bind(R.id.tv_buy_date)
    TextView tvBuyDate;
    @Bind(R.id.rb_market)
    RadioButton rbMarket;
    @Bind(R.id.rb_wallet)
    RadioButton rbWallet;
    @Bind(R.id.rg_place)
    RadioGroup rgPlace;
    @Bind(R.id.layout_chose_market)
    LinearLayout layoutChoseMarket;
    @Bind(R.id.tv_market_name)
    TextView tvMarketName;
    @Bind(R.id.layout_market)
    LinearLayout layoutMarket;
    @Bind(R.id.tv_wallet_address)
    TextView tvWalletAddress;
    @Bind(R.id.layout_wallet)
    LinearLayout layoutWallet;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.tvBuy)
    TextView tvBuy;
    @Bind(R.id.tvSell)
    TextView tvSell;
    @Bind(R.id.tvBuySellTag)
    TextView tvBuySellTag;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.layoutBuySellTag)
    LinearLayout layoutBuySellTag;
    @Bind(R.id.tvSourceTag)
    TextView tvSourceTag;

    /**
     * Set once from the intent in onCreate. It decides the title, the menu, which controls are
     * clickable and which request doSubmit sends.
     */
    private int currentType;//当前编辑的类型
    /**
     * Stays null for TYPE_ADD, because onCreate reads it only for the other types. The transfer
     * and delete actions and doDelete dereference it, so they depend on a record having been
     * passed.
     */
    private AssetItemRecord preAsset;//传递的资产

    /**
     * The caller gets the result in its onActivityResult under requestCode. A result of RESULT_OK
     * carries the boolean extra "tagNeedUpdate" set to true.
     */
    public static void toAssetEdit(Activity activity, int type, AssetItemRecord preAsset, int requestCode) {
        Intent intent = new Intent(activity, CoinAssetEditActivity.class);
        intent.putExtra(TAG_TYPE, type);
        if (preAsset != null) {
            intent.putExtra(TAG_COIN, preAsset);

        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 提交填写信息
     */
    private void doSubmit() {
        // Checks run in order, and the first failure shows its toast and sends nothing: coin
        // chosen, then amount, then price.
        if (TextUtils.isEmpty(currencyId)) {
            ToastUtils.makeToast(R.string.no_coin_tips);
            return;
        }
        amount = etAmount.getText().toString().trim();
        // Rejects "0", "-1" and empty text. The negated comparison also rejects NaN, because NaN >
        // 0 is false.
        if (TextUtils.isEmpty(amount) || !(StringUtils.toDouble(amount) > 0)) {
            ToastUtils.makeToast(R.string.amount_empty_tips);
            return;
        }
        String price = etPrice.getText().toString().trim();
        // An empty price is saved as 0, so a record can be stored without any cost.
        if (TextUtils.isEmpty(price)) price = "0";
        if (Double.isNaN(StringUtils.toDouble(price))) {
            ToastUtils.makeToast(R.string.price_invalid_tips);
            return;
        }
        // In total mode with amount 3 and a total of 300, costPrice becomes "100.0". The amount
        // check above has already guaranteed a positive divisor.
        if (isSinglePrice) {
            costPrice = price;
        } else {
            costPrice = String.valueOf(StringUtils.toDouble(price) / StringUtils.toDouble(amount));
        }
        // If neither button is checked, type keeps whatever value it held before.
        if (rbMarket.isChecked()) type = 1;
        if (rbWallet.isChecked()) type = 2;

        // Only the selected place is sent. The wallet address is cleared for market records and
        // the market id for wallet records; the picked market itself is kept for a later submit.
        walletAddress = tvWalletAddress.getText().toString().trim();
        String marketId = this.marketId;
        if (rbMarket.isChecked()) {
            walletAddress = "";
        } else {
            marketId = "";
        }
        // TYPE_ADD and TYPE_ADD_CERTAIN send the same add request. Only this request carries the
        // buy/sell flag.
        if (currentType == TYPE_ADD || currentType == TYPE_ADD_CERTAIN) {
            AssetAddRequest assetAddRequest = new AssetAddRequest(new DataCallback<Result>() {
                @Override
                public void onSuccess(Result result) {
                    // Only a successful result closes the screen. On failure the form stays
                    // filled, so the user can retry.
                    if (result.isSuccess()) {
                        ToastUtils.makeToast(R.string.add_suc_tip);
                        finishWithUpdate();
                    } else {
                        ToastUtils.makeToast(result.getErrorMsg());
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    ToastUtils.makeToast(errorMsg);
                }
            });

            assetAddRequest.setParams(isBuy, currency, currencyId, amount, type, marketId, costPrice, buyTime, walletAddress, etRemark.getText().toString().trim());
            assetAddRequest.doRequest(this);
        }
        // The edit request identifies the record by preAsset.id and sends no buy/sell flag, so an
        // edit keeps the record's side.
        if (currentType == TYPE_EDIT) {
            CoinAssetEditRequest coinAssetEditRequest = new CoinAssetEditRequest(new DataCallback<Result>() {
                @Override
                public void onSuccess(Result result) {
                    if (result.isSuccess()) {
                        finishWithUpdate();
                    } else {
                        ToastUtils.makeToast(result.getErrorMsg());
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    ToastUtils.makeToast(errorMsg);
                }
            });
            coinAssetEditRequest.setParams(currency, String.valueOf(preAsset.id), currencyId, amount, type, marketId, costPrice, buyTime, walletAddress, etRemark.getText().toString().trim());
            coinAssetEditRequest.doRequest(this);
        }


    }

    /**
     * The extra tells the caller to reload. RESULT_OK is set before finish, so the caller receives
     * it.
     */
    private void finishWithUpdate() {
        Intent intent = new Intent();
        intent.putExtra("tagNeedUpdate", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 删除
     */
    private void doDelete() {
        // Deletes the record by preAsset.id. The screen closes only when the server reports
        // success.
        AssetDeleteRequest assetDeleteRequest = new AssetDeleteRequest(new DataCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                if (result.isSuccess()) {
                    finishWithUpdate();
                } else {
                    ToastUtils.makeToast(result.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        });
        assetDeleteRequest.setParams(String.valueOf(preAsset.id));
        assetDeleteRequest.doRequest(this);
    }

    /**
     * 计算成本价
     */
    private void processCostPrice() {
        // Runs just after isSinglePrice has been flipped and converts the number already in the
        // field. If the field now means a unit price, the old total is divided by the amount: 300
        // with amount 3 gives "100". If it now means a total, the old unit price is multiplied:
        // 100 with amount 3 gives "300".
        String strCostPrice = etPrice.getText().toString().trim();
        String strAmount = etAmount.getText().toString().trim();

        if (TextUtils.isEmpty(strCostPrice) || TextUtils.isEmpty(strAmount)) {
            return;
        }
        // Text that Double.parseDouble cannot read lands in the catch, and the price field is left
        // unchanged.
        try {
            double doubleCostPrice = Double.parseDouble(strCostPrice);
            double doubleAmount = Double.parseDouble(strAmount);
            if (isSinglePrice) {
                // A total cannot be divided by a zero amount; the price is left as it is.
                if (doubleAmount == 0) return;
                etPrice.setText(decimalFormat.format(doubleCostPrice / doubleAmount));
            } else {
                etPrice.setText(decimalFormat.format(doubleCostPrice * doubleAmount));
            }
            // Moves the cursor to the end of the rewritten text so that typing continues after the
            // number.
            etPrice.setSelection(etPrice.getText().toString().trim().length());
        } catch (NumberFormatException e) {

        }
    }

    /**
     * 设置买入卖出状态
     */
    private void setUpBuySell() {
        // User.isRedUp decides whether red or green means up. Buy is drawn with the up colour and
        // sell with the down colour, and the unselected side gets a grey that follows night mode.
        int upColor = User.isRedUp() ? ResourceUtils.getColor(R.color.red) : ResourceUtils.getColor(R.color.green);
        int downColor = User.isRedUp() ? ResourceUtils.getColor(R.color.green) : ResourceUtils.getColor(R.color.red);
        int unselectedTextColor = ResourceUtils.getColor(SettingHelper.isNightMode() ? R.color.text_sub_title_manually_dark : R.color.text_sub_title_manually);
        Drawable upBg = User.isRedUp() ? ResourceUtils.getDrawable(R.drawable.bg_asset_edit_red) : ResourceUtils.getDrawable(R.drawable.bg_asset_edit_green);
        Drawable downBg = User.isRedUp() ? ResourceUtils.getDrawable(R.drawable.bg_asset_edit_green) : ResourceUtils.getDrawable(R.drawable.bg_asset_edit_red);
        Drawable grayBg = SettingHelper.isNightMode() ? ResourceUtils.getDrawable(R.drawable.bg_asset_edit_gray_dark) : ResourceUtils.getDrawable(R.drawable.bg_asset_edit_gray);
        Drawable upBtn = User.isRedUp() ? ResourceUtils.getDrawable(R.drawable.btn_asset_edit_red) : ResourceUtils.getDrawable(R.drawable.btn_asset_edit_green);
        Drawable downBtn = User.isRedUp() ? ResourceUtils.getDrawable(R.drawable.btn_asset_edit_green) : ResourceUtils.getDrawable(R.drawable.btn_asset_edit_red);
        if (isBuy) {
            tvBuy.setTextColor(upColor);
            setBg(tvBuy, upBg);
            tvSell.setTextColor(unselectedTextColor);
            setBg(tvSell, grayBg);
            setBg(btnSubmit, upBtn);

            // The label depends on isSinglePrice as well as isBuy, so this method must run again
            // whenever either flag changes.
            tvBuySellTag.setText(isSinglePrice ? R.string.asset_buy_single_price : R.string.asset_buy_total_value);

            tvSourceTag.setText(R.string.asset_save_tag);
        } else {
            tvBuy.setTextColor(unselectedTextColor);
            setBg(tvBuy, grayBg);
            tvSell.setTextColor(downColor);
            setBg(tvSell, downBg);
            setBg(btnSubmit, downBtn);


            tvBuySellTag.setText(isSinglePrice ? R.string.asset_sell_single_price : R.string.asset_sell_total_value);

            tvSourceTag.setText(R.string.asset_sell_source);
        }
    }

    /**
     * 设置预置数据
     */
    private void setUpViews() {
        // Title follows the mode: add modes show the add title, and every other mode shows the
        // edit title.
        if (currentType == TYPE_ADD || currentType == TYPE_ADD_CERTAIN) {
            getSupportActionBar().setTitle(R.string.asset_add_record);
        } else {
            getSupportActionBar().setTitle(R.string.edit);

        }
        // Defaults the buy time to the current time in seconds. A record with a positive buy_time
        // replaces it below.
        buyTime = PhoneUtils.getTime();
        tvBuyDate.setText(AssetItemRecord.simpleDateFormat.format(buyTime * 1000));
        if (preAsset != null) {
            currencyId = String.valueOf(preAsset.currency_id);
            coinName = preAsset.getAssetName();
            tvCoinName.setText(coinName);
            tvBuySellTag.setText(preAsset.isBuy() ? R.string.asset_buy_single_price : R.string.asset_sell_single_price);
            // Only an edit takes the side from the record. TYPE_ADD_CERTAIN starts as a buy.
            if (currentType == TYPE_EDIT)
                isBuy = preAsset.isBuy();
            if (!TextUtils.isEmpty(preAsset.remark))
                etRemark.setText(preAsset.remark);
            // A zero amount or a zero price leaves its field empty rather than showing 0.
            if (preAsset.amount > 0) {
                etAmount.setText(MoneyUtils.getDecimalFormat(preAsset.amount).format(preAsset.amount));
            }
            if (!TextUtils.isEmpty(preAsset.getMarket())) {
                marketId = String.valueOf(preAsset.market_id);
                tvMarketName.setText(preAsset.getMarket());
            }
            if (preAsset.cost_price > 0) {
                etPrice.setText(StringUtils.getStringOutE(String.valueOf(preAsset.cost_price)));
            }
            if (preAsset.buy_time > 0) {
                tvBuyDate.setText(preAsset.getDate());
                buyTime = preAsset.buy_time;
            }
            // Only a wallet record switches the panels. Otherwise the market panel is left as the
            // layout set it.
            if (preAsset.isByWallet()) {
                rbWallet.setChecked(true);
                layoutMarket.setVisibility(View.GONE);
                layoutWallet.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(preAsset.wallet))
                tvWalletAddress.setText(preAsset.wallet);
            // Overrides the legal currency set earlier in onCreate. That works only because
            // onCreate calls this method last.
            if (preAsset.anchor != null) {
                tvMoneySymbol.setText(preAsset.anchor);
                currency = preAsset.anchor;
            }
        }
        // Runs last so that the buy/sell colours and the label match isBuy after it has been taken
        // from the record.
        setUpBuySell();
    }

    /**
     * 选择结算币种
     */
    private void showSelectDialog() {
        // The list is copied into an array for the dialog. The chosen index maps back to the same
        // list position.
        ArrayList<String> assetCurrencyList = ConfigData.getAssetCurrencyList();
        String[] strArray = new String[assetCurrencyList.size()];
        for (int i = 0; i < assetCurrencyList.size(); i++) {
            strArray[i] = assetCurrencyList.get(i);
        }
        DialogUtils.showListDialog(this, ResourceUtils.getResString(R.string.pls_select), strArray, (dialog, view, which, text) -> {
            currency = assetCurrencyList.get(which);
            tvMoneySymbol.setText(currency);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed pickers change nothing, so earlier selections stay.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CODE_TRANSFER) {
            finish();
        }
        if (requestCode == REQUEST_CODE_COIN) {
            // Stores the coin id that doSubmit requires and shows the returned name.
            currencyId = data.getStringExtra("tagCoinID");
            tvCoinName.setText(data.getStringExtra("tagCoinName"));
        }
        if (requestCode == REQUEST_CODE_MARKET) {
            marketId = data.getStringExtra("tagMarketID");
            String marketName = data.getStringExtra("tagMarketName");
            // An empty market name clears both the name and the id, so a later market submit
            // carries no market id.
            if (TextUtils.isEmpty(marketName)) {
                tvMarketName.setText("");
                marketId = null;
            } else {
                tvMarketName.setText(marketName);
            }
        }
        if (requestCode == REQUEST_CODE_WALLET) {
            // Only updates the text view here, because doSubmit reads the wallet address from that
            // view and not from this field.
            walletAddress = data.getStringExtra("walletAddress");
            if (TextUtils.isEmpty(walletAddress)) {
                tvWalletAddress.setText("");
            } else {
                tvWalletAddress.setText(walletAddress);
            }
        }
    }

    @Override
    public void onCreate() {
        // ButterKnife.bind must follow setContentView, because the views have to exist before the
        // fields can be bound.
        setContentView(R.layout.activity_coin_asset_edit);
        ButterKnife.bind(this);
        legalCurrency = SettingInstance.getCurrentLegalCurrency();
        if (legalCurrency != null) {
            tvMoneySymbol.setText(legalCurrency.currency);
            currency = legalCurrency.currency;
        }
        tvMoneySymbol.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                showSelectDialog();
            }
        });
        // Handles save, transfer and delete from the toolbar menu. It always returns true, which
        // consumes the click.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_save) {
                doSubmit();
            }
            if (item.getItemId() == R.id.action_transfer) {
                // An auto-imported record cannot be moved here. The dialog's negative button opens
                // WalletEditActivity, and its positive and neutral buttons only close the dialog.
                if (preAsset.is_auto_import) {
                    DialogUtils.showNormalDialog(CoinAssetEditActivity.this, "",
                            ResourceUtils.getResString(R.string.list_delete),
                            ResourceUtils.getResString(R.string.confirm),
                            ResourceUtils.getResString(R.string.to_address_manager),
                            new DialogUtils.OnAction() {
                                @Override
                                public void onNeutral() {

                                }

                                @Override
                                public void onPositive() {

                                }

                                @Override
                                public void onNegative() {
                                    startActivity(new Intent(CoinAssetEditActivity.this, WalletEditActivity.class));
                                }
                            });
                } else {
                    // Opens the book picker with this activity as its listener. A change of book
                    // comes back through onDefaultChanged, which closes this screen with an
                    // update.
                    AssetBookFragment bookSelectFragment = new AssetBookFragment();
                    bookSelectFragment.setArguments(preAsset.assetBookId, true, true, preAsset);
                    bookSelectFragment.setOnAction(this);
                    bookSelectFragment.show(getSupportFragmentManager(), "");
                }

            }
            if (item.getItemId() == R.id.action_delete) {
                if (preAsset.is_auto_import) {
                    DialogUtils.showNormalDialog(CoinAssetEditActivity.this, "",
                            ResourceUtils.getResString(R.string.list_delete),
                            ResourceUtils.getResString(R.string.confirm),
                            ResourceUtils.getResString(R.string.to_address_manager),
                            new DialogUtils.OnAction() {
                                @Override
                                public void onNeutral() {

                                }

                                @Override
                                public void onPositive() {

                                }

                                @Override
                                public void onNegative() {
                                    startActivity(new Intent(CoinAssetEditActivity.this, WalletEditActivity.class));
                                }
                            });
                } else {
                    // Deletion goes through a confirm dialog, and only its positive button calls
                    // doDelete.
                    DialogUtils.showNormalDialog(CoinAssetEditActivity.this, R.string.coin_delete_title, null, R.string.delete, R.string.cancel, new DialogUtils.DialogAction() {
                        @Override
                        public void onPositive() {
                            doDelete();
                        }
                    });
                }
            }
            return true;
        });
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Must run before setUpViews and before the listeners below read currentType or preAsset.
        currentType = getIntent().getIntExtra(TAG_TYPE, TYPE_ADD);
        if (currentType != TYPE_ADD) {
            preAsset = getIntent().getParcelableExtra(TAG_COIN);
        }
        // An auto-imported record keeps its amount, date and wallet. Its amount cannot be focused
        // by touch, its fields are greyed, and the market, wallet, date and place handlers below
        // return early for it.
        if (preAsset != null && preAsset.is_auto_import) {
            etAmount.setFocusableInTouchMode(false);
            tvCoinName.setTextColor(ResourceUtils.getColor(R.color.text_grey));
            etAmount.setTextColor(ResourceUtils.getColor(R.color.text_grey));
            tvBuyDate.setTextColor(ResourceUtils.getColor(R.color.text_grey));
            tvWalletAddress.setTextColor(ResourceUtils.getColor(R.color.text_grey));
        }

        // Each side sets isBuy and then restyles the screen. doSubmit sends the flag only for
        // additions.
        tvBuy.setOnClickListener(view -> {
            isBuy = true;
            setUpBuySell();
        });
        tvSell.setOnClickListener(view -> {
            isBuy = false;
            setUpBuySell();
        });

        // Edits hide the buy/sell switch, since the edit request does not send a side.
        layoutBuySellTag.setVisibility(currentType == TYPE_EDIT ? View.GONE : View.VISIBLE);

        // Only TYPE_ADD makes the coin row open the coin search. The other modes keep the coin
        // from the record.
        if (currentType != TYPE_EDIT && currentType != TYPE_ADD_CERTAIN)
            layoutCoin.setOnClickListener(view ->
                    SearchSelectActivity.toAssetSearch(CoinAssetEditActivity.this, 1, REQUEST_CODE_COIN));
        layoutChoseMarket.setOnClickListener(view -> {
            if (preAsset != null && preAsset.is_auto_import) return;
            SearchSelectActivity.toAssetSearch(CoinAssetEditActivity.this, 2, REQUEST_CODE_MARKET);
        });
        layoutWallet.setOnClickListener(view -> {
            if (preAsset != null && preAsset.is_auto_import) return;
            WalletActivity.selectWallet(CoinAssetEditActivity.this, REQUEST_CODE_WALLET);
        });
        btnSubmit.setOnClickListener(view -> {
            doSubmit();
        });
        // Switching between unit price and total cost also converts the number already in the
        // price field; picking the type already shown leaves it.
        tvSingleTotal.setOnClickListener(view -> {
            DialogUtils.showListDialog(this, ResourceUtils.getResString(R.string.pls_select), ResourceUtils.getResStringArray(R.array.coin_price_type), (dialog, itemView, which, text) -> {
                // Index 0 means unit price. Picking the type already in use returns early, for
                // example which 0 while isSinglePrice is already true, so the number is not
                // converted twice.
                if ((which == 0) == isSinglePrice) return;
                switch (which) {
                    case 0:
                        tvSingleTotal.setText(R.string.price_cost);
                        isSinglePrice = true;
                        break;
                    case 1:
                        tvSingleTotal.setText(R.string.total_cost);
                        isSinglePrice = false;
                        break;
                }
                processCostPrice();
                setUpBuySell();
            });
        });

        // Seeds the dialog with the current buy time. The picked time is treated as seconds, both
        // when it is stored and when it is shown.
        tvBuyDate.setOnClickListener(view -> {
            if (preAsset != null && preAsset.is_auto_import) return;
            DateTimeDialogFragment dateSelectDialogFragment = new DateTimeDialogFragment();
            dateSelectDialogFragment.setDateTime(buyTime);
            //添加接口是精度是秒
            dateSelectDialogFragment.setOnDateSelected(time -> {
                buyTime = time;
                tvBuyDate.setText(simpleDateFormat.format(new Date(buyTime * 1000)));
            });

            dateSelectDialogFragment.show(getSupportFragmentManager(), "");
        });

        // Swaps the market and wallet panels to match the checked button. Auto-imported records
        // keep their place.
        rgPlace.setOnCheckedChangeListener((group, id) -> {
            if (preAsset != null && preAsset.is_auto_import) return;
            if (id == R.id.rb_market) {
                layoutMarket.setVisibility(View.VISIBLE);
                layoutWallet.setVisibility(View.GONE);
            } else {
                layoutMarket.setVisibility(View.GONE);
                layoutWallet.setVisibility(View.VISIBLE);

            }
        });
        //按回车键切换软键盘
        tvWalletAddress.setOnEditorActionListener((v, actionId, event) -> {
            // Only a real Enter key event toggles the soft keyboard and consumes the action. Other
            // actions, or a null event, fall through.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
            return false;
        });
        // Runs last, because it needs currentType, preAsset and the currency default set above.
        setUpViews();
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add modes and edit mode inflate different menus. The transfer and delete handlers are
        // written for records that already exist.
        if (currentType == TYPE_ADD || currentType == TYPE_ADD_CERTAIN) {
            getMenuInflater().inflate(R.menu.menu_coin_asset_add, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_coin_asset, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void setBg(View view, Drawable background) {
        view.setBackground(background);
    }

    @Override
    public void onDefaultChanged(boolean isSuccess) {
        finishWithUpdate();
    }

    @Override
    public void onNameChanged(AssetBook assetBook) {

    }
}
