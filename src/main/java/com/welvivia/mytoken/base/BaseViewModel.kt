/*
 * Serves as the shared base for the app's ViewModels: logger tags each message with the runtime
 * subclass's simple name, and error builds an otherwise empty Result that carries only a code.
 */
package com.welvivia.mytoken.base

import androidx.lifecycle.ViewModel
import com.welvivia.mytoken.tools.LogT

/**
 * A ViewModel that logs under its own class name.
 */
open class BaseViewModel : ViewModel() {
    protected fun logger(message: String) {
        LogT.d(javaClass.simpleName, message)
    }

    /** A failed result of the given code, for errors that never reached the server. */
    protected fun error(code: Int): com.welvivia.mytoken.model.Result<*> =
        com.welvivia.mytoken.model.Result<Any>().also { it.code = code }
}
