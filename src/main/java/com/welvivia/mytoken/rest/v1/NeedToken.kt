package com.welvivia.mytoken.rest.v1

/**
 * A service call for the signed-in user: the client sends the login token with it.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NeedToken
