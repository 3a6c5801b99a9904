/*
 * Keeps currency rates in a concurrent map, filled by background coroutines from the futures trade
 * repository, starting when the object is first initialised. Lookups never wait for a load and
 * answer 0.0 until one has succeeded.
 */
package com.welvivia.mytoken.trade.model

import android.util.Log
import com.welvivia.mytoken.trade.repository.FuturesTradeRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CurrencyRateModel {

    private val map = java.util.concurrent.ConcurrentHashMap<String, Double>()

    private val repository = FuturesTradeRepository()

    init {
        loadData()
    }

    private suspend fun fetchRate() {
        val list = repository.currencyRate().data!!
        for (data in list) {
            map[data.currency] = data.rate
        }
    }


    fun getRate(currency: String): Double {
        // An empty map starts another load and returns 0.0 at once. A failed load is only logged,
        // so later calls keep retrying.
        if (map.isEmpty()) {
            loadData()
            return 0.0
        }
        return map[currency] ?: 0.0
    }

    fun loadData() {
        GlobalScope.launch {
            try {
                fetchRate()
            } catch (e: Exception) {
                Log.e("CurrencyRateModel", "loadData: ", e)
            }
        }
    }
}
