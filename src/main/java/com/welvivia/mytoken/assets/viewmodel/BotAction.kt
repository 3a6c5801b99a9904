/*
 * Lists the actions BotViewModel accepts; the wallet screen sends TotalAssets to load the bots'
 * total.
 */
package com.welvivia.mytoken.assets.viewmodel

sealed class BotAction {
    data object TotalAssets : BotAction()
}
