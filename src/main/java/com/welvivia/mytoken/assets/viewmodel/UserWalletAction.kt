/*
 * Wallet requests: a withdrawal list with string params, or asset data.
 */
package com.welvivia.mytoken.assets.viewmodel

sealed class UserWalletAction {
    data class WithdrawList(val params: Map<String, String>) : UserWalletAction()
    data object Asset : UserWalletAction()
}
