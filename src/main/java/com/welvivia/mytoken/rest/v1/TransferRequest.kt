package com.welvivia.mytoken.rest.v1

import com.google.gson.annotations.SerializedName

/** Moves an amount of a coin between an API key's funding and trading accounts. */
data class TransferRequest(
    val token: String,
    @SerializedName("api_service_id") val apiServiceId: Long,
    val currency: String,
    val amount: String,
    val from: String,
    val to: String
)
