package app.styles

/** How the builder places the login form and shapes its social-login buttons. */
object LoginStyle {
    enum class LayoutType { TOP, CENTER, BOTTOM }

    enum class ShapeType { CIRCLE, SQUARE, RECTANGLE, OVAL }
}
