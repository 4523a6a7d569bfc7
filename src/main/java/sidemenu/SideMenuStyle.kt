package sidemenu

/** The style a side menu hands down to its sub-menus; the adapters read none of its fields. */
class SideMenuStyle
