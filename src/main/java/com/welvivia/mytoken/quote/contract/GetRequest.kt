/*
 * A GET whose path, result type and query come from its constructor rather than from a subclass.
 * BaseRequest sends it, and parseResult reads the body with Gson as type.
 */
package com.welvivia.mytoken.quote.contract

import com.welvivia.mytoken.base.network.ApiClient
import com.welvivia.mytoken.base.network.BaseRequest
import com.welvivia.mytoken.base.network.DataCallback
import java.lang.reflect.Type

/** A GET of path with the given params, its body read as type. */
class GetRequest<T>(
    private val path: String,
    private val type: Type,
    callback: DataCallback<T>,
    vararg params: Pair<String, Any?>
) : BaseRequest<T>(callback) {
    init {
        // A null value sends no key at all; any other value goes as its toString.
        params.forEach { (key, value) -> if (value != null) requestParams[key] = value.toString() }
    }

    override fun parseResult(response: String): T = gson.fromJson(response, type)

    override fun getRequestMethod() = ApiClient.Method.GET

    override fun getRequestUrl() = path
}
