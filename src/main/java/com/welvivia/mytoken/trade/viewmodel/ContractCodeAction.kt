package com.welvivia.mytoken.trade.viewmodel

/**
 * Mvi-pattern Action for [ContractCodeViewModel]
 */
sealed class ContractCodeAction {
    /**
     * Load details for the given contract
     */
    data class Details(
        val exchange: String = "OKX",
        val contractId: Long,
        val isPeriod: Boolean = false,
    ) : ContractCodeAction()

    /**
     * Loads the list of trading pairs for an exchange; defaults to OKX like Details.
     */
    data class Symbols(
        val exchange: String = "OKX",
    ) : ContractCodeAction()
}
