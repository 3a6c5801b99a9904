/*
 * Keeps one market socket to the server, opened lazily, and turns its pushes into view states.
 * sendAction records or removes a subscription keyed by channel and contract, then sends the
 * matching op, opening the socket when first needed. The Listener passes on server events and
 * errors, drops pushes for keys no longer held, and maps each channel to its state. On failure the
 * dead socket is forgotten, and after three seconds every held subscription is sent again, which
 * opens a new socket. subscriptions and socket are only touched under the lock on this ViewModel.
 */
package com.welvivia.mytoken.trade.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvivia.mytoken.base.network.ApiClient
import com.welvivia.mytoken.base.enums.OkxWebSocketChannelEnum
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONObject

sealed class WebSocketAction {
    data class Subscribe(
        val channel: String, val contractCode: String, val isPrivate: Boolean, val priceGrouped: String = ""
    ) : WebSocketAction()

    data class Unsubscribe(val channel: String, val contractCode: String, val isPrivate: Boolean) : WebSocketAction()
}

sealed class WebSocketViewState {
    /** orderBookData: {"asks": [...], "bids": [...]}; action: "snapshot" or "update". */
    data class OrderBookReceived(val orderBookData: String, val action: String) : WebSocketViewState()
    /** tickers: {"instId", "last", "open24h", ...}. */
    data class TickersReceived(val tickers: String) : WebSocketViewState()
    /** candle: [ts, open, high, low, close, vol, volCcy, volCcyQuote, confirm]. */
    data class CandleReceived(val candle: String) : WebSocketViewState()
    data class MarkPriceReceived(val markPrice: String) : WebSocketViewState()
    /** data: {"fundingRate", "fundingTime"}. */
    data class FundingRateReceived(val data: String) : WebSocketViewState()
    data class Event(val message: String) : WebSocketViewState()
    data class Error(val message: String) : WebSocketViewState()
}

/**
 * The live market socket at the server's "socket" path: subscriptions by channel and contract,
 * and each push as a view state. It connects on the first action, subscribes again after a
 * reconnect, and drops pushes of channels it no longer follows.
 */
class WebSocketViewModel : ViewModel() {
    /**
     * There is no replay, so late collectors see only later pushes. The listener uses tryEmit,
     * which with DROP_OLDEST always succeeds: once 256 states are waiting the oldest is dropped,
     * rather than the socket's thread blocking.
     */
    private val _viewState = MutableSharedFlow<WebSocketViewState>(
        extraBufferCapacity = 256, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val viewState: SharedFlow<WebSocketViewState> = _viewState

    /**
     * Insertion order sets the order of re-subscription after a reconnect. Subscribing an existing
     * key again replaces the entry but keeps its place.
     */
    private val subscriptions = LinkedHashMap<String, WebSocketAction.Subscribe>()
    private var socket: WebSocket? = null

    fun sendAction(action: WebSocketAction) {
        synchronized(this) {
            when (action) {
                is WebSocketAction.Subscribe -> {
                    // Channel "tickers" and contract "X" give the key "tickers|X", the same key
                    // the listener builds from a push's arg.
                    subscriptions[action.channel + "|" + action.contractCode] = action
                    send("subscribe", action.channel, action.contractCode, action.priceGrouped)
                }
                is WebSocketAction.Unsubscribe -> {
                    subscriptions.remove(action.channel + "|" + action.contractCode)
                    send("unsubscribe", action.channel, action.contractCode, "")
                }
            }
        }
    }

    private fun send(op: String, channel: String, contractCode: String, priceGrouped: String) {
        val arg = JSONObject().put("channel", channel).put("instId", contractCode)
        if (priceGrouped.isNotEmpty()) arg.put("priceGrouped", priceGrouped)
        connect().send(JSONObject().put("op", op).put("args", JSONArray().put(arg)).toString())
    }

    private fun connect(): WebSocket {
        socket?.let { return it }
        // http becomes ws and https becomes wss. "socket" is appended directly, so the base URL
        // must end with a slash.
        val url = ApiClient.getBaseUrl().replaceFirst(Regex("^http"), "ws") + "socket"
        return ApiClient.getClient().newWebSocket(Request.Builder().url(url).build(), Listener()).also { socket = it }
    }

    private inner class Listener : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = JSONObject(text)
            // Replies to subscribe and unsubscribe carry "event". An "error" reply becomes Error
            // with its msg, and any other is passed on whole as Event.
            if (message.has("event")) {
                val state = if (message.optString("event") == "error") WebSocketViewState.Error(message.optString("msg"))
                else WebSocketViewState.Event(text)
                _viewState.tryEmit(state)
                return
            }
            val arg = message.optJSONObject("arg") ?: return
            val channel = arg.optString("channel")
            val followed = synchronized(this@WebSocketViewModel) {
                subscriptions.containsKey(channel + "|" + arg.optString("instId"))
            }
            // Only the first element of data is used, and a push without data is dropped.
            val data = message.optJSONArray("data")?.opt(0) ?: return
            if (!followed) return
            _viewState.tryEmit(
                when {
                    channel == OkxWebSocketChannelEnum.ORDER_BOOK_GROUPED.value ->
                        WebSocketViewState.OrderBookReceived(data.toString(), message.optString("action"))
                    channel == OkxWebSocketChannelEnum.TICKERS.value -> WebSocketViewState.TickersReceived(data.toString())
                    channel == OkxWebSocketChannelEnum.MARK_PRICE.value ->
                        WebSocketViewState.MarkPriceReceived((data as JSONObject).optString("markPx"))
                    channel == OkxWebSocketChannelEnum.FUNDING_RATE.value -> WebSocketViewState.FundingRateReceived(data.toString())
                    // Checked after the exact channel names, so any channel starting with "candle"
                    // becomes CandleReceived; anything else is passed on whole as Event.
                    channel.startsWith("candle") -> WebSocketViewState.CandleReceived(data.toString())
                    else -> WebSocketViewState.Event(text)
                }
            )
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            _viewState.tryEmit(WebSocketViewState.Error(t.message ?: t.toString()))
            synchronized(this@WebSocketViewModel) {
                // Only the current socket's failure leads to a reconnect. A failure of a socket
                // already replaced or cleared stops here, after its Error is emitted.
                if (socket != webSocket) return
                socket = null
            }
            // Connects again after a pause and restores what was followed.
            viewModelScope.launch {
                // viewModelScope is cancelled when the ViewModel is cleared, so no reconnect
                // follows onCleared.
                delay(3000)
                synchronized(this@WebSocketViewModel) {
                    // The entries are copied first because sendAction writes each one back into
                    // the same map. The lock is reentrant, so the nested lock in sendAction does
                    // not block. With no subscriptions, no new socket is opened.
                    if (socket == null) subscriptions.values.toList().forEach { sendAction(it) }
                }
            }
        }
    }

    override fun onCleared() {
        synchronized(this) {
            // Code 1000 is a normal closure. Clearing socket keeps a late failure of this socket
            // from reconnecting.
            socket?.close(1000, null)
            socket = null
        }
    }
}
