/*
 * Holds one mutable download string, empty until set; @Keep preserves it.
 */
package cn.beltavex.okexouth_lib.bean

import androidx.annotation.Keep

@Keep
class DownloadPageData {
    var download: String = ""
}
