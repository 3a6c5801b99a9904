/*
 * Fetches the copy-trade messages from FuturesTradeRepository, using the token from
 * ContractTradeTools, and shows them in a list built in code rather than from a layout. The list
 * sits inside a ScrollView so a long list scrolls. It starts empty and is filled once, by a
 * coroutine that adds one TextView per message.
 */
package com.welvivia.mytoken.copytrade.msg

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity
import com.welvivia.mytoken.tools.ContractTradeTools
import com.welvivia.mytoken.trade.repository.FuturesTradeRepository
import kotlinx.coroutines.launch

/** The user's copy-trading messages (orders copied, positions closed), newest first. */
class CopyTradeMsgActivity : BaseToolbarActivity() {
    companion object {
        /**
         * A null context makes this do nothing instead of crashing.
         */
        fun toCopyTradeMsg(context: Context?) {
            context?.startActivity(Intent(context, CopyTradeMsgActivity::class.java))
        }
    }

    override fun onCreate() {
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 16, 32, 16) }
        setContentView(ScrollView(this).apply { addView(list) })
        setTitle(R.string.copy_trade_messages)
        // lifecycleScope ties the fetch to this activity, so the coroutine is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            val result = runCatching { FuturesTradeRepository().messages(ContractTradeTools.getToken()) }.getOrNull()
            // A thrown request, a null result or an unsuccessful one all end here, leaving the
            // page blank without even the no-messages text.
            if (result?.isSuccess(true) != true) return@launch
            if (result.data.isEmpty()) list.addView(TextView(this@CopyTradeMsgActivity).apply { setText(R.string.no_messages) })
            result.data.forEach {
                list.addView(TextView(this@CopyTradeMsgActivity).apply {
                    // Each entry is the formatted time, two spaces and the title, then the content
                    // on a second line.
                    text = "${ContractTradeTools.fmtDate(it.time, "yyyy/MM/dd HH:mm")}  ${it.title}\n${it.content}"
                    setPadding(0, 16, 0, 16)
                })
            }
        }
    }

    override fun destroy() {
    }
}
