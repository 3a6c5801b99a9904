/*
 * Loads the strategies once the view exists and appends, for each strategy, a header text and a
 * line chart to a vertical list inside a ScrollView. The work runs in the view lifecycle's scope,
 * so it stops when the view is destroyed.
 */
package com.welvivia.mytoken.copytrade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.welvivia.mytoken.R
import com.welvivia.mytoken.library.tool.ToastUtils
import com.welvivia.mytoken.model.StrategyTrendList
import com.welvivia.mytoken.trade.repository.FuturesTradeRepository
import kotlinx.coroutines.launch

/** The copy-trading page of the futures tab: each strategy's return against holding its coin. */
class CopyTradeFragment : Fragment() {
    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL; setPadding(24, 16, 24, 16) }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // A thrown failure shows its message, or the exception's own text when there is no
            // message, and adds nothing to the list.
            val result = try {
                FuturesTradeRepository().strategies()
            } catch (e: Exception) {
                ToastUtils.makeToast(e.message ?: e.toString())
                return@launch
            }
            if (!result.isSuccess(true)) return@launch
            val height = (160 * resources.displayMetrics.density).toInt()
            result.data.forEach { strategy ->
                val last = strategy.trend.lastOrNull()
                list.addView(TextView(requireContext()).apply {
                    // The rates come from the last trend point, and an empty trend shows -- for
                    // both. Leverage is truncated to a whole number, so 2.5 shows as 2x.
                    text = "${strategy.name} · ${strategy.symbol}/${strategy.anchor} · ${strategy.leverage.toInt()}x\n" +
                        getString(R.string.strategy_income) + ": ${last?.strategy_rate ?: "--"}% / ${last?.currency_rate ?: "--"}%"
                    setPadding(0, 24, 0, 8)
                })
                val trend = StrategyTrendList().apply { setData(strategy.trend) }
                // Each chart fills the width (-1 is match parent) and is 160 dp tall; its data
                // sets come from a StrategyTrendList built on the strategy's trend.
                list.addView(LineChart(requireContext()).apply { data = LineData(trend.lineDataSets) }, LinearLayout.LayoutParams(-1, height))
            }
        }
    }
}
