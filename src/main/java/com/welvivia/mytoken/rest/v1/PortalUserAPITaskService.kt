/*
 * Reports a user's task step as a JSON body holding token, action, time and a payload of currency
 * id and sign.
 */
package com.welvivia.mytoken.rest.v1

import com.welvivia.mytoken.model.Result
import retrofit2.http.Body
import retrofit2.http.POST

interface PortalUserAPITaskService {
    /** Reports a step of a user's task; answers the task's progress. */
    @POST("task/progress")
    suspend fun progress(@Body params: ProgressParams): Result<List<String>>
}

data class ProgressParams(val token: String, val action: String, val payload: ProgressPayload, val time: Long)

data class ProgressPayload(val currencyId: Long, val sign: String)
