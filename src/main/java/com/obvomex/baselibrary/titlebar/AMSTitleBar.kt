package com.obvomex.baselibrary.titlebar

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import app.listeners2.ButtonClickListener
import com.obvomex.baselibrary.dp

/**
 * The builder's screen header: a left button, a heading (or a search field), and right buttons
 * (search, cart with a count badge, or a text button). Taps and search edits go to [listener].
 */
class AMSTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** What the left button shows and reports. */
    enum class LeftButton { BACK, MENU, NONE, CLOSE }

    /** The right-hand buttons. */
    enum class RightButton { NONE, SEARCH, CART, OTHER_TEXT }

    /** What the middle of the bar shows instead of the heading. */
    enum class CenterType { SEARCH }

    @JvmField
    var listener: TitleBarListener? = null

    /** Drawn behind the bar's row; screens tint or hide it. */
    val backgroundView: View = View(context)

    /** The search field shown by [setCenterType] with [CenterType.SEARCH]. */
    val searchText: EditText = EditText(context)

    /** BACK (shown) until a screen sets another. */
    private var leftButton = LeftButton.BACK
    private val leftIcon = iconView()
    private val title = TextView(context)
    private val searchBox = LinearLayout(context)
    private val rightBox = LinearLayout(context)
    private val searchIcon = iconView()
    private val cartIcon = iconView()
    private val cartBox = FrameLayout(context)
    private val cartBadge = TextView(context)
    private val otherText = TextView(context)

    /** The builder's "powered by" link (ButtonClickListener 2), shown while the store has no white-label add-on. */
    val poweredBy = TextView(context)

    init {
        setBackgroundColor(Color.WHITE)
        addView(backgroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(context.dp(4f), 0, context.dp(4f), 0)
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, context.dp(56f)))

        leftIcon.setOnClickListener { listener?.onLeftButtonClick(leftButton) }
        leftIcon.setImageResource(R.drawable.ams_ic_back)
        row.addView(leftIcon, iconParams())

        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        title.setTypeface(title.typeface, Typeface.BOLD)
        title.setTextColor(Color.BLACK)
        title.maxLines = 1
        title.setPadding(context.dp(12f), 0, context.dp(12f), 0)
        title.setOnClickListener { listener?.onTitleClick() }
        row.addView(title, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        searchBox.orientation = LinearLayout.HORIZONTAL
        searchBox.gravity = Gravity.CENTER_VERTICAL
        searchBox.visibility = View.GONE
        searchBox.background = GradientDrawable().apply {
            setColor(0x14000000)
            cornerRadius = context.dp(8f).toFloat()
        }
        val field = searchText
        field.background = null
        field.maxLines = 1
        field.isSingleLine = true
        field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener?.onSearchTextChanged(s?.toString())
            }
        })
        field.imeOptions = android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
        field.setOnEditorActionListener { _, _, _ ->
            listener?.onSearchSubmit(field.text.toString())
            true
        }
        field.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) listener?.onSearchOpen() else listener?.onSearchClose()
        }
        searchBox.addView(field, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val clear = iconView()
        clear.setImageResource(R.drawable.ams_ic_close)
        clear.setOnClickListener {
            field.text.clear()
            listener?.onSearchCleared()
        }
        searchBox.addView(clear, iconParams())
        row.addView(searchBox, LinearLayout.LayoutParams(0, context.dp(44f), 1f))

        rightBox.orientation = LinearLayout.HORIZONTAL
        rightBox.gravity = Gravity.CENTER_VERTICAL
        row.addView(rightBox, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))

        poweredBy.setText(R.string.powered_by)
        poweredBy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        poweredBy.setTextColor(Color.DKGRAY)
        poweredBy.setOnClickListener(ButtonClickListener(2, this))
        val whiteLabel = ApiData.getDefaultData(context)?.theme?.subscription_add_ons?.white_label_feature?.status
        poweredBy.visibility = if (whiteLabel == 0) View.VISIBLE else View.GONE
        addView(poweredBy, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END).apply { rightMargin = context.dp(8f) })

        searchIcon.setImageResource(R.drawable.ams_ic_search)
        searchIcon.setOnClickListener { listener?.onRightButtonClick(RightButton.SEARCH) }
        rightBox.addView(searchIcon, iconParams())

        cartIcon.setImageResource(R.drawable.ams_ic_cart)
        cartBox.addView(cartIcon, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        cartBadge.setTextColor(Color.WHITE)
        cartBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        cartBadge.gravity = Gravity.CENTER
        cartBadge.minWidth = context.dp(16f)
        cartBadge.setPadding(context.dp(3f), 0, context.dp(3f), 0)
        cartBadge.background = GradientDrawable().apply {
            setColor(Color.RED)
            cornerRadius = context.dp(8f).toFloat()
        }
        cartBadge.visibility = View.GONE
        cartBox.addView(cartBadge, LayoutParams(LayoutParams.WRAP_CONTENT, context.dp(16f), Gravity.TOP or Gravity.END).apply {
            topMargin = context.dp(6f)
            rightMargin = context.dp(4f)
        })
        cartBox.setOnClickListener { listener?.onRightButtonClick(RightButton.CART) }
        rightBox.addView(cartBox, iconParams())

        otherText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        otherText.setTextColor(Color.BLACK)
        otherText.gravity = Gravity.CENTER
        otherText.setPadding(context.dp(12f), 0, context.dp(12f), 0)
        otherText.setOnClickListener { listener?.onRightButtonClick(RightButton.OTHER_TEXT) }
        rightBox.addView(otherText, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))

        setRightButton(RightButton.NONE)
    }

    fun setTitleBarListener(listener: TitleBarListener?) {
        this.listener = listener
    }

    fun setTitleBarHeading(heading: String?) {
        title.text = heading
    }

    fun setLeftButton(button: LeftButton) {
        leftButton = button
        when (button) {
            LeftButton.BACK -> leftIcon.setImageResource(R.drawable.ams_ic_back)
            LeftButton.MENU -> leftIcon.setImageResource(R.drawable.ams_ic_menu)
            LeftButton.CLOSE -> leftIcon.setImageResource(R.drawable.ams_ic_close)
            LeftButton.NONE -> {}
        }
        leftIcon.visibility = if (button == LeftButton.NONE) View.GONE else View.VISIBLE
        if (button == LeftButton.CLOSE) leftIcon.setOnClickListener(app.listeners.NavClickListener(1, this))
        else leftIcon.setOnClickListener { listener?.onLeftButtonClick(leftButton) }
    }

    /** Shows one right button ([RightButton.NONE] hides them all). */
    fun setRightButton(button: RightButton) {
        setRightButton(listOf(button))
    }

    /** Shows the given right buttons. */
    fun setRightButton(buttons: List<RightButton>) {
        searchIcon.visibility = if (RightButton.SEARCH in buttons) View.VISIBLE else View.GONE
        cartBox.visibility = if (RightButton.CART in buttons) View.VISIBLE else View.GONE
        otherText.visibility = if (RightButton.OTHER_TEXT in buttons) View.VISIBLE else View.GONE
    }

    /** The label of the [RightButton.OTHER_TEXT] button. */
    fun setOtherText(text: String?) {
        otherText.text = text
    }

    /** Shows the cart badge with [count], or hides it ([visibility] is a View visibility). */
    fun setCartBadge(visibility: Int, count: String?) {
        cartBadge.text = count
        cartBadge.visibility = visibility
    }

    fun setCenterType(type: CenterType) {
        if (type == CenterType.SEARCH) {
            title.visibility = View.GONE
            searchBox.visibility = View.VISIBLE
        }
    }

    /** Visibility of the heading alone. */
    fun setTitleVisibility(visibility: Int) {
        title.visibility = visibility
    }

    /** Visibility of the right-hand buttons. */
    fun setRightIconVisibility(visibility: Int) {
        rightBox.visibility = visibility
    }

    /** Visibility of the whole bar. */
    fun setBarVisibility(visibility: Int) {
        this.visibility = visibility
    }

    fun setTitleBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }

    /** The bar is 56dp tall unless its parent fixes the height. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) heightMeasureSpec
        else MeasureSpec.makeMeasureSpec(context.dp(56f), MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, height)
    }

    private fun iconView(): ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER
        setColorFilter(Color.BLACK)
    }

    private fun iconParams() = LinearLayout.LayoutParams(context.dp(48f), context.dp(48f))

    /** Read (and unused) by ClickActionListener 2 before it reports a title tap. */
    companion object {
        const val UNSET_VALUE = 0
    }
}
