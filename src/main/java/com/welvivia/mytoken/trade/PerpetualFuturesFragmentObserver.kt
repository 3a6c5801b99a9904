/*
 * Wraps a receiver lambda as a LiveData observer and calls it with each changed value, so an
 * adapter rebuilt around the same lambda matches the registered one.
 */
package com.welvivia.mytoken.trade

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class PerpetualFuturesFragmentObserver(
    private val function: Any?.() -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // Any observer that is also a function adapter can match, not only this class.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * Hashes the wrapped function so that equal adapters hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
