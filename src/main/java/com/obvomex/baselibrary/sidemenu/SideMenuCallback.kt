package com.obvomex.baselibrary.sidemenu

import model.MenuItem

/** Callbacks of the side-menu views; every method has an empty body. */
interface SideMenuCallback {
    /** The close button of [AMSNewSliderMenu] was tapped. */
    fun onMenuClose() {}

    /** The header of [AMSNewSliderMenu] was tapped. */
    fun onHeaderClick() {}

    /** A row without sub-items was tapped. */
    fun onItemSelected(item: MenuItem) {}

    /** Back was tapped on the first level of [AMSSubSideMenuView]. */
    fun onSubMenuExit() {}

    /** The menu button of [AMSSideMenuView] was tapped. */
    fun onMenuClick() {}

    /** The back arrow of [AMSSubSideMenuView] was tapped. */
    fun onSubMenuBack() {}
}
