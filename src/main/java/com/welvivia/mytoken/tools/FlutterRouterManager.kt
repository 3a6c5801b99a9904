/*
 * Builds a parameter map for Flutter pages and opens those pages. requestParams gathers device,
 * app, token, language and setting values. router merges theme and locale flags, the caller's map
 * and those parameters. It then starts FlutterBoostBottomSheetActivity on a cached engine with a
 * transparent background, expecting a result under the given request code. The page constants are
 * url strings that callers pass to router.
 */
package com.welvivia.mytoken.tools

import android.app.Activity
import android.text.TextUtils
import com.welvivia.mytoken.AppApplication
import com.welvivia.mytoken.R
import com.welvivia.mytoken.about.LanguageUtils
import com.welvivia.mytoken.account.SettingHelper
import com.welvivia.mytoken.account.SettingInstance
import com.welvivia.mytoken.base.tools.UuidHelper
import com.welvivia.mytoken.library.tool.PhoneUtils
import com.welvivia.mytoken.library.tool.ResourceUtils
import com.welvivia.mytoken.trade.FlutterBoostBottomSheetActivity
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.igexin.sdk.PushManager
import io.flutter.embedding.android.FlutterActivityLaunchConfigs

class FlutterRouterManager {

    companion object {
        const val API_ACCOUNT_PAGE = "api_account_page"

        const val FEATURES_PAGE = "features_page"

        const val Transaction_Record_Main_VC = "transaction_record_main_vc"

        const val Change_Margin_Page = "change_margin_page"

        const val CONTRACT_UNIT_PAGE = "contract_unit_page"

        const val MT_TRADE_SETTING_PAGE = "mt_trade_setting"

        const val CLOSE_POSITION_PAGE = "close_position_page"

        const val CLOSE_POSITION_CONFIRM_PAGE = "close_position_confirm_page"

        const val PLACE_ORDER_CONFIRM_PAGE = "place_order_confirm_page"

        const val TP_SL_ORDER_PAGE = "tp_sl_order_page"

        const val TRIGGER_PRICE_TYPE_PAGE = "trigger_price_type_page"

        const val CONTRACT_ORDER_TYPE_PAGE = "contract_order_type_page"

        //交易账户
        const val TRANSACTION_ACCOUNT_SETTING_PAGE = "transaction_account_setting"

        const val LEVERAGE_ADJUST_PAGE = "leverage_adjust_page"

        //保证金模式
        const val MARGIN_MODEL_PAGE = "margin_model_page"

        /**
         * A new map is built on every call, so each launch reads the current token, language and
         * setting values; version and device_os both hold the OS version.
         */
        fun requestParams(): MutableMap<String, Any> {
            val req: MutableMap<String, Any> = mutableMapOf()
            req["version"] = PhoneUtils.getOSVersion(AppApplication.getInstance())
            req["platform"] = "android"
            req["app_channel"] = PhoneUtils.getChannelName(AppApplication.getInstance())
            req["my_token"] = ContractTradeTools.getToken()
            req["udid"] = UuidHelper.getUuid(AppApplication.getInstance())
            req["v"] = PhoneUtils.getVersionName(AppApplication.getInstance())
            req["language"] = ResourceUtils.getResString(R.string.language)
            req["device_model"] = PhoneUtils.getDeviceModel()
            req["device_os"] = PhoneUtils.getOSVersion(AppApplication.getInstance())
            req["utc"] = SettingInstance.getRateSetting().toString()
            // device_token is added only when the push client id is non-empty, but
            // device_token_type is always set to "1", so the map can carry a type without a token.
            PushManager.getInstance()?.let { pushManager ->
                if (!TextUtils.isEmpty(pushManager.getClientid(AppApplication.getInstance())))
                    req["device_token"] =
                        pushManager.getClientid(AppApplication.getInstance())
            }
            req["device_token_type"] = "1"
            return req
        }

        /**
         * 模块请使用常量定义在 FlutterRouterManager 中
         */
        fun router(
            activity: Activity,
            url: String,
            requestCode: Int = 0,
            map: Map<String, Any?>? = mapOf(),
        ) {
            val flutterMap = mutableMapOf<String, Any?>()
            // Set to 1 when night mode is on, otherwise 0.
            flutterMap["light"] = if (SettingHelper.isNightMode()) 1 else 0
            LanguageUtils.getLogicConfigLanguage().let {
                // Region-tagged Chinese symbols are rewritten to a hyphen form, so "zh-rTW"
                // becomes "zh-TW" and "zh-rHK" becomes "zh-HK"; any other symbol passes through
                // unchanged.
                flutterMap["locale"] = if (it.symbol.startsWith("zh-rTW")) {
                    it.symbol.replace("zh-rTW", "zh-TW")
                } else if (it.symbol.startsWith("zh-rHK")) {
                    it.symbol.replace("zh-rHK", "zh-HK")
                } else {
                    it.symbol
                }
                // show_key is added only when the language's name is exactly "KEY".
                if (it.name == "KEY") {
                    flutterMap["show_key"] = "KEY"
                }
            }
            // The order of the puts decides which value wins on a duplicate key. The caller's map
            // can override light, locale and show_key, and requestParams, put last, overrides the
            // caller's values for its own keys. A null map adds nothing.
            map?.let {
                flutterMap.putAll(map)
            }
            flutterMap.putAll(requestParams())
            val intent = FlutterBoostActivity
                .CachedEngineIntentBuilder(FlutterBoostBottomSheetActivity::class.java)
                .url(url)
                .uniqueId(UuidHelper.getUuid(activity))
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .urlParams(flutterMap)
                .build(activity)
            // The result comes back to the calling activity's onActivityResult under requestCode,
            // which is 0 by default.
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
