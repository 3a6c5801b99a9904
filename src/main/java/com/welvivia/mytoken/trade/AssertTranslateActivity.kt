/*
 * Moves an amount of one coin between the funding and trading accounts of the chosen API service.
 * Every request goes through APIKeyViewModel, and one collector passes each state it emits to
 * handle. Balances arrive one account type at a time and are kept by type, so show can redraw both
 * sides at any moment; a swap only changes which side is "from".
 */
package com.welvivia.mytoken.trade

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.enums.AssertTypeEnum
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity
import com.welvivia.mytoken.library.tool.ToastUtils
import com.welvivia.mytoken.model.TradeSettingConfigData
import com.welvivia.mytoken.rest.v1.TransferRequest
import com.welvivia.mytoken.tools.ContractTradeTools
import com.welvivia.mytoken.trade.viewmodel.APIKeyAction
import com.welvivia.mytoken.trade.viewmodel.APIKeyViewModel
import com.welvivia.mytoken.trade.viewmodel.APIKeyViewState
import kotlinx.coroutines.launch

/**
 * Moves a coin between the trading account's funding and trading accounts, starting from the
 * account given; both balances show and follow each transfer.
 */
class AssertTranslateActivity : BaseToolbarActivity() {
    companion object {
        fun start(context: Context, coin: String, type: AssertTypeEnum) {
            // The type travels as its enum name, which onCreate reads back with valueOf.
            context.startActivity(Intent(context, AssertTranslateActivity::class.java).putExtra("coin", coin).putExtra("from", type.name))
        }
    }

    private lateinit var viewModel: APIKeyViewModel
    private lateinit var coin: String
    private var from = AssertTypeEnum.FUNDING
    /**
     * Keyed by the account type's value text, as the asset list reports it.
     */
    private val balances = HashMap<String, String>()

    /**
     * Always the other account of the two: TRADING gives FUNDING, and FUNDING gives TRADING.
     */
    private val to get() = if (from == AssertTypeEnum.FUNDING) AssertTypeEnum.TRADING else AssertTypeEnum.FUNDING

    override fun onCreate() {
        setContentView(R.layout.activity_assert_translate)
        setTitle(R.string.transfer)
        coin = intent.getStringExtra("coin").orEmpty()
        // A missing extra means FUNDING; an unknown name makes valueOf throw.
        from = AssertTypeEnum.valueOf(intent.getStringExtra("from") ?: AssertTypeEnum.FUNDING.name)
        viewModel = ViewModelProvider(this)[APIKeyViewModel::class.java]
        // The collector runs in the activity's lifecycle scope, so states are handled even while
        // the screen is stopped.
        lifecycleScope.launch { viewModel.viewState.collect { handle(it) } }
        findViewById<TextView>(R.id.tv_swap).setOnClickListener {
            from = to
            show()
        }
        findViewById<TextView>(R.id.btn_transfer).setOnClickListener {
            val amount = findViewById<EditText>(R.id.et_amount).text.toString().trim()
            // Text that does not parse as a number sends nothing; a valid amount goes out as the
            // trimmed text.
            if (amount.toDoubleOrNull() == null) return@setOnClickListener
            viewModel.sendAction(APIKeyAction.AssetTransfer(TransferRequest(ContractTradeTools.getToken(),
                TradeSettingConfigData.apiServiceId, coin, amount, from.value, to.value)))
        }
        show()
        // Only funding is asked for here; the trading request follows from handle.
        load(AssertTypeEnum.FUNDING)
    }

    private fun load(type: AssertTypeEnum) =
        viewModel.sendAction(APIKeyAction.Assets(ContractTradeTools.getToken(), TradeSettingConfigData.apiServiceId, type.value))

    private fun handle(state: APIKeyViewState) {
        when (state) {
            is APIKeyViewState.Assets -> {
                // The type comes from the first asset, so an empty list changes nothing, and
                // trading is not asked for.
                val type = state.assets.firstOrNull()?.assetType ?: return
                // Only the screen's coin counts; if the coin appears several times, the last entry
                // wins.
                state.assets.filter { it.currency == coin }.forEach { balances[type] = it.available }
                show()
                // Funding comes first, then trading, so the shared state never holds both at once.
                if (type == AssertTypeEnum.FUNDING.value) load(AssertTypeEnum.TRADING)
            }
            is APIKeyViewState.AssetTransfer -> {
                ToastUtils.makeToast(R.string.transfer_done)
                findViewById<EditText>(R.id.et_amount).setText("")
                // Starting from funding again lets the chain refresh both sides.
                load(AssertTypeEnum.FUNDING)
            }
            is APIKeyViewState.Error -> ToastUtils.makeToast(state.message)
            else -> {}
        }
    }

    private fun name(type: AssertTypeEnum) = getString(if (type == AssertTypeEnum.FUNDING) R.string.funding_account else R.string.trading_account)

    private fun show() {
        findViewById<TextView>(R.id.tv_from).text = name(from)
        findViewById<TextView>(R.id.tv_to).text = name(to)
        // An account that has not loaded yet shows the default text before the coin.
        findViewById<TextView>(R.id.tv_from_balance).text = "${balances[from.value] ?: getString(R.string.default_text)} $coin"
        findViewById<TextView>(R.id.tv_to_balance).text = "${balances[to.value] ?: getString(R.string.default_text)} $coin"
    }

    override fun destroy() {
    }
}
