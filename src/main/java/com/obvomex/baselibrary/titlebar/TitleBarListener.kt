package com.obvomex.baselibrary.titlebar

/**
 * Callbacks of [AMSTitleBar]. Every method has an empty body, so a screen overrides only the
 * events it handles.
 */
interface TitleBarListener {
    /** The left button (back, menu or close) was tapped; [button] is the one shown. */
    fun onLeftButtonClick(button: AMSTitleBar.LeftButton?) {}

    /** A right button (search, cart or the text button) was tapped. */
    fun onRightButtonClick(button: AMSTitleBar.RightButton?) {}

    /** The text in the bar's search field changed. */
    fun onSearchTextChanged(text: String?) {}

    /** The search key of the keyboard was pressed in the search field, which holds [text]. */
    fun onSearchSubmit(text: String) {}

    /** The clear icon of the search field emptied it. */
    fun onSearchCleared() {}

    /** The search field got the focus. */
    fun onSearchOpen() {}

    /** The search field lost the focus. */
    fun onSearchClose() {}

    /** The heading was tapped. */
    fun onTitleClick() {}

    /** Title bar callbacks that the bar itself never calls; screens may still declare them. */
    fun onTitleBarHeadingClick() {}
    fun onNavigationClick() {}
    fun onHeadingChanged(title: String) {}

    /** The host's tab for this screen was tapped again while shown (called by the host, not the bar). */
    fun onTabReselected() {}
}
