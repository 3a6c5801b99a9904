/*
 * Sends every ETF request through load, which builds a GetRequest from a path, a Gson type and
 * query pairs, then starts it. load keeps the request in requests until it answers, so
 * cancelRequest can stop whatever is still open. A successful Result goes to the method's own view
 * callback, and a failed one, or a network error, goes to view.error.
 */
package com.welvivia.mytoken.quote.etf.presenter

import com.google.gson.reflect.TypeToken
import com.welvivia.mytoken.base.network.BaseRequest
import com.welvivia.mytoken.base.network.DataCallback
import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.quote.contract.GetRequest
import com.welvivia.mytoken.quote.etf.ETFContract
import com.welvivia.mytoken.quote.etf.model.ETFHmList
import com.welvivia.mytoken.quote.etf.model.ETFInFlowList
import com.welvivia.mytoken.quote.etf.model.ETFKlList
import com.welvivia.mytoken.quote.etf.model.ETFList
import com.welvivia.mytoken.quote.etf.model.ETFTotal
import java.lang.reflect.Type

/** Asks the server for the ETF data and hands each answer, or the failure, to the view. */
class ETFPresenter(private val view: ETFContract.IView) : ETFContract.IPresenter {
    /**
     * Holds only the requests still in flight: each is added just before it starts and removed in
     * either callback.
     */
    private val requests = mutableListOf<BaseRequest<*>>()

    private fun <T> load(path: String, type: Type, vararg params: Pair<String, Any?>, done: (T) -> Unit) {
        // Declared lateinit so the callback object can refer to the request it belongs to; it is
        // assigned before doRequest, so it is set by the time any callback runs.
        lateinit var request: GetRequest<Result<T>>
        request = GetRequest(path, type, object : DataCallback<Result<T>> {
            override fun onSuccess(data: Result<T>) {
                requests.remove(request)
                // An answer with isSuccess false reports the server's code and its localized
                // message rather than reaching done.
                if (data.isSuccess) done(data.data) else view.error(data.code, data.i18nErrorMsg)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                requests.remove(request)
                view.error(errorCode, errorMsg ?: "")
            }
        }, *params)
        // Added before doRequest, so even a callback that fires at once finds the request to
        // remove.
        requests.add(request)
        request.doRequest()
    }

    override fun etfTotal(symbol: String) =
        load<ETFTotal>("etf/total", object : TypeToken<Result<ETFTotal>>() {}.type, "symbol" to symbol) {
            // The second argument is the answer's time, or an empty string when it is missing, not
            // the symbol that was asked for.
            view.etfTotalSuccess(it, it.time ?: "")
        }

    override fun etfHmList(symbol: String) =
        load<List<ETFHmList.Data>>("etf/hmlist", object : TypeToken<Result<List<ETFHmList.Data>>>() {}.type, "symbol" to symbol) {
            view.etfHmListSuccess(it)
        }

    override fun etfNameList(symbol: String?) =
        load<List<String>>("etf/namelist", object : TypeToken<Result<List<String>>>() {}.type, "symbol" to symbol) {
            view.etfNameListSuccess(it)
        }

    override fun etfList(etfListParams: ETFContract.ETFListParams) = with(etfListParams) {
        load<ETFList>(
            "etf/list", object : TypeToken<Result<ETFList>>() {}.type, "base_symbol" to base_symbol,
            "etfFrom" to etfFrom, "type" to type, "page" to page, "size" to size
        ) { view.etfListSuccess(page, it) }
    }

    override fun etfKlList(etfKlListParams: ETFContract.ETFKlListParams) =
        load<List<ETFKlList.Data>>(
            "etf/kllist", object : TypeToken<Result<List<ETFKlList.Data>>>() {}.type,
            "base_symbol" to etfKlListParams.base_symbol, "ticker" to etfKlListParams.ticker
        ) { view.etfKlListSuccess(it) }

    override fun etfInflowList(etfInFlowListParams: ETFContract.ETFInFlowListParams) = with(etfInFlowListParams) {
        load<ETFInFlowList>(
            "etf/inflowlist", object : TypeToken<Result<ETFInFlowList>>() {}.type, "lang" to lang,
            "etfFrom" to etfFrom, "symbol" to symbol, "page" to page, "size" to size
        ) {
            // Null rows or dates become empty. The cells are every row's flows joined in row
            // order; for example, 2 ETFs with 3 days each give 6 Tickers, the first ETF's 3 days
            // followed by the second's.
            val rows = it.list ?: emptyList()
            view.etfInflowList(rows, it.dates ?: emptyList(), rows.flatMap { row -> row.flows ?: emptyList() })
        }
    }

    override fun cancelRequest() {
        // Clearing after cancelling leaves the list empty, so a later call does not touch requests
        // that are already finished.
        requests.forEach { it.cancelRequest() }
        requests.clear()
    }
}
