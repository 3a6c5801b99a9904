/*
 * Holds the chooser's search text, starting at "", and its page index, starting at 0, as LiveData
 * set on the main thread. setCurrentPage skips an unchanged page so observers are not told twice,
 * while setFilterKey always notifies.
 */
package com.welvivia.mytoken.trade.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The contract chooser's search text and page, shared by the dialog and its pages. */
class SelectedPairViewModel : ViewModel() {
    private val _filterKey = MutableLiveData("")
    val filterKey: LiveData<String> = _filterKey
    private val _currentPage = MutableLiveData(0)
    val currentPage: LiveData<Int> = _currentPage

    fun setFilterKey(key: String) {
        _filterKey.value = key
    }

    fun setCurrentPage(page: Int) {
        if (_currentPage.value != page) _currentPage.value = page
    }
}
