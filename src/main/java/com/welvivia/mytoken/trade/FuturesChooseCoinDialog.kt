/*
 * Shows a full-width bottom dialog for picking a futures contract from two tabbed pages, favorites
 * and OKX. The search text and the current page go through a SelectedPairViewModel scoped to the
 * activity. Page swipes write the page into it, and an observer moves the pager to the page it
 * holds. Picking an item in the adapter reports the contract id and code to the listener and then
 * dismisses the dialog. The constructor sets up the window before the views because the title
 * feature must be requested before content is set.
 */
package com.welvivia.mytoken.trade

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.welvivia.mytoken.R
import com.welvivia.mytoken.databinding.DialogFuturesChooseCoinBinding
import com.welvivia.mytoken.library.tool.ResourceUtils
import com.welvivia.mytoken.trade.adapter.FuturesCoinPagerAdapter
import com.welvivia.mytoken.trade.viewmodel.SelectedPairViewModel
import java.util.Locale

class FuturesChooseCoinDialog(
    context: Context,
    private val fragmentActivity: FragmentActivity,
    private val lifecycleOwner: LifecycleOwner,
    private val onCoinSelectedListener: OnCoinSelectedListener,
) : Dialog(context) {

    private lateinit var binding: DialogFuturesChooseCoinBinding
    private lateinit var adapter: FuturesCoinPagerAdapter
    /**
     * Assigned in observeSharedState; the page-change callback and the search watcher both rely on
     * it being set before they run.
     */
    internal lateinit var mSelectedViewModel: SelectedPairViewModel

    interface OnCoinSelectedListener {
        /**
         * The contractId and contractCode are passed through unchanged from the adapter's
         * selection callback.
         */
        fun onCoinSelected(contractId: Long, contractCode: String)
    }

    init {
        setupDialogAttributes()
        initializeViews()
    }

    private fun initializeViews() {

        binding = DialogFuturesChooseCoinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupEventListeners()
        setupViewPager()
        setupTabLayout()
        observeSharedState()
    }

    private fun observeSharedState() {
        // ViewModelProvider on the activity returns one shared instance for that activity, so the
        // filter and page state outlive this dialog and are shared with any other user in the same
        // activity.
        mSelectedViewModel = ViewModelProvider(fragmentActivity).get(SelectedPairViewModel::class.java)

        mSelectedViewModel.filterKey.observe(lifecycleOwner, {

        })

        // Moves the pager with animation to the page reported by the shared state.
        mSelectedViewModel.currentPage.observe(lifecycleOwner, { integer ->
            binding.viewPager2.setCurrentItem(integer, true)
        })
        // Each show makes a new dialog, so a dismissed one stops observing the shared state.
        setOnDismissListener {
            mSelectedViewModel.filterKey.removeObservers(lifecycleOwner)
            mSelectedViewModel.currentPage.removeObservers(lifecycleOwner)
        }

    }

    private fun setupDialogAttributes() {
        window!!.apply {
            // Must run before setContentView, which is why init calls this method before
            // initializeViews.
            requestFeature(Window.FEATURE_NO_TITLE)
            // Zero decor padding together with MATCH_PARENT width lets the dialog span the full
            // screen width, and the transparent background removes the default dialog frame.
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                windowAnimations = R.style.PopupBottomAnimation
            }
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        binding = DialogFuturesChooseCoinBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun setupEventListeners() {
        binding.ivBack.setOnClickListener { dismiss() }
        binding.tvCancel.setOnClickListener { dismiss() }
        // Clicks on the root container, the back icon or cancel all dismiss the dialog without
        // reporting a choice.
        binding.rlRoot.setOnClickListener { dismiss() }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            @SuppressLint("NotifyDataSetChanged")
            override fun afterTextChanged(s: Editable) {
                // Trims the text and lowercases it in the default locale, so "  BTC " becomes
                // "btc". Every edit publishes a key, and clearing the field publishes an empty
                // one.
                val filterKey = binding.etSearch.text.toString().trim().lowercase(Locale.getDefault())
                mSelectedViewModel.setFilterKey(filterKey)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    private fun setupTabLayout() {
        val tabLayout = binding.tabLayout
        val viewPager2 = binding.viewPager2
        TabLayoutMediator(tabLayout, viewPager2) { tab: TabLayout.Tab, position: Int ->
            when (position) {
                PAGE_FAVORITE -> tab.text = ResourceUtils.getResString(R.string.quote_self)
                PAGE_OKX -> tab.text = "OKX"
                else -> error("Unexpected position: $position")
            }
        }.attach()
    }

    private fun setupViewPager() {
        adapter = FuturesCoinPagerAdapter(fragmentActivity)
        val viewPager2: ViewPager2 = binding.viewPager2
        viewPager2.adapter = adapter

        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Writing the page into the ViewModel lets other observers follow the user's
                // swipe.
                mSelectedViewModel.setCurrentPage(position)
            }
        })

        // The listener is called before dismiss, so the caller receives the selection while the
        // dialog is still showing.
        adapter.setOnSelectedListener { id, contractCode ->
            onCoinSelectedListener.onCoinSelected(id, contractCode)
            dismiss()
        }
    }

    companion object {
        private const val PAGE_FAVORITE = 0
        private const val PAGE_OKX = 1


        fun show(
            context: Context,
            fragmentActivity: FragmentActivity,
            lifecycleOwner: LifecycleOwner,
            onCoinSelectedListener: OnCoinSelectedListener,
        ) {
            // Each call builds a new dialog with its own observers and shows it at once.
            FuturesChooseCoinDialog(context, fragmentActivity, lifecycleOwner, onCoinSelectedListener).show()
        }

    }
}
