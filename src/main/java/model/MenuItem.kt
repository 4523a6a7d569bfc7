package model

/** One side-menu row: its label, an optional icon URL (tinted when [tintIcon]) and its sub-items. */
class MenuItem(
    var name: String? = null,
    var iconUrl: String? = null,
    var tintIcon: Boolean = false,
    var showIcon: Boolean = true,
    var subItems: List<MenuItem>? = null,
)
