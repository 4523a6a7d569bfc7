package com.obvomex.baselibrary.forgotPassword

import com.obvomex.baselibrary.model.ColorData
import com.obvomex.baselibrary.model.ColorModel

/**
 * Texts, background and colours of the forgot-password form. [layout] places the form: "up",
 * "center", or "down"/"bottom".
 */
class ForgotPasswordState {
    var emailHint: String = ""
    var title: String = ""
    var description: String = ""
    var buttonText: String = ""
    var backgroundImage: String = ""
    var layout: String = "center"
    var buttonTextColors: ColorModel? = null
    var buttonColors: ColorModel? = null
    var buttonColorScheme: ColorData? = null
    var primaryTextColors: ColorModel? = null
    var secondaryTextColors: ColorModel? = null
    var opacityColors: ColorModel? = null
    var primaryColors: ColorModel? = null
    var secondaryColors: ColorModel? = null
    var signupTextColors: ColorModel? = null
}
