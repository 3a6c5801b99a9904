/*
 * Hosts one FutureMainFragment full-screen: a FrameLayout built in code gets the fl_futures id so
 * the fragment can be placed in it, and setPosition passes tab choices to that same fragment
 * instance.
 */
package com.welvivia.mytoken.quote.futures

import android.widget.FrameLayout
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity

/** The futures page on its own screen. */
class FuturesMainActivity : BaseToolbarActivity() {
    private val page = FutureMainFragment()

    override fun onCreate() {
        setContentView(FrameLayout(this).apply { id = R.id.fl_futures })
        supportFragmentManager.beginTransaction().replace(R.id.fl_futures, page).commit()
    }

    fun setPosition(tab: String) = page.setPosition(tab)

    override fun destroy() {
    }
}
