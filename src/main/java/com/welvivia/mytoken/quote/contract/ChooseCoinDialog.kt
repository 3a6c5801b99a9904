/*
 * Fetches the coin list from contract/coins and, once it arrives, shows it as a plain AlertDialog
 * list. A tap hands the chosen text to the listener. Nothing is cached, so every show sends a new
 * request.
 */
package com.welvivia.mytoken.quote.contract

import android.app.AlertDialog
import android.content.Context
import com.google.gson.reflect.TypeToken
import com.welvivia.mytoken.base.network.DataCallback
import com.welvivia.mytoken.library.tool.ToastUtils
import com.welvivia.mytoken.model.Result

/** The coins that have contracts, from the server, to pick one from ("ALL" first when withAll). */
object ChooseCoinDialog {
    interface OnChooseCoinListener {
        fun onChoose(coin: String)
    }

    /** type: which coins, e.g. "except_stablecoin". */
    @JvmStatic
    fun show(context: Context, listener: OnChooseCoinListener, type: String, withAll: Boolean) {
        GetRequest(
            "contract/coins", object : TypeToken<Result<List<String>>>() {}.type,
            object : DataCallback<Result<List<String>>> {
                override fun onSuccess(data: Result<List<String>>) {
                    // On an unsuccessful result no dialog opens at all.
                    if (!data.isSuccess(true)) return
                    // With withAll the list is "ALL" followed by the server's coins, for example
                    // ALL, BTC, ETH. which indexes this combined list, so a tap on the first entry
                    // yields "ALL".
                    val coins = (if (withAll) listOf("ALL") else emptyList()) + data.data
                    AlertDialog.Builder(context)
                        .setItems(coins.toTypedArray()) { _, which -> listener.onChoose(coins[which]) }
                        .show()
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    ToastUtils.makeToast(errorMsg)
                }
            }, "type" to type
        ).doRequest()
    }
}
