/*
 * Switches the app language by fetching a translation map from the i18n service, applying it to
 * Restring and saving it in SharedPreferences. switchLanguage drives the flow: it reads the stored
 * version, calls the repository, and then either saves the new map through updateLocalResources or
 * falls back to loadLocalResources. The saved map is keyed by language and version, so getLanguage
 * can only find it through the version stored beside it. Progress is published as Loading, then
 * Success or Error, through a StateFlow that is also exposed as LiveData.
 */
package com.welvivia.mytoken.i18n.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dev.b3nedikt.restring.Restring
import com.google.gson.Gson
import com.welvivia.mytoken.about.LanguageUtils
import com.welvivia.mytoken.base.BaseViewModel
import com.welvivia.mytoken.i18n.repository.I18NRepository
import com.welvivia.mytoken.rest.v1.I18NData
import com.welvivia.mytoken.rest.v1.I18NRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * The context is used only for SharedPreferences: "i18n_versions" holds the version per language,
 * and "i18n_versions_map" holds the JSON map per language and version.
 */
class I18NViewModel(private val context: Context) : BaseViewModel() {
    private val repository = I18NRepository()

    /**
     * Starts as Idle; only this class writes it, and callers see the read-only uiState.
     */
    private val _uiState = MutableStateFlow<I18NUIState>(I18NUIState.Idle)
    val uiState: StateFlow<I18NUIState> = _uiState

    val uiStateLiveData: LiveData<I18NUIState> = uiState.asLiveData()

    // 解析 @string/ 引用
    private fun resolveValue(
        translations: Map<String, String>,
        value: String,
        visited: Set<String> = emptySet()
    ): String {
        // Follows chains of "@string/" references. For example, with {"a":"@string/b","b":"Hi"},
        // the value "@string/b" becomes "Hi", and "Hi" is returned because it has no prefix.
        if (!value.startsWith("@string/")) {
            return value
        }
        val refKey = value.removePrefix("@string/")
        // The visited set stops cycles: a value "@string/a" under a key "a" that points to itself
        // comes back unchanged instead of recursing forever.
        if (refKey in visited) {
            return value
        }
        // A missing key keeps the value, and the next call then finds refKey in visited and
        // returns that same "@string/..." text.
        val resolvedValue = translations[refKey] ?: value
        return resolveValue(translations, resolvedValue, visited + refKey)
    }


    /**
     * 比较两个版本号的大小
     * @param version1 第一个版本号
     * @param version2 第二个版本号
     * @return 1如果version1大于version2，0如果相等，-1如果version1小于version2
     */
    private fun compareVersions(version1: String, version2: String): Int {
        // 将版本号按点分割
        val parts1 = version1.split(".").map { it.toInt() }
        val parts2 = version2.split(".").map { it.toInt() }

        // 获取较长版本号的长度
        val maxLength = maxOf(parts1.size, parts2.size)

        // 逐位比较
        for (i in 0 until maxLength) {
            val v1 = if (i in parts1.indices) parts1[i] else 0
            val v2 = if (i in parts2.indices) parts2[i] else 0

            when {
                v1 > v2 -> return 1
                v1 < v2 -> return -1
            }
        }

        return 0
    }


    /**
     * 获取本地版本号
     * @param lang 语言
     */
    private fun getLocalVersion(lang: String): String {
        val sp = context.getSharedPreferences("i18n_versions", Context.MODE_PRIVATE)
        // "0.0.0" is the default when no version has been saved for the language yet.
        val version = sp.getString("res_version_$lang", "0.0.0")
        return version ?: "0.0.0"
    }

    /**
     * 判断字符串是否是 JSON 数组格式
     */
    private fun isJsonArray(str: String): Boolean {
        // A cheap bracket check runs first, so only likely arrays reach the JSONArray parser,
        // which throws on malformed input.
        if (!str.startsWith("[") || !str.endsWith("]")) {
            return false
        }
        return try {
            JSONArray(str)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun changeString(data: Map<String, String>): Map<String, String> {
        return data.mapValues { (key, value) ->
            val replacedValue = value.replace("\\n", "\n")
                .replace("\\\"", "\"")
            resolveValue(data, replacedValue)
        }
    }

    /**
     * 解析 JSON 数组字符串为字符串数组
     */
    private fun parseJsonArray(jsonStr: String): Array<CharSequence?> {
        val jsonArray = JSONArray(jsonStr)
        val length = jsonArray.length()
        val result = arrayOfNulls<CharSequence>(length)

        for (i in 0 until length) {
            result[i] = jsonArray.getString(i)
        }

        return result
    }

    /**
     * 应用本地资源
     * @param lang 语言
     * @param map 本地资源
     */
    private fun upRestring(lang: String, map: Map<String, String>) {
        val changMap = changeString(map)
        // The locale comes from the configured logic language, not from lang, which is only logged
        // here.
        val locale = LanguageUtils.getLogicConfigLanguage().locale
        val start = System.currentTimeMillis()
        logger("upRestring lang=$lang locale=$locale")
        
        val normalStrings = mutableMapOf<String, String>()
        val arrayStrings = mutableMapOf<String, Array<CharSequence?>>()
        
        // Values that parse as JSON arrays become string arrays, and everything else stays a plain
        // string. Empty strings and empty arrays are not passed to Restring.
        for ((key, value) in changMap) {
            if (isJsonArray(value)) {
                val parsedArray = parseJsonArray(value)
                if (parsedArray.isNotEmpty()) {
                    arrayStrings[key] = parsedArray
                }
            } else {
                if (value.isNotEmpty()) {
                    normalStrings[key] = value
                }
            }
        }
        
        // 分别更新普通字符串和数组字符串
        if (normalStrings.isNotEmpty()) {
                Restring.putStrings(locale, normalStrings)
        }
        if (arrayStrings.isNotEmpty()) {
            logger("array:${Gson().toJson(arrayStrings)}")
            Restring.putStringArrays(locale, arrayStrings)
        }
        logger("upRestring耗时:${System.currentTimeMillis() - start}")
    }

    /**
     * 更新本地资源
     * @param language 语言
     * @param translations 本地资源
     * @param version 版本号
     */
    private fun updateLocalResources(language: String, translations: Map<String, String>, version: String) {
        logger("保存国际化文件成功 版本:$version 语言:$language")
        // Translations are applied to Restring first. The version and the map are then written
        // with commit, which blocks until the data is stored.
        upRestring(language, translations)

        // 2. 更新本地版本号
        val sp = context.getSharedPreferences("i18n_versions", Context.MODE_PRIVATE)
        sp.edit().putString("res_version_$language", version).commit()

        // 3. 更新本地文件
        val versionMapSP = context.getSharedPreferences("i18n_versions_map", Context.MODE_PRIVATE)
        // The map is stored under both language and version, matching the key that getLanguage
        // rebuilds from the stored version.
        versionMapSP.edit().putString("language_${language}_${version}", Gson().toJson(translations)).commit()

        val versionMapKeySP = context.getSharedPreferences("i18n_versions_map_key", Context.MODE_PRIVATE)
        // A single key holds the most recent map whatever its language, so each save replaces it.
        versionMapKeySP.edit().putString("language_key", Gson().toJson(translations)).commit()

    }

    /**
     * 获取语言资源
     * @param lang 语言
     * @return 语言资源
     */
    fun getLanguage(lang: String): Map<String,String> {
        // 1. 获取本地版本号
        val localVersion = getLocalVersion(lang)

        // 2. 获取本地国际化文件
        val versionMapSP = context.getSharedPreferences("i18n_versions_map", Context.MODE_PRIVATE)
        // With no saved map for the current version, for example on a first run where the version
        // is "0.0.0", an empty map is returned.
        val localMapJson = versionMapSP.getString("language_${lang}_${localVersion}", null)
        if (localMapJson == null) {
            return emptyMap()
        }
        @Suppress("UNCHECKED_CAST")
        return Gson().fromJson(localMapJson, Map::class.java) as Map<String, String>
    }

    /**
     * 加载语言资源
     * @param lang 语言
     */
    fun loadLocalResources(lang: String){
        val localVersion = getLocalVersion(lang)
        logger("加载国际化从本地 lang=$lang version=$localVersion")
        val localLanguage = getLanguage(lang)
        // An empty map gives upRestring nothing to apply.
        upRestring(lang, localLanguage)
    }

    private fun hasData(data: I18NData): Boolean {
        // Treats a null or empty translation map as no data.
        return !data.all.isNullOrEmpty()
    }

    /**
     * 检查是否有语言资源
     */
    fun hasLocalResources(lang: String): Boolean {
        return !getLanguage(lang).isEmpty()
    }


    /**
     * zh-TW becomes "zh_tw", zh-HK becomes "zh_hk" and "id" becomes "id_id" for the request only.
     * Versions and maps are stored under the original lang. When hasVersion is false, a null
     * version is sent. The method returns the launched Job.
     */
    fun switchLanguage(lang: String,hasVersion: Boolean=true) = viewModelScope.launch {
        // 兼容繁体语言
        val finalLang = if(lang == "zh-TW" || lang == "zh-HK"){
            lang.replace("-","_").lowercase()
        }else lang

        val requestLanguage = if (lang == "id") "id_id" else finalLang

        _uiState.value = I18NUIState.Loading
        try {

            // 1. 获取本地版本号
            val localVersion = getLocalVersion(lang)
            // 2. 一次性获取所有数据
            val requestData = I18NRequest(
                app_id = 1,
                app_type = 3,
                language = requestLanguage,
                type = "all",
                version = if (hasVersion) localVersion else null
            )
            // 3. 请求国际化文件
            val response = repository.fetchI18NData(requestData)
            logger("response:${Gson().toJson(response)}")
            val i18nData = response.data
            // Only a zero code with a non-empty map saves new resources. Any other response
            // reapplies the stored map and reports Success with needRefresh set to false.
            if (response.code == 0 && i18nData != null && hasData(i18nData)) {
                // 4. 更新本地资源
                updateLocalResources(lang, i18nData.all, i18nData.version_i18n)
                _uiState.value = I18NUIState.Success(lang)
            } else {
                // 4. 加载本地资源
                loadLocalResources(lang)
                _uiState.value = I18NUIState.Success(lang,false)
            }
        } catch (e: Exception) {
            // Exceptions from the request or from applying and saving resources skip the local
            // fallback and end in Error, which uses "Unknown error" when the exception has no
            // message.
            logger("error:${e.message}")
            _uiState.value = I18NUIState.Error(e.message ?: "Unknown error")
        }
    }
}
