/*
 * Supplies the futures tab's two fragments and their titles. Each time the pager asks for the
 * perpetual page, it passes along the contract code given at construction.
 */
package com.welvivia.mytoken.trade.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.welvivia.mytoken.R
import com.welvivia.mytoken.copytrade.CopyTradeFragment
import com.welvivia.mytoken.library.tool.ResourceUtils
import com.welvivia.mytoken.trade.PerpetualFuturesFragment

/**
 * The pages of the futures tab: the perpetual trading page and copy trading. A page made earlier for another
 * contract is told of the adapter's contract when it is shown again.
 */
class WrapPagerAdapter(fm: FragmentManager, private val contractCode: String) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment = if (position == 0) PerpetualFuturesFragment() else CopyTradeFragment()

    override fun getPageTitle(position: Int): CharSequence =
        ResourceUtils.getResString(if (position == 0) R.string.perpetual_futures else R.string.copy_trading)

    /**
     * FragmentPagerAdapter returns the fragment already held by the FragmentManager when there is
     * one. The contract is therefore pushed here, not in getItem, which runs only when a new
     * fragment is made.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also {
            (it as? PerpetualFuturesFragment)?.changeContractCode(contractCode)
        }
}
