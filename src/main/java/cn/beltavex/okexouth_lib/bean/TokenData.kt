/*
 * Mutable holder for a token reply: status code, message, expiry, access, refresh and type.
 */
package cn.beltavex.okexouth_lib.bean

import androidx.annotation.Keep

@Keep
class TokenData {
    var code: Int = 0
    var expires_in: Long = 0
    var msg: String? = ""
    var access_token: String = ""
    var refresh_token: String = ""
    var token_type: String? = ""
}
