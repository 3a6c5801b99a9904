/*
 * One open interest reading, at time ts, as openInterestBtc returns it.
 */
package com.welvivia.mytoken.rest.v1.dto

data class OpenInterestBTCDTO(val ts: Long, val open_interest: Double)
