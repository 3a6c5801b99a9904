/*
 * Defines the view–presenter contract for the ETF screens. The presenter takes one request per
 * data set. The view receives each result through a matching success callback or through error.
 * The params classes carry the query fields, and paging defaults to page 1 and size 10.
 */
package com.welvivia.mytoken.quote.etf

import com.welvivia.mytoken.quote.etf.model.ETFHmList
import com.welvivia.mytoken.quote.etf.model.ETFInFlowInfoTotal
import com.welvivia.mytoken.quote.etf.model.ETFInFlowList
import com.welvivia.mytoken.quote.etf.model.ETFKlList
import com.welvivia.mytoken.quote.etf.model.ETFList
import com.welvivia.mytoken.quote.etf.model.ETFTotal

interface ETFContract {

    interface IView {
        fun etfTotalSuccess(result: ETFTotal, symbol: String)
        fun etfHmListSuccess(list: List<ETFHmList.Data>)
        fun etfNameListSuccess(list: List<String>)
        fun etfListSuccess(page: Int,etfList: ETFList)
        fun etfKlListSuccess(etfKlList: List<ETFKlList.Data>)
        /**
         * Totals, date labels and the ticker list arrive together in one callback.
         */
        fun etfInflowList(
            data: List<ETFInFlowInfoTotal>,
            dates: List<String>,
            tickersList: List<ETFInFlowList.Ticker>
        )

        fun error(code: Int, msg: String)
    }

    interface IPresenter {
        fun etfTotal(symbol: String)
        fun etfHmList(symbol: String)
        /**
         * Unlike the other requests, symbol here may be null.
         */
        fun etfNameList(symbol: String?)
        fun etfList(etfListParams: ETFListParams)
        fun etfKlList(etfKlListParams: ETFKlListParams)
        fun etfInflowList(etfInFlowListParams: ETFInFlowListParams)
        /**
         * 取消网络请求
         */
        fun cancelRequest()
    }

    /**
     * The fields are var, so one instance can be kept and its page changed between requests.
     */
    data class ETFInFlowListParams(var lang: String,var etfFrom : String,var symbol:String,var page:Int =1,var size:Int=10)

    data class ETFListParams(var base_symbol: String, var etfFrom : String ,var type: String,var page:Int =1,var size:Int=10)

    data class ETFKlListParams(var base_symbol: String, var ticker: String)
}
