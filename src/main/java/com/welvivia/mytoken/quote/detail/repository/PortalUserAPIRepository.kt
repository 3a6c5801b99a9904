/*
 * Reports a project-view progress event to the portal user task service and signs the request with
 * the current time. progress builds the signed params and sends them as a suspend call.
 * progressAsync runs that call in a coroutine on the main dispatcher and hands the result to a
 * callback.
 */
package com.welvivia.mytoken.quote.detail.repository

import com.welvivia.mytoken.library.tool.Md5
import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.rest.v1.PortalUserAPITaskService
import com.welvivia.mytoken.rest.v1.ProgressParams
import com.welvivia.mytoken.rest.v1.ProgressPayload
import com.welvivia.mytoken.rest.v1.RetrofitBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PortalUserAPIRepository {

    private val apiService: PortalUserAPITaskService = RetrofitBuilder.portalUserAPITaskService


    suspend fun progress(currencyId: Long,  token: String): Result<List<String>> {
        val time = System.currentTimeMillis()
        // The signed text joins the event name, the currency id and the same time value that is
        // sent in the params, e.g. id 42 at time 1000 gives view_project_42_1000.
        val sign = Md5.md5("view_project_${currencyId}_$time")
        val payload = ProgressPayload(currencyId, sign)
        val progressParams: ProgressParams = ProgressParams(token, "view_project", payload, time)

        return apiService.progress(progressParams)

    }

    fun progressAsync(myToken: String, currencyId: Long,onResult: (Result<List<String>>)->Unit,) {
        // Each call creates its own scope on the main dispatcher, so onResult runs on the main
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // This method takes the token first, but progress takes currencyId first. If
                // progress throws, the exception is caught and onResult is not called.
                val res =  progress(currencyId, myToken)
                onResult.invoke(res)
            } catch (e: Exception) {
                // 错误处理
            }
        }
    }
}
