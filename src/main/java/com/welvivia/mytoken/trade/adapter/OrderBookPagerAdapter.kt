/*
 * Hosts one pager page, an OrderBookFragment for contractCode, titled with the pending-order
 * string. Both getItem and instantiateItem store page 0 in fragmentCache. refreshOrderBook then
 * uses the cached fragment to move its WebSocket subscription from the old code to the new one.
 * For that reason it must be called only after page 0 has been instantiated.
 */
package com.welvivia.mytoken.trade.adapter

import android.util.SparseArray
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.welvivia.mytoken.R
import com.welvivia.mytoken.library.tool.ResourceUtils
import com.welvivia.mytoken.trade.OrderBookFragment

class OrderBookPagerAdapter(
    val contractCode: String,
    val fm: FragmentManager
) : FragmentPagerAdapter(fm) {
    /**
     * This holds the page made by getItem, or restored by the fragment manager after the activity
     * is recreated, so refreshOrderBook can reach it later.
     */
    private val fragmentCache = SparseArray<Fragment>()

    override fun getItem(position: Int): Fragment {
        // 返回与位置相对应的Fragment
        return when (position) {
            0 -> OrderBookFragment.newInstance(contractCode).also { reference ->
                fragmentCache.put(position, reference)
            }
            else -> throw IllegalArgumentException("Unknown position in OrderBookPagerAdapter")
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { fragmentCache.put(position, it as Fragment) }

    /**
     * With a count of 1 the pager asks only for position 0, so the exception branch in getItem is
     * not reached through the pager.
     */
    override fun getCount(): Int = 1

    override fun getPageTitle(position: Int): CharSequence? {
        // 返回与位置相对应的标题
        return when (position) {
            0 -> ResourceUtils.getResString(R.string.pending_order)
            else -> null
        }
    }

    fun refreshOrderBook(old: String, new: String) {
        // The cache at index 0 must already hold an OrderBookFragment here, because the cast does
        // not allow for an empty entry.
        val fragment = fragmentCache.get(0) as OrderBookFragment
        fragment.reSubscribeWebSocket(old, new)
    }
}
