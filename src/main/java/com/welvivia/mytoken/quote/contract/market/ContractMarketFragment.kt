/*
 * Shows a contracts market dashboard: a header of global summary figures (open interest, 4h
 * liquidation, funding rates, long/short ratio), an ad banner, and a paged per-symbol table split
 * into a fixed symbol column and a detail list that share one backing list. The first load and
 * pull-to-refresh fetch the summary, the banner and page 1. The detail adapter's load-more
 * callback fetches the next page, and choosing a coin reloads page 1 with that filter. Each new
 * request of a kind cancels the previous one of that kind. After each page arrives, its contract
 * ids go to an activity-scoped PriceTickerViewModel, whose states then reprice or reset visible
 * rows while the view is resumed.
 */
package com.welvivia.mytoken.quote.contract.market

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.welvivia.mytoken.AdRequest
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.network.DataCallback
import com.welvivia.mytoken.base.tools.DataFormatUtils
import com.welvivia.mytoken.base.tools.MoneyUtils
import com.welvivia.mytoken.base.ui.fragment.BaseFragment
import com.welvivia.mytoken.databinding.FragmentContractMarketBinding
import com.welvivia.mytoken.extension.fallColor
import com.welvivia.mytoken.extension.moneyTxt
import com.welvivia.mytoken.extension.ratePercent
import com.welvivia.mytoken.extension.riseColor
import com.welvivia.mytoken.library.tool.ToastUtils
import com.welvivia.mytoken.library.ui.viewbinding.viewBinding
import com.welvivia.mytoken.main.MainActivity
import com.welvivia.mytoken.model.AdListBean
import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.model.banner.AdBanner
import com.welvivia.mytoken.quote.coinhelper.BannerHolder
import com.welvivia.mytoken.quote.contract.ChooseCoinDialog
import com.welvivia.mytoken.quote.contract.GlobalSummaryRequest
import com.welvivia.mytoken.quote.contract.PriceTickerViewModel
import com.welvivia.mytoken.quote.contract.SymbolDetailBean
import com.welvivia.mytoken.quote.contract.SymbolDetailRequest
import com.welvivia.mytoken.quote.detail.kline.data.ColorUtils
import com.welvivia.mytoken.quote.futures.FutureMainFragment
import com.welvivia.mytoken.quote.futures.FuturesMainActivity
import com.welvivia.mytoken.search.results.news.SpannableStringUtil
import com.welvivia.mytoken.tools.Umeng
import kotlinx.coroutines.launch

//合约大数据
class ContractMarketFragment : BaseFragment() {
    /**
     * Bound from the view that onCreateView inflates, so it can be used only while that view
     * exists.
     */
    private val binding: FragmentContractMarketBinding by viewBinding(FragmentContractMarketBinding::bind)
    private lateinit var bigDataSymbolListAdapter: BigDataSymbolListAdapter
    private lateinit var bigDataDetailListAdapter: BigDataDetailListAdapter
    /**
     * Each request is held so the next load of the same kind, and whenDestroy, can cancel it
     * before its callback runs.
     */
    private var globalSummaryRequest: GlobalSummaryRequest? = null
    private var symbolDetailRequest: SymbolDetailRequest? = null
    private var ad13Request: AdRequest? = null
    /**
     * Last page successfully loaded. A refresh sets it to 1 and each successful load-more adds 1,
     * so the next load-more asks for currentPage + 1. For example, after a refresh it is 1,
     * load-more requests page 2, and success makes it 2.
     */
    private var currentPage = 0
    private var isScrolling = false // 标志位，标记是否正在滚动
    private lateinit var priceTickerViewModel: PriceTickerViewModel
    /**
     * One list instance is passed to both adapters, so row i of the symbol column and row i of the
     * detail list show the same bean. A change in its size must be followed by notifying both
     * adapters, or the two columns fall out of line.
     */
    private val listBigData = arrayListOf<SymbolDetailBean.ListBean>()


    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater): View {
        // Inflated without a parent, which is why the InflateParams lint warning is suppressed.
        return inflater.inflate(R.layout.fragment_contract_market, null)
    }

    /**
     * initView must run first: the callbacks started by loadData use the adapters and
     * priceTickerViewModel, which are lateinit and assigned there.
     */
    override fun onAfterCreate(savedInstanceState: Bundle?) {
        initView()
        loadData(true)
    }

    private fun initView() {
        binding.rvSymbolList.layoutManager = LinearLayoutManager(context)
        // Both adapters below get the same listBigData instance.
        bigDataSymbolListAdapter = BigDataSymbolListAdapter(requireContext(), listBigData)
        binding.rvSymbolList.adapter = bigDataSymbolListAdapter

        binding.rvTitles.layoutManager = LinearLayoutManager(context)
        binding.rvTitles.adapter = BigDataTitlesAdapter(requireContext())

        binding.rvDetailList.layoutManager = LinearLayoutManager(context)
        bigDataDetailListAdapter = BigDataDetailListAdapter(requireContext(), listBigData)
        binding.rvDetailList.adapter =
            bigDataDetailListAdapter

        //关闭动画，防止item频繁刷新导致闪烁
        binding.rvDetailList.itemAnimator = null
        // The load-more footer starts hidden and disabled; after each page, loadBigData turns it
        // back on through setHasMore when that page is full.
        bigDataDetailListAdapter.setLoadMoreViewGone()
        bigDataDetailListAdapter.setHasMore2(false)
        // Asks for the next page and shows this fragment's own vLoadMore footer; every success and
        // error path of loadBigData hides it again.
        bigDataDetailListAdapter.setLoadMoreInterface {
            loadData(false)
            binding.vLoadMore.root.visibility = View.VISIBLE
        }
        binding.layoutRefresh.setOnRefreshListener { loadData(true) }
        // Loading has already begun in onAfterCreate, so the indicator starts on; the callbacks of
        // loadBigData switch it off.
        binding.layoutRefresh.isRefreshing = true
        // 监听 rvSymbolList 的滚动事件
        binding.rvSymbolList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Only movement of a list the user is dragging or flinging (state not IDLE) is copied.
            // scrollBy on the other list fires its onScrolled while that list is still IDLE, so
            // the copy is not sent back and the two listeners do not loop.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 同步滚动 rvDetailList
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    binding.rvDetailList.scrollBy(dx, dy)
                }
            }
        })
        // 监听 rvDetailList 的滚动事件
        binding.rvDetailList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 当滚动停止时，重置标志位
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false
                }
            }

            // Same mirroring in the other direction, with the same IDLE check stopping a feedback
            // loop.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 同步滚动 rvSymbolList
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    binding.rvSymbolList.scrollBy(dx, dy)
                }
                // dy 不为 0 时标记为正在滚动
                if (dy != 0) {
                    isScrolling = true
                }
            }
        })
        // The offset is 0 when the app bar is fully expanded and negative as it collapses, so
        // swipe-to-refresh works only at full expansion; at -120, for example, it is disabled. At
        // 0 both lists jump to their first row so they stay aligned.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding.layoutRefresh.isEnabled = verticalOffset >= 0
            if (verticalOffset == 0) {
                (binding.rvSymbolList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    0,
                    0
                )
                (binding.rvDetailList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    0,
                    0
                )
            }
        })

        // Each header card passes a tab key to selectedByTab, which forwards it to whichever host
        // can switch tabs.
        binding.llGlobalHoldPosition.setOnClickListener {
            selectedByTab("LONG_SHORT")
        }
        binding.clGlobalLiquidation4h.setOnClickListener {
            selectedByTab("BURST_WAREHOUSE")
        }
        binding.clBtcGlobalLongShortRatio.setOnClickListener {
            selectedByTab("LONG_SHORT_RATIO")
        }
        binding.clFundRate.setOnClickListener {
            selectedByTab("FUNDING_RATE")
        }

        //tiker
        priceTickerViewModel = ViewModelProvider(requireActivity())[PriceTickerViewModel::class.java]
        observeTickerViewModel(priceTickerViewModel)


        // The picked coin becomes the filter and page 1 is reloaded; the summary and banner are
        // not reloaded.
        binding.tvSymbolChoose.setOnClickListener {
            ChooseCoinDialog.show(
                requireContext(),
                object : ChooseCoinDialog.OnChooseCoinListener {
                    override fun onChoose(coin: String) {
                        binding.tvSymbolChoose.text = coin
                        filter = coin
                        loadBigData(true)
                    }
                },
                "except_stablecoin",
                true
            )
        }
    }

    private fun observeTickerViewModel(
        priceTickerViewModel: PriceTickerViewModel,
    ) {
        // repeatOnLifecycle starts this block each time the view reaches RESUMED and cancels it
        // when the view drops below that state, so periodTicker is called again on every resume
        // and collection stops while paused.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(
                Lifecycle.State.RESUMED
            ) {
                priceTickerViewModel.periodTicker()
                priceTickerViewModel.state.collect {
                    // Loading and Error are only logged. PriceState reprices the visible rows, and
                    // DefaultColor resets their comparison markers.
                    when (it) {
                        is PriceTickerViewModel.PriceTickerState.Loading -> {
                            Log.e(tag, "Loading")
                        }

                        is PriceTickerViewModel.PriceTickerState.Error -> {
                            Log.e(tag, "error: ${it.error}")
                        }

                        is PriceTickerViewModel.PriceTickerState.PriceState -> {
                            tickerPrice(it)
                        }

                        is PriceTickerViewModel.PriceTickerState.DefaultColor -> {
                            initDefaultColor()
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载广告位数据
     */
    private fun loadAd13() {
        // Cancelling first means a slower earlier response cannot overwrite the banner set by a
        // newer one.
        ad13Request?.cancelRequest()
        ad13Request = AdRequest(object : DataCallback<Result<AdListBean>> {
            override fun onSuccess(data: Result<AdListBean>) {
                // The response can arrive after the fragment lost its context; then the views are
                // left alone.
                if (isDetached || context == null) return
                if (!data.isSuccess(true)) return
                data.data.run {
                    // Only the first ad place is used; with no place or no ads in it, the banner
                    // is hidden.
                    if (adv_places.isNullOrEmpty() || adv_places[0].list.isNullOrEmpty()) {
                        binding.layoutBanner.root.visibility = View.GONE
                        return
                    }
                    // Each ad entry is copied into an AdBanner with its id, image URL and link for
                    // BannerHolder.
                    val list = ArrayList<AdBanner>()
                    adv_places[0].list.forEach {
                        val adBanner = AdBanner()
                        adBanner.id = it.id
                        adBanner.imageUrl = it.img_url
                        adBanner.link = it.link
                        list.add(adBanner)
                    }
                    binding.layoutBanner.root.visibility = View.VISIBLE
                    // The show event is reported only when the banner actually becomes visible.
                    Umeng.adFutureTopShow()
                    val holder =
                        BannerHolder(binding.layoutBanner.root, false)
                    holder.setUpBanner(list)
                }
            }

            override fun onError(code: Int, errorMsg: String) {

            }
        })
        ad13Request!!.setParams("13")
        ad13Request!!.doRequest()
    }

    //请求全局符号详情数据(
    private var filter = "ALL"
    /**
     * With isRefresh true it requests page 1 and replaces listBigData; otherwise it requests page
     * currentPage + 1 and appends. On success the ids of the whole list go to the ticker view
     * model.
     */
    private fun loadBigData(isRefresh: Boolean) {
        symbolDetailRequest?.cancelRequest();
        symbolDetailRequest = SymbolDetailRequest(object : DataCallback<Result<SymbolDetailBean>> {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(value: Result<SymbolDetailBean>) {
                // Stops if the fragment lost its context before the response arrived.
                if (isDetached || context == null) return
                binding.layoutRefresh.isRefreshing = false
                // An unsuccessful result ends the refresh and load-more states and shows the
                // server message; the list is left as it was.
                if (!value.isSuccess(true)) {
                    bigDataDetailListAdapter.completeLoading()
                    binding.vLoadMore.root.visibility = View.GONE
                    ToastUtils.makeToast(value.i18nErrorMsg)
                    return
                }
                // Only the first element of the response data carries the rows, and its list may
                // be null.
                val list = value.data[0].list
                if (isRefresh) {
                    currentPage = 1
                    // This refresh cancelled any load-more still pending, so that one's footer
                    // and loading state end here.
                    bigDataDetailListAdapter.completeLoading()
                    binding.vLoadMore.root.visibility = View.GONE
                    // Clearing before adding means a refresh with an empty or null list leaves
                    // both columns empty.
                    listBigData.clear()
                    if (!list.isNullOrEmpty()) {
                        listBigData.addAll(list)
                    }
                    bigDataSymbolListAdapter.notifyDataSetChanged()
                    bigDataDetailListAdapter.notifyDataSetChanged()
                } else {
                    bigDataDetailListAdapter.completeLoading()
                    binding.vLoadMore.root.visibility = View.GONE
                    // The page counter advances even when the page comes back empty.
                    currentPage++
                    if (!list.isNullOrEmpty()) {
                        listBigData.addAll(list)
                        bigDataSymbolListAdapter.notifyDataSetChanged()
                        bigDataDetailListAdapter.notifyDataSetChanged()
                    }
                }
                list?.let {
                    // A page of 20 or more rows means another page may follow; for example, 13
                    // rows calls setHasMore(false) and load-more stops. When the list is null, the
                    // flag is left as it was.
                    bigDataDetailListAdapter.setHasMore(list.size >= 20)
                }
                // 将请求到的合约 ID 交给 PriceTickerViewModel 处理
                priceTickerViewModel.handleAction(
                    PriceTickerViewModel.TickerAction.IdsChangeAction(
                        listBigData.map { it.getContract_id() ?: 0 }
                    )
                )

            }

            // Network failure ends refresh and load-more just as a failed result does, and the
            // list keeps its rows.
            override fun onError(code: Int, errorMsg: String) {
                if (isDetached || context == null) return
                binding.layoutRefresh.isRefreshing = false
                bigDataDetailListAdapter.completeLoading()
                binding.vLoadMore.root.visibility = View.GONE
                ToastUtils.makeToast(errorMsg)
            }
        })
        // With a coin filter, the filter and page number are both sent; otherwise only the page
        // number.
        if (filter != "ALL") {
            symbolDetailRequest!!.setParams(filter, if (isRefresh) 1 else currentPage + 1)
        } else {
            symbolDetailRequest!!.setParams(if (isRefresh) 1 else currentPage + 1)
        }
        symbolDetailRequest!!.doRequest()
    }
    //End

    private fun loadData(isRefresh: Boolean) {
        // The summary and banner are fetched only on refresh; load-more fetches just the next page
        // of rows.
        if (isRefresh) {
            loadGlobalSummary()
            loadAd13()
        }
        loadBigData(isRefresh)
    }

    /**
     * 加载全局统计数据
     */
    private fun loadGlobalSummary() {
        // The previous summary request is cancelled so only the newest response updates the
        // header.
        globalSummaryRequest?.cancelRequest();
        globalSummaryRequest = GlobalSummaryRequest(object : DataCallback<Result<GlobalSummaryBean>> {
                override fun onSuccess(response: Result<GlobalSummaryBean>) {
                    if (isDetached || context == null) return
                    if (!response.isSuccess(true)) {
                        ToastUtils.makeToast(response.i18nErrorMsg)
                        return
                    }
                    // Only the first element of the response data is shown.
                    val data = response.data[0]
                    updateGlobalSummaryView(data)
                }

                override fun onError(code: Int, errorMsg: String) {
                    if (isDetached) return
                    ToastUtils.makeToast(errorMsg)
                }
            })
        globalSummaryRequest!!.doRequest()
    }

    /**
     * Inside MainActivity the tab key goes to the parent FutureMainFragment; inside
     * FuturesMainActivity it goes to the activity. requireParentFragment throws when there is no
     * parent fragment, and that exception is caught and logged.
     */
    private fun selectedByTab(tab: String) {
        if (activity != null) {
            try {
                if (activity is MainActivity) {
                    if (this.requireParentFragment() is FutureMainFragment) {
                        (this.requireParentFragment() as FutureMainFragment).setPosition(tab)
                    }
                } else if (activity is FuturesMainActivity) {
                    (activity as FuturesMainActivity).setPosition(tab)
                }
            } catch (e: Exception) {
                Log.e("ContractMarketFragment", "selectedByTab: error${e.message}")
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged", "DefaultLocale")
    private fun tickerPrice(state: PriceTickerViewModel.PriceTickerState.PriceState) {
        // Only rows visible in the symbol column are updated, using a map keyed by contract id.
        // Rows with no entry keep their old price and markers.
        val layoutManager = binding.rvSymbolList.layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        if (firstVisible != RecyclerView.NO_POSITION && lastVisible != RecyclerView.NO_POSITION) {
            val data = state.priceState
            for (i in firstVisible..lastVisible) {
                // Visible positions can go past the list end, for example on a footer row, so the
                // loop stops there.
                if (i >= listBigData.size) break
                val bean = listBigData[i]
                //找到最新的就赋值，没找到用原来的
                val priceData = data[bean.getContract_id()]
                priceData?.let {
                    // The marker is the comparison of the new price with the stored one, taken
                    // before the stored value is replaced: stored 100 and new 101 give a positive
                    // result, and equal prices give 0.
                    bean.setCompareTo(it.price.compareTo(bean.getPrice()!!))
                    // 更新24H涨跌
                    bean.setCompareToChange(
                        it.price_change_24h.compareTo(bean.getPrice_change_24h()!!)
                    )
                    bean.setPrice(it.price.toFloat())
                    bean.setPrice_change_24h(it.price_change_24h.toFloat())
                }
            }
            // The count covers the visible range inclusively: positions 3 to 9 notify 7 items.
            bigDataDetailListAdapter.notifyItemRangeChanged(firstVisible, lastVisible - firstVisible + 1)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initDefaultColor() {
        // Reads the visible range from the detail list; the two lists scroll in step, so it
        // matches the range tickerPrice reads from the symbol column. Rows off screen keep their
        // markers.
        val layoutManager = binding.rvDetailList.layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        if (firstVisible != RecyclerView.NO_POSITION && lastVisible != RecyclerView.NO_POSITION) {
            for (i in firstVisible..lastVisible) {
                if (i >= listBigData.size) break
                val bean = listBigData[i]
                bean.setCompareTo(0)
                bean.setCompareToChange(Int.MIN_VALUE)
            }
            bigDataDetailListAdapter.notifyItemRangeChanged(firstVisible, lastVisible - firstVisible + 1)
        }

    }

    @SuppressLint("SetTextI18n", "DefaultLocale")
    private fun updateGlobalSummaryView(data: GlobalSummaryBean.Data) {
        // Open Interest
        val openInterestData = data.openinterest?.data?.get(0)
        binding.tvGlobalHoldPosition.text =
            "$" + MoneyUtils.getLargeNumber(openInterestData?.open_interest)
        // A formatted change containing "-" gets the fall color; anything else, zero included,
        // gets the rise color. For example, "-3.2%" is shown in the fall color.
        val change24h = DataFormatUtils.formatToPercentWithSign(openInterestData?.change_24h)
        binding.tv24hChange.text = SpannableStringUtil.Builder()
            .append(change24h)
            .setForegroundColor(
                if (change24h!!.contains("-")) ColorUtils.getFallColor(context)
                else ColorUtils.getRiseColor(context)
            )
            .create()

        // 4H Liquidation
        // 设置清算数据
        val interval = data.liquidation?.intervals?.get(3)
        binding.tvLiquidation24h.text = "$" + MoneyUtils.getLargeNumber(interval?.total)
        binding.tvLiquidationLongOrder.text = "$" + MoneyUtils.getLargeNumber(interval?.long)
        binding.tvLiquidationShortOrder.text = "$" + MoneyUtils.getLargeNumber(interval?.short)
        binding.tvLiquidationLongOrderLabel.setTextColor(ColorUtils.getRiseColor(context))
        binding.tvLiquidationLongOrder.setTextColor(ColorUtils.getRiseColor(context))
        binding.tvLiquidationShortOrderLabel.setTextColor(ColorUtils.getFallColor(context))
        binding.tvLiquidationShortOrder.setTextColor(ColorUtils.getFallColor(context))

        binding.tvLiquidation24h.text = "$" + MoneyUtils.getLargeNumber(interval?.total)
        binding.tvLiquidationLongOrder.text = "$" + MoneyUtils.getLargeNumber(interval?.long)
        binding.tvLiquidationShortOrder.text = "$" + MoneyUtils.getLargeNumber(interval?.short)
        // The long and short labels of the ratio card are colored here; their values are set and
        // colored again in the long_short_4h block below.
        binding.tvDoLongLabel.setTextColor(ColorUtils.getRiseColor(context))
        binding.tvDoLong.setTextColor(ColorUtils.getRiseColor(context))
        binding.tvDoShortLabel.setTextColor(ColorUtils.getFallColor(context))
        binding.tvDoShort.setTextColor(ColorUtils.getFallColor(context))

        // Funding Rate
        data.funding_rate?.let {
            binding.tvFundRate1.ratePercent(it.btc_usdt!!)
            binding.tvFundRate2.ratePercent(it.eth_usdt!!)
            binding.tvFundRate3.ratePercent(it.sol_usdt!!)

            // Only a strictly positive funding rate gets the rise color; a rate of 0 gets the fall
            // color.
            if (it.btc_usdt!!.toDouble() > 0.0) {
                binding.tvFundRate1.setTextColor(ColorUtils.getRiseColor(context))
            } else {
                binding.tvFundRate1.setTextColor(ColorUtils.getFallColor(context))
            }
            if (it.eth_usdt!!.toDouble() > 0.0) {
                binding.tvFundRate2.setTextColor(ColorUtils.getRiseColor(context))
            } else {
                binding.tvFundRate2.setTextColor(ColorUtils.getFallColor(context))
            }
            if (it.sol_usdt!!.toDouble() > 0.0) {
                binding.tvFundRate3.setTextColor(ColorUtils.getRiseColor(context))
            } else {
                binding.tvFundRate3.setTextColor(ColorUtils.getFallColor(context))
            }
        }

        // 4H Long/Short Ratio
        data.long_short_4h?.let {
            // Long volume divided by short volume, shown to two decimals: long 6 and short 4 give
            // "1.50".
            val ratio = it.long!! / it.short!!
            binding.tvLongShortRatio.text =
                String.format("%.2f", ratio)
            binding.tvDoLong.moneyTxt(it.long!!)
            binding.tvDoLong.riseColor()
            binding.tvDoShort.moneyTxt(it.short!!)
            binding.tvDoShort.fallColor()
        }
    }

    /**
     * Cancelling all three requests keeps their callbacks from touching the binding after the view
     * is gone. Clearing the scroll listeners drops the mirroring listeners, which hold references
     * to the binding.
     */
    override fun whenDestroy() {
        globalSummaryRequest?.cancelRequest()
        symbolDetailRequest?.cancelRequest()
        ad13Request?.cancelRequest()
        binding.rvSymbolList.clearOnScrollListeners() // 清除滚动监听器
        binding.rvDetailList.clearOnScrollListeners() // 清除滚动监听器
    }
}
