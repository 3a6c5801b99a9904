/*
 * Builds a contract order-entry panel that turns user input into limit, market, trigger and
 * close-position request objects and hands them to host-supplied listeners rather than sending
 * them itself. A mutable Form holds the current service id, contract code, position and margin
 * models, leverages, trade unit and order types. It is seeded from TradeSettingConfigData, and new
 * position and margin models are written back there. The host pushes account and market figures in
 * through the change* methods (available and closable sizes, margins, balance, held positions) and
 * gets events back through lambda and interface listeners for price, amount, unit, order type,
 * close tab and order-book depth. Pickers for margin model, leverage, order type, trigger price
 * type and unit are only opened as router pages with request codes; applying a picked value is
 * left to calls such as changeMarginModel, adjustLeverage, changeOrderType,
 * changeTriggerPriceType, changePlanPriceType and changeUnit.
 */
package com.welvivia.mytoken.trade

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.enums.AssertTypeEnum
import com.welvivia.mytoken.base.enums.OrderDirectionEnum
import com.welvivia.mytoken.base.enums.OrderTypeEnum
import com.welvivia.mytoken.base.enums.PositionModelEnum
import com.welvivia.mytoken.base.enums.PositionSideEnum
import com.welvivia.mytoken.base.enums.TriggerPriceTypeEnum
import com.welvivia.mytoken.databinding.LayoutOrderTradeBinding
import com.welvivia.mytoken.library.tool.NumberUtils
import com.welvivia.mytoken.library.tool.ResourceUtils
import com.welvivia.mytoken.library.tool.StringUtils
import com.welvivia.mytoken.library.tool.ToastUtils
import com.welvivia.mytoken.model.TradeSettingConfigData
import com.welvivia.mytoken.quote.contract.IntroduceDialog
import com.welvivia.mytoken.rest.v1.dto.AssetsDTO
import com.welvivia.mytoken.rest.v1.dto.TradeLeverageItem
import com.welvivia.mytoken.tools.ContractTradeTools
import com.welvivia.mytoken.tools.FlutterRouterManager
import com.welvivia.mytoken.trade.model.OrderBookModel
import com.welvivia.mytoken.trade.model.PrecisionModel
import com.welvivia.mytoken.trade.model.params.ClosePositionParams
import com.welvivia.mytoken.trade.model.params.PlaceOrderLimitParams
import com.welvivia.mytoken.trade.model.params.PlaceOrderMarketParams
import com.welvivia.mytoken.trade.model.params.PlaceTriggerOrderParams
import com.welvivia.mytoken.trade.model.params.TpslLimitOrder
import com.welvivia.mytoken.trade.model.params.TpslMarketOrder
import com.welvivia.mytoken.trade.model.params.TpslTriggerOrder
import java.math.BigDecimal

class TradeComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Called with true when the hedge-mode radio group switches to the close-position panel and
     * with false for the open panel; net mode hides that group, so it does not fire there.
     */
    private var mOnCloseTabChangeListener: ((Boolean) -> Unit)? = null
    /**
     * Receives an order-book row count and a flag. changeOrderType and changePositionMode send
     * absolute counts with true, while the TP/SL checkbox sends +3 or -3 with false, so turning
     * TP/SL on and then off again nets to zero.
     */
    private var mOrderBookCountChangeListener: ((Int, Boolean) -> Unit)? = null


    /**
     * Mutable snapshot of the choices every request builder reads. The three leverage fields start
     * at 0.0 and are filled by initLeverage: leverage serves net mode and crossed hedge mode,
     * while longLeverage and shortLeverage serve fixed hedge mode, matching the choice
     * getPlaceOrderLeverage makes when an order is built.
     */
    data class Form(
        var apiServiceId: Long,
        var contractCode: String,
        var positionModel: String,
        var marginModel: String,
        var leverage: Double,
        var longLeverage: Double,
        var shortLeverage: Double,
        var tradeUnit: Int,
        var orderType: OrderTypeEnum? = OrderTypeEnum.limit,
        var triggerPriceType: TriggerPriceTypeEnum? = TriggerPriceTypeEnum.last,
        var orderPriceType: OrderTypeEnum? = OrderTypeEnum.market
    )

    private lateinit var binding: LayoutOrderTradeBinding
    private var mPlaceOrderListener: PlaceOrderListener? = null
    private var mClosePositionListener: ClosePositionListener? = null
    /**
     * Maximum open sizes pushed by changeAvailableSize, with first used for long opens and second
     * for short opens. It stays (0.0, 0.0) until the host supplies a value, and that zero pair is
     * what placeOrderSize receives if an open button is pressed first.
     */
    private var available: Pair<Double, Double> = Pair(0.0, 0.0)
    private var mPriceChangeListener: ((String) -> Unit)? = null
    private var mAmountChangeListener: ((String) -> Unit)? = null
    private var mOrderTypeChangeListener: ((OrderTypeEnum, String) -> Unit)? = null
    private var assetsDTO: AssetsDTO? = null
    private var mChangeUnitListener: ((Int) -> Unit)? = null
    /**
     * Closable sizes, each with a unit label; only the Double feeds closePositionSize or
     * placeOrderSize. They change only when changeAvailableShortPosition or
     * changeAvailableLongPosition gets a non-negative value, so a negative or null update keeps
     * the previous size in use for the close buttons.
     */
    private var availableShortCloseSize = Pair(0.0, "")
    private var availableLongCloseSize = Pair(0.0, "")
    private lateinit var form: Form

    init {
        // attachToRoot is true, so the inflated layout becomes a child of this ConstraintLayout
        // and the binding is ready before anything below touches it.
        binding = LayoutOrderTradeBinding.inflate(LayoutInflater.from(context), this, true)
        // The form has to exist before initializeView, because every step there reads it. Unit and
        // models come from TradeSettingConfigData, the three leverages start at 0.0 and the order
        // types take the Form defaults (limit, last, market).
        form = Form(
            TradeSettingConfigData.apiServiceId,
            TradeSettingConfigData.contractCode,
            TradeSettingConfigData.positionModel,
            TradeSettingConfigData.marginModel,
            0.0,
            0.0,
            0.0,
            TradeSettingConfigData.tradeUnit
        )
        // All listener fields above are still null at this point, so the invoke calls made by the
        // helpers that initializeView runs do nothing during construction.
        initializeView()
        initData()
    }

    // Resolves the hosting Activity from the given context
    private fun getActivity(context: Context): Activity {
        var current = context
        while (current !is Activity && current is ContextWrapper) {
            current = current.baseContext
        }
        // ContextWrapper layers such as a themed wrapper are peeled off through baseContext. If
        // the chain ends without an Activity, this cast throws ClassCastException, and every
        // router call in this class goes through it.
        return current as Activity
    }

    /**
     * Checks the trigger price first, then the limit order price, then the amount. The first empty
     * field gets focus and false is returned with no message. The order price field counts only
     * when orderPriceType is limit, since changePlanPriceType disables editing it in market mode.
     */
    private fun checkPlanParams(): Boolean {
        val triggerPrice = binding.layoutTradePlan.ttiTriggerPrice.text
        val amount = binding.tilAmount.text
        val triggerOrderType = binding.layoutTradePlan.ttiTriggerOrderType.text
        if (TextUtils.isEmpty(triggerPrice)) {
            binding.layoutTradePlan.ttiTriggerPrice.requestFocus()
            return false
        }
        if (form.orderPriceType == OrderTypeEnum.limit && TextUtils.isEmpty(triggerOrderType)) {
            binding.layoutTradePlan.ttiTriggerOrderType.requestFocus()
            return false
        }
        if (TextUtils.isEmpty(amount)) {
            binding.tilAmount.requestFocus()
            return false
        }
        return true
    }

    /**
     * A market order carries no user price, so only the amount field is required.
     */
    private fun checkMarketParams(): Boolean {
        val amount = binding.tilAmount.text
        if (TextUtils.isEmpty(amount)) {
            binding.tilAmount.requestFocus()
            return false
        }
        return true
    }

    /**
     * Checks price first, then amount. With the best-price option on, tilPrice holds the
     * best_price label text, so the price check passes and the buttons replace that text with a
     * book price.
     */
    private fun checkLimitParams(): Boolean {
        val tradePrice = binding.layoutTradeLimit.tilPrice.text
        val tradeQuantity = binding.tilAmount.text
        if (TextUtils.isEmpty(tradePrice)) {
            binding.layoutTradeLimit.tilPrice.requestFocus()
            return false
        }
        if (TextUtils.isEmpty(tradeQuantity)) {
            binding.tilAmount.requestFocus()
            return false
        }
        return true
    }

    @SuppressLint("SetTextI18n")
    private fun initLeverage(contractCode: String, positionModel: String, marginModel: String) {
        if (positionModel == PositionModelEnum.NET_MODEL.value) {
            form.leverage =
                TradeSettingConfigData.getLeverage(contractCode, marginModel, "net")
            if (form.leverage != 0.0) {
                binding.tvLeverageChoose.text = "${StringUtils.getStringOutE(form.leverage.toString())}x"
            }
            binding.tvLeverageChoose.visibility = View.VISIBLE
            binding.layoutLongShortModeLeverage.visibility = View.GONE
        } else {
            // Only the fixed model keeps separate long and short leverages; any other margin model
            // in hedge mode falls to the single-leverage branch.
            if (marginModel == "fixed") {
                binding.tvLeverageChoose.visibility = View.GONE
                binding.layoutLongShortModeLeverage.visibility = View.VISIBLE
                form.longLeverage =
                    TradeSettingConfigData.getLeverage(contractCode, marginModel, "long")
                form.shortLeverage =
                    TradeSettingConfigData.getLeverage(contractCode, marginModel, "short")
                if (form.longLeverage != 0.0) {
                    binding.tvLeverageLong.text = "${StringUtils.getStringOutE(form.longLeverage.toString())}x"
                }
                if (form.shortLeverage != 0.0) {
                    binding.tvLeverageShort.text = "${StringUtils.getStringOutE(form.shortLeverage.toString())}x"
                }
            } else {
                binding.tvLeverageChoose.visibility = View.VISIBLE
                binding.layoutLongShortModeLeverage.visibility = View.GONE
                form.leverage =
                    TradeSettingConfigData.getLeverage(contractCode, marginModel, "long")
                if (form.leverage != 0.0) {
                    binding.tvLeverageChoose.text = "${StringUtils.getStringOutE(form.leverage.toString())}x"
                }
            }
        }
    }

    private fun initListener() {
        // The label is set again here from the form. Only "crossed" maps to the crossed text, and
        // anything else shows the fixed text, unlike changeMarginModel, which shows a placeholder
        // for unknown values.
        binding.tvMarginModeChoose.text =
            ResourceUtils.getResString(
                if (form.marginModel == "crossed")
                    R.string.crossed_position
                else R.string.fixed_position
            )
        initLeverage(form.contractCode, form.positionModel, form.marginModel)
        // Passes the current margin model to the picker; the chosen model is applied only when the
        // host calls changeMarginModel.
        binding.tvMarginModeChoose.setOnClickListener {
            val params = LinkedHashMap<String, Any>()
            params["margin_model"] = form.marginModel
            // Request code 0 is used for margin model. The leverage pages use 1 for single, 2 for
            // long and 3 for short; the order type pages use 5 and 6 (plan).
            FlutterRouterManager.router(getActivity(context), FlutterRouterManager.MARGIN_MODEL_PAGE, 0, params)
        }
        // Swaps the net-style open panel for the long/short close panel and tells the host which
        // tab is active, so it can switch what it shows.
        binding.rgLotPositionModel.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_lot_open_position -> {
                    binding.clPositionModelNet.visibility = View.VISIBLE
                    binding.clPositionModelLongShort.visibility = View.GONE
                    mOnCloseTabChangeListener?.invoke(false)
                }
                R.id.rb_lot_close_position -> {
                    binding.clPositionModelNet.visibility = View.GONE
                    binding.clPositionModelLongShort.visibility = View.VISIBLE
                    mOnCloseTabChangeListener?.invoke(true)
                }
            }
        }
        // Both help labels open an IntroduceDialog with a title and a body string resource and
        // change no state.
        binding.tvOnlySubDesc.setOnClickListener {
            IntroduceDialog(
                context,
                R.string.only_sub_position,
                R.string.sub_position_desc
            ).show()
        }
        binding.tvTpslDesc.setOnClickListener {
            IntroduceDialog(context, R.string.stop_loss_stop_profit, R.string.tpsl_desc).show()
        }
        // The side sent is "net" in net mode and otherwise "long", even for crossed hedge mode,
        // which matches the "long" key initLeverage reads for the single leverage in that case.
        binding.tvLeverageChoose.setOnClickListener {
            val params = LinkedHashMap<String, Any>()
            val positionSide =
                if (form.positionModel == PositionModelEnum.NET_MODEL.value) PositionSideEnum.NET.value else PositionSideEnum.LONG.value
            params["initial_leverage"] = form.leverage
            params["contract_code"] = form.contractCode
            params["position_side"] = positionSide
            params["margin_model"] = form.marginModel
            params["has_cross_orders"] = false
            params["max_leverage"] = PrecisionModel.getMaxLeverage(form.contractCode)
            FlutterRouterManager.router(
                getActivity(context),
                FlutterRouterManager.LEVERAGE_ADJUST_PAGE,
                1,
                params
            )
        }
        // The long and short labels are visible only in fixed hedge mode, so these two pages
        // always receive "fixed" together with that side's current leverage.
        binding.tvLeverageLong.setOnClickListener {
            val params = LinkedHashMap<String, Any>()
            params["initial_leverage"] = form.longLeverage
            params["contract_code"] = form.contractCode
            params["position_side"] = PositionSideEnum.LONG.value
            params["margin_model"] = "fixed"
            params["has_cross_orders"] = false
            params["max_leverage"] = PrecisionModel.getMaxLeverage(form.contractCode)
            FlutterRouterManager.router(
                getActivity(context),
                FlutterRouterManager.LEVERAGE_ADJUST_PAGE,
                2,
                params
            )
        }
        binding.tvLeverageShort.setOnClickListener {
            val params = LinkedHashMap<String, Any>()
            params["initial_leverage"] = form.shortLeverage
            params["contract_code"] = form.contractCode
            params["position_side"] = PositionSideEnum.SHORT.value
            params["margin_model"] = "fixed"
            params["has_cross_orders"] = false
            params["max_leverage"] = PrecisionModel.getMaxLeverage(form.contractCode)
            FlutterRouterManager.router(
                getActivity(context),
                FlutterRouterManager.LEVERAGE_ADJUST_PAGE,
                3,
                params
            )
        }
        // The !! relies on orderType never being null; changeOrderType always stores a value from
        // OrderTypeEnum.valueOf, which throws rather than returning null.
        binding.layoutOrderType.setOnClickListener {
            val params = LinkedHashMap<String, Any>()
            params["order_type"] = form.orderType!!.name
            params["plan"] = false
            FlutterRouterManager.router(
                getActivity(context),
                FlutterRouterManager.CONTRACT_ORDER_TYPE_PAGE,
                5,
                params
            )
        }
        // Sends the current trigger price type name; the result is applied by
        // changeTriggerPriceType.
        binding.layoutTradePlan.layoutTriggerPriceType.setOnClickListener {
            val params = LinkedHashMap<String, Any>()
            params["trigger_price_type"] = form.triggerPriceType!!.name
            params["type"] = "Android-Plan"
            FlutterRouterManager.router(
                getActivity(context),
                FlutterRouterManager.TRIGGER_PRICE_TYPE_PAGE,
                4,
                params
            )
        }
        // Turning best price on fills the price field with the best_price label and reports the
        // current ask one to the price listener. Turning it off empties the field and makes it
        // editable again.
        binding.layoutTradeLimit.rbBestPrice.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.layoutTradeLimit.tilPrice.setText(context.getString(R.string.best_price), true)
                mPriceChangeListener?.invoke(OrderBookModel.askOne)
            } else {
                binding.layoutTradeLimit.tilPrice.setText("")
                binding.layoutTradeLimit.tilPrice.setEditFocusable(true)
            }
        }
        // Focusing the price field unchecks best price, which runs the unchecked branch above and
        // clears the label, so the user starts typing into an empty field.
        binding.layoutTradeLimit.tilPrice.addOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (binding.layoutTradeLimit.rbBestPrice.isChecked) {
                    binding.layoutTradeLimit.rbBestPrice.isChecked = false
                }
            }
        }
        // Every edit of the limit price goes to the host unchanged, so it can recompute derived
        // figures as the user types.
        binding.layoutTradeLimit.tilPrice.addTextChangedListener {
            mPriceChangeListener?.invoke(it)
        }
        // Amount edits are forwarded as raw text, which may be a plain quantity or a slider value
        // such as "25%".
        binding.tilAmount.addTextChangedListener {
            mAmountChangeListener?.invoke(it)
        }
        // Showing or hiding the take-profit and stop-loss inputs also moves the order-book row
        // count by 3 in that direction.
        binding.cbStopLoss.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.ttiTakeProfit.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.ttiStopLoss.visibility = if (isChecked) View.VISIBLE else View.GONE
            if (isChecked) {
                mOrderBookCountChangeListener?.invoke(3, false)
            } else {
                mOrderBookCountChangeListener?.invoke(-3, false)
            }
        }
        // Sub-position orders carry no TP/SL, so checking it hides the whole TP/SL block.
        // Unchecking restores the two inputs only if the TP/SL box is still checked.
        binding.cbSubPosition.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.layoutStopLoss.visibility = if (isChecked) View.GONE else View.VISIBLE
            if (isChecked) {
                binding.ttiTakeProfit.visibility = View.GONE
                binding.ttiStopLoss.visibility = View.GONE
            } else {
                val checked = binding.cbStopLoss.isChecked
                binding.ttiTakeProfit.visibility = if (checked) View.VISIBLE else View.GONE
                binding.ttiStopLoss.visibility = if (checked) View.VISIBLE else View.GONE
            }
        }
        // The contract code is split on "-" and the second part is used as the asset code, e.g.
        // "BTC-USDT" gives "USDT". A code without "-" throws IndexOutOfBoundsException here.
        binding.tvBalance.setOnClickListener {
            val code = form.contractCode.split("-")[1]
            AssertTranslateActivity.start(context, code, AssertTypeEnum.FUNDING)
        }
        // A percentage from the slider is cleared and the slider reset when the field gains focus,
        // so typed input never mixes with a "%" value.
        binding.tilAmount.addOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (binding.tilAmount.text.contains("%")) {
                    binding.tilAmount.setText("")
                    binding.amountSlider.setProgress(0)
                }
            }
        }
        // Splits the contract code into symbol and currency for the unit page and sends the
        // current unit; changeUnit applies the pick.
        binding.tilAmount.setOnTipsClickListener {
            val params = LinkedHashMap<String, Any>()
            val split = form.contractCode.split("-")
            params["symbol"] = split[0]
            params["currency"] = split[1]
            params["current"] = form.tradeUnit
            FlutterRouterManager.router(
                getActivity(context),
                FlutterRouterManager.CONTRACT_UNIT_PAGE,
                1221321312,
                params
            )
        }

        // Opens the order type page in plan mode with the current order price type; the result is
        // applied by changePlanPriceType.
        binding.layoutTradePlan.ttiTriggerOrderType.setOnTipsClickListener {
            val params = LinkedHashMap<String, Any?>()
            params["order_type"] = form.orderPriceType!!.name
            params["plan"] = true
            FlutterRouterManager.router(
                getActivity(context),
                FlutterRouterManager.CONTRACT_ORDER_TYPE_PAGE,
                6,
                params
            )
        }
        // Each slider move writes "<value>%" into the amount field and drops its focus.
        // PrecisionModel then receives that text together with the matching available or closable
        // size when a button is pressed.
        binding.amountSlider.addOnProgressChangeListener { v, value, fromUser ->
            binding.tilAmount.hideTips()
            binding.tilAmount.setText("$value%")
            binding.tilAmount.clearEditFocus()
        }
        // Every trade button first checks TradeSettingConfigData.getCanTrade for the current
        // service id and shows a toast instead of building anything when trading is off.
        binding.btnOpenShort.setOnClickListener {
            if (!TradeSettingConfigData.getCanTrade(form.apiServiceId)) {
                ToastUtils.makeToast(context.getString(R.string.can_trade_hint))
                return@setOnClickListener
            }
            // Order types other than limit, market and plan fall to the empty else branch, so the
            // press does nothing.
            when (form.orderType) {
                OrderTypeEnum.limit -> {
                    if (!checkLimitParams()) return@setOnClickListener
                    val isSubPosition = binding.cbSubPosition.isChecked
                    val enableStopProfit = binding.cbStopLoss.isChecked
                    var tradePrice = binding.layoutTradeLimit.tilPrice.text
                    // A short open with best price takes the bid one from OrderBookModel, while
                    // the long open takes the ask one.
                    if (binding.layoutTradeLimit.rbBestPrice.isChecked) {
                        tradePrice = OrderBookModel.bidOne
                    }
                    // available.second sizes short opens and available.first long opens.
                    val amount = PrecisionModel.placeOrderSize(
                        form.contractCode,
                        available.second,
                        binding.tilAmount.text,
                        form.tradeUnit,
                        tradePrice.toDouble()
                    )
                    // Both TP/SL texts are read even when their inputs are hidden.
                    // createLimitOrderByType uses them only when the TP/SL box is checked and
                    // sub-position is not.
                    val stopLossPrice = binding.ttiStopLoss.text
                    val profitPrice = binding.ttiTakeProfit.text
                    val createLimitOrderByType = createLimitOrderByType(
                        isSubPosition,
                        false,
                        enableStopProfit,
                        amount.toString(),
                        tradePrice, stopLossPrice, profitPrice,
                        form
                    )
                    // The raw amount text is passed along with the built params, so the listener
                    // also sees what the user entered, such as "50%".
                    mPlaceOrderListener?.limitOrder(createLimitOrderByType, binding.tilAmount.text)
                }
                OrderTypeEnum.market -> {
                    if (!checkMarketParams()) return@setOnClickListener
                    val isSubPosition = binding.cbSubPosition.isChecked
                    val enableStopProfit = binding.cbStopLoss.isChecked
                    // Market shorts are sized against the bid one, since no user price exists.
                    val bidOne = OrderBookModel.bidOne
                    val amount = PrecisionModel.placeOrderSize(
                        form.contractCode,
                        available.second,
                        binding.tilAmount.text,
                        form.tradeUnit,
                        bidOne.toDouble()
                    )
                    val stopLossPrice = binding.ttiStopLoss.text
                    val profitPrice = binding.ttiTakeProfit.text
                    val createMarketOrderByType = createMarketOrderByType(
                        isSubPosition,
                        false,
                        enableStopProfit,
                        amount.toString(),
                        stopLossPrice, profitPrice,
                        form
                    )
                    mPlaceOrderListener?.marketOrder(createMarketOrderByType, binding.tilAmount.text)
                }
                OrderTypeEnum.plan -> {
                    if (!checkPlanParams()) return@setOnClickListener
                    val enableStopProfit = binding.cbStopLoss.isChecked
                    val triggerPriceType = form.triggerPriceType

                    val triggerPrice = binding.layoutTradePlan.ttiTriggerPrice.text
                    // A limit plan order uses the typed order price. A market plan order sizes
                    // against the ask one here, while the long plan button passes -1.0.
                    var tradePrice =
                        if (form.orderPriceType == OrderTypeEnum.limit)
                            binding.layoutTradePlan.ttiTriggerOrderType.text.toDouble()
                        else OrderBookModel.askOne.toDouble()
                    val amount = PrecisionModel.placeOrderSize(
                        form.contractCode,
                        available.second,
                        binding.tilAmount.text,
                        form.tradeUnit,
                        tradePrice
                    )
                    val stopLossPrice = binding.ttiStopLoss.text
                    val profitPrice = binding.ttiTakeProfit.text
                    // The Double price is turned back into a plain string through BigDecimal. For
                    // example, 0.00001 prints as "1.0E-5", and BigDecimal gives "0.000010".
                    // createPlanOrderType then replaces this with "-1" when orderPriceType is
                    // market.
                    val createPlanOrderType = createPlanOrderType(
                        false,
                        enableStopProfit,
                        amount.toString(),
                        stopLossPrice, profitPrice,
                        BigDecimal(tradePrice.toString()).toPlainString(),
                        triggerPrice,
                        triggerPriceType!!,
                        form
                    )
                    mPlaceOrderListener?.plan(createPlanOrderType, binding.tilAmount.text)

                }
                else -> {}
            }
        }
        // Same steps as the short open button, but it uses available.first, the ask one for best
        // price and market sizing, isLong true, and -1.0 as the sizing price for market plan
        // orders.
        binding.btnOpenLong.setOnClickListener {
            if (!TradeSettingConfigData.getCanTrade(form.apiServiceId)) {
                ToastUtils.makeToast(context.getString(R.string.can_trade_hint))
                return@setOnClickListener
            }
            when (form.orderType) {
                OrderTypeEnum.limit -> {
                    if (!checkLimitParams()) return@setOnClickListener
                    val isSubPosition = binding.cbSubPosition.isChecked
                    val enableStopProfit = binding.cbStopLoss.isChecked
                    var tradePrice = binding.layoutTradeLimit.tilPrice.text
                    if (binding.layoutTradeLimit.rbBestPrice.isChecked) {
                        tradePrice = OrderBookModel.askOne
                    }
                    val amount = PrecisionModel.placeOrderSize(
                        form.contractCode,
                        available.first,
                        binding.tilAmount.text,
                        form.tradeUnit,
                        tradePrice.toDouble()
                    )
                    val stopLossPrice = binding.ttiStopLoss.text
                    val profitPrice = binding.ttiTakeProfit.text
                    val createLimitOrderByType = createLimitOrderByType(
                        isSubPosition,
                        true,
                        enableStopProfit,
                        amount.toString(),
                        tradePrice, stopLossPrice, profitPrice,
                        form
                    )
                    mPlaceOrderListener?.limitOrder(createLimitOrderByType, binding.tilAmount.text)
                }
                OrderTypeEnum.market -> {
                    if (!checkMarketParams()) return@setOnClickListener
                    val isSubPosition = binding.cbSubPosition.isChecked
                    val enableStopProfit = binding.cbStopLoss.isChecked
                    val askOne = OrderBookModel.askOne
                    val amount = PrecisionModel.placeOrderSize(
                        form.contractCode,
                        available.first,
                        binding.tilAmount.text,
                        form.tradeUnit,
                        askOne.toDouble()
                    )
                    val stopLossPrice = binding.ttiStopLoss.text
                    val profitPrice = binding.ttiTakeProfit.text
                    val createMarketOrderByType = createMarketOrderByType(
                        isSubPosition,
                        true,
                        enableStopProfit,
                        amount.toString(),
                        stopLossPrice, profitPrice,
                        form
                    )
                    mPlaceOrderListener?.marketOrder(createMarketOrderByType, binding.tilAmount.text)
                }
                OrderTypeEnum.plan -> {
                    if (!checkPlanParams()) return@setOnClickListener
                    val enableStopProfit = binding.cbStopLoss.isChecked
                    val triggerPriceType = form.triggerPriceType

                    val triggerPrice = binding.layoutTradePlan.ttiTriggerPrice.text
                    val tradePrice =
                        if (form.orderPriceType == OrderTypeEnum.limit)
                            binding.layoutTradePlan.ttiTriggerOrderType.text.toDouble()
                        else -1.0
                    val amount = PrecisionModel.placeOrderSize(
                        form.contractCode,
                        available.first,
                        binding.tilAmount.text,
                        form.tradeUnit,
                        tradePrice
                    )
                    val stopLossPrice = binding.ttiStopLoss.text
                    val profitPrice = binding.ttiTakeProfit.text
                    val createPlanOrderType = createPlanOrderType(
                        true,
                        enableStopProfit,
                        amount.toString(),
                        stopLossPrice, profitPrice,
                        BigDecimal(tradePrice.toString()).toPlainString(),
                        triggerPrice,
                        triggerPriceType!!,
                        form
                    )
                    mPlaceOrderListener?.plan(createPlanOrderType, binding.tilAmount.text)

                }
                else -> {}
            }
        }
        // Closing a long sells: the best price and market sizing use the ask one, the closable
        // long size replaces the open size, and the direction is sellLong.
        binding.btnCloseLong.setOnClickListener {
            if (!TradeSettingConfigData.getCanTrade(form.apiServiceId)) {
                ToastUtils.makeToast(context.getString(R.string.can_trade_hint))
                return@setOnClickListener
            }
            when (form.orderType) {
                OrderTypeEnum.limit -> {
                    if (!checkLimitParams()) return@setOnClickListener
                    var tradePrice = binding.layoutTradeLimit.tilPrice.text
                    if (binding.layoutTradeLimit.rbBestPrice.isChecked) {
                        tradePrice = OrderBookModel.askOne
                    }
                    // closePositionSize sizes against what is closable rather than what can be
                    // opened; a result of zero or less stops the press below.
                    val amount = PrecisionModel.closePositionSize(
                        form.contractCode,
                        availableLongCloseSize.first,
                        binding.tilAmount.text,
                        form.tradeUnit,
                        tradePrice.toDouble()
                    )
                    // A zero or negative size sends nothing. If the amount is a percentage, focus
                    // goes back to the field, and its focus listener then clears the percentage
                    // and resets the slider.
                    if (amount <= 0) {
                        if (binding.tilAmount.text.contains("%")) {
                            binding.tilAmount.requestEditFocus()
                        }
                        return@setOnClickListener
                    }
                    // Close requests are built here directly and carry no TP/SL or sub-position
                    // setting. The leverage comes from the long side of getPlaceOrderLeverage.
                    val params = ClosePositionParams(
                        ContractTradeTools.getToken(),
                        form.apiServiceId,
                        form.marginModel,
                        form.contractCode,
                        amount,
                        form.orderType!!.value,
                        getPlaceOrderLeverage(form.positionModel, form.marginModel, true),
                        tradePrice.toDouble(),
                        OrderDirectionEnum.sellLong.value
                    )
                    mClosePositionListener?.closePosition(params)
                }
                OrderTypeEnum.market -> {
                    if (!checkMarketParams()) return@setOnClickListener
                    val askOne = OrderBookModel.askOne
                    val amount = PrecisionModel.closePositionSize(
                        form.contractCode,
                        availableLongCloseSize.first,
                        binding.tilAmount.text,
                        form.tradeUnit,
                        askOne.toDouble()
                    )
                    if (amount <= 0) {
                        if (binding.tilAmount.text.contains("%")) {
                            binding.tilAmount.requestEditFocus()
                        }
                        return@setOnClickListener
                    }
                    // A market close passes -1.0 as the price.
                    val params = ClosePositionParams(
                        ContractTradeTools.getToken(),
                        form.apiServiceId,
                        form.marginModel,
                        form.contractCode,
                        amount,
                        form.orderType!!.value,
                        getPlaceOrderLeverage(form.positionModel, form.marginModel, true),
                        -1.0,
                        OrderDirectionEnum.sellLong.value
                    )
                    mClosePositionListener?.closePosition(params)
                }
                // A plan close is sized with placeOrderSize against the closable long size and
                // goes to the place-order listener's plan callback, not to the close listener. It
                // passes 1 where createPlanOrderType passes 0 in the same argument position, and
                // it adds no TP/SL.
                OrderTypeEnum.plan -> {
                    if (!checkPlanParams()) return@setOnClickListener
                    val triggerPriceType = form.triggerPriceType
                    val triggerPrice = binding.layoutTradePlan.ttiTriggerPrice.text
                    var tradePrice =
                        if (form.orderPriceType == OrderTypeEnum.limit)
                            binding.layoutTradePlan.ttiTriggerOrderType.text.toDouble()
                        else -1.0
                    val amount = PrecisionModel.placeOrderSize(
                        form.contractCode,
                        availableLongCloseSize.first,
                        binding.tilAmount.text,
                        form.tradeUnit,
                        tradePrice
                    )
                    val params = PlaceTriggerOrderParams(
                        ContractTradeTools.getToken(),
                        form.apiServiceId,
                        "OKX",
                        form.contractCode,
                        OrderDirectionEnum.sellLong.value,
                        form.marginModel,
                        1,
                        getPlaceOrderLeverage(form.positionModel, form.marginModel, true),
                        amount,
                        tradePrice.toString(),
                        triggerPrice,
                        triggerPriceType!!.name
                    )
                    mPlaceOrderListener?.plan(params, binding.tilAmount.text)
                }
                else -> {}
            }
        }
        // Closing a short buys: the best price uses the bid one, the direction is buyShort and the
        // leverage comes from the short side.
        binding.btnCloseShort.setOnClickListener {
            if (!TradeSettingConfigData.getCanTrade(form.apiServiceId)) {
                ToastUtils.makeToast(context.getString(R.string.can_trade_hint))
                return@setOnClickListener
            }
            when (form.orderType) {
                OrderTypeEnum.limit -> {
                    if (!checkLimitParams()) return@setOnClickListener
                    var tradePrice = binding.layoutTradeLimit.tilPrice.text
                    if (binding.layoutTradeLimit.rbBestPrice.isChecked) {
                        tradePrice = OrderBookModel.bidOne
                    }
                    val amount = PrecisionModel.closePositionSize(
                        form.contractCode,
                        availableShortCloseSize.first,
                        binding.tilAmount.text,
                        form.tradeUnit,
                        tradePrice.toDouble()
                    )
                    if (amount <= 0) {
                        if (binding.tilAmount.text.contains("%")) {
                            binding.tilAmount.requestEditFocus()
                        }
                        return@setOnClickListener
                    }
                    val params = ClosePositionParams(
                        ContractTradeTools.getToken(),
                        form.apiServiceId,
                        form.marginModel,
                        form.contractCode,
                        amount,
                        form.orderType!!.value,
                        getPlaceOrderLeverage(form.positionModel, form.marginModel, false),
                        tradePrice.toDouble(),
                        OrderDirectionEnum.buyShort.value
                    )
                    mClosePositionListener?.closePosition(params)
                }
                OrderTypeEnum.market -> {
                    if (!checkMarketParams()) return@setOnClickListener
                    // The market close is sized against the ask one.
                    val askOne = OrderBookModel.askOne
                    val amount = PrecisionModel.closePositionSize(
                        form.contractCode,
                        availableShortCloseSize.first,
                        binding.tilAmount.text,
                        form.tradeUnit,
                        askOne.toDouble()
                    )
                    if (amount <= 0) {
                        if (binding.tilAmount.text.contains("%")) {
                            binding.tilAmount.requestEditFocus()
                        }
                        return@setOnClickListener
                    }
                    val params = ClosePositionParams(
                        ContractTradeTools.getToken(),
                        form.apiServiceId,
                        form.marginModel,
                        form.contractCode,
                        amount,
                        form.orderType!!.value,
                        getPlaceOrderLeverage(form.positionModel, form.marginModel, false),
                        -1.0,
                        OrderDirectionEnum.buyShort.value
                    )
                    mClosePositionListener?.closePosition(params)
                }
                OrderTypeEnum.plan -> {
                    if (!checkPlanParams()) return@setOnClickListener
                    val triggerPriceType = form.triggerPriceType
                    val triggerPrice = binding.layoutTradePlan.ttiTriggerPrice.text
                    val tradePrice =
                        if (form.orderPriceType == OrderTypeEnum.limit)
                            binding.layoutTradePlan.ttiTriggerOrderType.text.toDouble()
                        else -1.0
                    // As with the long close, a plan close sizes with placeOrderSize against the
                    // closable size, and tradePrice.toString() sends "-1.0" for a market order
                    // price.
                    val amount = PrecisionModel.placeOrderSize(
                        form.contractCode,
                        availableShortCloseSize.first,
                        binding.tilAmount.text,
                        form.tradeUnit,
                        tradePrice
                    )
                    val params = PlaceTriggerOrderParams(
                        ContractTradeTools.getToken(),
                        form.apiServiceId,
                        "OKX",
                        form.contractCode,
                        OrderDirectionEnum.buyShort.value,
                        form.marginModel,
                        1,
                        getPlaceOrderLeverage(form.positionModel, form.marginModel, false),
                        amount,
                        tradePrice.toString(),
                        triggerPrice,
                        triggerPriceType!!.name
                    )
                    mPlaceOrderListener?.plan(params, binding.tilAmount.text)
                }
                else -> {}
            }
        }
    }

    /**
     * Applies the form's initial order type, position model, margin model, unit and plan price
     * type to the views, then attaches the listeners.
     */
    private fun initializeView() {
        switchTradeComponent(form.orderType!!.name)
        changePositionMode(form.positionModel)
        changeMarginModel(form.marginModel)
        changeUnit(form.tradeUnit)
        changePlanPriceType(form.orderPriceType!!)
        initListener()
    }

    /**
     * Shows only the panel for the given order type name. Limit and market also show the
     * sub-position row, which changeOrderType then corrects through
     * changeLayoutSubPositionVisibility. Any other name leaves visibility unchanged.
     */
    private fun switchTradeComponent(type: String) {
        when (type) {
            OrderTypeEnum.limit.name -> {
                binding.layoutTradeLimit.root.visibility = View.VISIBLE
                binding.layoutTradeMarket.root.visibility = View.GONE
                binding.layoutTradePlan.root.visibility = View.GONE
                binding.layoutSubPosition.visibility = View.VISIBLE
            }
            OrderTypeEnum.plan.name -> {
                binding.layoutTradeLimit.root.visibility = View.GONE
                binding.layoutTradeMarket.root.visibility = View.GONE
                binding.layoutTradePlan.root.visibility = View.VISIBLE
                binding.layoutSubPosition.visibility = View.GONE
            }
            OrderTypeEnum.market.name -> {
                binding.layoutTradeLimit.root.visibility = View.GONE
                binding.layoutTradeMarket.root.visibility = View.VISIBLE
                binding.layoutTradePlan.root.visibility = View.GONE
                binding.layoutSubPosition.visibility = View.VISIBLE
            }
        }
    }

    private fun createLimitOrderByType(
        isSubPosition: Boolean,
        isLong: Boolean,
        enableStopProfit: Boolean,
        amount: String,
        tradePrice: String,
        stopLossPrice: String,
        profitPrice: String,
        form: Form
    ): PlaceOrderLimitParams {
        // sub_position is 1 only in net mode with the box checked, so the checkbox is ignored in
        // hedge mode.
        val sub_position =
            if (isSubPosition && form.positionModel == PositionModelEnum.NET_MODEL.value) 1 else 0
        // ContractTradeTools maps the position model and side to the direction value the request
        // needs.
        val orderDirection =
            ContractTradeTools.getOrderDirection(form.positionModel, isLong)
        val params = PlaceOrderLimitParams(
            ContractTradeTools.getToken(),
            form.apiServiceId,
            "OKX",
            form.contractCode,
            form.orderType!!.value,
            form.marginModel,
            sub_position,
            orderDirection,
            amount.toDouble(),
            tradePrice,
            getPlaceOrderLeverage(form.positionModel, form.marginModel, isLong)
        )
        // tpsl_orders is used through ?.add, so a null list adds nothing. Each TP or SL side is
        // filled only when its text is non-empty, with the index price as trigger type and "-1" as
        // order price.
        val tpslReqList = params.tpsl_orders
        if (!isSubPosition && enableStopProfit) {
            var order = TpslLimitOrder()
            if (!TextUtils.isEmpty(profitPrice)) {
                order.tp_trigger_price_type = TriggerPriceTypeEnum.index.name
                order.tp_trigger_price = profitPrice
                order.tp_order_price = "-1"
            }
            if (!TextUtils.isEmpty(stopLossPrice)) {
                order.sl_trigger_price_type = TriggerPriceTypeEnum.index.name
                order.sl_trigger_price = stopLossPrice
                order.sl_order_price = "-1"
            }
            tpslReqList?.add(order)
        }
        return params
    }

    private fun createMarketOrderByType(
        isSubPosition: Boolean,
        isLong: Boolean,
        enableStopProfit: Boolean,
        amount: String,
        stopLossPrice: String,
        profitPrice: String,
        form: Form
    ): PlaceOrderMarketParams {
        // Same sub-position and TP/SL rules as the limit builder, minus the price argument.
        val sub_position =
            if (isSubPosition && form.positionModel == PositionModelEnum.NET_MODEL.value) 1 else 0
        val orderDirection =
            ContractTradeTools.getOrderDirection(form.positionModel, isLong)
        val params = PlaceOrderMarketParams(
            ContractTradeTools.getToken(),
            form.apiServiceId,
            "OKX",
            form.contractCode,
            form.orderType!!.value,
            form.marginModel,
            sub_position,
            orderDirection,
            amount.toDouble(),
            getPlaceOrderLeverage(form.positionModel, form.marginModel, isLong)
        )
        val tpslReqList = params.tpsl_orders
        if (!isSubPosition && enableStopProfit) {
            var order = TpslMarketOrder()
            if (!TextUtils.isEmpty(profitPrice)) {
                order.tp_trigger_price_type = TriggerPriceTypeEnum.index.name
                order.tp_trigger_price = profitPrice
                order.tp_order_price = "-1"
            }
            if (!TextUtils.isEmpty(stopLossPrice)) {
                order.sl_trigger_price_type = TriggerPriceTypeEnum.index.name
                order.sl_trigger_price = stopLossPrice
                order.sl_order_price = "-1"
            }
            tpslReqList?.add(order)
        }
        return params
    }

    /**
     * Unlike the limit and market builders, this one is public and does not look at the
     * sub-position checkbox: TP/SL is attached whenever enableStopProfit is true, and the
     * sub-position argument is fixed at 0.
     */
    fun createPlanOrderType(
        isLong: Boolean,
        enableStopProfit: Boolean,
        size: String,
        stopLoss: String,
        profit: String,
        price: String,
        triggerPrice: String,
        triggerPriceType: TriggerPriceTypeEnum,
        form: Form
    ): PlaceTriggerOrderParams {
        val orderDirection =
            ContractTradeTools.getOrderDirection(form.positionModel, isLong)
        // For a market order price the given price is replaced by "-1"; only a limit order price
        // passes the formatted price through.
        val orderPrice =
            if (form.orderPriceType == OrderTypeEnum.market) "-1" else price
        val params = PlaceTriggerOrderParams(
            ContractTradeTools.getToken(),
            form.apiServiceId,
            "OKX",
            form.contractCode,
            orderDirection,
            form.marginModel,
            0,
            getPlaceOrderLeverage(form.positionModel, form.marginModel, isLong),
            size.toDouble(),
            orderPrice,
            triggerPrice,
            triggerPriceType.name
        )
        val tpslReqList = params.tpsl_orders
        if (enableStopProfit) {
            var order = TpslTriggerOrder()
            if (!TextUtils.isEmpty(profit)) {
                order.tp_trigger_price_type = TriggerPriceTypeEnum.index.name
                order.tp_trigger_price = profit
                order.tp_order_price = "-1"
            }
            if (!TextUtils.isEmpty(stopLoss)) {
                order.sl_trigger_price_type = TriggerPriceTypeEnum.index.name
                order.sl_trigger_price = stopLoss
                order.sl_order_price = "-1"
            }
            tpslReqList?.add(order)
        }
        return params
    }

    /**
     * Picks leverage the same way initLeverage filled it: net mode and crossed hedge mode use
     * form.leverage, and only fixed hedge mode splits by side. For example, in fixed hedge mode
     * with long 10 and short 5, a short gets 5.0.
     */
    private fun getPlaceOrderLeverage(
        positionModel: String,
        marginModel: String,
        isLong: Boolean
    ): Double {
        return if (positionModel == PositionModelEnum.NET_MODEL.value) {
            form.leverage
        } else {
            if (marginModel == "fixed") {
                if (isLong) {
                    form.longLeverage
                } else {
                    form.shortLeverage
                }
            } else {
                form.leverage
            }
        }
    }

    private fun initData() {
    }

    fun addOrderTypeChangeListener(orderTypeChangeListener: (OrderTypeEnum, String) -> Unit) {
        mOrderTypeChangeListener = orderTypeChangeListener
    }

    fun addInPriceChangeListener(priceChangeListener: (String) -> Unit) {
        mPriceChangeListener = priceChangeListener
    }

    fun addInAmountChangeListener(amountChangeListener: (String) -> Unit) {
        mAmountChangeListener = amountChangeListener
    }

    interface PlaceOrderListener {
        fun limitOrder(tempLimitOrder: PlaceOrderLimitParams, tradeAmount: String)
        fun marketOrder(tempMarketOrder: PlaceOrderMarketParams, tradeAmount: String)
        fun plan(tempPlanOrder: PlaceTriggerOrderParams, tradeAmount: String)
    }

    interface ClosePositionListener {
        fun closePosition(params: ClosePositionParams)
    }

    @SuppressLint("SetTextI18n")
    fun changeLeverage(marginModel: String, leverage: TradeLeverageItem) {
        changeMarginModel(marginModel)
        TradeSettingConfigData.setLeverage(
            leverage.contractCode,
            leverage.marginMode,
            leverage.positionSide,
            leverage.leverage
        )
        initLeverage(leverage.contractCode, form.positionModel, form.marginModel)
    }

    @SuppressLint("SetTextI18n")
    fun adjustLeverage(marginMode: String, positionSide: String, leverage: String) {
        if (positionSide == PositionSideEnum.LONG.value) {
            form.longLeverage = leverage.toDouble()
            binding.tvLeverageLong.text = "${StringUtils.getStringOutE(form.longLeverage.toString())}x"
        } else if (positionSide == PositionSideEnum.SHORT.value) {
            form.shortLeverage = leverage.toDouble()
            binding.tvLeverageShort.text = "${StringUtils.getStringOutE(form.shortLeverage.toString())}x"
        } else {
            form.leverage = leverage.toDouble()
            binding.tvLeverageChoose.text = "${StringUtils.getStringOutE(form.leverage.toString())}x"
        }
    }

    @SuppressLint("SetTextI18n")
    fun changeAssert(assets: AssetsDTO, unit: String) {
        assetsDTO = assets
        binding.tvBalance.text = "${NumberUtils.cut(assets.available, 2)} " + unit
    }

    @SuppressLint("SetTextI18n")
    fun changeHoldLongPosition(data: Pair<Double, String>) {
        if (data.first < 0) {
            binding.tvLongPositionAmount.text =
                ResourceUtils.getResString(R.string.default_text)
        } else {
            binding.tvLongPositionAmount.text =
                "${BigDecimal(data.first.toString()).toPlainString()} ${data.second}"
        }
    }

    @SuppressLint("SetTextI18n")
    fun changeHoldShortPosition(data: Pair<Double, String>) {
        if (data.first < 0) {
            binding.tvShortPositionAmount.text =
                ResourceUtils.getResString(R.string.default_text)
        } else {
            binding.tvShortPositionAmount.text =
                "${BigDecimal(data.first.toString()).toPlainString()} ${data.second}"
        }
    }

    /**
     * The pair is stored only for sizing: first feeds long opens and second feeds short opens.
     * Nothing is redrawn.
     */
    fun changeAvailableSize(data: Pair<Double, Double>) {
        available = data
    }

    /**
     * Unlike the position and quantity setters, zero also shows the placeholder here, because the
     * check is <= 0.
     */
    fun changeRequiredLongMargin(data: Pair<Double, String>) {
        if (data.first <= 0) {
            binding.tvCostVal.text =
                ResourceUtils.getResString(R.string.default_text)
        } else {
            binding.tvCostVal.text = BigDecimal(data.first.toString()).toPlainString() + " " + data.second
        }
    }

    fun changeRequiredShortMargin(data: Pair<Double, String>) {
        if (data.first <= 0) {
            binding.tvSellCostVal.text =
                ResourceUtils.getResString(R.string.default_text)
        } else {
            binding.tvSellCostVal.text =
                BigDecimal(data.first.toString()).toPlainString() + " " + data.second
        }
    }

    /**
     * Negative means no data. Zero is shown as "0.0" followed by the unit text.
     */
    fun changeOpenLongQuantity(data: Pair<Double, String>) {
        if (data.first < 0) {
            binding.tvCanBuyAmount.text =
                ResourceUtils.getResString(R.string.default_text)
        } else {
            binding.tvCanBuyAmount.text =
                BigDecimal(data.first.toString()).toPlainString() + " " + data.second
        }
    }

    fun changeOpenShortQuantity(data: Pair<Double, String>) {
        if (data.first < 0) {
            binding.tvCanSellAmount.text =
                ResourceUtils.getResString(R.string.default_text)
        } else {
            binding.tvCanSellAmount.text =
                BigDecimal(data.first.toString()).toPlainString() + " " + data.second
        }
    }

    /**
     * This also writes to TradeSettingConfigData, so the new margin model is shared beyond this
     * view, and lays out the leverages held for it.
     */
    fun changeMarginModel(marginModel: String) {
        TradeSettingConfigData.marginModel = marginModel
        form.marginModel = marginModel
        // An unknown model shows the placeholder text, while the form and TradeSettingConfigData
        // still keep the raw value.
        binding.tvMarginModeChoose.text =
            when (form.marginModel) {
                "crossed" -> ResourceUtils.getResString(R.string.crossed_position)
                "fixed" -> ResourceUtils.getResString(R.string.fixed_position)
                else -> ResourceUtils.getResString(R.string.default_text)
            }
        initLeverage(form.contractCode, form.positionModel, form.marginModel)
    }

    fun changeApiServerId(apiServiceId: Long) {
        form.apiServiceId = apiServiceId
    }

    /**
     * OrderTypeEnum.valueOf throws IllegalArgumentException for a name outside the enum. Limit and
     * market send 12 rows, and market also pushes the ask one as the current price, since no price
     * is typed.
     */
    fun changeOrderType(orderType: String) {
        form.orderType = OrderTypeEnum.valueOf(orderType)
        when (orderType) {
            OrderTypeEnum.limit.name -> {
                binding.tvOrderType.text =
                    ResourceUtils.getResString(R.string.order_type_limit)
                // These counts are absolute, with true as the flag.
                mOrderBookCountChangeListener?.invoke(12, true)
            }
            OrderTypeEnum.market.name -> {
                binding.tvOrderType.text =
                    ResourceUtils.getResString(R.string.contract_order_type_market)
                mOrderBookCountChangeListener?.invoke(12, true)
                mPriceChangeListener?.invoke(OrderBookModel.askOne)
            }
            OrderTypeEnum.plan.name -> {
                binding.tvOrderType.text =
                    ResourceUtils.getResString(R.string.contract_order_type_plan)
                // Plan orders take their count from getInitOrderBookCount: 14 in net mode and 15
                // in hedge mode.
                mOrderBookCountChangeListener?.invoke(getInitOrderBookCount(form.positionModel, orderType), true)
            }
        }
        // The panel switch comes before the sub-position check, because switchTradeComponent shows
        // the sub-position row for limit and market and changeLayoutSubPositionVisibility then
        // hides it again in hedge mode.
        switchTradeComponent(orderType)
        mOrderTypeChangeListener?.invoke(OrderTypeEnum.valueOf(orderType), form.positionModel)
        changeLayoutSubPositionVisibility(form.positionModel, orderType)
    }

    /**
     * valueOf throws for unknown names. Any valid value other than index and mark, such as last,
     * gets the last-price label.
     */
    fun changeTriggerPriceType(triggerPriceType: String) {
        form.triggerPriceType = TriggerPriceTypeEnum.valueOf(triggerPriceType)
        when (triggerPriceType) {
            TriggerPriceTypeEnum.index.name -> {
                binding.layoutTradePlan.tvTriggerPriceType.text =
                    ResourceUtils.getResString(R.string.plan_trigger_index_price)
            }
            TriggerPriceTypeEnum.mark.name -> {
                binding.layoutTradePlan.tvTriggerPriceType.text =
                    ResourceUtils.getResString(R.string.plan_trigger_mark_price)
            }
            else -> {
                binding.layoutTradePlan.tvTriggerPriceType.text =
                    ResourceUtils.getResString(R.string.plan_trigger_last_price)
            }
        }
    }

    /**
     * A limit order price makes the field editable and uses the contract's second dash part as
     * hint, e.g. "USDT". Market disables editing, shows a market hint and pushes the ask one as
     * the current price. Other enum values change nothing, and form.orderPriceType stays as it
     * was.
     */
    fun changePlanPriceType(orderPriceType: OrderTypeEnum) {
        when (orderPriceType) {
            OrderTypeEnum.limit -> {
                var split = form.contractCode.split("-")
                binding.layoutTradePlan.ttiTriggerOrderType.setTipsText(
                    ResourceUtils.getResString(
                        R.string.plan_trigger_price_type_limit
                    )
                )
                binding.layoutTradePlan.ttiTriggerOrderType.setHint(split[1])
                binding.layoutTradePlan.ttiTriggerOrderType.setEditEnabled(true)
                form.orderPriceType = OrderTypeEnum.limit
            }
            OrderTypeEnum.market -> {
                binding.layoutTradePlan.ttiTriggerOrderType.setTipsText(
                    ResourceUtils.getResString(
                        R.string.plan_trigger_price_type_market
                    )
                )
                binding.layoutTradePlan.ttiTriggerOrderType.setHint(
                    ResourceUtils.getResString(
                        R.string.order_type_market_hint
                    )
                )
                binding.layoutTradePlan.ttiTriggerOrderType.setEditEnabled(false)
                form.orderPriceType = OrderTypeEnum.market
                mPriceChangeListener?.invoke(OrderBookModel.askOne)
            }
            else -> {}
        }
    }

    /**
     * The unit is stored in the form, so later sizing calls use it. The amount field's tip shows
     * the text PrecisionModel gives for this unit, and the host is notified.
     */
    fun changeUnit(tradeUnit: Int) {
        form.tradeUnit = tradeUnit
        val unit = PrecisionModel.displayPriceByUnit(form.contractCode, tradeUnit)
        binding.tilAmount.setTipsText(unit)
        mChangeUnitListener?.invoke(tradeUnit)
    }

    fun addChangeUnitListener(changeUnitListener: (Int) -> Unit) {
        mChangeUnitListener = changeUnitListener
    }

    @SuppressLint("SetTextI18n")
    fun changeAvailableLongPosition(data: Pair<Double, String>?) {
        if (data == null || data.first < 0) {
            binding.tvLongAvailableAmount.text =
                ResourceUtils.getResString(R.string.default_text)
        } else {
            availableLongCloseSize = data
            binding.tvLongAvailableAmount.text =
                "${BigDecimal(data.first.toString()).toPlainString()} ${data.second}"
        }

    }

    @SuppressLint("SetTextI18n")
    fun changeAvailableShortPosition(data: Pair<Double, String>) {
        if (data.first < 0) {
            binding.tvShortAvailableAmount.text =
                ResourceUtils.getResString(R.string.default_text)
        } else {
            availableShortCloseSize = data
            binding.tvShortAvailableAmount.text =
                "${BigDecimal(data.first.toString()).toPlainString()} ${data.second}"
        }

    }

    fun addClosePositionListener(closePositionListener: ClosePositionListener) {
        mClosePositionListener = closePositionListener
    }

    fun addPlaceOrderListener(placeOrderListener: PlaceOrderListener) {
        mPlaceOrderListener = placeOrderListener
    }

    /**
     * A best-price label in the price field is kept, so the option stays usable. The slider is
     * reset only when the amount was a percentage, and TP/SL inputs are always cleared.
     */
    fun cleanLimitOrderInput() {
        if (!binding.layoutTradeLimit.rbBestPrice.isChecked) {
            binding.layoutTradeLimit.tilPrice.setText("")
        }
        if (binding.tilAmount.text.contains("%")) {
            binding.amountSlider.setProgress(0)
        }
        binding.tilAmount.setText("")
        cleanStopProfitInput()
    }

    /**
     * After a market order only the amount and TP/SL inputs are cleared, and the slider is reset
     * when the amount was a percentage.
     */
    fun cleanMarketOrderInput() {
        if (binding.tilAmount.text.contains("%")) {
            binding.tilAmount.setText("")
            binding.amountSlider.setProgress(0)
        }
        binding.tilAmount.setText("")
        cleanStopProfitInput()
    }

    /**
     * Both the form and TradeSettingConfigData get the new model. Net mode hides the open/close
     * radio group and hedge mode shows it.
     */
    fun changePositionMode(positionModel: String) {
        form.positionModel = positionModel
        TradeSettingConfigData.positionModel = positionModel

        if (form.positionModel == PositionModelEnum.NET_MODEL.value) {
            binding.rgLotPositionModel.visibility = View.GONE
            binding.layoutSubPosition.visibility = View.VISIBLE
        } else {
            binding.rgLotPositionModel.visibility = View.VISIBLE
            binding.layoutSubPosition.visibility = View.GONE
        }
        // The row count is recomputed from the new model and the current order type and sent as an
        // absolute value.
        mOrderBookCountChangeListener?.invoke(
            getInitOrderBookCount(positionModel, form.orderType!!.name),
            true
        )
        // This runs last and overrides the sub-position visibility set just above; for example,
        // net mode with a plan order ends with the row hidden.
        changeLayoutSubPositionVisibility(positionModel, form.orderType!!.name)
    }

    /**
     * Net mode gives 14 for plan and 12 otherwise. Hedge mode gives 12 for market or limit and 15
     * for anything else. For example, a hedge-mode plan order gives 15.
     */
    private fun getInitOrderBookCount(positionModel: String, type: String): Int {
        return if (positionModel == PositionModelEnum.NET_MODEL.value) {
            if (type == OrderTypeEnum.plan.name) 14 else 12
        } else {
            if (type == OrderTypeEnum.market.name || type == OrderTypeEnum.limit.name) 12 else 15
        }
    }

    /**
     * Prices that are empty or equal to the placeholder text are ignored, and so are all clicks
     * while best price is checked, even when the plan panel is the one showing.
     */
    fun onOrderBookClickPrice(orderBookPrice: String) {
        if (!TextUtils.isEmpty(orderBookPrice) && !binding.layoutTradeLimit.rbBestPrice.isChecked && orderBookPrice != ResourceUtils.getResString(
                R.string.default_text
            )
        ) {
            if (binding.layoutTradeLimit.root.visibility == View.VISIBLE) {
                if (!binding.layoutTradeLimit.rbBestPrice.isChecked) {
                    binding.layoutTradeLimit.tilPrice.setText(orderBookPrice)
                }
            }
            // In the plan panel a clicked price goes to the trigger price unless the order price
            // field has focus. There it is written only for a limit order price, and in market
            // mode the click does nothing.
            if (binding.layoutTradePlan.root.visibility == View.VISIBLE) {
                val isFocusTtiTriggerPrice = binding.layoutTradePlan.ttiTriggerPrice.hasFocus()
                val isFocusTriggerOrderType =
                    binding.layoutTradePlan.ttiTriggerOrderType.hasFocus()
                if ((!isFocusTtiTriggerPrice && !isFocusTriggerOrderType)) {
                    binding.layoutTradePlan.ttiTriggerPrice.setText(newText = orderBookPrice)
                }
                if (isFocusTtiTriggerPrice) {
                    binding.layoutTradePlan.ttiTriggerPrice.setText(newText = orderBookPrice)
                }
                if (isFocusTriggerOrderType && form.orderPriceType == OrderTypeEnum.limit) {
                    binding.layoutTradePlan.ttiTriggerOrderType.setText(newText = orderBookPrice)
                }
            }
        }
    }

    private fun cleanStopProfitInput() {
        binding.ttiStopLoss.setText(newText = "")
        binding.ttiTakeProfit.setText(newText = "")
    }

    /**
     * The sub-position row is shown only in net mode for non-plan orders and hidden in every other
     * case.
     */
    private fun changeLayoutSubPositionVisibility(positionModel: String, orderType: String) {
        if (positionModel == PositionModelEnum.NET_MODEL.value) {
            if (orderType == OrderTypeEnum.plan.name) {
                binding.layoutSubPosition.visibility = View.GONE
            } else {
                binding.layoutSubPosition.visibility = View.VISIBLE
            }
        } else {
            binding.layoutSubPosition.visibility = View.GONE
        }
    }

    /**
     * Each add* setter fills a single slot, so a second call replaces the earlier listener instead
     * of adding to it.
     */
    fun addOnCloseTabListener(onCloseTabListener: (Boolean) -> Unit) {
        mOnCloseTabChangeListener = onCloseTabListener
    }

    fun addOnOrderBookCountChangeListener(orderBookCountChangeListener: (Int, Boolean) -> Unit) {
        mOrderBookCountChangeListener = orderBookCountChangeListener
    }
}
