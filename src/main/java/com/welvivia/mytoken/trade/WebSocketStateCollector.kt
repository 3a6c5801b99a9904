/*
 * Passes each web-socket view state from the flow to the fragment's handler, in the order the flow
 * emits them.
 */
package com.welvivia.mytoken.trade

import com.welvivia.mytoken.trade.viewmodel.WebSocketViewState
import kotlinx.coroutines.flow.FlowCollector

internal class WebSocketStateCollector(
    private val fragment: PerpetualFuturesFragment
) : FlowCollector<WebSocketViewState> {
    override suspend fun emit(value: WebSocketViewState) {
        fragment.handleWebSocketState(value)
    }
}
