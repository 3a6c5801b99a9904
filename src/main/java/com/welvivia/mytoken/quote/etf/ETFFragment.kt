/*
 * Shows ETF fund-flow data for BTC or ETH in five parts: summary totals, an inflow table made of
 * three linked lists, a column-and-spline chart, a treemap heatmap, and a child ETFMoreFragment.
 * Each symbol has its own Filter objects that remember its country, ticker and dialog choices, so
 * switching tabs restores them. A tab switch sets topFilter, refreshes every filter bar from the
 * saved filters, then calls loadData to send all requests through ETFPresenter. The presenter
 * answers through the ETFContract.IView callbacks, and each callback returns early once the
 * fragment is detached. onCreateView must run before onAfterCreate, because it creates the
 * presenter that initView and loadData use.
 */
package com.welvivia.mytoken.quote.etf

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.welvivia.mytoken.AppApplication
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.ui.fragment.BaseFragment
import com.welvivia.mytoken.databinding.FragmentEtfBinding
import com.welvivia.mytoken.extension.fallColor
import com.welvivia.mytoken.extension.moneyTxt
import com.welvivia.mytoken.extension.riseColor
import com.welvivia.mytoken.library.tool.DateFormatUtils
import com.welvivia.mytoken.library.tool.ResourceUtils
import com.welvivia.mytoken.library.tool.ToastUtils
import com.welvivia.mytoken.library.ui.viewbinding.viewBinding
import com.welvivia.mytoken.listener.AAChartOnTouchListener
import com.welvivia.mytoken.model.CoinGroup
import com.welvivia.mytoken.model.User
import com.welvivia.mytoken.quote.contract.ChooseDialog
import com.welvivia.mytoken.quote.contract.IntroduceDialog
import com.welvivia.mytoken.quote.contract.liquidation.view.Treemap
import com.welvivia.mytoken.quote.etf.adapter.ETFMiddleDetailTotalAdapter
import com.welvivia.mytoken.quote.etf.adapter.ETFMiddleHeaderTotalAdapter
import com.welvivia.mytoken.quote.etf.adapter.ETFMiddleLeftTotalAdapter
import com.welvivia.mytoken.quote.etf.model.ETFHmList
import com.welvivia.mytoken.quote.etf.model.ETFInFlowInfoTotal
import com.welvivia.mytoken.quote.etf.model.ETFInFlowList
import com.welvivia.mytoken.quote.etf.model.ETFKlList
import com.welvivia.mytoken.quote.etf.model.ETFList
import com.welvivia.mytoken.quote.etf.model.ETFTotal
import com.welvivia.mytoken.quote.etf.presenter.ETFPresenter
import com.welvivia.mytoken.tools.AAJSFun
import com.welvivia.mytoken.tools.toHex
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ETFFragment : BaseFragment(), ETFContract.IView {
    /**
     * The delegate binds to requireView(), so the binding can only be read after onCreateView has
     * returned the inflated view.
     */
    private val binding: FragmentEtfBinding by viewBinding(FragmentEtfBinding::bind)

    /**
     * Created in initView. The inflow callbacks and the tab bars need these adapters, so initView
     * has to run before any response arrives.
     */
    private lateinit var headerAdapter: ETFMiddleHeaderTotalAdapter
    private lateinit var detailAdapter: ETFMiddleDetailTotalAdapter
    private lateinit var totalAdapter: ETFMiddleLeftTotalAdapter
    private lateinit var presenter: ETFPresenter

    /**
     * These three lists are passed to the adapters once and then cleared and refilled in place by
     * etfInflowList. The fields are never reassigned.
     */
    private var mTotalData: ArrayList<ETFInFlowInfoTotal> = ArrayList()
    private var mDetailData: ArrayList<ETFInFlowList.Ticker> = ArrayList()
    private var mHeadersData: ArrayList<String> = ArrayList()
    /**
     * Index into inflowSymbols for the unit shown in the inflow table: 0 is the coin, 1 is USD.
     */
    var inflowIndex = 0

    /**
     * Holds the symbol of the active tab. Every request and every dialog callback reads its
     * symbol.
     */
    private var topFilter = Filter("BTC")

    /**
     * The BTC table starts with an empty country, meaning all countries. The ETH filter starts at
     * "usa", which is the only country the ETH bar shows.
     */
    private var btcInflowListFilter = Filter("BTC")

    private var ethInflowListFilter = Filter("ETH", "usa")
    /**
     * The country chosen for the child fragment, kept per symbol. changeSummaryFilterBar returns
     * one of these objects for the caller to change.
     */
    private var etfBTCSummaryFilter = Filter("BTC", "usa")
    private var etfETHSummaryFilter = Filter("ETH", "usa")

    /**
     * etfFrom holds the chart's ticker, where "" means all tickers. selectIndex is the position of
     * that choice in nameData.
     */
    private var etfBTCKlListFilter = Filter("BTC")
    private var etfETHKlListFilter = Filter("ETH")

    /**
     * Only selectIndex is used. It is the heatmap metric saved for each symbol.
     */
    private var etfBTCHeatmapFilter = Filter("BTC")
    private var etfETHHeatmapFilter = Filter("ETH")

    /**
     * The metric order here must match the index cases in etfHmListSuccess: 0 holdAmount, 1
     * volumeEq, 2 marketCap, 3 totalAssets.
     */
    private val heatmapBTCData = listOf<String>(
        ResourceUtils.getResString(R.string.etf_heatmap_select_btc_vol),
        ResourceUtils.getResString(R.string.etf_heatmap_select_deal),
        ResourceUtils.getResString(R.string.etf_heatmap_select_marketcap),
        ResourceUtils.getResString(R.string.etf_heatmap_select_asset)
    )

    /**
     * These two entries match BTC entries 1 and 3, so ETH index 0 maps to volumeEq and index 1 to
     * totalAssets.
     */
    private val heatmapETHData = listOf<String>(
        ResourceUtils.getResString(R.string.etf_heatmap_select_deal),
        ResourceUtils.getResString(R.string.etf_heatmap_select_asset)
    )

    /**
     * Points at whichever metric list belongs to the active tab. The heatmap dialog and the
     * tooltip label both index into it with heatmapDataIndex.
     */
    private var heatmapData: List<String> = heatmapBTCData
    private var heatmapDataIndex = 0


    /**
     * One request object is reused for every call. Its symbol and etfFrom are overwritten before
     * each request.
     */
    private val inflowListParams =
        ETFContract.ETFInFlowListParams("en_US", "", "BTC", 1, 20)

    private var inflowSymbols = listOf("BTC", "USD")

    /**
     * Index into nameData for the chart ticker that is selected now.
     */
    private var kListIndex = 0

    private val etfKlListParams = ETFContract.ETFKlListParams("BTC", "")
    /**
     * Filled by etfNameListSuccess, with "ALL" first whenever the list has names.
     */
    private val nameData: ArrayList<String> = ArrayList()

    /**
     * Kept so that tab and country changes can be forwarded to the hosted fragment through
     * selectSymbol.
     */
    private var currentFragment: ETFMoreFragment? = null

    /**
     * The heatmap request sends only the symbol. The chosen metric is applied on the client in
     * etfHmListSuccess. Any symbol other than "BTC", null included, uses the ETH filter.
     */
    private fun loadEtfHmList(symbol: String?) {
        val filter = if (symbol == "BTC") etfBTCKlListFilter else etfETHKlListFilter
        presenter.etfHmList(filter.symbol)
    }

    /**
     * A non-null etfFrom is stored in the filter, so later reloads that pass null repeat it. For
     * example, choosing "ALL" stores "", and a pull-to-refresh then requests all tickers again.
     */
    private fun loadEtfKlList(symbol: String?, etfFrom: String?) {
        val filter = if (symbol == "BTC") etfBTCKlListFilter else etfETHKlListFilter
        if (etfFrom != null) {
            filter.etfFrom = etfFrom
        }
        etfKlListParams.base_symbol = filter.symbol
        etfKlListParams.ticker = etfFrom ?: filter.etfFrom
        presenter.etfKlList(etfKlListParams)
    }

    /**
     * Works like loadEtfKlList but for the inflow table. Null means the filter's saved country is
     * used, and "" means all countries.
     */
    private fun loadInflowListParams(symbol: String?, etfFrom: String?) {
        val filter = if (symbol == "BTC") btcInflowListFilter else ethInflowListFilter
        inflowListParams.symbol = filter.symbol
        if (etfFrom != null) {
            filter.etfFrom = etfFrom
        }
        inflowListParams.etfFrom = etfFrom ?: filter.etfFrom
        presenter.etfInflowList(inflowListParams)
    }

    /**
     * Always starts the child at BTC and "usa" with fixed arguments. Later tab and country changes
     * reach it only through currentFragment.selectSymbol.
     */
    private fun replaceFragment() {
        val fragment = ETFMoreFragment.newInstance("BTC", "usa", 5, false)
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_etf_more_include, fragment)
            .commit()
        currentFragment = fragment
    }

    /**
     * Restores the metric saved for this symbol. The saved index is only ever set from a dialog
     * built over the same list, so it stays inside that list's range.
     */
    private fun changeHeatmapFilterBar(tab: String) {
        val content: String
        if (tab == "BTC") {
            heatmapData = heatmapBTCData
            heatmapDataIndex = etfBTCHeatmapFilter.selectIndex
            content = heatmapBTCData[heatmapDataIndex]
        } else {
            heatmapData = heatmapETHData
            heatmapDataIndex = etfETHHeatmapFilter.selectIndex
            content = heatmapETHData[heatmapDataIndex]
        }
        binding.tvEtfHeatmapChoose.text = content
    }

    /**
     * For BTC, checking a country button re-fires the rgEtfCountry listener only when the checked
     * button actually changes, and that sends one more inflow request for the new symbol. An
     * etfFrom other than "", "hk" or "usa" leaves the check as it is.
     */
    private fun changeInflowListFilterBar(tab: String) {
        if (tab == "BTC") {
            btcInflowListFilter.symbol = tab
            binding.rbEtfCountryUsa.visibility = View.VISIBLE
            binding.rbEtfCountryHk.visibility = View.VISIBLE
            binding.rbEtfCountryAll.visibility = View.VISIBLE
            inflowSymbols = listOf("BTC", "USD")
            inflowIndex = btcInflowListFilter.selectIndex
            binding.tvEtfBar2Choose.text = inflowSymbols[inflowIndex]
            detailAdapter.type = inflowSymbols[inflowIndex]
            totalAdapter.type = inflowSymbols[inflowIndex]
            // Restores the BTC country choice. Only "", "hk" and "usa" have a button here.
            when (btcInflowListFilter.etfFrom) {
                "" -> binding.rbEtfCountryAll.isChecked = true
                "hk" -> binding.rbEtfCountryHk.isChecked = true
                "usa" -> binding.rbEtfCountryUsa.isChecked = true
            }

        } else if (tab == "ETH") {
            // ETH offers USA only. Forcing that check keeps the radio group in line with
            // ethInflowListFilter, whose etfFrom starts as "usa".
            ethInflowListFilter.symbol = tab
            binding.rbEtfCountryHk.visibility = View.GONE
            binding.rbEtfCountryAll.visibility = View.GONE
            inflowSymbols = listOf("ETH", "USD")
            inflowIndex = ethInflowListFilter.selectIndex
            binding.tvEtfBar2Choose.text = inflowSymbols[inflowIndex]
            detailAdapter.type = inflowSymbols[inflowIndex]
            totalAdapter.type = inflowSymbols[inflowIndex]
            binding.rbEtfCountryUsa.isChecked = true
        }
    }

    /**
     * Returns the filter itself rather than a copy, so callers can set etfFrom on it directly. Any
     * tab that is not "ETH" gets the BTC filter.
     */
    private fun changeSummaryFilterBar(tab: String): Filter {
        return if (tab == "BTC") etfBTCSummaryFilter
        else if (tab == "ETH") etfETHSummaryFilter
        else etfBTCSummaryFilter
    }

    /**
     * Shows the saved ticker, with "" displayed as "ALL". This is the reverse of the dialog
     * mapping in initView, which turns "ALL" back into "".
     */
    private fun changeKListFilterBar(tab: String) {
        binding.tvEtfAachartSymbol.text = tab
        val etfFrom: String
        if (tab == "BTC") {
            kListIndex = etfBTCKlListFilter.selectIndex
            etfFrom = etfBTCKlListFilter.etfFrom
        } else {
            kListIndex = etfETHKlListFilter.selectIndex
            etfFrom = etfETHKlListFilter.etfFrom
        }

        val content = if (etfFrom == "")
            "ALL"
        else
            etfFrom

        binding.tvEtfAachartSymbolChoose.text = content
    }

    /**
     * topFilter must be set first. The bar refreshes below can check a country button, and that
     * listener reads topFilter.symbol to build its request.
     */
    private fun changeTab(tab: String) {

        topFilter.symbol = tab
        initTopTitle(tab)
        changeInflowListFilterBar(tab)
        val summaryFilter = changeSummaryFilterBar(tab)
        changeKListFilterBar(tab)
        changeHeatmapFilterBar(tab)

        // The child is told the symbol together with that symbol's own saved country, so each tab
        // keeps its own summary country.
        currentFragment?.selectSymbol(tab, summaryFilter.etfFrom)
        // true also reloads the summary totals, since they depend on the symbol.
        loadData(true)
        if ("BTC" == tab) {
            binding.etfLogo.setImageDrawable(resources.getDrawable(R.drawable.btc))
        } else {
            binding.etfLogo.setImageDrawable(resources.getDrawable(R.drawable.eth))
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun initTopTitle(selectedTab: String) {
        // The main title always uses "ETF". The three hint lines insert the selected symbol.
        binding.tvEtfTitle.text =
            String.format(ResourceUtils.getResString(R.string.etf_in_out_come_hing), "ETF")
        binding.tvEtfYesterdayIncomeHint.text =
            String.format(getString(R.string.etf_yesterday_hint), selectedTab)
        binding.tvEtfWeekIncomeHint.text =
            String.format(getString(R.string.etf_week_hint), selectedTab)
        binding.tvEtfTotalIncomeHint.text =
            String.format(getString(R.string.etf_total_hint), selectedTab)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        initTopTitle(topFilter.symbol)

        totalAdapter = ETFMiddleLeftTotalAdapter(requireContext(), mTotalData)
        headerAdapter = ETFMiddleHeaderTotalAdapter(requireContext(), mHeadersData)
        detailAdapter = ETFMiddleDetailTotalAdapter(requireContext(), mDetailData)

        // These two listeners keep the left list and the detail grid scrolled together. A list
        // moved by scrollBy stays idle, so its own listener does not send the offset back. Without
        // the idle check, each scroll would echo between the two lists.
        binding.rvMiddleLeft.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE)
                    binding.rvEtfInflowDetail.scrollBy(dx, dy)
            }
        })
        binding.rvEtfInflowDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE)
                    binding.rvMiddleLeft.scrollBy(dx, dy)
            }
        })

        // The refresh spinner is cleared only in error and etfHmListSuccess, so it stops when the
        // heatmap answers or any request fails.
        binding.layoutRefresh.setOnRefreshListener {
            loadData(true)
        }

        // A tab switch reloads everything, and changeTab restores that symbol's saved filters
        // first.
        binding.rgEtfSwitch.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_etf_btc -> {
                    changeTab("BTC")
                }
                R.id.rb_etf_eth -> {
                    changeTab("ETH")
                }
            }
        }

        binding.tvEtfTitle.setOnClickListener {
            IntroduceDialog(
                requireContext(),
                R.string.etf_btc_tab_title,
                R.string.bitcoin_etf_introduce
            ).show()
        }

        // Each country button reloads only the inflow table. The empty string asks for all
        // countries.
        binding.rgEtfCountry.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_etf_country_all -> {
                    loadInflowListParams(topFilter.symbol, "")
                }
                R.id.rb_etf_country_hk -> {
                    loadInflowListParams(topFilter.symbol, "hk")
                }
                R.id.rb_etf_country_usa -> {
                    loadInflowListParams(topFilter.symbol, "usa")
                }
            }
        }

        // This only stores the country and forwards it to the child fragment. No request is sent
        // from this fragment.
        binding.rgEtfMoreCountry.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_etf_country_more_usa -> {
                    changeSummaryFilterBar(topFilter.symbol).etfFrom = "usa"
                    currentFragment?.selectSymbol(topFilter.symbol, "usa")
                }
                R.id.rb_etf_country_more_hk -> {
                    changeSummaryFilterBar(topFilter.symbol).etfFrom = "hk"
                    currentFragment?.selectSymbol(topFilter.symbol, "hk")
                }
            }
        }

        // Switches the table's unit between the coin and USD without a new request. The adapters
        // are rebound with the current header count, so an empty table only gets a notify.
        binding.tvEtfBar2Choose.setOnClickListener {
            ChooseDialog(
                requireContext(),
                R.string.coin_symbol,
                inflowIndex,
                inflowSymbols,
                object : ChooseDialog.OnChosenListener {
                    override fun onChoose(name: String, index: Int) {
                        binding.tvEtfBar2Choose.text = name
                        detailAdapter.type = name
                        totalAdapter.type = name
                        inflowIndex = index
                        if (topFilter.symbol == "BTC") {
                            btcInflowListFilter.selectIndex = index
                        } else {
                            ethInflowListFilter.selectIndex = index
                        }
                        // Passing the current header count reuses the grid width from the last
                        // response.
                        notifyDataSetChanged(mHeadersData.size)
                    }
                }
            ).show()
        }

        // Runs on every initView, so each new view hosts a new child that starts at BTC and "usa".
        replaceFragment()

        binding.tvMore.setOnClickListener {
            // The activity is started from the application context. Android requires
            // FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity context.
            AppApplication.getInstance().startActivity(
                Intent(AppApplication.getInstance(), ETFDetailActivity::class.java).setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                ).apply {
                    putExtra("symbol", topFilter.symbol)
                }
            )
        }

        // nameData is empty until etfNameListSuccess has run, so the dialog has nothing to offer
        // before the first response.
        binding.tvEtfAachartSymbolChoose.setOnClickListener {
            ChooseDialog(
                requireContext(),
                R.string.etf_inflow_type_choose_txt,
                kListIndex,
                nameData,
                object : ChooseDialog.OnChosenListener {
                    override fun onChoose(name: String, index: Int) {
                        kListIndex = index
                        if (topFilter.symbol == "BTC") {
                            etfBTCKlListFilter.selectIndex = index
                        } else {
                            etfETHKlListFilter.selectIndex = index
                        }
                        binding.tvEtfAachartSymbolChoose.text = name
                        // "ALL" is sent and stored as "", which means no ticker restriction.
                        loadEtfKlList(topFilter.symbol, if (name == "ALL") "" else name)
                    }
                }
            ).show()
        }

        // The list is read when the dialog opens, so it matches the tab active at that moment.
        binding.tvEtfHeatmapChoose.setOnClickListener {
            ChooseDialog(
                requireContext(),
                R.string.heatmap_hint,
                heatmapDataIndex,
                heatmapData,
                object : ChooseDialog.OnChosenListener {
                    override fun onChoose(name: String, index: Int) {
                        heatmapDataIndex = index
                        if (topFilter.symbol == "BTC") {
                            etfBTCHeatmapFilter.selectIndex = index
                        } else {
                            etfETHHeatmapFilter.selectIndex = index
                        }
                        binding.tvEtfHeatmapChoose.text = name
                        // This reloads heatmap data even though the metric is applied on the
                        // client. The new index is read in etfHmListSuccess.
                        loadEtfHmList(topFilter.symbol)
                    }
                }
            ).show()
        }

    }

    /**
     * isUpDateSum decides only whether the summary totals are requested. The name list, inflow
     * table, chart and heatmap are always reloaded, each with its saved filter (null means
     * "keep").
     */
    private fun loadData(isUpDateSum: Boolean) {
        if (isUpDateSum) {
            presenter.etfTotal(topFilter.symbol)
        }
        presenter.etfNameList(topFilter.symbol)
        loadInflowListParams(topFilter.symbol, null)
        loadEtfKlList(topFilter.symbol, null)
        loadEtfHmList(topFilter.symbol)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater): View {
        presenter = ETFPresenter(this)
        return inflater.inflate(R.layout.fragment_etf, null)
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        // initView creates the adapters and listeners. It must come before loadData so the
        // callbacks have adapters to update.
        initView()
        loadData(true)
    }

    /**
     * Cancels the presenter's pending requests, so no response arrives after the fragment is torn
     * down.
     */
    override fun whenDestroy() {
        presenter.cancelRequest()
    }

    /**
     * Shows the message and stops the pull-to-refresh spinner. The guard skips this when there is
     * no context, since views and toasts need one.
     */
    override fun error(code: Int, msg: String) {
        if (isDetached || context == null) return
        ToastUtils.makeToast(msg)
        binding.layoutRefresh.isRefreshing = false
    }

    override fun etfHmListSuccess(data: List<ETFHmList.Data>) {
        if (isDetached || context == null) return
        binding.layoutRefresh.isRefreshing = false
        val treemap = binding.treemapEtf
        // Copies the chosen metric into v, which Treemap sizes by. For example, BTC index 2 takes
        // marketCap and ETH index 1 takes totalAssets. An index with no case leaves v as it was.
        data.forEach {
            if (topFilter.symbol == "BTC") {
                when (heatmapDataIndex) {
                    0 -> it.v = it.holdAmount
                    1 -> it.v = it.volumeEq
                    2 -> it.v = it.marketCap
                    3 -> it.v = it.totalAssets
                }
            } else {
                when (heatmapDataIndex) {
                    0 -> it.v = it.volumeEq
                    1 -> it.v = it.totalAssets
                }
            }

            // The tooltip reads the node's symbol, so the name is copied into it.
            it.symbol = it.name
        }
        val nodes = Treemap.convertToNodes(data)
        treemap.addOnClickListener { x, y, node ->
            node?.let {
                // A node built by convertToNodes is expected to carry its source item. The !!
                // throws if a node has no data.
                val baseNode = node.data!!
                val tooltip =
                    PopETFHeatmapTooltip(
                        treemap,
                        baseNode.symbol,
                        baseNode.v
                    )
                // The tooltip label is the metric name in effect when the tile is tapped.
                tooltip.show(x.toInt(), y.toInt(), heatmapData[heatmapDataIndex])
                // Any scroll of the view tree dismisses the tooltip. Removing the scroll listener
                // on dismiss keeps listeners from piling up across taps.
                val onScroll = ViewTreeObserver.OnScrollChangedListener { tooltip.dismiss() }
                treemap.viewTreeObserver.addOnScrollChangedListener(onScroll)
                tooltip.popupWindow.setOnDismissListener {
                    treemap.viewTreeObserver.removeOnScrollChangedListener(onScroll)
                }
            }
        }
        val totalValue = nodes.sumByDouble {
            it.value
        }
        // With no nodes, min and max fall back to 0.0 and the tile colors are scaled between these
        // two values.
        val minScore = nodes.minOfOrNull {
            it.value
        } ?: 0.0
        val maxScore = nodes.maxOfOrNull {
            it.value
        } ?: 0.0
        // The root's value is the sum of all tiles, so squarify shares the treemap's area in
        // proportion to each tile's value.
        val root = Treemap.Node(totalValue, children = nodes)
        val treemapLayout = Treemap()
        // The layout and coloring run on an io thread, and setData runs on the main thread. An
        // exception is passed to the error branch, which only prints it.
        Observable.create<Boolean> {
            try {
                // Uses the treemap view's size when this response arrives.
                treemapLayout.squarify(root, 0f, 0f, treemap.width, treemap.height)
                root.children.forEach { child ->
                    child.color = treemapLayout.getColor(true, child.value, minScore, maxScore)
                }
                it.onNext(true)
                it.onComplete()
            } catch (e: Exception) {
                it.onError(e)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ treemap.setData(root) }, {
                it.printStackTrace()
            })
    }

    override fun etfInflowList(
        totals: List<ETFInFlowInfoTotal>,
        headers: List<String>,
        tickers: List<ETFInFlowList.Ticker>
    ) {
        if (isDetached || context == null) return

        // The lists are refilled in place, and the header count sets the detail grid's column
        // count. For example, 4 headers give a 4-span grid, so detail cells wrap every 4 items. No
        // headers means the adapters are only notified.
        mHeadersData.clear()
        mDetailData.clear()
        mTotalData.clear()
        mHeadersData.addAll(headers)
        mDetailData.addAll(tickers)
        mTotalData.addAll(totals)
        notifyDataSetChanged(mHeadersData.size)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun etfKlListSuccess(data: List<ETFKlList.Data>) {
        if (isDetached || context == null) return
        // Builds two series over the same points: daily change as columns on the left axis and the
        // running total as a spline on the right.
        val seriesArr = ArrayList<AASeriesElement>()
        // 获取颜色
        val bgColor = toHex(requireContext(), R.color.bg_common_new)
        // Rise and fall colors swap with the user's red-up setting.
        val upColor = toHex(
            requireContext(),
            if (User.isRedUp()) R.color.red else R.color.green
        )
        val downColor = toHex(
            requireContext(),
            if (User.isRedUp()) R.color.green else R.color.red
        )
        // Since currentColor is upColor, the negative color is always downColor. A day with
        // changeUSD of -5 draws in downColor, and one of +5 draws in upColor.
        val currentColor = upColor
        val normalTextColor = toHex(
            requireContext(),
            R.color.text_normal
        )
        val strongTextColor = toHex(
            requireContext(),
            R.color.text_strong
        )
        val gridColor = toHex(
            requireContext(),
            R.color.text_gray6
        )
        val grayTextColor = toHex(
            requireContext(),
            R.color.text_gray4
        )

        val column = AASeriesElement()
            .type("column")
            .name(ResourceUtils.getResString(R.string.input_money_flow))
            .lineWidth(1f)
            .yAxis(0)
            .color(currentColor)
            .borderColor(bgColor)
            .negativeColor(
                if (currentColor == upColor) downColor else upColor
            )
            .data(data.map {
                it.changeUSD
            }.toTypedArray())

        seriesArr.add(column)

        val spline = AASeriesElement()
            .type("spline")
            .name(ResourceUtils.getResString(R.string.etf_sum_inflow_hint))
            .lineWidth(3f)
            .yAxis(1)
            .color("#FFA800")
            .data(data.map {
                it.total
            }.toTypedArray())
        seriesArr.add(spline)

        // The model's axis and legend settings are only the base. After configureChartOptions, the
        // legend, y-axis array, x axis and tooltip on chartOptions are set again, and those values
        // take their place.
        val aaChartModel = AAChartModel()
            .chartType("area")
            .backgroundColor(bgColor)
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
            .series(seriesArr.toTypedArray())

        val aaYAxis = AAYAxis()
            .visible(true)
            .gridLineWidth(1)
            .gridLineColor(gridColor)
            .gridLineDashStyle("ShortDash")

        val yAxis1 =
            aaYAxis
                .labels(
                    AALabels()
                        .align("left")
                        .x(0f)
                        .formatter(AAJSFun.jsFun5)
                        .style(
                            AAStyle()
                                .color(
                                    ResourceUtils.toHex(R.color.text_normal)
                                )
                        )
                )
                .title(AATitle().text(""))

        val yAxis2 = AAYAxis()
            .visible(true)
            .gridLineWidth(0)
            .labels(
                AALabels()
                    .align("right")
                    .x(0f)
                    .formatter(AAJSFun.jsFun5)
                    .style(
                        AAStyle()
                            .color(normalTextColor)
                    )
            )
            .title(AATitle().text(""))
            .opposite(true)

        // The x categories line up index for index with the two series' data, since all three map
        // the same list.
        val xAxisTitles = data.map {
            DateFormatUtils.getDate4(it.date)
        }.toTypedArray()
        val xAxis = AAXAxis()
            .lineWidth(0)
            .tickInterval(if (xAxisTitles.size > 20) xAxisTitles.size / 4 else 5)
            .labels(
                AALabels()
                    .style(
                        AAStyle()
                            .color(grayTextColor)
                    )
                    .rotation(0)
            )
            .categories(
                xAxisTitles
            )

        val chartOptions = AAOptionsConstructor.configureChartOptions(aaChartModel)

        // Changing the legend object after the options are built turns the legend back on and
        // places it at the top.
        val legend = chartOptions.legend
        legend
            .enabled(true)
            .itemStyle(
                AAItemStyle()
                    .color(normalTextColor)
            )
            .verticalAlign("top")
            .layout("horizontal")
        val aayAxes = arrayOf(yAxis1, yAxis2)
        chartOptions.yAxisArray(aayAxes)
        chartOptions.xAxis(xAxis)

        val tooltip = AATooltip()
            .borderWidth(0)
            .borderRadius(8)
            .shadow(true)
            .backgroundColor(bgColor)
            .useHTML(true)
            .valueDecimals(2)
            .style(
                AAStyle()
                    .fontSize(10)
                    .color(
                        strongTextColor
                    )
            )
            .formatter(
                AAJSFun.getJsFun("var yValue = this.points[0].y;\n" +
                        "    var s = '<span style=color:#8A92AB>' + this.x + '</span>' + '<br/>';\n" +
                        "    s +='<span style=color:'+this.points[0].series.color+';font-size:10px>●&nbsp;</span><span style=display:inline-block;width:60px;color:#8A92AB>'+this.points[0].series.name + ' </span><span style=text-align:right;display:-moz-inline-box;display:inline-block;width:60px;>' + unitFormat(yValue);\n"
                            +
                            "    s += '</span><br/>';\n" +
                            "    s +='<span style=color:'+this.points[1].series.color+';font-size:10px>●&nbsp;</span><span style=display:inline-block;width:60px;color:#8A92AB>'+ this.points[1].series.name + '</span> <span style=text-align:right;display:-moz-inline-box;display:inline-block;width:60px;>$' + unitFormat(this.points[1].y);\n" +
                            "  s += '</span><br/>';\n" +
                            "  return s;")
            )

        chartOptions.tooltip(tooltip)
        // Each response redraws the whole chart from the new options.
        binding.aaEtfInflow.aa_drawChartWithChartOptions(chartOptions)
        binding.aaEtfInflow.setOnTouchListener(AAChartOnTouchListener())
    }

    override fun etfListSuccess(index: Int, etfs: ETFList) {
    }

    /**
     * "ALL" goes first only when names arrived, so dialog index 0 means no ticker restriction. For
     * example, ["A","B"] becomes ["ALL","A","B"], and an empty response leaves the list empty.
     */
    override fun etfNameListSuccess(data: List<String>) {
        if (isDetached || context == null) return
        nameData.clear()
        if (data.isNotEmpty()) {
            nameData.add(0, "ALL")
        }
        nameData.addAll(data)
    }

    override fun etfTotalSuccess(data: ETFTotal, time: String) {
        if (isDetached || context == null) return
        // The !! on each field throws if the response leaves a total null.
        binding.tvEtfYesterdayIncome.moneyTxt(data.net_yesterday!!)
        binding.tvEtfWeekIncome.moneyTxt(data.net_7day!!)
        binding.tvEtfTotalIncome.moneyTxt(data.cum_inflow!!)
        binding.tvEtfTime.text = time
        // The sign picks the color: below zero uses fallColor, and zero or above uses riseColor.
        // For example, -1.2 falls and 0 rises.
        if (data.net_yesterday!! < 0) {
            binding.tvEtfYesterdayIncome.fallColor()
        } else {
            binding.tvEtfYesterdayIncome.riseColor()
        }

        if (data.net_7day!! < 0) {
            binding.tvEtfWeekIncome.fallColor()
        } else {
            binding.tvEtfWeekIncome.riseColor()
        }

        if (data.cum_inflow!! < 0) {
            binding.tvEtfTotalIncome.fallColor()
        } else {
            binding.tvEtfTotalIncome.riseColor()
        }

        binding.tvEtfTime.text = time
    }

    /**
     * size is the span count of the detail grid, one column per header. Zero only tells the
     * adapters that their lists changed, because GridLayoutManager rejects a span count below 1.
     * Any other size rebinds all three lists.
     */
    fun notifyDataSetChanged(size: Int) {
        // Returns early because GridLayoutManager rejects a span count below 1. Only the adapters
        // are notified in that case.
        if (size == 0) {
            listOf(totalAdapter, headerAdapter, detailAdapter).forEach { it.notifyDataSetChanged() }
            return
        }
        // Every call installs new layout managers. A new grid manager is the only way to apply a
        // changed span count here.
        binding.rvMiddleLeft.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMiddleLeft.adapter = totalAdapter
        binding.rvEtfInflowHeader.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rvEtfInflowHeader.adapter = headerAdapter
        binding.rvEtfInflowDetail.layoutManager =
            GridLayoutManager(requireContext(), size, RecyclerView.VERTICAL, false)
        binding.rvEtfInflowDetail.adapter = detailAdapter
    }

    /**
     * etfFrom holds a country code for the inflow table and summary, or a ticker for the chart. In
     * both uses, "" means no restriction. selectIndex is the saved position in that filter's
     * dialog list.
     */
    data class Filter(
        var symbol: String,
        var etfFrom: String = "",
        var page: Int = 1,
        var size: Int = 10,
        var selectIndex: Int = 0
    )

    companion object {
        /**
         * Packs the group's id, name, type and smartGroupId into the arguments under fixed keys.
         */
        fun getInstance(coinItem: CoinGroup): ETFFragment {
            return ETFFragment().apply {
                arguments = Bundle().apply {
                    putInt("smartGroupId", coinItem.smartGroupId)
                    putString("groupType", coinItem.type)
                    putString("id", coinItem.id)
                    putString("name", coinItem.name)
                }
            }
        }
    }

}
