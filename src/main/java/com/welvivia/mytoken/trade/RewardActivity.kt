/*
 * Loads the trading account's reward data once, when the screen is created, and fills a summary
 * line and two lists from it. Both lists get their layout managers at once but get their adapters
 * only after the server answers, so they stay empty until then. The request runs in the activity's
 * lifecycle scope, so it ends when the activity is destroyed.
 */
package com.welvivia.mytoken.trade

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.tools.MoneyUtils
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity
import com.welvivia.mytoken.library.tool.ToastUtils
import com.welvivia.mytoken.model.TradeSettingConfigData
import com.welvivia.mytoken.trade.adapter.RewardDetailsAdapter
import com.welvivia.mytoken.trade.adapter.RewardTipsAdapter
import com.welvivia.mytoken.trade.repository.FuturesTradeRepository
import kotlinx.coroutines.launch

/** The trading account's rewards: the level reached, the rewards day by day, and the level table. */
class RewardActivity : BaseToolbarActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RewardActivity::class.java))
        }
    }

    override fun onCreate() {
        setContentView(R.layout.activity_reward)
        setTitle(R.string.trade_rewards)
        val items = findViewById<RecyclerView>(R.id.rv_reward_items)
        val levels = findViewById<RecyclerView>(R.id.rv_reward_levels)
        items.layoutManager = LinearLayoutManager(this)
        levels.layoutManager = LinearLayoutManager(this)
        lifecycleScope.launch {
            val result = try {
                // The account id is read from TradeSettingConfigData at the moment the request
                // starts.
                FuturesTradeRepository().rewards(TradeSettingConfigData.apiServiceId)
            } catch (e: Exception) {
                ToastUtils.makeToast(e.message ?: e.toString())
                return@launch
            }
            // An envelope that is not a success leaves the summary and lists unfilled, and this
            // method shows nothing more for it.
            if (!result.isSuccess(true)) return@launch
            val reward = result.data
            findViewById<TextView>(R.id.tv_reward_summary).text = getString(
                R.string.reward_summary, reward.currentLevel, MoneyUtils.getLargeNumber(reward.totalTradeAmount),
                MoneyUtils.getLargeNumber(reward.totalReward)
            )
            items.adapter = RewardDetailsAdapter(this@RewardActivity, reward.items)
            // The level list is also given the current level, along with the level table.
            levels.adapter = RewardTipsAdapter(this@RewardActivity, reward.currentLevel, reward.levels)
        }
    }

    override fun destroy() {
    }
}
