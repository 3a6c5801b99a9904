/*
 * States the contract code screen can be in, emitted one at a time by ContractCodeViewModel
 * through its StateFlow.
 */
package com.welvivia.mytoken.trade.viewmodel

import com.welvivia.mytoken.rest.v1.dto.TradePairsDTO

/**
 * Mvi-pattern View State for [ContractCodeViewModel]
 */
sealed class ContractCodeViewState {

    /**
     * isPeriod echoes the requesting Details action, while a symbols load always sets it to true.
     */
    data class Loading(val isPeriod: Boolean) : ContractCodeViewState()

    data class Details(
        val pairs: TradePairsDTO,
        val isPeriod: Boolean
    ) : ContractCodeViewState()

    data class Symbols(
        val symbols: List<TradePairsDTO>,
    ) : ContractCodeViewState()

    data class Error(val message: String) : ContractCodeViewState()
}
