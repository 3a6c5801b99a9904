/*
 * Shows a bar that expands into a candlestick chart for the current contract and period, fed first
 * with history and then with live candles. Expanding asks OKXMarketViewModel for history.
 * handleCandles loads the reply into the adapter and kLineData, then subscribes to the live
 * channel through WebSocketViewModel if the chart is still showing. Each live candle then updates
 * or appends the last entry of kLineData. Collapsing unsubscribes, and a period or contract change
 * unsubscribes the old channel and fetches again. Both view models come from the hosting context,
 * and their states are collected only while it is resumed.
 */
package com.welvivia.mytoken.trade

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.github.fujianlian.klinechart.DataHelper
import com.github.fujianlian.klinechart.KLineChartAdapter
import com.github.fujianlian.klinechart.KLineEntity
import com.github.fujianlian.klinechart.draw.Status
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.enums.LayoutKlineLocationEnum
import com.welvivia.mytoken.base.enums.OkxWebSocketChannelEnum
import com.welvivia.mytoken.databinding.FramelayoutKlineBarBinding
import com.welvivia.mytoken.library.tool.ToastUtils
import com.welvivia.mytoken.model.TradeSettingConfigData
import com.welvivia.mytoken.model.User
import com.welvivia.mytoken.quote.detail.kline.data.ColorUtils
import com.welvivia.mytoken.tools.Utils
import com.welvivia.mytoken.trade.viewmodel.OKXMarketAction
import com.welvivia.mytoken.trade.viewmodel.OKXMarketState
import com.welvivia.mytoken.trade.viewmodel.OKXMarketViewModel
import com.welvivia.mytoken.trade.viewmodel.WebSocketAction
import com.welvivia.mytoken.trade.viewmodel.WebSocketViewModel
import com.welvivia.mytoken.trade.viewmodel.WebSocketViewState
import kotlinx.coroutines.launch
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Locale

class KLineBarFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val tag = KLineBarFrameLayout::class.java.simpleName

    private lateinit var binding: FramelayoutKlineBarBinding

    private lateinit var kLineAdapter: KLineChartAdapter
    private lateinit var webSocketViewModel: WebSocketViewModel
    private lateinit var okxMarketViewModel: OKXMarketViewModel

    /**
     * Holds the loaded candles in time order. It stays empty until the first history reply, and
     * live candles are dropped while it is empty.
     */
    private val kLineData = mutableListOf<KLineEntity>()
    /**
     * Formatted into the live candle channel name and sent with each history request, so every
     * subscribe and unsubscribe must use the value current at that moment.
     */
    private var period = "1H"

    /**
     * Read from the kline_position attribute. A value of 0 keeps the layout's own arrow icons, and
     * any other value picks the arrow direction by comparing against the TOP value.
     */
    private var position: Int = 0

    init {
        // 获取自定义属性
        context.obtainStyledAttributes(
            attrs, R.styleable.KLineBarFrameLayout, 0, 0
        ).apply {
            // index 0: position attribute
            position = getInt(R.styleable.KLineBarFrameLayout_kline_position, 0)
            recycle()
        }

        // 初始化布局
        binding = FramelayoutKlineBarBinding.inflate(LayoutInflater.from(context), this, true)

        // initializeView builds the adapter before any state can arrive. initializeData throws if
        // the context is not a LifecycleOwner and ViewModelStoreOwner, which makes the view
        // unusable outside such a host.
        initializeView()
        initializeData()
        initListener()
    }

    private fun initializeView() {
        if (position != 0) {
            setBarArrowDirection(position == LayoutKlineLocationEnum.TOP.value)
            setCollapseIcon(position == LayoutKlineLocationEnum.TOP.value)
        }
        binding.tvExpandableKlineBottom.setOnClickListener {
            val moreLayout = binding.root
            // The chart shows before its candles are asked for: an answer that comes at once
            // subscribes to the live candles only if the chart is showing.
            binding.klineExpandableLayout.root.visibility = View.VISIBLE
            binding.tvExpandableKlineBottom.visibility = View.GONE
            expand(moreLayout)
            setCollapseIcon(position == LayoutKlineLocationEnum.TOP.value)
        }
        // Collapsing shrinks from the current measured height, hides the chart and unsubscribes
        // from the live channel.
        binding.klineExpandableLayout.ivFpfKineCollapse.setOnClickListener {
            val moreLayout = binding.root
            collapse(moreLayout)
            binding.klineExpandableLayout.root.visibility = View.GONE
            binding.tvExpandableKlineBottom.visibility = View.VISIBLE
        }
        initKLine()
    }

    private fun initializeData() {
        setupWebSocketSubscriptions()
    }

    private fun setBarArrowDirection(isTopDirection: Boolean) {
        val drawable = ContextCompat.getDrawable(
            context, if (isTopDirection) R.drawable.icon_fpf_arrow_down
            else R.drawable.icon_fpf_arrow_up
        )
        // setCompoundDrawablesRelative draws using the drawable's bounds, so the bounds are set to
        // the intrinsic size first.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        binding.tvExpandableKlineBottom.setCompoundDrawablesRelative(null, null, drawable, null)
    }

    private fun setCollapseIcon(isTopDirection: Boolean) {
        binding.klineExpandableLayout.ivFpfKineCollapse.setImageResource(
            if (isTopDirection) R.drawable.icon_fpf_arrow_up
            else R.drawable.icon_fpf_arrow_down
        )
    }

    private fun setupWebSocketSubscriptions() {
        // The view's own context is cast, so the host must hand its owner in directly; any other
        // context fails the cast and throws.
        val lifecycleOwner =
            context as? LifecycleOwner ?: throw IllegalStateException("Context must implement LifecycleOwner")
        val viewModelStoreOwner = context as? ViewModelStoreOwner
            ?: throw IllegalStateException("Context must implement ViewModelStoreOwner")

        // ViewModelProvider returns the same instance for the same owner and class, so every
        // caller using this owner shares these view models and their states.
        webSocketViewModel = ViewModelProvider(viewModelStoreOwner)[WebSocketViewModel::class.java]

        okxMarketViewModel = ViewModelProvider(viewModelStoreOwner)[OKXMarketViewModel::class.java]

        lifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled whenever the owner drops below RESUMED and starts again on
            // the next resume.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                webSocketViewModel.viewState.collect { state ->
                    handleWebSocketState(state)
                }
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                okxMarketViewModel.viewState.collect { state ->
                    handleCandlesState(state)
                }
            }
        }
    }

    private fun handleWebSocketState(state: WebSocketViewState) {
        when (state) {
            is WebSocketViewState.CandleReceived -> {
                Log.i(tag, "last---->${state.candle}")
                // The candle arrives as a JSON array of strings. Gson throws on malformed JSON,
                // and that exception is thrown from inside the collector.
                val listType: Type = object : TypeToken<List<String>>() {}.type
                val last: List<String> = Gson().fromJson(state.candle, listType)
                handleLastKLine(last)
            }

            is WebSocketViewState.Error -> {
                Log.e(tag, "error--->${state.message}")
            }

            is WebSocketViewState.Event -> {
                Log.e(tag, "position--->$position event--->${state.message}")
            }

            else -> {}
        }
    }

    private fun handleCandlesState(state: OKXMarketState) {
        when (state) {
            is OKXMarketState.Candle -> {
                handleCandles(state.candles)
            }

            is OKXMarketState.Error -> {
                Log.e(tag, "error--->${state.message}")
                ToastUtils.makeToast(state.message)
            }

            else -> {}
        }
    }

    /**
     * Replaces all loaded candles. In each row, index 0 is a millisecond timestamp cut to seconds,
     * so "1700000000000" becomes "1700000000". Indices 1 to 5 are open, high, low, close and
     * volume. Any non-numeric field throws.
     */
    private fun handleCandles(candles: List<List<String>>) {
        Log.d(
            tag, "all KLine-->: ".plus(Gson().toJson(candles))
        )
        kLineData.clear()
        val mappedData = candles.map {
            KLineEntity(
                (it[0].toLong() / 1000).toString(),
                it[1].toFloat(),
                it[2].toFloat(),
                it[3].toFloat(),
                it[4].toFloat(),
                it[5].toFloat(),
                "",
                ""
            )
        }
        // Sorting puts the oldest candle first, which handleLastKLine relies on when it treats the
        // last entry as the newest.
        val sortedData = mappedData.sortedBy { it.date.toLong() }
        DataHelper.calculate(sortedData)
        kLineAdapter.addFooterData(sortedData)
        kLineAdapter.notifyDataSetChanged()
        // These calls end the loading state that fetchKLine started.
        binding.klineExpandableLayout.kline.startAnimation()
        binding.klineExpandableLayout.kline.refreshComplete()
        binding.klineExpandableLayout.kline.setCandleColor(User.isRedUp())
        kLineData.addAll(sortedData)
        // If the user collapsed the chart before the reply arrived, no subscription is made, and
        // the unsubscribe sent on collapse stays in force.
        if (binding.klineExpandableLayout.root.visibility != GONE) {
            webSocketViewModel.sendAction(
                WebSocketAction.Subscribe(
                    String.format(OkxWebSocketChannelEnum.CANDLE.value, period),
                    TradeSettingConfigData.contractCode,
                    true
                )
            )
        }
    }

    /**
     * The array must hold at least nine entries, because index 8 is parsed. A live candle whose
     * start time equals the last entry's merges into it; any other time appends a new candle.
     */
    private fun handleLastKLine(last: List<String>) {
        if (last.isNotEmpty() && kLineData.isNotEmpty()) {
            val lastKLineEntity = kLineData.last()
            val date = (last[0].toLong() / 1000).toString()
            val open = last[1].toFloat()
            val high = last[2].toFloat()
            val low = last[3].toFloat()
            val close = last[4].toFloat()
            val volume = last[5].toFloat()
            val isSame = last[8].toInt()
            // Merge example: a last entry with high 10 and low 8 that receives high 11, low 9 and
            // close 10.5 ends with high 11, low 8 and close 10.5. Volume is replaced, not added.
            if (date == lastKLineEntity.Date) {
                lastKLineEntity.high = maxOf(lastKLineEntity.high, high)
                lastKLineEntity.low = minOf(lastKLineEntity.low, low)
                lastKLineEntity.close = close
                lastKLineEntity.setVolumefrom(volume)
                DataHelper.calculate(kLineData)
                kLineAdapter.changeItem(kLineData.size - 1, lastKLineEntity)
            } else {
                val newKLineEntity =
                    KLineEntity(
                        date,
                        open,
                        high,
                        low,
                        close,
                        volume,
                        "",
                        ""
                    )
                kLineData.add(newKLineEntity)
                DataHelper.calculate(kLineData)
                // Passes the whole list again after appending, then refreshes its last position.
                kLineAdapter.addFooterData(kLineData)
                kLineAdapter.changeItem(kLineData.size - 1, newKLineEntity)
            }
            binding.klineExpandableLayout.kline.refreshEnd()
        }
    }

    private fun initKLine() {
        kLineAdapter = KLineChartAdapter()
        with(binding.klineExpandableLayout) {
            // k线图初始化设置
            kline.adapter = kLineAdapter

            kline.setGridRows(8)
            kline.setGridColumns(4)
            kline.setDateTimeFormatter { date ->
                SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(date)
            }
            // 显示
            kline.showPrice = true
            kline.isMainDrawLine = false
            kline.setGridLineColor(ColorUtils.getColor(R.color.text_gray6))
            kline.setGridLineWidth(1.0f)
            kline.setScaleEnable(true)
            // The chart shows loading until handleCandles calls refreshComplete.
            kline.justShowLoading()
            // Lets the user scroll 150dp past the newest candle.
            kline.overScrollRange = Utils.dp2px(context, 150f)
            kline.changeMainDrawType(Status.NONE)
            kline.setSelectorBackgroundColor(ColorUtils.getColor(R.color.text_gray6))
        }

    }

    private fun expand(view: View) {
        // Always expands to 300dp converted to pixels.
        val finalHeight = Utils.dp2px(context, 300f)
        // grows the view height up to finalHeight
        val expandAnim = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                view.layoutParams.height =
                    if (interpolatedTime == 1f) finalHeight else (finalHeight * interpolatedTime).toInt()
                view.requestLayout()
                requestLayout()
            }

            override fun willChangeBounds(): Boolean = true
        }
        // Pixels divided by density give dp, so the animation runs 1 ms per dp: 300 ms at any
        // density.
        expandAnim.duration = (finalHeight / view.context.resources.displayMetrics.density).toLong()
        view.startAnimation(expandAnim)
        // The fetch starts at the same time as the animation, not after it ends.
        fetchKLine()
    }

    private fun collapse(view: View) {
        // Captured once, so the animation shrinks from the height the view had when the collapse
        // began.
        val finalHeight = view.measuredHeight
        // shrinks the view height, then lets it wrap its remaining content
        val collapseAnim = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                view.layoutParams.height = if (interpolatedTime == 1f) {
                    // Ends on WRAP_CONTENT rather than 0, so the root wraps the bar text that
                    // becomes visible again.
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    finalHeight - (finalHeight * interpolatedTime).toInt()
                }
                view.requestLayout()
                requestLayout()
            }

            override fun willChangeBounds(): Boolean = true
        }
        // Uses the same 1 ms per dp timing: 900px at density 3 gives 300 ms.
        collapseAnim.duration = (finalHeight / view.context.resources.displayMetrics.density).toLong()
        view.startAnimation(collapseAnim)
        // Uses the current period and contract code, so these must still match what was
        // subscribed.
        unSubscribe()
    }

    private fun fetchKLine() {
        binding.klineExpandableLayout.kline.justShowLoading()
        okxMarketViewModel.sendAction(
            OKXMarketAction.Candles(TradeSettingConfigData.contractCode, period)
        )
    }

    private fun unSubscribe() {
        webSocketViewModel.sendAction(
            WebSocketAction.Unsubscribe(
                String.format(OkxWebSocketChannelEnum.CANDLE.value, period),
                TradeSettingConfigData.contractCode,
                true
            )
        )
    }

    @SuppressLint("NonConstantResourceId")
    private fun initListener() {
        // Each listed button unsubscribes the current period's channel and fetches the new period;
        // ids not listed are ignored.
        binding.klineExpandableLayout.rgPeriod.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_period_1h -> changeKLinePeriod(period, "1H")
                R.id.rb_period_4h -> changeKLinePeriod(period, "4H")
                R.id.rb_period_15m -> changeKLinePeriod(period, "15m")
                R.id.rb_period_1d -> changeKLinePeriod(period, "1D")
            }
        }
    }

    /** The page's contract changed from old: an open chart follows the new one. */
    fun changeContractCode(old: String) {
        // A hidden chart does nothing here; expanding it later fetches with whatever contract code
        // is current then.
        if (binding.klineExpandableLayout.root.visibility == View.GONE) return
        val channel = String.format(OkxWebSocketChannelEnum.CANDLE.value, period)
        // The old code is needed because fetchKLine and the later subscribe read
        // TradeSettingConfigData.contractCode, which must already hold the new code before this
        // call.
        webSocketViewModel.sendAction(WebSocketAction.Unsubscribe(channel, old, true))
        fetchKLine()
    }

    private fun changeKLinePeriod(oldPeriod: String, newPeriod: String) {
        // The old channel is unsubscribed with the current contract code, which must still be the
        // one it was subscribed under.
        val contractCode = TradeSettingConfigData.contractCode
        binding.klineExpandableLayout.kline.justShowLoading()
        if (oldPeriod != "") {
            val oldChannel = String.format(OkxWebSocketChannelEnum.CANDLE.value, oldPeriod)
            webSocketViewModel.sendAction(WebSocketAction.Unsubscribe(oldChannel, contractCode, true))
        }
        // The period must change before fetchKLine, so that the request and the subscribe made in
        // handleCandles both use the new period.
        period = newPeriod
        fetchKLine()
    }
}
