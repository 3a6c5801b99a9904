package com.welvivia.mytoken.trade.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The trading account (API key id) the page works with; 0 = none bound. */
class OrdersCountViewModel : ViewModel() {
    private val _apiServiceId = MutableLiveData<Long?>()
    val apiServiceId: LiveData<Long?> = _apiServiceId

    fun setApiServiceId(id: Long) {
        _apiServiceId.value = id
    }
}
