/*
 * Shows liquidation market data in four sections: a grid of global totals, a treemap heatmap, a
 * long/short/price chart drawn in a web view, and a list that switches between per-symbol
 * aggregation rows (paged) and per-exchange rows. Each section keeps its own StatisticFilter, and
 * every dialog pick or tab switch writes into that filter and calls the matching load method. Load
 * methods go through requestHelper with callbacks that return early once the fragment is detached
 * or has no context. Otherwise the callbacks refill the fragment's backing lists in place and then
 * notify the adapters or redraw the chart or treemap. onAfterCreate must run initView before
 * loadData(true), because initView creates the lateinit adapters that the callbacks touch.
 */
package com.welvivia.mytoken.quote.contract.liquidation

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartModel
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAOptionsConstructor
import com.github.AAChartModel.AAChartCore.AAChartCreator.AASeriesElement
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAYAxis
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAItemStyle
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAStyle
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AALabels
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AATitle
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AATooltip
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAXAxis
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.network.DataCallback
import com.welvivia.mytoken.base.tools.MoneyUtils
import com.welvivia.mytoken.base.ui.fragment.BaseFragment
import com.welvivia.mytoken.databinding.FragmentLiquidationBinding
import com.welvivia.mytoken.library.tool.ResourceUtils
import com.welvivia.mytoken.library.tool.ToastUtils
import com.welvivia.mytoken.library.ui.viewbinding.viewBinding
import com.welvivia.mytoken.listener.AAChartOnTouchListener
import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.model.User
import com.welvivia.mytoken.quote.contract.ApiLiquidationStaticHelper
import com.welvivia.mytoken.quote.contract.ChooseCoinDialog
import com.welvivia.mytoken.quote.contract.ChooseDialog
import com.welvivia.mytoken.quote.contract.IntroduceDialog
import com.welvivia.mytoken.quote.contract.liquidation.adapter.GlobalListAdapter
import com.welvivia.mytoken.quote.contract.liquidation.adapter.LiquidationAggregationAdapter
import com.welvivia.mytoken.quote.contract.liquidation.adapter.LiquidationExchangesAdapter
import com.welvivia.mytoken.quote.contract.liquidation.model.Aggregation
import com.welvivia.mytoken.quote.contract.liquidation.model.Exchanges
import com.welvivia.mytoken.quote.contract.liquidation.model.Global
import com.welvivia.mytoken.quote.contract.liquidation.model.Heatmap
import com.welvivia.mytoken.quote.contract.liquidation.model.Statistic
import com.welvivia.mytoken.quote.contract.liquidation.view.Treemap
import com.welvivia.mytoken.tools.AAJSFun
import com.welvivia.mytoken.tools.toHex
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LiquidationFragment : BaseFragment() {

    /**
     * The binding comes from the viewBinding delegate using FragmentLiquidationBinding::bind. It
     * is read only from initView, the load callbacks and the public helpers, all of which assume
     * the view already exists.
     */
    private val binding: FragmentLiquidationBinding by viewBinding(FragmentLiquidationBinding::bind)

    /**
     * Filled by the two heatmap loaders, then changed in place by drawHeatMap, which copies total
     * into v and name into symbol before building nodes.
     */
    private val heatmapListData = ArrayList<Heatmap.Data>()
    /**
     * Handed to GlobalListAdapter at construction. loadGlobal updates it only with clear and
     * addAll, followed by notifyDataSetChanged.
     */
    private val globalListData = ArrayList<Global.Interval>()
    /**
     * The two adapters are public lateinit fields assigned in initView. Reading either one before
     * initView has run throws UninitializedPropertyAccessException.
     */
    lateinit var aggregationAdapter: LiquidationAggregationAdapter
    lateinit var exchangesAdapter: LiquidationExchangesAdapter
    private lateinit var globalListAdapter: GlobalListAdapter
    /**
     * Rows for the symbol tab. A refresh replaces the list, and each load-more page is appended to
     * the end.
     */
    private val aggregationSymbolListData = ArrayList<Aggregation.ListBean>()
    private val exchangesListData = ArrayList<Exchanges.Data>()
    /**
     * These four lists run in parallel: index i in each one is the same chart point. loadStatistic
     * rebuilds them together, and the short values are stored negated.
     */
    private val statisticLongData: MutableList<Float> = ArrayList()
    private val statisticShortData: MutableList<Float> = ArrayList()
    private val statisticPriceData: MutableList<Float> = ArrayList()
    private val statisticDate: MutableList<String> = ArrayList()
    /**
     * Maps a chart point index to that point's detail rows. AAChartJSFunTools.buildStatistic turns
     * it into the tooltip formatter script.
     */
    private val statisticDetailsMap = HashMap<Int, List<Statistic.DetailsBean>>()
    /**
     * Formats x-axis category labels from timestamps in milliseconds, using the device's default
     * locale.
     */
    private val graphDateSDF = SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
    private val requestHelper = ApiLiquidationStaticHelper()

    /**
     * The init block of StatisticFilter always sets tab to "symbol", page to 1 and limit to 20. So
     * for all three filters only symbol and period come from these arguments. In heatmapFilter the
     * first argument "symbol" fills the symbol field, not the tab.
     */
    var statisticFilter = StatisticFilter("", "1d")
    var heatmapFilter = StatisticFilter("symbol", "1h")
    var liquidationFilter = StatisticFilter("", "1h")

    /**
     * Lays out the heatmap. The rows' totals are summed into a root node, the root is squarified
     * off the main thread, each child is coloured by direction and relative size, and the result
     * is handed back on the main thread. With an empty list, total, min and max are all 0.0, which
     * is the placeholder draw made from initView.
     */
    private fun drawHeatMap() {
        binding.viewLiquidationHeatmap.apply {
            heatmapListData.forEach {
                // These lines run on the calling thread, outside the try. A null total therefore
                // throws here instead of reaching the Rx error handler.
                it.v = it.total!!
                it.symbol = it.name.toString()
            }
            val nodes = Treemap.convertToNodes(heatmapListData)
            val total = nodes.sumOf { it.value }
            // min and max set the colour scale passed to getColor. The 0.0 fallback only applies
            // when there are no nodes.
            val min = nodes.minOfOrNull { it.value } ?: 0.0
            val max = nodes.maxOfOrNull { it.value } ?: 0.0
            val root = Treemap.Node(total, false, nodes)
            Treemap().run {
                // Squarifying and colouring run on the io scheduler. Any exception inside,
                // including a null long or short value, goes to onError, where it is only printed.
                Observable.create<Boolean> {
                    try {
                        squarify(root, 0f, 0f, width, height)
                        root.children.forEach { node ->
                            val data = node.data as Heatmap.Data
                            // The colour depends on whether long liquidations exceed short ones
                            // for this node, and on where node.value falls between min and max.
                            node.color = getColor(data.long!! > data.short!!, node.value, min, max)
                        }
                        it.onNext(true)
                        it.onComplete()
                    } catch (e: Exception) {
                        it.onError(e)
                    }
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // Runs on the main thread once the layout and colours are ready.
                            setData(root)
                        },
                        {
                            it.printStackTrace()
                        })
            }
        }
    }

    /**
     * Wires every control on the page and then draws empty placeholders for the bar titles, chart
     * and heatmap. Nothing is loaded here except through user actions; the first data load is
     * loadData(true) in onAfterCreate.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initView() {
        binding.tvLiquidationTitle.setOnClickListener {
            IntroduceDialog(requireContext(), R.string.liquidation, R.string.liquidation_introduce).show()
        }
        // Two-column grid for the global interval cards.
        binding.rvLiquidationTotal.layoutManager = GridLayoutManager(context, 2)
        globalListAdapter = GlobalListAdapter(requireContext(), globalListData)
        binding.rvLiquidationTotal.adapter = globalListAdapter

        binding.rvLiquidationStatistic.layoutManager = LinearLayoutManager(context)
        // Both list adapters are built once. The statistic tabs only swap which one is attached,
        // starting with aggregation to match the default symbol tab.
        aggregationAdapter = LiquidationAggregationAdapter(requireContext(), aggregationSymbolListData)
        exchangesAdapter = LiquidationExchangesAdapter(requireContext(), exchangesListData)
        binding.rvLiquidationStatistic.adapter = aggregationAdapter
        binding.scrollView.setOnScrollChangeListener { v: NestedScrollView, _, scrollY, _, _ ->
            val child = v.getChildAt(0)
            if (null != child) {
                // This fires only at the exact bottom, where scrollY equals the content height
                // minus the viewport height. Load-more is further gated by the symbol tab being
                // shown and by the aggregation adapter's hasMore flag, which is set from the size
                // of the last page.
                if (scrollY == child.measuredHeight - v.measuredHeight) {
                    if (liquidationFilter.tab == "symbol" && aggregationAdapter.isHasMore) {
                        loadData(false)
                        // The load-more footer is hidden again in both the error and success paths
                        // of loadAggregation.
                        binding.vLoadMore.root.visibility = View.VISIBLE
                    }
                }
            }
        }

        // The spinner stays on until a load callback clears it. loadGlobal, the heatmap loaders
        // and loadStatistic never clear it; only the list loaders do.
        binding.layoutRefresh.isRefreshing = true
        // Switching to the symbol tab restarts paging at page 1 and refreshes. Switching to
        // exchanges reloads the whole exchange list, which has no paging, with the current period
        // and symbol.
        binding.rgLiquidationStatisticSwitch.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_liquidation_statistic_switch_symbol -> {
                    binding.layoutRefresh.isRefreshing = true
                    binding.rvLiquidationStatistic.adapter = aggregationAdapter
                    binding.layoutLiquidationStatisticBar1.visibility = View.GONE
                    binding.layoutLiquidationStatisticBar2.visibility = View.VISIBLE
                    liquidationFilter.tab = "symbol"
                    liquidationFilter.page = 1;
                    loadAggregation(true)
                }
                R.id.rb_liquidation_statistic_switch_exchanges -> {
                    binding.layoutRefresh.isRefreshing = true
                    liquidationFilter.page = 1;
                    binding.rvLiquidationStatistic.adapter = exchangesAdapter
                    binding.layoutLiquidationStatisticBar1.visibility = View.VISIBLE
                    binding.layoutLiquidationStatisticBar2.visibility = View.GONE
                    liquidationFilter.tab = "exchanges"
                    loadExchanges(liquidationFilter.period, liquidationFilter.symbol)
                }
            }
        }
        // Choosing a coin for the list resets the page and reloads whichever list tab is checked.
        // Changing tabs is left to the radio group listener.
        binding.tvLiquidationStatisticSymbolChoose.setOnClickListener {
            ChooseCoinDialog.show(requireContext(), object : ChooseCoinDialog.OnChooseCoinListener {
                override fun onChoose(coin: String) {
                    liquidationFilter.symbol = coin
                    binding.tvLiquidationStatisticSymbolChoose.text = coin
                    liquidationFilter.page = 1;
                    when (binding.rgLiquidationStatisticSwitch.checkedRadioButtonId) {
                        R.id.rb_liquidation_statistic_switch_symbol -> {
                            loadAggregation(true)
                        }
                        R.id.rb_liquidation_statistic_switch_exchanges -> {
                            loadExchanges(liquidationFilter.period, liquidationFilter.symbol)
                        }
                    }
                }
            }, "except_stablecoin", true)
        }

        // The display labels and the request values line up by index, so the dialog's `which`
        // picks the value. For example, which = 1 gives "4h".
        val periodsDisplay =
            listOf(getString(R.string.filter_1h), getString(R.string.filter_4h), getString(R.string.filter_24h))
        val periods = listOf("1h", "4h", "24h")
        // The last chosen index is kept in this captured local so the dialog opens with it
        // preselected. It starts at 0, which matches the filter's initial "1h".
        var periodsIndex = 0
        binding.tvLiquidationStatisticPeriodChoose.setOnClickListener {
            ChooseDialog(requireContext(), R.string.round, periodsIndex, periodsDisplay,
                object : ChooseDialog.OnChosenListener {
                    override fun onChoose(name: String, which: Int) {
                        binding.tvLiquidationStatisticPeriodChoose.text = name
                        val currentChecked = binding.rgLiquidationStatisticSwitch.checkedRadioButtonId
                        // Both adapters get the new period whichever tab is showing, so a later
                        // tab switch already uses it.
                        aggregationAdapter.setPeriod(periods[which])
                        exchangesAdapter.setPeriod(periods[which])
                        liquidationFilter.period = periods[which]
                        periodsIndex = which
                        // Only the symbol tab restarts paging. The exchanges request takes no page
                        // argument.
                        when (currentChecked) {
                            R.id.rb_liquidation_statistic_switch_symbol -> {
                                liquidationFilter.page = 1;
                                loadAggregation(true)
                            }
                            R.id.rb_liquidation_statistic_switch_exchanges -> {
                                loadExchanges(liquidationFilter.period, liquidationFilter.symbol)
                            }
                        }
                        // Relabels the bar headings with the chosen period in upper case, for
                        // example "4h" becomes "4H".
                        bar2Title(periods[which])
                    }
                }).show()
        }

        // The coin picker for the chart section changes only statisticFilter, then rebuilds the
        // chart from a fresh statistic request.
        binding.tvLiquidationInfoSymbolChoose.setOnClickListener {
            ChooseCoinDialog.show(requireContext(), object : ChooseCoinDialog.OnChooseCoinListener {
                override fun onChoose(coin: String) {
                    binding.tvLiquidationInfoSymbolChoose.text = coin
                    statisticFilter.symbol = coin
                    loadStatistic()
                }
            }, "except_stablecoin", true)
        }
        val infoPeriodsDisplay = listOf(
            getString(R.string.filter_1h), getString(R.string.filter_4h), getString(R.string.filter_12h),
            getString(R.string.filter_1d)
        )
        val infoPeriods = listOf("1h", "4h", "12h", "1d")
        // Index 3 is "1d" in infoPeriods, which matches statisticFilter's initial period.
        var infoPeriodsIndex = 3
        binding.tvLiquidationInfoPeriodChoose.setOnClickListener {
            ChooseDialog(requireContext(), R.string.round, infoPeriodsIndex, infoPeriodsDisplay,
                object : ChooseDialog.OnChosenListener {
                    override fun onChoose(name: String, which: Int) {
                        binding.tvLiquidationInfoPeriodChoose.text = name
                        statisticFilter.period = infoPeriods[which]
                        infoPeriodsIndex = which
                        loadStatistic()
                    }
                }).show()
        }

        // The heatmap tab value is "exchange" here. The period dialog below checks only for
        // "symbol", so any other value loads the exchange heatmap.
        binding.rgLiquidationHeatmapSwitch.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_liquidation_heatmap_switch_symbol -> {
                    heatmapFilter.tab = "symbol"
                    loadHeatmapSymbol()
                }
                R.id.rb_liquidation_heatmap_switch_exchanges -> {
                    heatmapFilter.tab = "exchange"
                    loadHeatmapExchanges()
                }
            }
        }

        val heatmapPeriodsDisplay = listOf(
            getString(R.string.filter_1h), getString(R.string.filter_4h), getString(R.string.filter_12h),
            getString(R.string.filter_24h)
        )
        val heatmapPeriods = listOf("1h", "4h", "12h", "24h")
        // Index 0 is "1h", which matches heatmapFilter's initial period.
        var heatmapPeriodsIndex = 0
        binding.tvLiquidationHeatmapPeriodChoose.setOnClickListener {
            ChooseDialog(requireContext(), R.string.round, heatmapPeriodsIndex, heatmapPeriodsDisplay,
                object : ChooseDialog.OnChosenListener {
                    override fun onChoose(name: String, which: Int) {
                        binding.tvLiquidationHeatmapPeriodChoose.text = name
                        heatmapFilter.period = heatmapPeriods[which]
                        heatmapPeriodsIndex = which
                        if (heatmapFilter.tab == "symbol") {
                            loadHeatmapSymbol()
                        } else {
                            loadHeatmapExchanges()
                        }
                    }
                }).show()
        }

        // A null node means the tap hit no cell. The cast expects every node to carry a
        // Heatmap.Data, as drawHeatMap also expects.
        binding.viewLiquidationHeatmap.addOnClickListener { x, y, node ->
            if (node != null) {
                PopHeatmapTooltip(
                    binding.viewLiquidationHeatmap,
                    node.data as Heatmap.Data
                ).show(x.toInt(), y.toInt())
            }
        }
        // Draws the bar titles, an empty chart and an empty treemap, so the page has structure
        // before any response arrives.
        bar2Title()
        upStatisticGraph()
        drawHeatMap()
    }

    /**
     * Fetches one aggregation page. The default arguments read the filter at call time, and page!!
     * and limit!! rely on the init block having set them. A refresh replaces the rows, while a
     * non-refresh appends them. After a successful response the page counter is increased by one,
     * so a refresh leaves it at 2 and the next scroll-triggered call asks for page 2.
     */
    private fun loadAggregation(
        refresh: Boolean,
        symbol: String = liquidationFilter.symbol,
        page: Int = liquidationFilter.page!!,
        limit: Int = liquidationFilter.limit!!,
    ) {
        requestHelper.aggregation(
            symbol, page, limit,
            object : DataCallback<Result<Aggregation>> {
                override fun onError(error: Int, errorMsg: String?) {
                    // Responses that arrive after the fragment is detached, or without a context,
                    // are dropped without touching the binding.
                    if (isDetached || context == null) return
                    binding.layoutRefresh.isRefreshing = false
                    aggregationAdapter.completeLoading()
                    binding.vLoadMore.root.visibility = View.GONE
                    ToastUtils.makeToast(errorMsg)
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onSuccess(data: Result<Aggregation>) {
                    if (isDetached || context == null) return
                    binding.layoutRefresh.isRefreshing = false
                    if (!data.isSuccess(true)) {
                        binding.vLoadMore.root.visibility = View.GONE
                        ToastUtils.makeToast(data.getI18nErrorMsg())
                        return
                    }
                    // Rows are read from the first element of the response data.
                    val list = data.data[0].list
                    if (refresh) {
                        liquidationFilter.page = 1;
                        aggregationSymbolListData.clear()
                        if (list != null) aggregationSymbolListData.addAll(list)
                        aggregationAdapter.notifyDataSetChanged()
                    } else {
                        // completeLoading is called only on load-more and in onError, not on a
                        // refresh.
                        aggregationAdapter.completeLoading()
                        binding.vLoadMore.root.visibility = View.GONE
                        if (!list.isNullOrEmpty()) {
                            aggregationSymbolListData.addAll(list)
                            aggregationAdapter.notifyDataSetChanged()
                        }
                    }
                    // The increment also happens when the returned list is empty or null.
                    liquidationFilter.page = liquidationFilter.page?.let { it + 1 }

                    // With limit 20, a page of 20 rows keeps hasMore true and a page of 13 sets it
                    // false. A null list leaves the flag unchanged.
                    if (list != null) {
                        aggregationAdapter.setHasMore(list.size >= liquidationFilter.limit!!)
                    }
                }
            })
    }

    /**
     * With refresh true, the global totals, symbol heatmap and statistic chart are reloaded along
     * with the first aggregation page. With refresh false, only the next aggregation page is
     * fetched.
     */
    private fun loadData(refresh: Boolean) {
        if (refresh) {
            loadGlobal()
            loadHeatmapSymbol()
            loadStatistic()
        }
        loadAggregation(refresh)
    }

    /**
     * Replaces the whole exchange list on every success. Unlike loadAggregation, its error path
     * does not hide the load-more footer.
     */
    internal fun loadExchanges(
        period: String = liquidationFilter.period,
        symbol: String = liquidationFilter.symbol
    ) {
        requestHelper.exchanges(period, symbol,
            object : DataCallback<Result<Exchanges>> {
                override fun onError(error: Int, errorMsg: String?) {
                    if (isDetached || context == null) return
                    binding.layoutRefresh.isRefreshing = false
                    ToastUtils.makeToast(errorMsg)
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onSuccess(data: Result<Exchanges>) {
                    if (isDetached || context == null) return
                    binding.layoutRefresh.isRefreshing = false
                    if (!data.isSuccess(true)) {
                        ToastUtils.makeToast(data.getI18nErrorMsg())
                        return
                    }
                    val list = data.data
                    exchangesListData.clear()
                    if (list != null) {
                        exchangesListData.addAll(list)
                    }
                    exchangesAdapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * Fills the interval grid from the first response element and writes the 24-hour summary line.
     * That line comes from the liquidation_hint resource, filled with the count and a "$"-prefixed
     * value from MoneyUtils.getLargeNumber, then parsed as HTML.
     */
    private fun loadGlobal() {
        requestHelper.global(object : DataCallback<Result<Global>> {
            override fun onError(error: Int, errorMsg: String) {
                if (isDetached || context == null) return
                ToastUtils.makeToast(errorMsg)
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(data: Result<Global>) {
                if (isDetached || context == null) return
                if (!data.isSuccess(true)) {
                    ToastUtils.makeToast(data.getI18nErrorMsg())
                    return
                }
                val element = data.data[0]
                val intervals = element.intervals
                globalListData.clear()
                if (intervals != null) globalListData.addAll(intervals)
                globalListAdapter.notifyDataSetChanged()
                // If latest_24h is null, null values are passed on to the string resource
                // formatter and to MoneyUtils.
                val latest24h = element.latest_24h
                binding.tvLiquidation24h.text = Html.fromHtml(
                    ResourceUtils.getResString(
                        R.string.liquidation_hint,
                        latest24h?.total_count,
                        "$" + MoneyUtils.getLargeNumber(latest24h?.total_value)
                    )
                )
            }
        })
    }

    /**
     * Every returned row goes into the treemap. The symbol variant keeps only the first 10.
     */
    private fun loadHeatmapExchanges(period: String = heatmapFilter.period) {
        requestHelper.heatmapExchange(period, object : DataCallback<Result<Heatmap>> {
            override fun onError(error: Int, errorMsg: String) {
                if (isDetached || context == null) return
                ToastUtils.makeToast(errorMsg)
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(data: Result<Heatmap>) {
                if (isDetached || context == null) return
                if (!data.isSuccess(true)) {
                    ToastUtils.makeToast(data.getI18nErrorMsg())
                    return
                }
                heatmapListData.clear()
                heatmapListData.addAll(data.data)
                drawHeatMap()
            }
        })
    }


    /**
     * The literal "20" is passed through as the second request argument. Only the first 10
     * returned rows are drawn, and a null data field throws at data!!.
     */
    private fun loadHeatmapSymbol(period: String = heatmapFilter.period, symbol: String = "20") {
        requestHelper.heatmapSymbol(
            period, symbol,
            object : DataCallback<Result<Heatmap>> {
                override fun onError(error: Int, errorMsg: String) {
                    if (isDetached || context == null) return
                    ToastUtils.makeToast(errorMsg)
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onSuccess(data: Result<Heatmap>) {
                    if (isDetached || context == null) return
                    if (!data.isSuccess(true)) {
                        ToastUtils.makeToast(data.getI18nErrorMsg())
                        return
                    }
                    heatmapListData.clear()
                    heatmapListData.addAll(data.data!!.take(10))
                    drawHeatMap()
                }
            })
    }

    /**
     * Rebuilds the chart's parallel lists from a fresh response, one point per element in response
     * order, then redraws. ts is taken as seconds and multiplied by 1000 for Date. A short value
     * of 350.0 is stored as -350.0, so it stacks below zero while long stacks above.
     */
    private fun loadStatistic(
        period: String = statisticFilter.period,
        symbol: String = statisticFilter.symbol,
    ) {
        requestHelper.statistic(period, symbol,
            object : DataCallback<Result<Statistic>> {
                override fun onError(error: Int, errorMsg: String?) {
                    if (isDetached || context == null) return
                    ToastUtils.makeToast(errorMsg)
                }

                override fun onSuccess(data: Result<Statistic>) {
                    if (isDetached || context == null) return
                    if (!data.isSuccess(true)) {
                        ToastUtils.makeToast(data.getI18nErrorMsg())
                        return
                    }
                    val list = data.data
                    statisticLongData.clear()
                    statisticShortData.clear()
                    statisticPriceData.clear()
                    statisticDate.clear()
                    statisticDetailsMap.clear()
                    list.forEachIndexed { index, detail ->
                        statisticDate.add(graphDateSDF.format(Date(detail.ts!! * 1000)))
                        statisticLongData.add(detail.long!!)
                        statisticShortData.add(detail.short!! * -1)
                        statisticPriceData.add(detail.price)
                        // The details are copied into a new ArrayList. A null details field throws
                        // here, partway through the rebuild.
                        statisticDetailsMap[index] = ArrayList(detail.details!!)
                    }
                    upStatisticGraph()
                }
            })
    }

    /**
     * Fills both bar headings from string resources with the period in upper case. Locale.ROOT
     * keeps the result the same under every device locale, so the default "1h" always becomes
     * "1H".
     */
    fun bar2Title(period: String = "1h") {
        binding.tvLiquidationBar2Long.text =
            String.format(ResourceUtils.getResString(R.string.liquidation_bar2_long), period.uppercase(Locale.ROOT))
        binding.tvLiquidationBar2Short.text =
            String.format(ResourceUtils.getResString(R.string.liquidation_bar2_short), period.uppercase(Locale.ROOT))
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_liquidation, null)
    }

    /**
     * initView has to come first so the adapters and listeners exist before the first responses
     * arrive.
     */
    override fun onAfterCreate(savedInstanceState: Bundle?) {
        initView()
        loadData(true)
    }

    override fun whenDestroy() {

    }

    /**
     * Puts every filter and label back to the initial state. The labels are hard-coded strings,
     * hence the SetTextI18n suppression. RadioGroup.check fires the checked-change listeners only
     * when the selection actually changes, so the tab reload code runs only if a different tab was
     * checked before. The list backing data is cleared without notifying the adapter.
     */
    @SuppressLint("SetTextI18n")
    fun resetForm() {
        heatmapFilter.tab = "symbol"
        heatmapFilter.period = "1h"
        binding.rgLiquidationHeatmapSwitch.check(R.id.rb_liquidation_heatmap_switch_symbol)
        binding.tvLiquidationHeatmapPeriodChoose.text = "1H"
        statisticFilter.symbol = ""
        statisticFilter.period = "1d"
        binding.tvLiquidationInfoSymbolChoose.text = "ALL"
        binding.tvLiquidationInfoPeriodChoose.text = "1D"
        liquidationFilter.tab = "symbol"
        liquidationFilter.symbol = ""
        liquidationFilter.period = "1h"
        liquidationFilter.page = 1;
        binding.tvLiquidationStatisticSymbolChoose.text = "ALL"
        binding.tvLiquidationStatisticPeriodChoose.text = "1H"
        binding.rgLiquidationStatisticSwitch.check(R.id.rb_liquidation_statistic_switch_symbol)
        aggregationSymbolListData.clear()
    }


    /**
     * Draws the statistic chart from the current parallel lists. Short and long are stacked
     * columns on the left axis, and price is a spline on the right axis. It is safe to call with
     * empty lists, as initView does.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun upStatisticGraph() {
        // Called from load callbacks, so it returns early once the fragment has no context instead
        // of failing in requireContext.
        if (isDetached || context == null) return
        val aaSeriesElementArray = mutableListOf<AASeriesElement>()
        // Short and long colours swap with User.isRedUp(), so long always uses the "up" colour and
        // short the "down" colour.
        aaSeriesElementArray.add(
            AASeriesElement()
                .type("column")
                .name(ResourceUtils.getResString(R.string.liquidation_short))
                .lineWidth(1f)
                .yAxis(0)
                .color(requireContext().toHex(if (User.isRedUp()) R.color.green else R.color.red))
                .borderColor(requireContext().toHex(R.color.bg_common_new))
                .data(statisticShortData.toTypedArray())
        )
        aaSeriesElementArray.add(
            AASeriesElement()
                .type("column")
                .name(ResourceUtils.getResString(R.string.liquidation_long))
                .borderColor(requireContext().toHex(R.color.bg_common_new))
                .color(requireContext().toHex(if (User.isRedUp()) R.color.red else R.color.green))
                .lineWidth(1f)
                .yAxis(0)
                .data(statisticLongData.toTypedArray())
        )
        // Plotted on yAxis index 1, the right-hand axis built below, because price is on a
        // different scale from the liquidation totals.
        aaSeriesElementArray.add(
            AASeriesElement()
                .type("spline")
                .name(ResourceUtils.getResString(R.string.price))
                .lineWidth(1f)
                .yAxis(1)
                .color("#FFA800")
                .data(statisticPriceData.toTypedArray())
        )
        // stacking "normal" stacks the negative short column under the positive long column at
        // each point. The legend is turned off here but turned back on in aaOptions after the
        // options are built from this model.
        val aaChartModel = AAChartModel()
            .chartType("area")
            .backgroundColor(requireContext().toHex(R.color.bg_common_new))
            .title("")
            .stacking("normal")
            .subtitle("")
            .margin(arrayOf(50f, 0f, 30f, 0f))
            .tooltipEnabled(true)
            .touchEventEnabled(true)
            .yAxisReversed(false)
            .xAxisLabelsEnabled(true)
            .yAxisGridLineWidth(0)
            .xAxisGridLineWidth(0)
            .yAxisVisible(false)
            .xAxisVisible(true)
            .yAxisLineWidth(0)
            .yAxisLabelsEnabled(true)
            .markerRadius(0)
            .yAxisTitle("")
            .legendEnabled(false)
            .dataLabelsEnabled(false)
            .series(aaSeriesElementArray.toTypedArray())
        // 设置左右双 Y 轴
        val yAxisLeft = AAYAxis()
            .visible(true)
            .gridLineWidth(1)
            .gridLineColor(requireContext().toHex(R.color.text_gray6)) // 颜色
            .gridLineDashStyle("ShortDash") // 配置虚线样式
            .labels(
                AALabels()
                    .align("left")
                    .x(0f)
                    .formatter(AAJSFun.jsFun5)
                    .style(
                        AAStyle().color(ResourceUtils.toHex(R.color.text_normal))
                    )
            )
            .title(
                AATitle().text("")
            )
        // opposite(true) puts this axis on the right, and it has no grid lines, so only the left
        // axis draws dashed guides.
        val yAxisRight = AAYAxis()
            .visible(true)
            .gridLineWidth(0)
            .labels(
                AALabels()
                    .align("right")
                    .x(0f)
                    .formatter(AAJSFun.jsFun5)
                    .style(
                        AAStyle().color(ResourceUtils.toHex(R.color.text_normal))
                    )
            )
            .title(
                AATitle().text("")
            )
            .opposite(true)
        // Above 20 points the tick step is a quarter of the count, so 48 points gives a step of 12
        // and about four labels. With 20 points or fewer the step is fixed at 5.
        val xAxis = AAXAxis()
            .lineWidth(0)
            .tickInterval(
                if (statisticDate.size.toFloat() > 20) {
                    statisticDate.size / 4
                } else {
                    5
                }
            )
            .labels(AALabels().style(AAStyle().color(ResourceUtils.toHex(R.color.text_gray4))).rotation(0))
            .categories(statisticDate.toTypedArray())
        val aaOptions = AAOptionsConstructor.configureChartOptions(aaChartModel)
        // Turns on the legend that the model disabled and puts it in a horizontal row at the top,
        // with the normal text colour.
        aaOptions.legend.enabled(true).itemStyle(AAItemStyle().color(requireContext().toHex(R.color.text_normal)))
            .verticalAlign("top")
            .layout("horizontal")
        aaOptions.yAxisArray(arrayOf(yAxisLeft, yAxisRight))
        aaOptions.xAxis(xAxis)
        // The tooltip script is built from statisticDetailsMap, so the map must have been filled
        // in the same pass as the chart data.
        val jsStr = AAChartJSFunTools.buildStatistic(statisticDetailsMap)
        aaOptions.tooltip(
            AATooltip().borderWidth(0).borderRadius(8).shadow(true).backgroundColor(requireContext().toHex(R.color.bg_common_new)).useHTML(
                true
            ).valueDecimals(2).style(AAStyle().color(requireContext().toHex(R.color.text_gray3)).fontSize(10))
                .formatter(AAJSFun.getJsFun(jsStr))
        )
        // Each call redraws the whole chart and installs a new touch listener on the web view.
        binding.wvLiquidationStatistic.aa_drawChartWithChartOptions(aaOptions)
        binding.wvLiquidationStatistic.setOnTouchListener(AAChartOnTouchListener())
    }

    /**
     * The init block runs after the constructor stores its arguments, so any tab, page or limit
     * passed in is overwritten. For example, StatisticFilter("BTC", "4h", "exchanges", 5, 50) ends
     * up with tab "symbol", page 1 and limit 20.
     */
    data class StatisticFilter(
        var symbol: String,
        var period: String,
        var tab: String? = null,
        var page: Int? = null,
        var limit: Int? = null
    ) {
        // Every new filter starts on the symbol tab, first page, 20 rows
        init {
            tab = "symbol"
            page = 1
            limit = 20
        }
    }

    var index = -1
}
