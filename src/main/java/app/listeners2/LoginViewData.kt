package app.listeners2

import app.styles.LoginStyle.LayoutType
import app.styles.LoginStyle.ShapeType
import com.obvomex.baselibrary.model.ColorData
import com.obvomex.baselibrary.model.ColorModel

/** What the login view shows: its images, texts, colours and which parts are on. */
class LoginViewData {
    var backgroundImageUrl = ""
    var logoImageUrl = ""
    var layoutType = LayoutType.CENTER
    var socialIconShape = ShapeType.CIRCLE
    /** True when the builder set no layout; the heading font then applies. */
    var defaultLayout = true

    var signupText = ""
    var signupTextFontSize = ""
    var signupTextFontFamily = ""
    var emailText = ""
    var passwordText = ""
    var newPasswordText = ""
    var continueText = ""
    var forgotPasswordText = ""
    var byCreatingText = ""
    var termsText = ""
    var andText = ""
    var privacyText = ""
    var emptyEmailText = ""
    var invalidEmailText = ""
    var emptyPasswordText = ""

    var buttonColor: ColorData? = null
    var buttonTextColor: ColorModel? = null
    var opacityColor: ColorModel? = null
    var primaryColor: ColorModel? = null
    var primaryTextColor: ColorModel? = null
    var secondaryColor: ColorModel? = null
    var secondaryTextColor: ColorModel? = null
    var signupTextColor: ColorModel? = null

    var facebookLoginEnabled = false
    var googleLoginEnabled = false
    /** The e-mail form (the way to create an account) is shown. */
    var createAccountButtonVisible = true
    var socialLoginVisible = true
    var termsVisible = false
    var guestBrowsingAllowed = true
}
