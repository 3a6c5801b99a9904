/*
 * Shows the wallet screen from two ViewModels: one reports the bots' total, and the other reports
 * first the held assets and then the withdrawable coins. Each view-state stream is collected in
 * its own coroutine and written straight into text views. Loading the assets triggers the withdraw
 * list with the coin typed at that moment, and the coin field's keyboard action reloads that list.
 * A separate show-state request runs alongside, saves its result, and is cancelled in destroy.
 */
package com.welvivia.mytoken.assets

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.welvivia.mytoken.R
import com.welvivia.mytoken.assets.request.ShowStateRequest
import com.welvivia.mytoken.assets.viewmodel.BotAction
import com.welvivia.mytoken.assets.viewmodel.BotViewModel
import com.welvivia.mytoken.assets.viewmodel.BotViewState
import com.welvivia.mytoken.assets.viewmodel.UserWalletAction
import com.welvivia.mytoken.assets.viewmodel.UserWalletViewModel
import com.welvivia.mytoken.assets.viewmodel.UserWalletViewState
import com.welvivia.mytoken.base.network.DataCallback
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity
import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.model.ShowStateBean
import kotlinx.coroutines.launch

/**
 * The wallet: the trading bots' total, the coins held, and the coins that can be withdrawn with
 * their networks (filtered by the coin typed).
 */
class UserWalletActivity : BaseToolbarActivity() {
    private var showStateRequest: ShowStateRequest? = null

    override fun onCreate() {
        setContentView(R.layout.activity_user_wallet)
        setTitle(R.string.wallet)
        val tvBot = findViewById<TextView>(R.id.tv_bot_total)!!
        val tvTotal = findViewById<TextView>(R.id.tv_wallet_total)!!
        val tvAssets = findViewById<TextView>(R.id.tv_wallet_assets)!!
        val tvWithdraw = findViewById<TextView>(R.id.tv_withdraw_list)!!
        val etCoin = findViewById<EditText>(R.id.et_withdraw_coin)!!

        // NewInstanceFactory builds each ViewModel through its no-argument constructor, and
        // ViewModelProvider keeps it for this activity across configuration changes.
        val botViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(BotViewModel::class.java)
        val walletViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(UserWalletViewModel::class.java)
        // collect does not return while the flow stays active, so each stream gets its own launch;
        // lifecycleScope cancels both when the activity is destroyed.
        lifecycleScope.launch {
            botViewModel.viewState.collect {
                tvBot.text = when (it) {
                    is BotViewState.Loading -> getString(R.string.loading)
                    is BotViewState.TotalAssets -> getString(R.string.wallet_bot_total, it.walletTotalDTO.total_usd, it.walletTotalDTO.total_btc)
                    is BotViewState.Error -> it.message
                }
            }
        }
        lifecycleScope.launch {
            walletViewModel.viewState.collect {
                when (it) {
                    is UserWalletViewState.Asset -> {
                        tvTotal.text = getString(R.string.wallet_total, it.assetDTO.total_usd)
                        tvAssets.text = it.assetDTO.list.joinToString("\n") { a ->
                            getString(R.string.wallet_asset, a.coin, a.available, a.frozen, a.usd_value)
                        }
                        // The withdraw list is first requested here, after the assets arrive,
                        // using whatever is in the coin field at that moment, possibly an empty
                        // string.
                        walletViewModel.sendAction(UserWalletAction.WithdrawList(mapOf("coin" to etCoin.text.toString().trim())))
                    }
                    is UserWalletViewState.WithDrawList -> tvWithdraw.text = it.data.list.joinToString("\n\n") { s ->
                        getString(R.string.wallet_withdraw, s.coin, plain(s.withdrawOneMinNew), plain(s.withdrawFeeMin), s.withdrawFeeMax) +
                                s.networks.joinToString("") { n -> "\n  " + getString(R.string.wallet_network, n.name, n.withdrawFee, n.withdrawMin) }
                    }
                    is UserWalletViewState.Error -> tvWithdraw.text = it.message
                    is UserWalletViewState.Loading -> {}
                }
            }
        }
        // Any keyboard action reloads the list; returning true marks the event as handled.
        etCoin.setOnEditorActionListener { v, _, _ ->
            walletViewModel.sendAction(UserWalletAction.WithdrawList(mapOf("coin" to v.text.toString().trim())))
            true
        }
        botViewModel.sendAction(BotAction.TotalAssets)
        walletViewModel.sendAction(UserWalletAction.Asset)

        showStateRequest = ShowStateRequest(object : DataCallback<Result<ShowStateBean>> {
            override fun onSuccess(data: Result<ShowStateBean>) {
                // Only a successful reply is saved; errors are dropped silently.
                if (data.isSuccess) data.data.saveShowState()
            }

            override fun onError(errorCode: Int, errorMsg: String?) {}
        }).also { it.doRequest(this) }
    }

    /**
     * Goes through BigDecimal to avoid scientific notation and trailing zeros: 100.0 prints as
     * 100, and 1.0E-5 prints as 0.00001.
     */
    private fun plain(number: Double) = number.toBigDecimal().stripTrailingZeros().toPlainString()

    override fun destroy() {
        showStateRequest?.cancelRequest()
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, UserWalletActivity::class.java))
    }
}
