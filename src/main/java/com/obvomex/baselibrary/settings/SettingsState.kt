package com.obvomex.baselibrary.settings

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** What [AMSSettingViewCompose] shows: which rows, their labels and values, and who hears taps. */
class SettingsState {
    var presenter: SettingsPresenter? = null
    var titleBarButton: AMSTitleBar.LeftButton = AMSTitleBar.LeftButton.BACK
    var title: String = ""
    var multiSiteEnabled: Boolean = false
    var siteLabel: String = ""
    var siteUrl: String = ""
    var languageEnabled: Boolean = false
    var languageLabel: String = ""
    var language: String = ""
    var showCurrency: Boolean = false
    var currencyLabel: String = ""
    var currency: String = ""
    var notificationsEnabled: Boolean = false
    var pushNotificationLabel: String = ""
    var chatEnabled: Boolean = false
    var hasTermsPage: Boolean = false
    var termsLabel: String = ""
    var appVersion: String = ""
    var currencyEnabled: Boolean = false
}
