package com.obvomex.baselibrary.settings

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Callbacks of [AMSSettingViewCompose]: the header button and the rows that open pages. */
interface SettingsPresenter {
    fun onTitleBarButtonClick(button: AMSTitleBar.LeftButton) {}

    /** The site row (shown with [SettingsState.multiSiteEnabled]) was tapped. */
    fun openCurrencyPage() {}

    /** The chat row (shown with [SettingsState.chatEnabled]) was tapped. */
    fun openNotificationsPage() {}

    /** The language row (shown with [SettingsState.languageEnabled]) was tapped. */
    fun openAboutPage() {}

    /** The terms row (shown with [SettingsState.hasTermsPage]) was tapped. */
    fun showTermsConditions() {}

    /** The host's view is going away: forget what is shown. */
    fun clearState() {}

    /** The host is done with the view. */
    fun releaseResources() {}

    /** The buttons of the XML [AMSSettingView] (back, select, settings), for the app's listeners. */
    fun onBackClick() {}
    fun onSelectClick() {}
    fun onSettingsClick() {}
    fun onSettingsAction() {}
}
