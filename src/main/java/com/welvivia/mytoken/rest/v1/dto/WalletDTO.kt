/*
 * Gson shapes for wallet answers; the snake_case field names match the JSON keys directly, with no
 * SerializedName. NetWork is Serializable so it can be carried in a Bundle or Intent.
 */
package com.welvivia.mytoken.rest.v1.dto

import com.welvivia.mytoken.model.SelectSymbolBean
import java.io.Serializable

/** The trading bots' assets together, in USD and BTC. */
data class WalletTotalDTO(val total_usd: String, val total_btc: String)

/** The user's wallet: each coin held, and the whole in USD. */
data class UserWalletAssetDTO(val total_usd: String, val list: List<WalletAsset>)

/**
 * One coin held: the available and frozen amounts and their worth in USD, all as strings.
 */
data class WalletAsset(val coin: String, val available: String, val frozen: String, val usd_value: String)

/** The coins that can be withdrawn, each with its networks. */
data class WithdrawListDTO(val list: List<SelectSymbolBean>)

/** A network a coin moves on, with its withdrawal fee and minimum. */
data class NetWork(
    val network: String,
    val name: String,
    val withdrawFee: String,
    val withdrawMin: String,
    val withdrawEnable: Boolean,
    val depositEnable: Boolean
) : Serializable
