/*
 * Passes each futures place-order state from the flow to the fragment's handler, one call per
 * value, in the order the flow emits them.
 */
package com.welvivia.mytoken.trade

import com.welvivia.mytoken.trade.viewmodel.FuturesPlaceOrderState
import kotlinx.coroutines.flow.FlowCollector

internal class FuturesPlaceOrderStateCollector(
    private val fragment: PerpetualFuturesFragment
) : FlowCollector<FuturesPlaceOrderState> {
    override suspend fun emit(value: FuturesPlaceOrderState) {
        fragment.handleFuturesPlaceOrderState(value)
    }
}
