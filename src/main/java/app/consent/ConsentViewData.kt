package app.consent

/** What the consent form shows: texts, colours (hex with alpha), the layout and a background image. */
class ConsentViewData {
    var backgroundUrl: String? = null
    var layout: String = "center"
    var title: String = ""
    var description: String = ""
    var acceptText: String = ""
    var closeText: String = ""
    var primaryTextColor: String = "#000000"
    var primaryTextAlpha: Float = 1.0f
    var secondaryTextColor: String = "#000000"
    var secondaryTextAlpha: Float = 1.0f
    var buttonColor: String = "#000000"
    var buttonAlpha: Float = 1.0f
    var buttonTextColor: String = "#ffffff"
    var buttonTextAlpha: Float = 1.0f
}
