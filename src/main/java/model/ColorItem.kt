package model

/** A side-menu colour from the builder's menu style: [hexColor] is "#RRGGBB" or "#AARRGGBB". */
class ColorItem(var hexColor: String? = null)
