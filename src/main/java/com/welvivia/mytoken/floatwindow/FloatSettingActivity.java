/*
 * Screen for the floating price window. Each control writes its setting to preferences first, then
 * tells NewFloatWindowManager to apply it. The coin list comes from the total market cap group
 * into coins, which backs an inline adapter whose rows are CheckBoxes. A tap goes through toggle,
 * which changes the coin's flag, adds or removes the coin in the window manager and redraws the
 * list. The list loads on create and again on each main switch change, and destroy cancels the
 * pending request.
 */
package com.welvivia.mytoken.floatwindow;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.welvivia.mytoken.floatwindow.window.NewFloatWindowManager;
import com.welvivia.mytoken.library.tool.PreferenceUtils;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.Coin;
import com.welvivia.mytoken.model.CoinGroup;
import com.welvivia.mytoken.model.CoinGroupList;
import com.welvivia.mytoken.model.CoinList;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.quote.quotelist.CurrencyListRequest;

import java.util.ArrayList;

/**
 * Settings of the floating price window: on or off, dark background, background alpha, and the
 * coins it shows, picked from the market-cap list.
 */
public class FloatSettingActivity extends BaseToolbarActivity {
    /**
     * isShowFloat reads this key with false as the default, so until the switch is first turned
     * on, the window counts as off.
     */
    private static final String TAG_SHOW_FLOAT = "isShowFloat";

    private final ArrayList<Coin> coins = new ArrayList<>();
    private CompoundButton swShowFloat;
    private RecyclerView.Adapter<?> adapter;
    private CurrencyListRequest request;

    public static boolean isShowFloat() {
        return PreferenceUtils.getPrefBoolean(TAG_SHOW_FLOAT, false);
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_float_setting);
        setTitle(R.string.float_setting);
        swShowFloat = findViewById(R.id.sw_show_float);
        CompoundButton swDark = findViewById(R.id.sw_float_dark);
        SeekBar sbAlpha = findViewById(R.id.sb_float_alpha);
        RecyclerView rvCoins = findViewById(R.id.rv_float_coins);

        // Each control gets its stored value before its listener is attached. Setting it therefore
        // does not fire the listener and write the value back.
        swShowFloat.setChecked(isShowFloat());
        swShowFloat.setOnCheckedChangeListener((v, checked) -> {
            // On API level M and above without overlay permission, the switch is turned back and
            // the system settings page for this package opens instead. setChecked(false) runs this
            // listener again with checked false, which stores false, closes the window and reloads
            // the list.
            if (checked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                v.setChecked(false);
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
                return;
            }
            // The flag is stored before the manager is called, so a toggle made after this already
            // sees the new state.
            PreferenceUtils.setPrefBoolean(TAG_SHOW_FLOAT, checked);
            if (checked) {
                NewFloatWindowManager.getInstance().checkPreView(false);
            } else {
                NewFloatWindowManager.getInstance().closeFloatWindow();
            }
            loadCoins();
        });
        swDark.setChecked(SettingHelper.isFloatDark());
        swDark.setOnCheckedChangeListener((v, checked) -> {
            SettingHelper.setFloatDark(checked);
            NewFloatWindowManager.getInstance().changeColor();
        });
        sbAlpha.setProgress(SettingHelper.getFloatAlpha());
        sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change is stored and applied, including changes not made by the user,
                // since fromUser is not checked.
                SettingHelper.setFloatAlpha(progress);
                NewFloatWindowManager.getInstance().changeAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        rvCoins.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_float_select, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Coin coin = coins.get(position);
                // The item layout's root must be a CheckBox, or this cast throws
                // ClassCastException.
                CheckBox box = (CheckBox) holder.itemView;
                box.setText(coin.symbol + "/" + coin.anchor + "  " + coin.market_name + "  " + coin.price_display);
                box.setChecked(coin.isShowFloat);
                // A tap first toggles the box by itself. toggle then sets the coin's flag, and the
                // full redraw rebinds the box to that flag. So with the window off, the box
                // returns to unchecked.
                box.setOnClickListener(v -> toggle(coin));
            }

            @Override
            public int getItemCount() {
                return coins.size();
            }
        };
        rvCoins.setAdapter(adapter);
        loadCoins();
    }

    private void toggle(Coin coin) {
        if (!isShowFloat()) {
            ToastUtils.makeToast(R.string.float_turn_on_first);
        } else if (coin.isShowFloat) {
            coin.isShowFloat = false;
            NewFloatWindowManager.getInstance().removeCoin(coin);
        } else {
            // first is read before addCoin, since afterwards the list can no longer be empty.
            boolean first = NewFloatWindowManager.getInstance().getWindowCoins().isEmpty();
            coin.isShowFloat = true;
            NewFloatWindowManager.getInstance().addCoin(coin);
            if (first) {
                // Starts the service and the price refresh for the window's first coin.
                NewFloatWindowManager.getInstance().checkPreView(false);
            }
        }
        // Every row is redrawn, because toggle does not know the coin's position.
        adapter.notifyDataSetChanged();
    }

    private void loadCoins() {
        CoinGroup group = CoinGroupList.getTotalMarketCap();
        // Without that group, nothing is requested and the current list stays.
        if (group == null) {
            return;
        }
        request = new CurrencyListRequest(new DataCallback<Result<CoinList>>() {
            @Override
            public void onSuccess(Result<CoinList> result) {
                // On failure or a null list, coins keeps its old contents; only a full success
                // replaces it.
                if (result.isSuccess(true) && result.data.list != null) {
                    coins.clear();
                    coins.addAll(result.data.list);
                    // checkSelf gets the fresh list before the redraw, so whatever it sets on the
                    // coins shows in the same pass.
                    NewFloatWindowManager.getInstance().checkSelf(coins);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        });
        request.setParams(group, 1, null, null, false);
        request.doRequest(this);
    }

    @Override
    public void destroy() {
        // request stays null when loadCoins never got past the group check.
        if (request != null) {
            request.cancelRequest();
        }
    }
}
