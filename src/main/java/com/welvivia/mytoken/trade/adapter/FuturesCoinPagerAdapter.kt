/*
 * Provides a two-page contract chooser: page 0 lists favourites and page 1 lists every contract.
 * Each page's fragment reloads its list from the server on every resume and filters it locally by
 * the search key held in the activity's SelectedPairViewModel. A tap on a row goes from the row
 * adapter to the fragment's onSelected, then to the pager adapter's listener with the contract id
 * and code. A star tap calls the server and reloads the page after a success.
 */
package com.welvivia.mytoken.trade.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welvivia.mytoken.library.tool.ToastUtils
import com.welvivia.mytoken.trade.model.TradePairs
import com.welvivia.mytoken.trade.repository.FuturesTradeRepository
import com.welvivia.mytoken.trade.viewmodel.SelectedPairViewModel
import kotlinx.coroutines.launch

/** The contract chooser's pages: the user's favourites, then every contract of the exchange. */
class FuturesCoinPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    private var listener: ((Long, String) -> Unit)? = null

    /**
     * The listener is read when a row is tapped, not when a page is made, so one set after the
     * pages exist still gets taps.
     */
    fun setOnSelectedListener(listener: (Long, String) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        FuturesCoinListFragment().apply {
            arguments = Bundle().apply { putBoolean("favorite", position == 0) }
            onSelected = { id, code -> listener?.invoke(id, code) }
        }
}

/** One page of contracts, filtered by the chooser's search text; the star adds or removes a favourite. */
class FuturesCoinListFragment : Fragment() {
    internal var onSelected: ((Long, String) -> Unit)? = null
    private val repository = FuturesTradeRepository()
    /**
     * Holds the last list from the server, unfiltered; show() filters it again each time the key
     * changes.
     */
    private var all: List<TradePairs> = emptyList()
    private lateinit var adapter: FuturesTradePairAdapter
    private lateinit var selectedPair: SelectedPairViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val favorite = requireArguments().getBoolean("favorite")
        adapter = FuturesTradePairAdapter(requireContext(), emptyList(), favorite)
        adapter.addOnItemClickListener { onSelected?.invoke(it.id, it.contractCode) }
        adapter.addOnFavoriteClickListener { pair, checked ->
            lifecycleScope.launch {
                // Sends the opposite of the star's checked state. Any thrown error becomes null,
                // and then nothing else happens.
                val result = runCatching { repository.favorite(pair.id, !checked) }.getOrNull()
                if (result?.isSuccess(true) == true) load()
            }
        }
        return RecyclerView(requireContext()).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        selectedPair = ViewModelProvider(requireActivity())[SelectedPairViewModel::class.java]
        // The observer also fires at once if the key already holds a value, showing whatever list
        // has loaded so far, which may be empty.
        selectedPair.filterKey.observe(viewLifecycleOwner) { show() }
    }

    /** Each time the page is shown, so a star set on the other page shows here too. */
    override fun onResume() {
        super.onResume()
        load()
    }

    private fun load() {
        // Runs in the view's lifecycle, so a reply that arrives after the view is destroyed is not
        // applied.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val result = repository.symbols("OKX", requireArguments().getBoolean("favorite"))
                if (result.isSuccess(true)) {
                    all = result.data
                    show()
                }
            } catch (e: Exception) {
                ToastUtils.makeToast(e.message ?: e.toString())
            }
        }
    }

    /**
     * Uses the adapter from onCreateView and selectedPair from onViewCreated; both are set before
     * the first onResume calls load.
     */
    private fun show() {
        // An empty or null key keeps every row. Otherwise a row stays when its lowercased contract
        // code or currency name contains the key; for example, key "btc" keeps a row whose code is
        // "BTC-USDT".
        val key = selectedPair.filterKey.value.orEmpty()
        adapter.updateData(all.filter {
            key.isEmpty() || it.contractCode.lowercase().contains(key) || it.currencyName.lowercase().contains(key)
        })
    }
}
