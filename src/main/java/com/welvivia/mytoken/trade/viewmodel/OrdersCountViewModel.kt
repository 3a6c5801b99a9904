/*
 * Shares the bound account id and the (orders, positions) counts as LiveData among the screens
 * holding this ViewModel. apiServiceId has no value until first set, while counts starts at (0,
 * 0). Both setters write value, so they must run on the main thread.
 */
package com.welvivia.mytoken.trade.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The trading account (API key id) the page works with (0 = none bound), and its open orders and positions. */
class OrdersCountViewModel : ViewModel() {
    private val _apiServiceId = MutableLiveData<Long?>()
    val apiServiceId: LiveData<Long?> = _apiServiceId

    private val _counts = MutableLiveData(0 to 0)
    /** Open orders, then positions. */
    val counts: LiveData<Pair<Int, Int>> = _counts

    fun setApiServiceId(id: Long) {
        _apiServiceId.value = id
    }

    fun setCounts(orders: Int, positions: Int) {
        _counts.value = orders to positions
    }
}
