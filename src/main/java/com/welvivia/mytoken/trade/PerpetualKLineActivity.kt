/*
 * Builds the contract's K-line screen from the contract_code extra: it sets the title, opens the
 * chart bar from code, and puts an order book pager under its tab strip.
 */
package com.welvivia.mytoken.trade

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity
import com.welvivia.mytoken.tools.ContractTradeTools
import com.welvivia.mytoken.trade.adapter.OrderBookPagerAdapter

/**
 * The contract's full K-line page: the chart opened at once, and the order book with bids and asks
 * side by side below it.
 */
class PerpetualKLineActivity : BaseToolbarActivity() {
    override fun onCreate() {
        setContentView(R.layout.activity_perpetual_kline)
        // A missing extra becomes an empty string, which then goes on to both the title and the
        // pager adapter.
        val contractCode = intent.getStringExtra("contract_code").orEmpty()
        title = ContractTradeTools.getContractFmt(contractCode, "/")
        // Clicking the bar's expand control from code opens the chart without the user tapping it.
        findViewById<KLineBarFrameLayout>(R.id.kline_bar).findViewById<View>(R.id.tv_expandable_kline_bottom).performClick()
        val pager = findViewById<ViewPager>(R.id.view_pager)
        pager.adapter = OrderBookPagerAdapter(contractCode, supportFragmentManager)
        // The tab strip reads its tabs from the pager's adapter, so the adapter is set on the line
        // before.
        findViewById<SlidingTabLayout>(R.id.tab_layout).setViewPager(pager)
    }

    override fun destroy() {
    }
}
