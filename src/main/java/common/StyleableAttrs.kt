/*
 * Holds shared constants and small helpers in a companion object, beside a provider class whose
 * get returns the result of one chained outside call. The constants are arrays of attribute
 * resource ids for reading styled view attributes, two hexadecimal digit tables plus a third
 * lowercase one, an empty entry array and two Symbol markers. Three nullable fields start as null
 * and nothing here assigns them, so whoever sets them must do so before any reader expects a
 * value. hexValue turns a digit character into its number, the reverse of indexing a digit table,
 * and validateMinMaxLines returns normally or throws.
 */
package common

import analytics.AnalyticsClient
import analytics.DataStore
import client.ClientHelper
import com.google.android.gms.internal.measurement.fa_2
import concurrent.Symbol
import providers.CollectionDefaults
import providers.IterableProvider
import styleable.StyleableEntry
import text.FragmentCreationExtras

/**
 * Implements IterableProvider with a single get that produces its value on each call; the
 * companion keeps one shared instance in INSTANCE, but the public constructor still lets other
 * code create more.
 */
class StyleableAttrs : IterableProvider {
    /**
     * The property read below still runs whatever class initialization or getter code
     * CollectionDefaults has before the chained call, so deleting it could change what has run by
     * the time that call happens.
     */
    override fun get(): Any {
        // The defaults list is read here but its value is not used.
        CollectionDefaults.values
        // The chained call's result is returned as is, typed only as Any, so callers must know its
        // real type before casting.
        return fa_2.t.a().k()
    }

    /**
     * Every member below is a JvmField or JvmStatic, so Java callers reach them as static members
     * of StyleableAttrs without going through Companion.
     */
    companion object {
        /**
         * Shared, settable and null until some other code assigns it; each reader must check for
         * null because nothing in this class fills it in.
         */
        @JvmField
        var analyticsClient: AnalyticsClient? = null

        /**
         * Like analyticsClient, it starts null and can be replaced at any time by any caller, so a
         * reader may see null or a later value.
         */
        @JvmField
        var dataStore: DataStore? = null

        /**
         * A third nullable shared slot with the same rules: null until assigned elsewhere, and a
         * reader must handle both cases.
         */
        @JvmField
        var clientHelper: ClientHelper? = null

        /**
         * One zero-length array that callers can share instead of allocating a new empty array
         * each time; with no elements, nothing stored in it can change.
         */
        @JvmField
        val EmptyStyleables: Array<StyleableEntry> = arrayOf<StyleableEntry>()

        /**
         * Built once when the companion is initialized; every caller that uses INSTANCE gets this
         * same object.
         */
        @JvmField
        val INSTANCE: StyleableAttrs = StyleableAttrs()

        /**
         * Index n holds the lowercase character for value n, so HEX_CHARS[12] is 'c'; its contents
         * match HEX_DIGITS_LOWER.
         */
        @JvmField
        val HEX_CHARS: CharArray = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        /**
         * A styleable array is passed to obtainStyledAttributes, and the returned TypedArray keeps
         * the same order, so index i holds the value for element i. Here index 0 is the framework
         * background attribute and index 3 is elevation from another R class. Inserting or
         * reordering an entry shifts every later index, so any code reading these values by number
         * must change with it.
         */
        @JvmField
        val AppBarLayout: IntArray = intArrayOf(android.R.attr.background, android.R.attr.touchscreenBlocksFocus, android.R.attr.keyboardNavigationCluster, zendesk.chat.R.attr.elevation, com.galvaNor.app252098.R.attr.expanded, com.galvaNor.app252098.R.attr.liftOnScroll, com.galvaNor.app252098.R.attr.liftOnScrollColor, com.galvaNor.app252098.R.attr.liftOnScrollTargetViewId, com.galvaNor.app252098.R.attr.statusBarForeground)

        /**
         * Three entries, read through a TypedArray as indexes 0 to 2 in this order:
         * layout_scrollEffect, layout_scrollFlags, layout_scrollInterpolator.
         */
        @JvmField
        val AppBarLayout_Layout: IntArray = intArrayOf(com.galvaNor.app252098.R.attr.layout_scrollEffect, com.galvaNor.app252098.R.attr.layout_scrollFlags, com.galvaNor.app252098.R.attr.layout_scrollInterpolator)

        /**
         * Twelve entries, all from the app's own R class; backgroundColor is index 0 and
         * verticalOffsetWithText is index 11.
         */
        @JvmField
        val Badge: IntArray = intArrayOf(com.galvaNor.app252098.R.attr.backgroundColor, com.galvaNor.app252098.R.attr.badgeGravity, com.galvaNor.app252098.R.attr.badgeRadius, com.galvaNor.app252098.R.attr.badgeTextColor, com.galvaNor.app252098.R.attr.badgeWidePadding, com.galvaNor.app252098.R.attr.badgeWithTextRadius, com.galvaNor.app252098.R.attr.horizontalOffset, com.galvaNor.app252098.R.attr.horizontalOffsetWithText, com.galvaNor.app252098.R.attr.maxCharacterCount, com.galvaNor.app252098.R.attr.number, com.galvaNor.app252098.R.attr.verticalOffset, com.galvaNor.app252098.R.attr.verticalOffsetWithText)

        /**
         * Twenty-four entries. The first three come from the framework and index 3 is
         * backgroundTint from another R class, the same four that open SideSheetBehavior_Layout,
         * so indexes 0 to 3 mean the same thing in both arrays.
         */
        @JvmField
        val BottomSheetBehavior_Layout: IntArray = intArrayOf(android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation, zendesk.chat.R.attr.backgroundTint, com.galvaNor.app252098.R.attr.behavior_draggable, com.galvaNor.app252098.R.attr.behavior_expandedOffset, com.galvaNor.app252098.R.attr.behavior_fitToContents, com.galvaNor.app252098.R.attr.behavior_halfExpandedRatio, com.galvaNor.app252098.R.attr.behavior_hideable, com.galvaNor.app252098.R.attr.behavior_peekHeight, com.galvaNor.app252098.R.attr.behavior_saveFlags, com.galvaNor.app252098.R.attr.behavior_significantVelocityThreshold, com.galvaNor.app252098.R.attr.behavior_skipCollapsed, com.galvaNor.app252098.R.attr.gestureInsetBottomIgnored, com.galvaNor.app252098.R.attr.marginLeftSystemWindowInsets, com.galvaNor.app252098.R.attr.marginRightSystemWindowInsets, com.galvaNor.app252098.R.attr.marginTopSystemWindowInsets, com.galvaNor.app252098.R.attr.paddingBottomSystemWindowInsets, com.galvaNor.app252098.R.attr.paddingLeftSystemWindowInsets, com.galvaNor.app252098.R.attr.paddingRightSystemWindowInsets, com.galvaNor.app252098.R.attr.paddingTopSystemWindowInsets, com.galvaNor.app252098.R.attr.shapeAppearance, com.galvaNor.app252098.R.attr.shapeAppearanceOverlay, com.galvaNor.app252098.R.attr.shouldRemoveExpandedCorners)

        /**
         * Framework minWidth and minHeight sit at indexes 0 and 1, ahead of the eleven card
         * attributes from indexes 2 to 12.
         */
        @JvmField
        val CardView: IntArray = intArrayOf(android.R.attr.minWidth, android.R.attr.minHeight, com.galvaNor.app252098.R.attr.cardBackgroundColor, com.galvaNor.app252098.R.attr.cardCornerRadius, com.galvaNor.app252098.R.attr.cardElevation, com.galvaNor.app252098.R.attr.cardMaxElevation, com.galvaNor.app252098.R.attr.cardPreventCornerOverlap, com.galvaNor.app252098.R.attr.cardUseCompatPadding, com.galvaNor.app252098.R.attr.contentPadding, com.galvaNor.app252098.R.attr.contentPaddingBottom, com.galvaNor.app252098.R.attr.contentPaddingLeft, com.galvaNor.app252098.R.attr.contentPaddingRight, com.galvaNor.app252098.R.attr.contentPaddingTop)

        /**
         * Mixes three sources: the seven framework attributes at indexes 0 to 6, closeIcon from
         * another R class, and app attributes for the rest. A reader matches values by position,
         * not by name.
         */
        @JvmField
        val Chip: IntArray = intArrayOf(android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor, android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable, com.galvaNor.app252098.R.attr.checkedIcon, com.galvaNor.app252098.R.attr.checkedIconEnabled, com.galvaNor.app252098.R.attr.checkedIconTint, com.galvaNor.app252098.R.attr.checkedIconVisible, com.galvaNor.app252098.R.attr.chipBackgroundColor, com.galvaNor.app252098.R.attr.chipCornerRadius, com.galvaNor.app252098.R.attr.chipEndPadding, com.galvaNor.app252098.R.attr.chipIcon, com.galvaNor.app252098.R.attr.chipIconEnabled, com.galvaNor.app252098.R.attr.chipIconSize, com.galvaNor.app252098.R.attr.chipIconTint, com.galvaNor.app252098.R.attr.chipIconVisible, com.galvaNor.app252098.R.attr.chipMinHeight, com.galvaNor.app252098.R.attr.chipMinTouchTargetSize, com.galvaNor.app252098.R.attr.chipStartPadding, com.galvaNor.app252098.R.attr.chipStrokeColor, com.galvaNor.app252098.R.attr.chipStrokeWidth, com.galvaNor.app252098.R.attr.chipSurfaceColor, zendesk.chat.R.attr.closeIcon, com.galvaNor.app252098.R.attr.closeIconEnabled, com.galvaNor.app252098.R.attr.closeIconEndPadding, com.galvaNor.app252098.R.attr.closeIconSize, com.galvaNor.app252098.R.attr.closeIconStartPadding, com.galvaNor.app252098.R.attr.closeIconTint, com.galvaNor.app252098.R.attr.closeIconVisible, com.galvaNor.app252098.R.attr.ensureMinTouchTargetSize, com.galvaNor.app252098.R.attr.hideMotionSpec, com.galvaNor.app252098.R.attr.iconEndPadding, com.galvaNor.app252098.R.attr.iconStartPadding, com.galvaNor.app252098.R.attr.rippleColor, com.galvaNor.app252098.R.attr.shapeAppearance, com.galvaNor.app252098.R.attr.shapeAppearanceOverlay, com.galvaNor.app252098.R.attr.showMotionSpec, com.galvaNor.app252098.R.attr.textEndPadding, com.galvaNor.app252098.R.attr.textStartPadding)

        @JvmField
        val ClockFaceView: IntArray = intArrayOf(com.galvaNor.app252098.R.attr.clockFaceBackgroundColor, com.galvaNor.app252098.R.attr.clockNumberTextColor)

        @JvmField
        val ClockHandView: IntArray = intArrayOf(com.galvaNor.app252098.R.attr.clockHandColor, com.galvaNor.app252098.R.attr.materialCircleRadius, com.galvaNor.app252098.R.attr.selectorSize)

        @JvmField
        val ExtendedFloatingActionButton: IntArray = intArrayOf(com.galvaNor.app252098.R.attr.behavior_autoHide, com.galvaNor.app252098.R.attr.behavior_autoShrink)

        /**
         * android.R.attr.enabled is index 0; backgroundTint, backgroundTintMode and elevation come
         * from another R class, each with its own id and slot.
         */
        @JvmField
        val FloatingActionButton: IntArray = intArrayOf(android.R.attr.enabled, zendesk.chat.R.attr.backgroundTint, zendesk.chat.R.attr.backgroundTintMode, com.galvaNor.app252098.R.attr.borderWidth, zendesk.chat.R.attr.elevation, com.galvaNor.app252098.R.attr.ensureMinTouchTargetSize, com.galvaNor.app252098.R.attr.fabCustomSize, com.galvaNor.app252098.R.attr.fabSize, com.galvaNor.app252098.R.attr.hideMotionSpec, com.galvaNor.app252098.R.attr.hoveredFocusedTranslationZ, com.galvaNor.app252098.R.attr.maxImageSize, com.galvaNor.app252098.R.attr.pressedTranslationZ, com.galvaNor.app252098.R.attr.rippleColor, com.galvaNor.app252098.R.attr.shapeAppearance, com.galvaNor.app252098.R.attr.shapeAppearanceOverlay, com.galvaNor.app252098.R.attr.showMotionSpec, com.galvaNor.app252098.R.attr.useCompatPadding)

        /**
         * A single entry, so a TypedArray read with this array has only index 0,
         * behavior_autoHide; ExtendedFloatingActionButton lists the same name at its own index 0.
         */
        @JvmField
        val FloatingActionButton_Behavior_Layout: IntArray = intArrayOf(com.galvaNor.app252098.R.attr.behavior_autoHide)

        @JvmField
        val ForegroundLinearLayout: IntArray = intArrayOf(android.R.attr.foreground, android.R.attr.foregroundGravity, com.galvaNor.app252098.R.attr.foregroundInsidePadding)

        @JvmField
        val MaterialAutoCompleteTextView: IntArray = intArrayOf(android.R.attr.inputType, android.R.attr.popupElevation, com.galvaNor.app252098.R.attr.simpleItemLayout, com.galvaNor.app252098.R.attr.simpleItemSelectedColor, com.galvaNor.app252098.R.attr.simpleItemSelectedRippleColor, com.galvaNor.app252098.R.attr.simpleItems)

        /**
         * Starts with the framework background and four inset attributes at indexes 0 to 4, then
         * checkable at index 5; icon, iconTint and iconTintMode come from another R class, not the
         * app's.
         */
        @JvmField
        val MaterialButton: IntArray = intArrayOf(android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable, zendesk.chat.R.attr.backgroundTint, zendesk.chat.R.attr.backgroundTintMode, com.galvaNor.app252098.R.attr.cornerRadius, zendesk.chat.R.attr.elevation, zendesk.chat.R.attr.icon, com.galvaNor.app252098.R.attr.iconGravity, com.galvaNor.app252098.R.attr.iconPadding, com.galvaNor.app252098.R.attr.iconSize, zendesk.chat.R.attr.iconTint, zendesk.chat.R.attr.iconTintMode, com.galvaNor.app252098.R.attr.rippleColor, com.galvaNor.app252098.R.attr.shapeAppearance, com.galvaNor.app252098.R.attr.shapeAppearanceOverlay, com.galvaNor.app252098.R.attr.strokeColor, com.galvaNor.app252098.R.attr.strokeWidth, com.galvaNor.app252098.R.attr.toggleCheckedStateOnClick)

        @JvmField
        val MaterialButtonToggleGroup: IntArray = intArrayOf(android.R.attr.enabled, com.galvaNor.app252098.R.attr.checkedButton, com.galvaNor.app252098.R.attr.selectionRequired, com.galvaNor.app252098.R.attr.singleSelection)

        @JvmField
        val MaterialCalendar: IntArray = intArrayOf(android.R.attr.windowFullscreen, com.galvaNor.app252098.R.attr.dayInvalidStyle, com.galvaNor.app252098.R.attr.daySelectedStyle, com.galvaNor.app252098.R.attr.dayStyle, com.galvaNor.app252098.R.attr.dayTodayStyle, com.galvaNor.app252098.R.attr.nestedScrollable, com.galvaNor.app252098.R.attr.rangeFillColor, com.galvaNor.app252098.R.attr.yearSelectedStyle, com.galvaNor.app252098.R.attr.yearStyle, com.galvaNor.app252098.R.attr.yearTodayStyle)

        @JvmField
        val MaterialNavigationItem: IntArray = intArrayOf(android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, com.galvaNor.app252098.R.attr.itemFillColor, com.galvaNor.app252098.R.attr.itemShapeAppearance, com.galvaNor.app252098.R.attr.itemShapeAppearanceOverlay, com.galvaNor.app252098.R.attr.itemStrokeColor, com.galvaNor.app252098.R.attr.itemStrokeWidth, com.galvaNor.app252098.R.attr.itemTextColor)

        @JvmField
        val MaterialCardView: IntArray = intArrayOf(android.R.attr.checkable, com.galvaNor.app252098.R.attr.cardForegroundColor, com.galvaNor.app252098.R.attr.checkedIcon, com.galvaNor.app252098.R.attr.checkedIconGravity, com.galvaNor.app252098.R.attr.checkedIconMargin, com.galvaNor.app252098.R.attr.checkedIconSize, com.galvaNor.app252098.R.attr.checkedIconTint, com.galvaNor.app252098.R.attr.rippleColor, com.galvaNor.app252098.R.attr.shapeAppearance, com.galvaNor.app252098.R.attr.shapeAppearanceOverlay, com.galvaNor.app252098.R.attr.state_dragged, com.galvaNor.app252098.R.attr.strokeColor, com.galvaNor.app252098.R.attr.strokeWidth)

        @JvmField
        val MaterialCheckBox: IntArray = intArrayOf(android.R.attr.button, com.galvaNor.app252098.R.attr.buttonCompat, com.galvaNor.app252098.R.attr.buttonIcon, com.galvaNor.app252098.R.attr.buttonIconTint, com.galvaNor.app252098.R.attr.buttonIconTintMode, zendesk.chat.R.attr.buttonTint, com.galvaNor.app252098.R.attr.centerIfNoTextEnabled, com.galvaNor.app252098.R.attr.checkedState, com.galvaNor.app252098.R.attr.errorAccessibilityLabel, com.galvaNor.app252098.R.attr.errorShown, com.galvaNor.app252098.R.attr.useMaterialThemeColors)

        /**
         * Two entries that also appear in MaterialCheckBox, where they sit at indexes 5 and 10
         * rather than 0 and 1, so an index from one array must not be used with the other.
         */
        @JvmField
        val MaterialCheckBoxStates: IntArray = intArrayOf(zendesk.chat.R.attr.buttonTint, com.galvaNor.app252098.R.attr.useMaterialThemeColors)

        @JvmField
        val MaterialShape: IntArray = intArrayOf(com.galvaNor.app252098.R.attr.shapeAppearance, com.galvaNor.app252098.R.attr.shapeAppearanceOverlay)

        /**
         * Index 1 is the framework lineHeight and index 2 is a lineHeight from another R class.
         * They are different ids that happen to share a name, so they fill separate slots and each
         * may be set on its own.
         */
        @JvmField
        val MaterialTextAppearance: IntArray = intArrayOf(android.R.attr.letterSpacing, android.R.attr.lineHeight, zendesk.chat.R.attr.lineHeight)

        /**
         * Same layout as MaterialTextAppearance except that index 0 is textAppearance instead of
         * letterSpacing; indexes 1 and 2 again hold the two lineHeight ids.
         */
        @JvmField
        val MaterialTextView: IntArray = intArrayOf(android.R.attr.textAppearance, android.R.attr.lineHeight, zendesk.chat.R.attr.lineHeight)

        @JvmField
        val MaterialToolbar: IntArray = intArrayOf(com.galvaNor.app252098.R.attr.logoAdjustViewBounds, com.galvaNor.app252098.R.attr.logoScaleType, com.galvaNor.app252098.R.attr.navigationIconTint, com.galvaNor.app252098.R.attr.subtitleCentered, com.galvaNor.app252098.R.attr.titleCentered)

        /**
         * One entry, materialCircleRadius, at index 0; ClockHandView lists the same id at its
         * index 1.
         */
        @JvmField
        val MockView: IntArray = intArrayOf(com.galvaNor.app252098.R.attr.materialCircleRadius)

        /**
         * One entry, behavior_overlapTop, at index 0.
         */
        @JvmField
        val Motion: IntArray = intArrayOf(com.galvaNor.app252098.R.attr.behavior_overlapTop)

        /**
         * Ten entries, cornerFamily and its four per-corner forms at indexes 0 to 4, then
         * cornerSize and its four per-corner forms at indexes 5 to 9.
         */
        @JvmField
        val RoundedCornerTreatment: IntArray = intArrayOf(com.galvaNor.app252098.R.attr.cornerFamily, com.galvaNor.app252098.R.attr.cornerFamilyBottomLeft, com.galvaNor.app252098.R.attr.cornerFamilyBottomRight, com.galvaNor.app252098.R.attr.cornerFamilyTopLeft, com.galvaNor.app252098.R.attr.cornerFamilyTopRight, com.galvaNor.app252098.R.attr.cornerSize, com.galvaNor.app252098.R.attr.cornerSizeBottomLeft, com.galvaNor.app252098.R.attr.cornerSizeBottomRight, com.galvaNor.app252098.R.attr.cornerSizeTopLeft, com.galvaNor.app252098.R.attr.cornerSizeTopRight)

        /**
         * Eight entries; indexes 0 to 4 line up with BottomSheetBehavior_Layout (maxWidth,
         * maxHeight, elevation, backgroundTint, behavior_draggable), after which the two arrays
         * differ.
         */
        @JvmField
        val SideSheetBehavior_Layout: IntArray = intArrayOf(android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation, zendesk.chat.R.attr.backgroundTint, com.galvaNor.app252098.R.attr.behavior_draggable, com.galvaNor.app252098.R.attr.coplanarSiblingViewId, com.galvaNor.app252098.R.attr.shapeAppearance, com.galvaNor.app252098.R.attr.shapeAppearanceOverlay)

        /**
         * Ten entries with framework maxWidth at index 0; backgroundTint, backgroundTintMode and
         * elevation at indexes 4 to 6 come from another R class.
         */
        @JvmField
        val Snackbar_Layout: IntArray = intArrayOf(android.R.attr.maxWidth, com.galvaNor.app252098.R.attr.actionTextColorAlpha, com.galvaNor.app252098.R.attr.animationMode, com.galvaNor.app252098.R.attr.backgroundOverlayColorAlpha, zendesk.chat.R.attr.backgroundTint, zendesk.chat.R.attr.backgroundTintMode, zendesk.chat.R.attr.elevation, com.galvaNor.app252098.R.attr.maxActionInlineWidth, com.galvaNor.app252098.R.attr.shapeAppearance, com.galvaNor.app252098.R.attr.shapeAppearanceOverlay)

        /**
         * Twenty-seven entries, all from the app's R class, so no framework attribute holds a slot
         * here; tabBackground is index 0 and tabUnboundedRipple is index 26.
         */
        @JvmField
        val TabLayout: IntArray = intArrayOf(com.galvaNor.app252098.R.attr.tabBackground, com.galvaNor.app252098.R.attr.tabContentStart, com.galvaNor.app252098.R.attr.tabGravity, com.galvaNor.app252098.R.attr.tabIconTint, com.galvaNor.app252098.R.attr.tabIconTintMode, com.galvaNor.app252098.R.attr.tabIndicator, com.galvaNor.app252098.R.attr.tabIndicatorAnimationDuration, com.galvaNor.app252098.R.attr.tabIndicatorAnimationMode, com.galvaNor.app252098.R.attr.tabIndicatorColor, com.galvaNor.app252098.R.attr.tabIndicatorFullWidth, com.galvaNor.app252098.R.attr.tabIndicatorGravity, com.galvaNor.app252098.R.attr.tabIndicatorHeight, com.galvaNor.app252098.R.attr.tabInlineLabel, com.galvaNor.app252098.R.attr.tabMaxWidth, com.galvaNor.app252098.R.attr.tabMinWidth, com.galvaNor.app252098.R.attr.tabMode, com.galvaNor.app252098.R.attr.tabPadding, com.galvaNor.app252098.R.attr.tabPaddingBottom, com.galvaNor.app252098.R.attr.tabPaddingEnd, com.galvaNor.app252098.R.attr.tabPaddingStart, com.galvaNor.app252098.R.attr.tabPaddingTop, com.galvaNor.app252098.R.attr.tabRippleColor, com.galvaNor.app252098.R.attr.tabSelectedTextAppearance, com.galvaNor.app252098.R.attr.tabSelectedTextColor, com.galvaNor.app252098.R.attr.tabTextAppearance, com.galvaNor.app252098.R.attr.tabTextColor, com.galvaNor.app252098.R.attr.tabUnboundedRipple)

        /**
         * Sixteen entries: framework attributes at indexes 0 to 11 (textSize at 0, fontFamily at
         * 10), then fontFamily from another R class at index 12, fontVariationSettings at 13,
         * textAllCaps at 14 and the app's textLocale at 15. The two fontFamily ids are read from
         * separate slots.
         */
        @JvmField
        val TextAppearance: IntArray = intArrayOf(android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight, zendesk.chat.R.attr.fontFamily, zendesk.chat.R.attr.fontVariationSettings, zendesk.chat.R.attr.textAllCaps, com.galvaNor.app252098.R.attr.textLocale)

        /**
         * One entry at index 0, textInputLayoutFocusedRectEnabled.
         */
        @JvmField
        val TextInputLayout_FocusedState: IntArray = intArrayOf(com.galvaNor.app252098.R.attr.textInputLayoutFocusedRectEnabled)

        /**
         * The seven framework attributes come first, with enabled at index 0 and hint at index 4;
         * every later entry is an app attribute, starting with boxBackgroundColor at index 7. With
         * this many slots, adding an entry in the middle renumbers dozens of indexes.
         */
        @JvmField
        val TextInputLayout: IntArray = intArrayOf(android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.maxWidth, android.R.attr.minWidth, android.R.attr.hint, android.R.attr.maxEms, android.R.attr.minEms, com.galvaNor.app252098.R.attr.boxBackgroundColor, com.galvaNor.app252098.R.attr.boxBackgroundMode, com.galvaNor.app252098.R.attr.boxCollapsedPaddingTop, com.galvaNor.app252098.R.attr.boxCornerRadiusBottomEnd, com.galvaNor.app252098.R.attr.boxCornerRadiusBottomStart, com.galvaNor.app252098.R.attr.boxCornerRadiusTopEnd, com.galvaNor.app252098.R.attr.boxCornerRadiusTopStart, com.galvaNor.app252098.R.attr.boxStrokeColor, com.galvaNor.app252098.R.attr.boxStrokeErrorColor, com.galvaNor.app252098.R.attr.boxStrokeWidth, com.galvaNor.app252098.R.attr.boxStrokeWidthFocused, com.galvaNor.app252098.R.attr.counterEnabled, com.galvaNor.app252098.R.attr.counterMaxLength, com.galvaNor.app252098.R.attr.counterOverflowTextAppearance, com.galvaNor.app252098.R.attr.counterOverflowTextColor, com.galvaNor.app252098.R.attr.counterTextAppearance, com.galvaNor.app252098.R.attr.counterTextColor, com.galvaNor.app252098.R.attr.endIconCheckable, com.galvaNor.app252098.R.attr.endIconContentDescription, com.galvaNor.app252098.R.attr.endIconDrawable, com.galvaNor.app252098.R.attr.endIconMinSize, com.galvaNor.app252098.R.attr.endIconMode, com.galvaNor.app252098.R.attr.endIconScaleType, com.galvaNor.app252098.R.attr.endIconTint, com.galvaNor.app252098.R.attr.endIconTintMode, com.galvaNor.app252098.R.attr.errorAccessibilityLiveRegion, com.galvaNor.app252098.R.attr.errorContentDescription, com.galvaNor.app252098.R.attr.errorEnabled, com.galvaNor.app252098.R.attr.errorIconDrawable, com.galvaNor.app252098.R.attr.errorIconTint, com.galvaNor.app252098.R.attr.errorIconTintMode, com.galvaNor.app252098.R.attr.errorTextAppearance, com.galvaNor.app252098.R.attr.errorTextColor, com.galvaNor.app252098.R.attr.expandedHintEnabled, com.galvaNor.app252098.R.attr.helperText, com.galvaNor.app252098.R.attr.helperTextEnabled, com.galvaNor.app252098.R.attr.helperTextTextAppearance, com.galvaNor.app252098.R.attr.helperTextTextColor, com.galvaNor.app252098.R.attr.hintAnimationEnabled, com.galvaNor.app252098.R.attr.hintEnabled, com.galvaNor.app252098.R.attr.hintTextAppearance, com.galvaNor.app252098.R.attr.hintTextColor, com.galvaNor.app252098.R.attr.passwordToggleContentDescription, com.galvaNor.app252098.R.attr.passwordToggleDrawable, com.galvaNor.app252098.R.attr.passwordToggleEnabled, com.galvaNor.app252098.R.attr.passwordToggleTint, com.galvaNor.app252098.R.attr.passwordToggleTintMode, com.galvaNor.app252098.R.attr.placeholderText, com.galvaNor.app252098.R.attr.placeholderTextAppearance, com.galvaNor.app252098.R.attr.placeholderTextColor, com.galvaNor.app252098.R.attr.prefixText, com.galvaNor.app252098.R.attr.prefixTextAppearance, com.galvaNor.app252098.R.attr.prefixTextColor, com.galvaNor.app252098.R.attr.shapeAppearance, com.galvaNor.app252098.R.attr.shapeAppearanceOverlay, com.galvaNor.app252098.R.attr.startIconCheckable, com.galvaNor.app252098.R.attr.startIconContentDescription, com.galvaNor.app252098.R.attr.startIconDrawable, com.galvaNor.app252098.R.attr.startIconMinSize, com.galvaNor.app252098.R.attr.startIconScaleType, com.galvaNor.app252098.R.attr.startIconTint, com.galvaNor.app252098.R.attr.startIconTintMode, com.galvaNor.app252098.R.attr.suffixText, com.galvaNor.app252098.R.attr.suffixTextAppearance, com.galvaNor.app252098.R.attr.suffixTextColor)

        /**
         * Three entries, framework textAppearance at index 0, then enforceMaterialTheme and
         * enforceTextAppearance at 1 and 2.
         */
        @JvmField
        val TextAppearance_MaterialTextAppearance: IntArray = intArrayOf(android.R.attr.textAppearance, com.galvaNor.app252098.R.attr.enforceMaterialTheme, com.galvaNor.app252098.R.attr.enforceTextAppearance)

        /**
         * Index n gives the uppercase digit for value n, so HEX_DIGITS_UPPER[10] is 'A'; hexValue
         * maps each character back to its index.
         */
        @JvmField
        val HEX_DIGITS_UPPER: CharArray = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

        /**
         * The lowercase counterpart: HEX_DIGITS_LOWER[15] is 'f', and hexValue('f') gives 15
         * again.
         */
        @JvmField
        val HEX_DIGITS_LOWER: CharArray = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        /**
         * Each marker is created once when the companion initializes and is held in a val, so any
         * code comparing against REMOVED always sees this one object; "REMOVED_TASK" is only the
         * label passed to the constructor.
         */
        @JvmField
        val REMOVED: Symbol = Symbol("REMOVED_TASK")

        /**
         * A second marker built the same way, labeled "CLOSED_EMPTY", a separate object from
         * REMOVED.
         */
        @JvmField
        val CLOSED_EMPTY: Symbol = Symbol("CLOSED_EMPTY")

        /** Returns the numeric value of a hexadecimal digit in either case. */
        @JvmStatic
        fun hexValue(c: Char): Int = when {
            // A digit's offset from its range start is its value, so '7' gives 7; the ranges do
            // not overlap, so the first match is the only one.
            c in '0'..'9' -> c - '0'
            // Letters add 10 to their offset from 'a', so 'c' gives 2 + 10 = 12 and 'f' gives 15.
            c in 'a'..'f' -> c - 'a' + 10
            // Uppercase follows the same rule, so 'C' also gives 12; any other character, such as
            // 'g' or a space, reaches the else branch and throws.
            c in 'A'..'F' -> c - 'A' + 10
            else -> throw IllegalArgumentException("Unexpected hex digit: $c")
        }

        /**
         * Returns without effect only when both counts are positive and minLines is no greater
         * than maxLines; anything else throws IllegalArgumentException before the caller can use
         * the values.
         */
        @JvmStatic
        fun validateMinMaxLines(minLines: Int, maxLines: Int) {
            // Positivity is checked first, so (0, 3) and (5, 0) fail here with a message showing
            // both values, before the order check runs.
            if (!(minLines > 0 && maxLines > 0)) {
                throw IllegalArgumentException("both minLines $minLines and maxLines $maxLines must be greater than zero")
            }
            // Equal values pass, so (3, 3) is accepted, while (5, 2) fails; the message is made by
            // passing the four pieces to FragmentCreationExtras.concat.
            if (minLines > maxLines) {
                throw IllegalArgumentException(FragmentCreationExtras.concat("minLines ", minLines, " must be less than or equal to maxLines ", maxLines))
            }
        }
    }
}
