/*
 * Builds a form for one buy or sell record of a coin holding and submits it as an AssetAddRequest.
 * Picker activities send back the coin id, the market id and the wallet address through
 * onActivityResult. Amount, price, date and remark are read from the form when the user submits.
 * The isSinglePrice flag says whether etPrice holds a unit price or a total. It sets the label,
 * how the price is converted when the mode changes, and how doSubmit works out the unit cost.
 * setUpBuySell must run again after isBuy or isSinglePrice changes, so that the colors and labels
 * match both flags.
 */
package com.welvivia.mytoken.coinasset;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import com.welvivia.mytoken.AppApplication;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.account.SettingInstance;
import com.welvivia.mytoken.base.OnClickListenerWithCheck;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.tools.DialogUtils;
import com.welvivia.mytoken.base.ui.fragment.BaseFragment;
import com.welvivia.mytoken.base.ui.view.dialog.DateTimeDialogFragment;
import com.welvivia.mytoken.coinasset.assetbook.AssetBookFragment;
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

public class CoinAssetEditFragment extends BaseFragment implements AssetBookFragment.OnAction {

    /**
     * These request codes match each picker launch to its branch in onActivityResult. The coin
     * picker uses 101, the market picker 102 and the wallet picker 103.
     */
    private static final int REQUEST_CODE_COIN = 101;
    private static final int REQUEST_CODE_MARKET = 102;
    private static final int REQUEST_CODE_WALLET = 103;
    private static final int REQUEST_CODE_TRANSFER = 104;
    /**
     * Formats with at most eight fraction digits and no grouping. For example, 10/4 shows as "2.5"
     * and 1/3 as "0.33333333".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#0.########");
    @Bind(R.id.tv_coin_name)
    TextView tvCoinName;
    @Bind(R.id.layout_coin)
    LinearLayout layoutCoin;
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
    @Bind(R.id.tv_market_name)
    TextView tvMarketName;
    @Bind(R.id.layout_chose_market)
    LinearLayout layoutChoseMarket;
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
    private LegalCurrency legalCurrency;
    private InputMethodManager inputManager;
    /**
     * When true, etPrice holds the price of one coin. When false, it holds the total paid for the
     * whole amount.
     */
    private boolean isSinglePrice = true;
    /**
     * Purchase time in epoch seconds: now until the date dialog returns a value.
     */
    private long buyTime;
    /**
     * Formats dates chosen in the date dialog. The first date shown in onAfterCreate uses
     * AssetItemRecord's format instead.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * The legal currency code sent with the record. It starts from the current setting and
     * showSelectDialog replaces it. It stays null if no legal currency is set and the user picks
     * none.
     */
    private String currency;
    /**
     * The unit cost that doSubmit computes. It is always a per-coin price, whichever price mode
     * was used.
     */
    private String costPrice;
    private String amount;
    /**
     * doSubmit sets this from the checked radio button. If neither button is checked, it keeps its
     * last value, which starts at 0.
     */
    private int type;
    /**
     * doSubmit will not send anything while this is empty.
     */
    private String currencyId;
    /**
     * Set by the market picker. It is reset to null when the picker returns no name.
     */
    private String marketId;
    private String walletAddress;
    private boolean isBuy = true;
    /**
     * Intent extra keys that toAssetEdit uses to pass the edit type and an optional preset record.
     */
    private static final String TAG_TYPE = "tagEditType";
    private static final String TAG_COIN = "tagPresetAsset";

    /**
     * Converts the price field when the price type changes. Switching to unit price divides the
     * entered total by the amount, and switching to total multiplies. For example, a total of 10
     * with amount 4 becomes 2.5. Both fields must be non-empty, and the amount not zero to divide.
     */
    private void processCostPrice() {
        String priceText = etPrice.getText().toString().trim();
        String amountText = etAmount.getText().toString().trim();
        if (!TextUtils.isEmpty(priceText) && !TextUtils.isEmpty(amountText)) {
            try {
                double price = Double.parseDouble(priceText);
                double amount = Double.parseDouble(amountText);
                // The caller has already flipped isSinglePrice, so this tests the new mode. true
                // means the old total must be turned into a unit price.
                if (isSinglePrice) {
                    // A total cannot be divided by a zero amount; the price is left as it is.
                    if (amount == 0) return;
                    etPrice.setText(decimalFormat.format(price / amount));
                } else {
                    etPrice.setText(decimalFormat.format(price * amount));
                }
                // Moves the cursor to the end of the replaced text.
                etPrice.setSelection(etPrice.getText().toString().trim().length());
            } catch (NumberFormatException e) {
                // invalid number input leaves the price unchanged
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_coin_asset_edit, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker leaves every field as it was.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_CODE_COIN) {
            currencyId = data.getStringExtra("tagCoinID");
            tvCoinName.setText(data.getStringExtra("tagCoinName"));
        }
        if (requestCode == REQUEST_CODE_MARKET) {
            marketId = data.getStringExtra("tagMarketID");
            String marketName = data.getStringExtra("tagMarketName");
            // An empty name clears both the label and the id. doSubmit then sends a null market
            // while exchange is checked.
            if (TextUtils.isEmpty(marketName)) {
                tvMarketName.setText("");
                marketId = null;
            } else {
                tvMarketName.setText(marketName);
            }

        }
        if (requestCode == REQUEST_CODE_WALLET) {
            // The picked address is only shown here. doSubmit reads it back from tvWalletAddress,
            // not from this field.
            walletAddress = data.getStringExtra("walletAddress");
            if (TextUtils.isEmpty(walletAddress)) {
                tvWalletAddress.setText("");
            } else {
                tvWalletAddress.setText(walletAddress);
            }
        }
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Without a current legal currency, the symbol label and currency are left unset until the
        // user picks one.
        legalCurrency = SettingInstance.getCurrentLegalCurrency();
        if (legalCurrency != null) {
            tvMoneySymbol.setText(legalCurrency.currency);
            currency = legalCurrency.currency;
        }
        tvMoneySymbol.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                showSelectDialog();
            }
        });
        // Uses the application context. The manager is only used to hide the keyboard on Enter in
        // the wallet address field.
        inputManager = (InputMethodManager) AppApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        tvBuy.setOnClickListener(v -> {
            isBuy = true;
            setUpBuySell();
        });
        tvSell.setOnClickListener(v -> {
            isBuy = false;
            setUpBuySell();
        });
        layoutCoin.setOnClickListener(v -> {
            // Mode 1 asks the search screen for a coin, and its result arrives under
            // REQUEST_CODE_COIN. The market listener below uses mode 2.
            SearchSelectActivity.toAssetSearch(getActivity(), 1, REQUEST_CODE_COIN);
        });
        layoutChoseMarket.setOnClickListener(v -> {
            SearchSelectActivity.toAssetSearch(getActivity(), 2, REQUEST_CODE_MARKET);
        });
        layoutWallet.setOnClickListener(v -> {
            WalletActivity.selectWallet(getActivity(), REQUEST_CODE_WALLET);
        });
        btnSubmit.setOnClickListener(v -> {
            doSubmit();
        });
        tvSingleTotal.setOnClickListener(v -> {
            DialogUtils.showListDialog(getActivity(), ResourceUtils.getResString(R.string.pls_select),
                    ResourceUtils.getResStringArray(R.array.coin_price_type), (dialog, view, position, item) -> {
                        // Choosing the mode that is already active returns early. Otherwise
                        // processCostPrice would convert the price a second time, for example
                        // turning unit price 2.5 with amount 4 into 10 while the label still says
                        // unit price.
                        if ((position == 0) == isSinglePrice) return;
                        switch (position) {
                            case 0:
                                tvSingleTotal.setText(R.string.price_cost);
                                isSinglePrice = true;
                                break;
                            case 1:
                                tvSingleTotal.setText(R.string.total_cost);
                                isSinglePrice = false;
                                break;
                        }
                        // The flag is flipped first, so the conversion goes toward the new mode.
                        // setUpBuySell then updates the tag text to match.
                        processCostPrice();
                        setUpBuySell();
                    });
        });
        tvBuyDate.setOnClickListener(v -> {
            DateTimeDialogFragment dateSelectDialogFragment = new DateTimeDialogFragment();
            // The dialog opens at the current choice. If buyTime is 0, it opens at the current
            // time in seconds instead.
            dateSelectDialogFragment.setDateTime(buyTime == 0 ? System.currentTimeMillis() / 1000 : buyTime);
            dateSelectDialogFragment.setOnDateSelected(time -> {
                buyTime = time;
                // The dialog gives seconds, and Date needs milliseconds. For example, 1,000,000 s
                // becomes 1,000,000,000 ms.
                tvBuyDate.setText(simpleDateFormat.format(new Date(buyTime * 1000)));
            });
            dateSelectDialogFragment.show(getChildFragmentManager(), "");
        });
        // Only the section for the checked place is visible. The hidden section's values stay in
        // place but doSubmit blanks them.
        rgPlace.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_market) {
                layoutMarket.setVisibility(View.VISIBLE);
                layoutWallet.setVisibility(View.GONE);
            } else {
                layoutMarket.setVisibility(View.GONE);
                layoutWallet.setVisibility(View.VISIBLE);
            }
        });
        tvWalletAddress.setOnEditorActionListener((v, actionId, event) -> {
            // Only an actual Enter key event hides the keyboard and consumes the action. Editor
            // actions that carry no KeyEvent return false, so default handling continues.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
            return false;
        });
        // Applies the first buy styling, because isBuy starts as true.
        setUpBuySell();
        buyTime = PhoneUtils.getTime();
        // buyTime is treated as seconds here. Multiplying by the long 1000L keeps the millisecond
        // value from overflowing an int.
        tvBuyDate.setText(AssetItemRecord.simpleDateFormat.format(buyTime * 1000L));
    }

    /**
     * Colors follow the user's red-up setting, so buy always uses the up color and sell the down
     * color.
     */
    private void setUpBuySell() {
        int upColor = ResourceUtils.getColor(User.isRedUp() ? R.color.red : R.color.green);
        int downColor = ResourceUtils.getColor(User.isRedUp() ? R.color.green : R.color.red);
        // Neutral text color for whichever side is not selected, following night mode.
        int subTitle = ResourceUtils.getColor(SettingHelper.isNightMode() ?
                R.color.text_sub_title_manually_dark : R.color.text_sub_title_manually);
        Drawable upBg = ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.bg_asset_edit_red : R.drawable.bg_asset_edit_green);
        Drawable downBg = ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.bg_asset_edit_green : R.drawable.bg_asset_edit_red);
        Drawable grayBg = ResourceUtils.getDrawable(SettingHelper.isNightMode() ? R.drawable.bg_asset_edit_gray_dark : R.drawable.bg_asset_edit_gray);
        Drawable upBtn = ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.btn_asset_edit_red : R.drawable.btn_asset_edit_green);
        Drawable downBtn = ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.btn_asset_edit_green : R.drawable.btn_asset_edit_red);
        // The label depends on both flags. For example, sell together with total mode shows
        // asset_sell_total_value.
        if (isBuy) {
            tvBuy.setTextColor(upColor);
            setBg(tvBuy, upBg);
            tvSell.setTextColor(subTitle);
            setBg(tvSell, grayBg);

            setBg(btnSubmit, upBtn);
            tvBuySellTag.setText(isSinglePrice ? R.string.asset_buy_single_price : R.string.asset_buy_total_value);
            tvSourceTag.setText(R.string.asset_save_tag);
        } else {
            tvBuy.setTextColor(subTitle);
            setBg(tvBuy, grayBg);
            tvSell.setTextColor(downColor);
            setBg(tvSell, downBg);

            setBg(btnSubmit, downBtn);
            tvBuySellTag.setText(isSinglePrice ? R.string.asset_sell_single_price : R.string.asset_sell_total_value);
            tvSourceTag.setText(R.string.asset_sell_source);
        }
    }

    private void setBg(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    private void showSelectDialog() {
        // Copies the list into an array for the dialog. The picked position indexes the same list,
        // so the choice maps straight back to its currency code.
        ArrayList<String> currencyList = ConfigData.getAssetCurrencyList();
        String[] strings = new String[currencyList.size()];
        for (int i = 0; i < currencyList.size(); i++) {
            strings[i] = currencyList.get(i);
        }
        DialogUtils.showListDialog(getContext(), ResourceUtils.getResString(R.string.pls_select),
                strings, (dialog, view, position, item) -> {
                    currency = currencyList.get(position);
                    tvMoneySymbol.setText(currency);
                });
    }

    /**
     * Opens AssetAddActivity for a result and passes the edit type. The preset record is only
     * attached when it is not null. The outcome comes back to the caller's onActivityResult under
     * requestCode.
     */
    public static void toAssetEdit(Activity activity, int type, AssetItemRecord presetAsset, int requestCode) {
        Intent intent = new Intent(activity, AssetAddActivity.class);
        intent.putExtra(TAG_TYPE, type);
        if (presetAsset != null) {
            intent.putExtra(TAG_COIN, presetAsset);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public void doSubmit() {
        // Checks run in this order: coin, then amount, then price. The first one that fails shows
        // a toast and stops the submit.
        if (TextUtils.isEmpty(currencyId)) {
            ToastUtils.makeToast(R.string.no_coin_tips);
            return;
        }
        amount = etAmount.getText().toString().trim();
        // An empty field, a zero in any spelling or text that is no number is rejected here.
        if (TextUtils.isEmpty(amount) || !(StringUtils.toDouble(amount) > 0)) {
            ToastUtils.makeToast(R.string.amount_empty_tips);
            return;
        }
        String price = etPrice.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            // An empty price is sent as a cost of zero.
            price = "0";
        }
        // A price that is no number, such as a lone dot, is rejected rather than sent.
        if (Double.isNaN(StringUtils.toDouble(price))) {
            ToastUtils.makeToast(R.string.price_invalid_tips);
            return;
        }
        if (isSinglePrice) {
            costPrice = price;
        } else {
            // In total mode the unit cost is the total divided by the amount. The amount check
            // above makes sure the amount is greater than zero. For example, a total of 100 with
            // amount 4 gives "25.0".
            costPrice = String.valueOf(StringUtils.toDouble(price) / StringUtils.toDouble(this.amount));
        }
        // 1: exchange, 2: wallet
        if (rbMarket.isChecked()) {
            this.type = 1;
        }
        if (rbWallet.isChecked()) {
            this.type = 2;
        }
        // Only one location is sent. Choosing exchange blanks the wallet address, and otherwise
        // the market id sent is blanked; the picked market itself is kept for a later submit.
        walletAddress = tvWalletAddress.getText().toString().trim();
        String marketId = this.marketId;
        if (rbMarket.isChecked()) {
            walletAddress = "";
        } else {
            marketId = "";
        }
        // On a success result, sends RESULT_OK with tagNeedUpdate set to true and closes the host
        // activity. The getActivity check skips this when the fragment is no longer attached by
        // the time the response arrives.
        AssetAddRequest request = new AssetAddRequest(new DataCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                if (result.isSuccess()) {
                    ToastUtils.makeToast(R.string.add_suc_tip);
                    Intent intent = new Intent();
                    intent.putExtra("tagNeedUpdate", true);
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                } else {
                    // A failed result shows the server's error message, and the form stays open so
                    // the user can edit and resubmit.
                    ToastUtils.makeToast(result.getErrorMsg());
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.makeToast(msg);
            }
        });
        // buyTime is sent in seconds.
        request.setParams(isBuy, currency, currencyId, amount, type, marketId, costPrice, buyTime, walletAddress, etRemark.getText().toString().trim());
        request.doRequest(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views through the view binder after the parent has torn the view
        // down.
        ButterKnife.unbind(this);
    }

    /**
     * The AssetBookFragment.OnAction callbacks do nothing on this screen.
     */
    @Override
    public void onDefaultChanged(boolean isDefault) {

    }

    @Override
    public void onNameChanged(AssetBook assetBook) {

    }

    @Override
    public void whenDestroy() {

    }
}
