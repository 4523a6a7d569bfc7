package com.obvomex.baselibrary.login

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.util.AttributeSet
import android.util.Patterns
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.listeners2.LoginViewData
import app.listeners2.LoginViewListener
import app.styles.LoginStyle.LayoutType
import app.styles.LoginStyle.ShapeType
import coil.load
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.dp
import com.obvomex.baselibrary.gradient.GradientBackground
import com.obvomex.baselibrary.gradient.ViewColorItem
import com.obvomex.baselibrary.model.ColorModel
import com.galvanor.app252098.network.models.defaultData.ColorItem

/**
 * The builder's login form over a background image: an e-mail step whose continue asks the
 * listener to look the account up, then a password step ([showPasswordStep]) that signs in to a
 * known account or creates a new one; links for a forgotten password, the terms, Facebook, Google ([google]), and
 * skipping the login when guests may browse.
 */
class AMSLoginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    @JvmField
    var listener: LoginViewListener? = null

    private var data = LoginViewData()
    @JvmField
    var passwordRequired = false
    private var newAccount = false

    private val background = ImageView(context)
    private val overlay = View(context)
    private val form = LinearLayout(context)
    private val logo = ImageView(context)
    private val heading = TextView(context)
    @JvmField
    val etEmail = EditText(context)
    @JvmField
    val etPassword = EditText(context)
    private val continueButton = TextView(context)
    private val forgotPassword = TextView(context)
    private val facebook = TextView(context)
    /** The Google sign-in button; the login screen sets what it starts. */
    val google = TextView(context)
    private val terms = TextView(context)
    private val skip = TextView(context)

    init {
        background.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(background, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(overlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        form.orientation = LinearLayout.VERTICAL
        form.setPadding(context.dp(24f), context.dp(24f), context.dp(24f), context.dp(24f))
        val scroll = ScrollView(context)
        scroll.isFillViewport = true
        scroll.addView(form, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        form.addView(logo, LinearLayout.LayoutParams(context.dp(96f), context.dp(96f)).apply { gravity = Gravity.CENTER_HORIZONTAL })
        heading.gravity = Gravity.CENTER
        heading.setTypeface(heading.typeface, Typeface.BOLD)
        etEmail.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        etPassword.visibility = View.GONE
        continueButton.gravity = Gravity.CENTER
        continueButton.setTypeface(continueButton.typeface, Typeface.BOLD)
        continueButton.setPadding(0, context.dp(14f), 0, context.dp(14f))
        forgotPassword.visibility = View.GONE
        facebook.text = "f"
        facebook.gravity = Gravity.CENTER
        facebook.setTextColor(android.graphics.Color.WHITE)
        facebook.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        google.text = "G"
        google.gravity = Gravity.CENTER
        google.setTextColor(android.graphics.Color.WHITE)
        google.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        skip.text = context.getString(R.string.ams_login_skip)
        for (link in listOf(forgotPassword, terms, skip)) link.gravity = Gravity.CENTER
        for (view in listOf(heading, etEmail, etPassword, continueButton, forgotPassword)) {
            form.addView(view, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = context.dp(12f) })
        }
        val social = LinearLayout(context)
        social.gravity = Gravity.CENTER_HORIZONTAL
        for (button in listOf(facebook, google)) {
            social.addView(button, LinearLayout.LayoutParams(context.dp(48f), context.dp(48f)).apply {
                marginStart = context.dp(8f)
                marginEnd = context.dp(8f)
            })
        }
        form.addView(social, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = context.dp(16f) })
        for (view in listOf(terms, skip)) {
            form.addView(view, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = context.dp(16f) })
        }

        continueButton.setOnClickListener { submit() }
        forgotPassword.setOnClickListener { listener?.onCancel() }
        facebook.setOnClickListener(app.listeners2.ButtonClickListener(0, this))
        terms.setOnClickListener { listener?.onTermsClicked() }
        skip.setOnClickListener { listener?.onSkipLogin() }
    }

    fun setListener(listener: LoginViewListener?) {
        this.listener = listener
    }

    /** Draws the form from [data] and starts again at the e-mail step. */
    fun setLoginData(data: LoginViewData) {
        this.data = data
        if (data.backgroundImageUrl.isNotEmpty()) background.load(data.backgroundImageUrl)
        logo.visibility = if (data.logoImageUrl.isEmpty()) View.GONE else View.VISIBLE
        if (data.logoImageUrl.isNotEmpty()) logo.load(data.logoImageUrl)
        overlay.setBackgroundColor(data.opacityColor.argb(android.graphics.Color.TRANSPARENT))
        form.gravity = when (data.layoutType) {
            LayoutType.TOP -> Gravity.TOP
            LayoutType.BOTTOM -> Gravity.BOTTOM
            LayoutType.CENTER -> Gravity.CENTER_VERTICAL
        }

        heading.text = data.signupText
        heading.setTextColor(data.signupTextColor.argb(android.graphics.Color.BLACK))
        data.signupTextFontSize.toFloatOrNull()?.let { heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
        if (data.defaultLayout && data.signupTextFontFamily.isNotEmpty()) {
            heading.typeface = Typeface.create(data.signupTextFontFamily, Typeface.BOLD)
        }
        val textColor = data.primaryTextColor.argb(android.graphics.Color.BLACK)
        val linkColor = data.secondaryTextColor.argb(android.graphics.Color.DKGRAY)
        for (field in listOf(etEmail, etPassword)) {
            field.setTextColor(textColor)
            field.setHintTextColor(linkColor)
            field.setBackgroundColor(data.secondaryColor.argb(android.graphics.Color.TRANSPARENT))
        }
        form.setBackgroundColor(data.primaryColor.argb(android.graphics.Color.TRANSPARENT))
        etEmail.hint = data.emailText
        continueButton.text = data.continueText
        continueButton.setTextColor(data.buttonTextColor.argb(android.graphics.Color.WHITE))
        val buttonColors = data.buttonColor?.colors.orEmpty().let { cs -> cs.mapIndexed { i, c -> ViewColorItem(c.color, if (cs.size > 1) i.toFloat() / (cs.size - 1) else 0f) } }
        continueButton.background = GradientBackground(buttonColors.ifEmpty { listOf(ViewColorItem("#1E88E5", 0f)) }, 1, 0f)
            .toDrawable(context.dp(8f).toFloat())
        forgotPassword.text = data.forgotPasswordText
        terms.text = listOf(data.byCreatingText, data.termsText, data.andText, data.privacyText).joinToString(" ")
        for (link in listOf(forgotPassword, terms, skip)) link.setTextColor(linkColor)
        for ((button, color) in listOf(facebook to android.graphics.Color.rgb(0x18, 0x77, 0xF2), google to android.graphics.Color.rgb(0xDB, 0x44, 0x37))) {
            button.background = GradientDrawable().apply {
                setColor(color)
                when (data.socialIconShape) {
                    ShapeType.CIRCLE, ShapeType.OVAL -> shape = GradientDrawable.OVAL
                    ShapeType.SQUARE -> cornerRadius = 0f
                    ShapeType.RECTANGLE -> cornerRadius = context.dp(8f).toFloat()
                }
            }
        }

        for (view in listOf(etEmail, continueButton)) view.visibility = visibleIf(data.createAccountButtonVisible)
        facebook.visibility = visibleIf(data.socialLoginVisible && data.facebookLoginEnabled)
        google.visibility = visibleIf(data.socialLoginVisible && data.googleLoginEnabled)
        terms.visibility = visibleIf(data.termsVisible)
        skip.visibility = visibleIf(data.guestBrowsingAllowed)
        passwordRequired = false
        etEmail.isEnabled = true
        etPassword.visibility = View.GONE
        forgotPassword.visibility = View.GONE
    }

    /**
     * After the account lookup: asks for a password, a new one when [newAccount] (continue then
     * creates the account), else the account's own (continue signs in; the forgotten-password
     * link shows).
     */
    fun showPasswordStep(newAccount: Boolean) {
        this.newAccount = newAccount
        passwordRequired = true
        etEmail.isEnabled = false
        etPassword.text = null
        etPassword.hint = if (newAccount) data.newPasswordText else data.passwordText
        etPassword.visibility = View.VISIBLE
        forgotPassword.visibility = visibleIf(!newAccount)
        etPassword.requestFocus()
    }

    /** Checks the e-mail, then the password when asked for, and hands them to the listener. */
    internal fun submit() {
        etEmail.error = null
        etPassword.error = null
        val email = etEmail.text.toString().trim()
        val password = etPassword.text.toString()
        when {
            email.isEmpty() -> etEmail.error = data.emptyEmailText
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> etEmail.error = data.invalidEmailText
            !passwordRequired -> listener?.onEmailChanged(email)
            password.isEmpty() -> etPassword.error = data.emptyPasswordText
            newAccount -> listener?.onCredentialsSubmitted(email, password)
            else -> listener?.onPasswordReset(email, password)
        }
    }

    private fun visibleIf(shown: Boolean) = if (shown) View.VISIBLE else View.GONE

    private fun ColorModel?.argb(fallback: Int): Int = this?.toColor(Color(fallback))?.toArgb() ?: fallback

    /** The colours of the form's links (the secondary text colour) and of its text (the primary one). */
    val style: LinkStyle
        get() = LinkStyle(data.secondaryTextColor?.let { ColorItem(it.color) }, data.primaryTextColor?.let { ColorItem(it.color) })

    class LinkStyle(val linkColor: ColorItem?, val textColor: ColorItem?)

    /**
     * The XML login form's input layouts, messages and mode that FormClickListener 0 reads; this
     * view checks its fields in [submit] instead, so they stay unset.
     */
    @JvmField
    var tilEmail: com.google.android.material.textfield.TextInputLayout? = null

    @JvmField
    var tilPassword: com.google.android.material.textfield.TextInputLayout? = null

    @JvmField
    var errorMessages: app.listeners2.LoginErrorMessages? = null

    @JvmField
    var signInMode = false

    /** Read by the first-commit listeners (FormClickListener, NavigationClickListener) before their branch. */
    companion object {
        const val DEFAULT_INDEX = 0

        /** The submit button of [view] was tapped (listeners2.ViewClickListener 0). */
        @JvmStatic
        fun onViewClicked(view: AMSLoginView) = view.submit()
    }
}
