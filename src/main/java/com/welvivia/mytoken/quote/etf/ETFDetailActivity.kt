/*
 * Shows the ETF more fragment on its own screen, with a custom back button in place of the action
 * bar. onCreate inflates the layout, reads the symbol extra and then loads the fragment into the
 * container.
 */
package com.welvivia.mytoken.quote.etf

import android.annotation.SuppressLint
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity
import com.welvivia.mytoken.databinding.ActivityEtfMoreBinding

class ETFDetailActivity : BaseToolbarActivity() {
    private lateinit var binding: ActivityEtfMoreBinding

    private var currentFragment: ETFMoreFragment? = null

    @SuppressLint("CommitTransaction")
    private fun loadFragment(symbol: String) {
        // Passes the fixed arguments "usa" and 20 and forces the deep theme.
        val fragment = ETFMoreFragment.newInstance(symbol,"usa", 20, isDeepThemeOnly = true)
        val ft = supportFragmentManager.beginTransaction()
        // Replace keeps one fragment in the container, also when the activity is made anew.
        ft.replace(R.id.fragment_etf_more_include, fragment)
        ft.commit()
        // commit is asynchronous, so the fragment held here may not be attached yet.
        currentFragment = fragment
    }

    override fun onCreate() {
        binding = ActivityEtfMoreBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With no "symbol" extra, the screen falls back to BTC.
        val symbol = intent.getStringExtra("symbol") ?: "BTC"
        // 隐藏 actionBar 或者 toolbar
        supportActionBar?.hide()
        binding.etfNavBack.setOnClickListener{
            // 点击返回按钮，结束当前 Activity
            finish()
        }
        loadFragment(symbol)
    }

    /**
     * Nothing is released here; the fragment manager owns the fragment.
     */
    override fun destroy() {

    }
}
