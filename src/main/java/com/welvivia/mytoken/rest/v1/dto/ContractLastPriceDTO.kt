/*
 * Last price and 24-hour change per contract id; contracts may be null.
 */
package com.welvivia.mytoken.rest.v1.dto

data class ContractLastPriceDTO(val contracts: List<ContractLastPriceItem>?) {
    data class ContractLastPriceItem(val contract_id: Int, val price: Double, val price_change_24h: Double)
}
