/*
 * Runs the perpetual futures trading screen: a contract header bar, two K-line panels (top or
 * bottom) and a pager of child pages built from the loaded contract. The chosen contract and
 * trading account live in the shared TradeSettingConfigData and are mirrored in fields. Contract
 * details and API-key lists arrive as view-model states that are collected and drawn here. An
 * account id found in the key list goes into the activity-scoped OrdersCountViewModel, whose
 * observer calls changeApiServiceId, which lays the controls out again for the current pager page.
 * A background loop asks for symbol precision every five seconds, and a broadcast receiver
 * re-reads the account when the login changes; whenDestroy cancels the loop and unregisters the
 * receiver.
 */
package com.welvivia.mytoken.trade

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.welvivia.mytoken.R
import com.welvivia.mytoken.about.LanguageUtils
import com.welvivia.mytoken.base.enums.LayoutKlineLocationEnum
import com.welvivia.mytoken.base.enums.OKXErrorCodeEnum
import com.welvivia.mytoken.base.ui.fragment.BaseFragment
import com.welvivia.mytoken.copytrade.CopyTradeChooseMoreDialog
import com.welvivia.mytoken.copytrade.apikey.PlatformAPIKeyListActivity
import com.welvivia.mytoken.copytrade.msg.CopyTradeMsgActivity
import com.welvivia.mytoken.databinding.FragmentPerpetualFuturesWrapBinding
import com.welvivia.mytoken.extension.percentageTxt
import com.welvivia.mytoken.h5.H5WebInfoActivity
import com.welvivia.mytoken.library.tool.ResourceUtils
import com.welvivia.mytoken.library.tool.ToastUtils
import com.welvivia.mytoken.library.ui.viewbinding.viewBindingFragment
import com.welvivia.mytoken.model.ConfigData
import com.welvivia.mytoken.model.TradeSettingConfigData
import com.welvivia.mytoken.model.User
import com.welvivia.mytoken.rest.v1.dto.ApiListDTO
import com.welvivia.mytoken.rest.v1.dto.TradePairsDTO
import com.welvivia.mytoken.tools.ContractTradeTools
import com.welvivia.mytoken.tools.FlutterRouterManager
import com.welvivia.mytoken.trade.adapter.WrapPagerAdapter
import com.welvivia.mytoken.trade.model.PrecisionModel
import com.welvivia.mytoken.trade.viewmodel.APIKeyAction
import com.welvivia.mytoken.trade.viewmodel.APIKeyViewModel
import com.welvivia.mytoken.trade.viewmodel.APIKeyViewState
import com.welvivia.mytoken.trade.viewmodel.ContractCodeAction
import com.welvivia.mytoken.trade.viewmodel.ContractCodeViewModel
import com.welvivia.mytoken.trade.viewmodel.ContractCodeViewState
import com.welvivia.mytoken.trade.viewmodel.OrdersCountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import util.ContextUtils
import java.util.Locale

class PerpetualFuturesWrapFragment : BaseFragment() {
    /**
     * Copied from TradeSettingConfigData in initializeData and replaced by changeContractCode;
     * sent with the first Details request.
     */
    private var contractId: Long = 0 //contractId
    private var contractCode: String = ""
    /**
     * 0 means no trading account is selected; this drives the bind prompt, the re-query in
     * onResume and the redirect in navigateToMoreOptions.
     */
    private var apiServiceId: Long = 0
    /**
     * The chosen K-line location. hideTradingAccountUI hides both panels but keeps this, so
     * showTradingAccountUI brings the chosen panel back.
     */
    private var klineLocation: Int = LayoutKlineLocationEnum.NO_SHOW.value
    /**
     * Index of the pager page last selected: 0 shows the trading-account controls and 1 hides
     * them. setupViewPager reapplies it after each adapter rebuild.
     */
    private var mCurrentPage: Int = 0 // 当前页面

    private val binding by viewBindingFragment(FragmentPerpetualFuturesWrapBinding::bind)

    private lateinit var contractCodeViewModel: ContractCodeViewModel
    private lateinit var pagerAdapter: WrapPagerAdapter
    private lateinit var mOrdersCountViewModel: OrdersCountViewModel
    private lateinit var mApisViewModel: APIKeyViewModel
    /**
     * Handle of the symbol polling loop, kept so whenDestroy can cancel it.
     */
    private var job: Job? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater): View {
        // Inflated without a parent, so the root's layout params are not resolved at inflate time,
        // which is what the InflateParams suppression covers.
        return inflater.inflate(R.layout.fragment_perpetual_futures_wrap, null)
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        initializeViews()
    }

    override fun onResume() {
        super.onResume()
        // The account list is queried only while no account is known and a session exists, so
        // every resume does not repeat the request once an id is set.
        if (apiServiceId == 0L && User.isLogin()) {
            requestApiInfo()
        }
    }

    /** After the settings and account pages the account is read again; the trading page takes every answer. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // These two codes are the ones passed to FlutterRouterManager.router by
        // navigateToMoreOptions and navigateToSwitchAPIAccount.
        if (requestCode == 122132132 || requestCode == 123213124) requestApiInfo()
        // Every result is handed to each child fragment, whatever its code, because the pager
        // pages are children of childFragmentManager.
        childFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    // Initialize state and data
    private fun initializeData() {
        // TradeSettingConfigData is a shared object, so a contract or account chosen elsewhere, or
        // by an earlier instance of this screen, shows up here.
        val data = TradeSettingConfigData
        contractId = data.contractId
        contractCode = data.contractCode
        apiServiceId = data.apiServiceId
    }

    // Main initialization flow
    private fun initializeViews() {
        initializeData()
        setupTabListeners()
        setupActionListeners()
        // Applies the stored location, NO_SHOW by default, so both K-line panels stay hidden until
        // a page selection calls showTradingAccountUI.
        setKlineLocation(klineLocation)
        // Must run before periodRequestPairs and loadData, because both call sendAction on view
        // models that are lateinit until this point.
        setupViewModel()
        // Shows the bind-account prompt while the id read from the config is still 0.
        setSelectAccount(apiServiceId)
        periodRequestPairs()
        loadData()
        registerLogin()
    }

    private fun loadData() {
        // A full (non-period) load; its Details state redraws the header and rebuilds the pager.
        // Pull-to-refresh calls this method as well.
        contractCodeViewModel.sendAction(
            ContractCodeAction.Details("OKX", contractId = contractId, isPeriod = false)
        )
        // 没有ApiService，请求接口
        if (apiServiceId == 0L) {
            requestApiInfo()
        }
    }

    fun requestApiInfo() {
        // The answer comes back as APIKeyViewState.APIKeyList, and handleAPIKeyState turns it into
        // an account id.
        mApisViewModel.sendAction(APIKeyAction.APIKeyList(ContractTradeTools.getToken()))
    }

    /**
     * 点击枢轴锁K线跳转
     */
    private val kLineStartForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                if (intent != null) {
                    intent.getStringExtra("option")
                }
            }
        }

    // Click handlers
    private fun navigateToAlerts() {
        
    }

    private fun navigateToKline() {
        // Reads the shared config rather than the fields, because the full details load rewrites
        // the config values from the server's response.
        val intent = Intent(context, PerpetualKLineActivity::class.java).apply {
            putExtra("contract_id", TradeSettingConfigData.contractId)
            putExtra("contract_code", TradeSettingConfigData.contractCode )
        }
        kLineStartForResult.launch(intent)
    }

    private fun navigateToMoreOptions() {
        // Without an account the settings page is not opened; the user is sent to choose or bind
        // an API key instead.
        if (apiServiceId == 0L) {
            navigateToTradingAccount()
            return
        }
        val params = linkedMapOf<String, Any>(
            "contract_id" to contractId,
            "api_service_id" to apiServiceId
        )
        // The result returns through onActivityResult under this request code, where the key list
        // is requested again.
        FlutterRouterManager.router(ContextUtils.getActivity(context), FlutterRouterManager.MT_TRADE_SETTING_PAGE,
        122132132, params)

    }

    private fun navigateToSwitchAPIAccount() {
        if (User.needLogin(context)) {
            return
        }
        // 使用 FlutterRouterManager 调用 Flutter
        val params = linkedMapOf<String, Any>("id" to TradeSettingConfigData.apiServiceId)
        // Its result is matched in onActivityResult by this request code, which triggers a fresh
        // key-list request.
        FlutterRouterManager.router(
            ContextUtils.getActivity(requireContext()),
            FlutterRouterManager.API_ACCOUNT_PAGE,
            123213124,
            params
        )
    }

    private fun navigateToTradingAccount() {
        context?.let {
            if (User.needLogin(it)) {
                return
            }
            PlatformAPIKeyListActivity.toChooseOrBindAPIKey(context, true)
        }
    }

    private fun openCoinChooser() {
        context?.let {
            FuturesChooseCoinDialog.show(
                it,
                requireActivity(),
                requireActivity(),
                object : FuturesChooseCoinDialog.OnCoinSelectedListener {
                    override fun onCoinSelected(contractId: Long, contractCode: String) {
                        // A zero id is treated as no selection and the current contract stays.
                        if (contractId == 0L) {
                            return
                        }
                        changeContractCode(contractCode, contractId)
                    }
                },
            )
        }
    }

    private fun openCustomerService() {
        context?.let {
            // Opens the configured service address in the in-app web page under the customer
            // service title.
            H5WebInfoActivity.toURL(
                it,
                ConfigData.getServiceAddress(),
                ResourceUtils.getResString(R.string.customer_service)
            )
        }
    }

    // Helper methods
    private fun setupActionListeners() {
        binding.apply {
            needTradeAccountLayout.setOnClickListener { navigateToTradingAccount() }
            tvFpfContractCode.setOnClickListener { openCoinChooser() }
            tvFpfContractType.setOnClickListener { openCoinChooser() }
            ivFpfMore.setOnClickListener { navigateToMoreOptions() }
            ivFpfKline.setOnClickListener { navigateToKline() }
            ivFpfAlert.setOnClickListener { navigateToAlerts() }
            tvChangeTradeAccount.setOnClickListener { navigateToSwitchAPIAccount() }
            // A pull runs a full load again, which rebuilds the pager and also re-queries the
            // account list while no account is set.
            swipeRefreshLayout.setOnRefreshListener {//合约详情刷新
                loadData()
            }
        }
    }


    /**
     * These two icons are only made visible on page 1, by hideTradingAccountUI.
     */
    private fun setupTabListeners() = with(binding) {
        ivMessage.setOnClickListener { showCopyTradeDialog() }
        ivService.setOnClickListener { openCustomerService() }
    }


    //push登录状态
    private val loginReceiver = object : BroadcastReceiver() {
        // Logged in: the key list is fetched again. Logged out: the account is cleared to 0, which
        // brings the bind prompt back on page 0.
        override fun onReceive(context: Context, intent: Intent) {
            if (User.isLogin()) {
                requestApiInfo()
            } else {
                changeApiServiceId(0L)
            }
        }
    }

    private fun registerLogin() {
        context?.let {
            // From API 33 on, a receiver registered at runtime needs an explicit export flag;
            // older versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireContext().registerReceiver(
                    loginReceiver,
                    IntentFilter("com.welvivia.mytoken.user.userChangeed"),
                    Context.RECEIVER_EXPORTED
                );
            } else {
                requireContext().registerReceiver(
                    loginReceiver,
                    IntentFilter("com.welvivia.mytoken.user.userChangeed")
                );
            }
        }
    }

    fun setRefreshEnabled(enabled: Boolean) {
        // A disabled SwipeRefreshLayout ignores the pull gesture entirely, so no refresh can start
        // until it is enabled again.
        binding.swipeRefreshLayout.isEnabled = enabled
    }

    @Suppress("SameParameterValue")
    private fun setSelectAccount(apiServiceId: Long) {
        // With no account, the bind prompt covers the trading area; any non-zero id hides it.
        if (apiServiceId == 0L) {
            binding.needTradeAccountLayout.visibility = View.VISIBLE
        } else {
            binding.needTradeAccountLayout.visibility = View.GONE
        }
    }

    /**
     * Any value other than TOP, BOTTOM or NO_SHOW leaves both panels as they are, but it is still
     * stored below.
     */
    fun setKlineLocation(klineLocation: Int) {
        if (klineLocation == LayoutKlineLocationEnum.TOP.value) {
            binding.topExpandableLayout.visibility = View.VISIBLE
            binding.bottomExpandableLayout.visibility = View.GONE
        } else if (klineLocation == LayoutKlineLocationEnum.BOTTOM.value) {
            binding.topExpandableLayout.visibility = View.GONE
            binding.bottomExpandableLayout.visibility = View.VISIBLE
        } else if (klineLocation == LayoutKlineLocationEnum.NO_SHOW.value) {
            binding.topExpandableLayout.visibility = View.GONE
            binding.bottomExpandableLayout.visibility = View.GONE
        }
        // Stored even for the NO_SHOW call made by hideTradingAccountUI, which then puts the
        // earlier value back itself.
        this.klineLocation = klineLocation
    }

    private fun setupViewModel() {
        // Contract details are scoped to this fragment. The other two models are scoped to the
        // activity and are shared by anything that asks the same activity for them.
        contractCodeViewModel = ViewModelProvider(this)[ContractCodeViewModel::class.java]
        mOrdersCountViewModel =
            ViewModelProvider(requireActivity())[OrdersCountViewModel::class.java]
        mApisViewModel = ViewModelProvider(requireActivity())[APIKeyViewModel::class.java]

        // Collection runs in the view lifecycle scope, so it stops when the fragment's view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            contractCodeViewModel.viewState.collect { state ->
                handleContractCodeViewState(state)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mApisViewModel.viewState.collect { state ->
                handleAPIKeyState(state)
            }
        }
        // LiveData sends its latest value to a new observer, so an id set before this screen was
        // created is applied at once. The !! expects a non-null id, and handleAPIKeyState only
        // posts numbers.
        mOrdersCountViewModel.apiServiceId.observe(viewLifecycleOwner) { id ->
            changeApiServiceId(id!!)
        }
    }

    private fun periodRequestPairs() {
        // Runs on the IO dispatcher in its own scope, not tied to any lifecycle, so it keeps
        // polling until whenDestroy cancels the job.
        job = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                // Each resulting Symbols state is stored through PrecisionModel.addValue in
                // handleContractCodeViewState.
                contractCodeViewModel.sendAction(
                    ContractCodeAction.Symbols()
                )
                // delay is cancellable, so a cancel stops the loop during this five-second wait.
                delay(5000)
            }
        }
    }

    /**
     * 更换币种
     */
    fun changeContractCode(contractCode: String, contractId: Long) {
        // The previous code is captured before the shared config is overwritten and is given to
        // both K-line panels.
        val old = TradeSettingConfigData.contractCode
        TradeSettingConfigData.contractCode = contractCode
        TradeSettingConfigData.contractId = contractId
        binding.topExpandableLayout.changeContractCode(old)
        binding.bottomExpandableLayout.changeContractCode(old)
        this.contractCode = contractCode
        this.contractId = contractId
        // Unlike loadData, no "OKX" argument is passed here; the non-period state that follows
        // rebuilds the pager for the new contract.
        contractCodeViewModel.sendAction(
            ContractCodeAction.Details(contractId = contractId, isPeriod = false)
        )
    }

    /**
     * 更换apiservice
     */
    fun changeApiServiceId(apiServiceId: Long) {
        // The controls are laid out again for the page the pager shows, so page 1 keeps its
        // message and service icons.
        this.apiServiceId = apiServiceId
        // Also written to the shared config, which navigateToSwitchAPIAccount and other readers
        // use.
        TradeSettingConfigData.apiServiceId = apiServiceId
        // On page 0, showTradingAccountUI toggles the bind prompt for the new id. On page 1 the
        // prompt stays hidden.
        handlePageSelection(mCurrentPage)
    }

    private fun showTradingAccountUI() {
        // Restores the panel choice that hideTradingAccountUI hid without forgetting it.
        setKlineLocation(klineLocation)
        with(binding) {
            contractCodeBarLayout.visibility = View.VISIBLE
            tvChangeTradeAccount.visibility = View.VISIBLE
            ivService.visibility = View.GONE
            ivMessage.visibility = View.GONE
            setSelectAccount(apiServiceId)
        }
    }

    /**
     * 隐藏交易账户UI
     */
    private fun hideTradingAccountUI() {
        // setKlineLocation overwrites the field with NO_SHOW, so the value is saved and restored.
        // For example, TOP is stored, both panels hide, and the field holds TOP again, so
        // returning to page 0 shows the top panel.
        val location = klineLocation
        setKlineLocation(LayoutKlineLocationEnum.NO_SHOW.value)
        klineLocation = location
        with(binding) {
            contractCodeBarLayout.visibility = View.GONE
            tvChangeTradeAccount.visibility = View.GONE
            ivService.visibility = View.VISIBLE
            ivMessage.visibility = View.VISIBLE
            // The bind prompt is hidden on page 1 even when the account id is 0.
            needTradeAccountLayout.visibility = View.GONE
        }
    }

    private fun setupViewPager(contractCode: String) {
        // A new adapter is created on every full details load. mCurrentPage is passed to
        // tabLayout.setCurrentTab after the listener is attached.
        pagerAdapter = WrapPagerAdapter(childFragmentManager, contractCode)
        binding.viewPager.adapter = pagerAdapter

        // The listener of the previous load is dropped first, so only one runs per page change;
        // setViewPager then adds the tab strip's own again.
        binding.viewPager.clearOnPageChangeListeners()
        binding.tabLayout.setViewPager(binding.viewPager)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                mCurrentPage = position
                handlePageSelection(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        binding.tabLayout.setCurrentTab(mCurrentPage, true)
    }

    private fun handlePageSelection(position: Int) {
        // Positions other than 0 and 1 leave the controls unchanged.
        when (position) {
            0 -> showTradingAccountUI()
            1 -> hideTradingAccountUI()
        }
    }

    override fun whenDestroy() {
        // Stops the symbol polling loop started in periodRequestPairs.
        job?.let { it.cancel() }
        try {
            context?.let {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, for example when registerLogin found no context; the exception is
                // caught and ignored.
                requireContext().unregisterReceiver(loginReceiver)
            }
        } catch (e: IllegalArgumentException) {

        }
    }

    private fun showCopyTradeDialog() {
        if (context != null) {
            // The three click callbacks open the tutorial page, customer service and the
            // copy-trade messages; the messages page requires a login.
            CopyTradeChooseMoreDialog(context, { v: View? ->
                val url = if (LanguageUtils.getLogicConfigLanguage().locale == Locale.CHINA) {
                    "https://helpdesk.example/portal/zh/kb/%E5%90%88%E7%BA%A6%E8%B7%9F%E5%8D%95-%E5%B8%A6%E5%8D%95"
                } else {
                    "https://helpdesk.example/portal/en/kb/contract-copy-trading"
                }
                // The Chinese tutorial is used only when the locale equals Locale.CHINA (zh_CN);
                // every other locale, including other Chinese ones, gets the English page.
                H5WebInfoActivity.toH5Activity(
                    context,
                    url,
                    ResourceUtils.getResString(R.string.copy_trade_tutorial)
                )
            }, { v: View? ->
                H5WebInfoActivity.toH5Activity(
                    context,
                    ConfigData.getServiceAddress(),
                    ResourceUtils.getResString(R.string.customer_service)
                )
            }, { v: View? ->
                if (!User.needLogin(
                        context
                    )
                ) {
                    // Opened only when needLogin reports false.
                    CopyTradeMsgActivity.toCopyTradeMsg(context)
                }
            }, false).show()
        }
    }

    private fun handleContractCodeViewState(state: ContractCodeViewState) {
        when (state) {
            is ContractCodeViewState.Details -> {
                // isPeriod tells a background update apart from a full load; both end the refresh
                // spinner.
                handleContractCodeDetails(state.pairs, state.isPeriod)
                binding.swipeRefreshLayout.isRefreshing = false
            }

            is ContractCodeViewState.Error -> {
                ToastUtils.makeToast(state.message)
                binding.swipeRefreshLayout.isRefreshing = false
            }

            is ContractCodeViewState.Loading -> {
                // Only requests sent with isPeriod false start the spinner, so period updates run
                // without a visible refresh.
                if (!state.isPeriod) {
                    binding.swipeRefreshLayout.isRefreshing = true
                }
            }

            is ContractCodeViewState.Symbols -> {
                // 币种精度数据
                PrecisionModel.addValue(state.symbols)
            }
        }
    }

    private fun handleContractCodeDetails(tradePairsDTO: TradePairsDTO, isPeriod: Boolean) {
        binding.apply {
            // A period update changes only the percentage text, using priceChange24h, and the
            // precision data. A full load shows priceChangeUtc0 instead, so the two show different
            // figures.
            if (isPeriod) {
                tvFpfContractPriceChange.percentageTxt(
                    tradePairsDTO.priceChange24h.toFloat()
                )
                PrecisionModel.addValue(tradePairsDTO)
            } else {
                // The response's code and id overwrite the shared config, so the server's values
                // replace the ones requested.
                TradeSettingConfigData.contractCode = tradePairsDTO.contractCode
                TradeSettingConfigData.contractId = tradePairsDTO.contractId
                contractCode = tradePairsDTO.contractCode
                tvFpfContractCode.text = ContractTradeTools.getContractFmt(tradePairsDTO.contractCode, "")
                tvFpfContractPriceChange.percentageTxt(
                    tradePairsDTO.priceChangeUtc0.toFloat()
                )
                context?.let {
                    // With an empty icon URL no load is made, and the view keeps whatever image it
                    // already shows.
                    if (tradePairsDTO.icon.isNotEmpty()) {
                        Glide.with(it)
                            .load(tradePairsDTO.icon)
                            .into(binding.ivFpfContractCodeIcon)
                    }
                }
                // 画币种精度
                PrecisionModel.addValue(tradePairsDTO)
                // The pager is rebuilt last, after the header and precision data are in place for
                // the new code.
                setupViewPager(tradePairsDTO.contractCode)
            }
        }

    }

    private fun handleAPIKeyState(state: APIKeyViewState) {
        when (state) {
            is APIKeyViewState.APIKeyList -> {
                val apiList: ApiListDTO? = state.apis.firstOrNull()
                // Takes the first key of the first group. A missing group or an empty list gives
                // 0; for example, apis = [] gives 0, which shows the bind prompt.
                val accountId = apiList?.apis?.takeIf { it.isNotEmpty() }?.get(0)?.id ?: 0L
                // Passes through the shared LiveData, so the observer in setupViewModel calls
                // changeApiServiceId, and other observers of that model get the id too.
                mOrdersCountViewModel.setApiServiceId(accountId)
            }

            is APIKeyViewState.Error -> {
                // A need-login error clears the account without a message; any other error is
                // shown as a toast.
                if (state.ret?.code in arrayOf(
                        OKXErrorCodeEnum.NEED_LOGIN.code
                    )
                ) {
                    mOrdersCountViewModel.setApiServiceId(0)
                } else {
                    ContractTradeTools.showToast(state.message, state.ret)
                }
                // Every error is logged with its action name, code and message, whichever branch
                // ran.
                Log.d(tag, "handleSettingError:${state.actionName}-${state.ret?.code}-${state.message}")
            }

            else -> {}
        }
    }

}
