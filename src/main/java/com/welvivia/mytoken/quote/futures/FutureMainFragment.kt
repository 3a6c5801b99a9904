/*
 * Hosts the futures tabs in a ViewPager2 joined to a TabLayout, building the pages and titles from
 * one tabs list so they stay in step. onViewCreated sets up the pager and saves it in pager.
 * setPosition then selects a tab by its key, and does nothing before the view exists or for an
 * unknown key.
 */
package com.welvivia.mytoken.quote.futures

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.welvivia.mytoken.R
import com.welvivia.mytoken.quote.contract.liquidation.LiquidationFragment
import com.welvivia.mytoken.quote.contract.market.ContractMarketFragment

/** The futures page: its tabs, each named by a key that setPosition takes. */
class FutureMainFragment : Fragment() {
    /**
     * Each tab holds a factory, not a fragment, so the adapter builds a fresh page whenever it
     * needs one.
     */
    private class Tab(val key: String, val title: Int, val fragment: () -> Fragment)

    private val tabs = listOf(
        Tab("CONTRACT_MARKET", R.string.contract_market) { ContractMarketFragment() },
        Tab("BURST_WAREHOUSE", R.string.liquidation) { LiquidationFragment() }
    )
    /**
     * Null until onViewCreated, so setPosition called earlier changes nothing.
     */
    private var pager: ViewPager2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_future_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pager = view.findViewById<ViewPager2>(R.id.vp_future)!!
        // Swiping is turned off, so pages change only through the tabs or setPosition.
        pager.isUserInputEnabled = false
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int) = tabs[position].fragment()
            override fun getItemCount() = tabs.size
        }
        // Titles come from the same list in the same order as the pages, so tab i always names
        // page i.
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.tab_future)!!, pager) { tab, position ->
            tab.setText(tabs[position].title)
        }.attach()
        this.pager = pager
    }

    /** Shows the tab of this key; a key with no tab here leaves the page as it is. */
    fun setPosition(tab: String) {
        val index = tabs.indexOfFirst { it.key == tab }
        // Keys are matched exactly, and the first match wins.
        if (index >= 0) pager?.currentItem = index
    }
}
