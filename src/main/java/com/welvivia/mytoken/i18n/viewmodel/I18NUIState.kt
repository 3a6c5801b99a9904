/*
 * The states of a language switch: Success carries the language and the needRefresh flag, and
 * Error carries a message.
 */
package com.welvivia.mytoken.i18n.viewmodel

sealed class I18NUIState {
    object Idle : I18NUIState()
    object Loading : I18NUIState()
    data class Success(val lang: String, val needRefresh: Boolean = true) : I18NUIState()
    data class Error(val message: String) : I18NUIState()
}
