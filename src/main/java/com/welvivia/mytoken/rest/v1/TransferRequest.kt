package com.welvivia.mytoken.rest.v1

/** Moves an amount of a coin between an API key's funding and trading accounts. */
data class TransferRequest(
    val token: String,
    val apiServiceId: Long,
    val currency: String,
    val amount: String,
    val from: String,
    val to: String
)
