/*
 * Invoking suspends and routes each place-order view-model state to the fragment until collection
 * ends.
 */
package com.welvivia.mytoken.trade

internal class FuturesPlaceOrderSubscription(
    private val fragment: PerpetualFuturesFragment
) {
    suspend operator fun invoke() {
        fragment.mFuturesPlaceOrderViewModel.viewState
            .collect(FuturesPlaceOrderStateCollector(fragment))
    }
}
