/*
 * Lists, binds and, in choose mode, picks exchange API keys. load fetches the keys with the user
 * token and rebuilds the list, and bind sends the four form fields and then either picks the new
 * key or reloads the list. Choosing a key stores its id in TradeSettingConfigData, sets it as the
 * result and closes the screen.
 */
package com.welvivia.mytoken.copytrade.apikey

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity
import com.welvivia.mytoken.library.tool.ToastUtils
import com.welvivia.mytoken.model.TradeSettingConfigData
import com.welvivia.mytoken.tools.ContractTradeTools
import com.welvivia.mytoken.trade.repository.FuturesTradeRepository
import kotlinx.coroutines.launch

/**
 * The user's trading accounts (exchange API keys): binds a new key, and in choose mode a tap on
 * a key makes it the trade page's account.
 */
class PlatformAPIKeyListActivity : BaseToolbarActivity() {
    private val repository = FuturesTradeRepository()
    private var choose = false

    companion object {
        fun toChooseOrBindAPIKey(context: Context?, choose: Boolean) {
            // A null context starts nothing.
            context?.startActivity(Intent(context, PlatformAPIKeyListActivity::class.java).putExtra("choose", choose))
        }
    }

    override fun onCreate() {
        setContentView(R.layout.activity_api_key_list)
        setTitle(R.string.api_keys)
        // The mode is read before load so that row clicks know it; without the extra, the screen
        // only lists and binds keys.
        choose = intent.getBooleanExtra("choose", false)
        findViewById<TextView>(R.id.btn_bind_api).setOnClickListener { bind() }
        load()
    }

    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    private fun load() = lifecycleScope.launch {
        // A thrown failure becomes null and ends quietly, with no message and the list left
        // unchanged.
        val result = runCatching { repository.apiList(ContractTradeTools.getToken()) }.getOrNull() ?: return@launch
        if (!result.isSuccess(true)) return@launch
        val list = findViewById<LinearLayout>(R.id.layout_api_keys)
        // The list is cleared first so that a reload after binding doesn't duplicate rows.
        list.removeAllViews()
        // There is one row per key, grouped by exchange in reply order; outside choose mode a tap
        // does nothing.
        result.data.forEach { exchange ->
            exchange.apis.forEach { api ->
                list.addView(TextView(this@PlatformAPIKeyListActivity).apply {
                    text = "${exchange.exchange} · ${api.name} · ${api.apiKey}"
                    setPadding(0, 24, 0, 24)
                    setOnClickListener { if (choose) chooseKey(api.id) }
                })
            }
        }
    }

    private fun chooseKey(id: Long) {
        // The id goes into the shared trade setting as well as into the returned result.
        TradeSettingConfigData.apiServiceId = id
        setResult(RESULT_OK, Intent().putExtra("api_service_id", id))
        finish()
    }

    private fun bind() {
        // Collects the trimmed name, key, secret and passphrase, in the order bindApi takes them.
        val fields = listOf(R.id.et_api_name, R.id.et_api_key, R.id.et_api_secret, R.id.et_api_passphrase).map { text(it) }
        // Every field, passphrase included, must be non-empty; after trimming, a field of only
        // whitespace counts as empty.
        if (fields.any { it.isEmpty() }) {
            ToastUtils.makeToast(R.string.api_key_fields_empty)
            return
        }
        lifecycleScope.launch {
            val result = runCatching {
                repository.bindApi(ContractTradeTools.getToken(), fields[0], fields[1], fields[2], fields[3])
            }.getOrNull() ?: return@launch
            if (!result.isSuccess(true)) return@launch
            // The reply's id belongs to the new key. In choose mode that key is picked at once;
            // otherwise the list reloads to show it.
            if (choose) chooseKey(result.data.id) else load()
        }
    }

    override fun destroy() {
    }
}
