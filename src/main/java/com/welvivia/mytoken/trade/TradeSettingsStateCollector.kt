/*
 * Passes each trade-settings view state from the flow to the fragment's settings handler, in the
 * order the flow emits them.
 */
package com.welvivia.mytoken.trade

import com.welvivia.mytoken.trade.viewmodel.TradeSettingsViewState
import kotlinx.coroutines.flow.FlowCollector

internal class TradeSettingsStateCollector(
    private val fragment: PerpetualFuturesFragment
) : FlowCollector<TradeSettingsViewState> {
    override suspend fun emit(value: TradeSettingsViewState) {
        fragment.handleSettingStatus(value)
    }
}
