/*
 * Shows a table of ETFs with their totals and lets the user switch coin, region and unit. All
 * request state lives in params, which the radio groups, the unit chooser and selectSymbol change
 * before calling load; load sends it to ETFPresenter.etfList. When etfListSuccess arrives, it
 * refills the one shared rows list that both RecyclerViews read, so a row index means the same ETF
 * in the ticker column and in the figures beside it. The presenter is made in onCreateView, and
 * whenDestroy cancels its open requests.
 */
package com.welvivia.mytoken.quote.etf

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.tools.MoneyUtils
import com.welvivia.mytoken.base.ui.fragment.BaseFragment
import com.welvivia.mytoken.databinding.FragmentEtfMoreBinding
import com.welvivia.mytoken.library.tool.ToastUtils
import com.welvivia.mytoken.quote.contract.ChooseDialog
import com.welvivia.mytoken.quote.contract.ColumnsHolder
import com.welvivia.mytoken.quote.etf.adapter.flow
import com.welvivia.mytoken.quote.etf.model.ETFHmList
import com.welvivia.mytoken.quote.etf.model.ETFInFlowInfoTotal
import com.welvivia.mytoken.quote.etf.model.ETFInFlowList
import com.welvivia.mytoken.quote.etf.model.ETFKlList
import com.welvivia.mytoken.quote.etf.model.ETFList
import com.welvivia.mytoken.quote.etf.model.ETFTotal
import com.welvivia.mytoken.quote.etf.presenter.ETFPresenter

/**
 * The ETFs of a coin and a region, largest first, with their totals: net inflow, assets,
 * holdings, volume, in USD or in the coin. On its own page (isDeepThemeOnly) it has its own coin
 * and region switches; inside the ETF page, that page chooses through selectSymbol.
 */
class ETFMoreFragment : BaseFragment(), ETFContract.IView {
    private lateinit var binding: FragmentEtfMoreBinding
    private lateinit var presenter: ETFPresenter
    /**
     * Shared request state that load, amount and both adapters read. Nothing in this class assigns
     * page, so every request asks for the first page.
     */
    private val params = ETFContract.ETFListParams("BTC", "usa", "BTC", 1, 20)
    /**
     * Both adapters index this list by position, so it must only be replaced as a whole, followed
     * by a notify on both adapters.
     */
    private val rows = ArrayList<ETFList.Item>()
    /**
     * Index 0 feeds the fixed ticker column and index 1 the figures; the list at 118 pairs them
     * with the two RecyclerViews in that order.
     */
    private val adapters = listOf(RowsAdapter(true), RowsAdapter(false))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the fragment was built without arguments; newInstance always supplies them.
        val args = requireArguments()
        params.base_symbol = args.getString("symbol", "BTC")
        // The unit starts as the coin itself, so figures first show in the coin, not in USD.
        params.type = params.base_symbol
        params.etfFrom = args.getString("etfFrom", "usa")
        params.size = args.getInt("size", 20)
    }

    override fun onCreateView(inflater: LayoutInflater): View {
        // load and whenDestroy use this lateinit presenter; reaching either before this line
        // throws.
        presenter = ETFPresenter(this)
        binding = FragmentEtfMoreBinding.inflate(inflater)
        return binding.root
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        // The fragment's own coin and region bar shows only when isDeepThemeOnly is set. Otherwise
        // it stays hidden, and the enclosing page drives the choice through selectSymbol.
        binding.layoutEtfFilterBar2.visibility =
            if (requireArguments().getBoolean("isDeepThemeOnly")) View.VISIBLE else View.GONE
        listOf(binding.rvEtfMoreSymbol, binding.rvEtfMore).forEachIndexed { i, list ->
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = adapters[i]
        }
        // The checks run before the listeners are set at 124 and 127, so restoring the state from
        // the arguments fires no selectSymbol and no second load. Any coin but ETH shows as BTC,
        // and any region but hk shows as usa.
        binding.rgEtfMoreSwitch.check(if (params.base_symbol == "ETH") R.id.rb_etf_more_eth else R.id.rb_etf_more_btc)
        binding.rgEtfMoreCountry.check(if (params.etfFrom == "hk") R.id.rb_etf_more_country_hk else R.id.rb_etf_more_country_usa)
        binding.rgEtfMoreSwitch.setOnCheckedChangeListener { _, id ->
            selectSymbol(if (id == R.id.rb_etf_more_eth) "ETH" else "BTC", params.etfFrom)
        }
        binding.rgEtfMoreCountry.setOnCheckedChangeListener { _, id ->
            selectSymbol(params.base_symbol, if (id == R.id.rb_etf_more_country_hk) "hk" else "usa")
        }
        binding.tvEtfBar2Choose.setOnClickListener {
            // The choices are the coin and USD, so indexOf gives 0 or 1. For example, type "USD"
            // with coin BTC preselects 1.
            val units = listOf(params.base_symbol, "USD")
            ChooseDialog(requireContext(), R.string.coin_symbol, units.indexOf(params.type), units,
                object : ChooseDialog.OnChosenListener {
                    override fun onChoose(name: String, which: Int) {
                        params.type = name
                        load()
                    }
                }).show()
        }
        load()
    }

    /** Shows the ETFs of this coin and region (the unit follows the coin unless it is USD). */
    fun selectSymbol(symbol: String, etfFrom: String) {
        // A USD unit stays USD across coin switches, while a coin unit follows the new coin. For
        // example, type BTC becomes ETH on selecting ETH, but type USD stays USD.
        if (params.type != "USD") params.type = symbol
        params.base_symbol = symbol
        params.etfFrom = etfFrom
        // With no view yet, or after it is gone, only params change; the next load sends them.
        if (view != null) load()
    }

    private fun load() {
        // The chooser shows the new unit at once, before the answer arrives.
        binding.tvEtfBar2Choose.text = params.type
        presenter.etfList(params)
    }

    /**
     * Formats with the current unit: a leading "$" for USD, or the coin name after the number
     * otherwise, both through MoneyUtils.getLargeNumber.
     */
    private fun TextView.amount(value: Double) {
        text = if (params.type == "USD") "$" + MoneyUtils.getLargeNumber(value.toString())
        else MoneyUtils.getLargeNumber(value.toString()) + " " + params.type
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun etfListSuccess(page: Int, etfList: ETFList) {
        // An answer arriving after the view is destroyed is dropped, since binding would point at
        // dead views.
        if (view == null) return
        rows.clear()
        // A null list empties the table, while the totals below are still filled in.
        rows.addAll(etfList.list ?: emptyList())
        adapters.forEach { it.notifyDataSetChanged() }
        binding.tvEtfMoreAssets.amount(etfList.total_assets)
        // net_inflow is passed as both the USD and the coin figure because the request already
        // asked the server for params.type. Whichever branch flow picks, it shows the same number,
        // coloured by its sign.
        binding.tvEtfMoreMoney.flow(etfList.net_inflow, etfList.net_inflow, params.type)
        binding.tvEtfMoreValue.amount(etfList.value_traded)
    }

    /**
     * A failure only toasts; the table keeps the rows it had.
     */
    override fun error(code: Int, msg: String) {
        ToastUtils.makeToast(msg)
    }

    /**
     * These callbacks of the view contract carry data this screen does not show.
     */
    override fun etfTotalSuccess(result: ETFTotal, symbol: String) {}
    override fun etfHmListSuccess(list: List<ETFHmList.Data>) {}
    override fun etfNameListSuccess(list: List<String>) {}
    override fun etfKlListSuccess(etfKlList: List<ETFKlList.Data>) {}
    override fun etfInflowList(data: List<ETFInFlowInfoTotal>, dates: List<String>, tickersList: List<ETFInFlowList.Ticker>) {}

    override fun whenDestroy() {
        // Cancels open requests so that no answer calls back into a destroyed view.
        presenter.cancelRequest()
    }

    /** The fixed ticker column, or the columns of figures beside it. */
    private inner class RowsAdapter(private val tickers: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Both adapters use the same multi-column row. The ticker adapter hides every column but
         * the first, and the figures adapter fills four.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            ColumnsHolder(LayoutInflater.from(parent.context), parent)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val cols = (holder as ColumnsHolder).cols
            val row = rows[position]
            if (tickers) {
                cols[0].text = row.ticker
                // Ticker cells hide columns 1 and up and keep only the name. Because each adapter
                // has its own RecyclerView, a holder with hidden cells never comes back to the
                // figures adapter.
                cols.drop(1).forEach { it.visibility = View.GONE }
                return
            }
            // Column order is net flow, assets, holdings, then volume. Holdings go through
            // getLargeNumber without a unit, unlike the amount columns.
            cols[0].flow(row.net_inflow, row.net_inflow, params.type)
            cols[1].amount(row.total_assets)
            cols[2].text = MoneyUtils.getLargeNumber(row.hold_amount.toString())
            cols[3].amount(row.volume)
        }

        override fun getItemCount() = rows.size
    }

    companion object {
        /**
         * Packs the four arguments that onCreate and onAfterCreate read back with the same keys
         * and defaults.
         */
        fun newInstance(symbol: String, etfFrom: String, size: Int, isDeepThemeOnly: Boolean) = ETFMoreFragment().apply {
            arguments = Bundle().apply {
                putString("symbol", symbol)
                putString("etfFrom", etfFrom)
                putInt("size", size)
                putBoolean("isDeepThemeOnly", isDeepThemeOnly)
            }
        }
    }
}
