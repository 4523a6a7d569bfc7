package app.util

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import java.util.Locale

/** Helpers for views and messages: visibility, toasts and number texts. */
object ViewUtils {
    @JvmStatic
    fun showToast(fragment: Fragment, message: String) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun isTrue(flag: Int?): Boolean = flag == 1

    /** The number in the text formatted with pattern ("%.1f"); the text itself when it is no number. */
    @JvmStatic
    fun formatDecimal(text: String?, pattern: String): String =
        text?.toDoubleOrNull()?.let { String.format(Locale.US, pattern, it) } ?: (text ?: "")

    @JvmStatic
    fun toRating(text: String?): Float = text?.toFloatOrNull() ?: 0f

    /** value rounded half up to [places] decimals. */
    @JvmStatic
    fun roundTo(places: Int, value: Float): Float =
        java.math.BigDecimal(value.toString()).setScale(places, java.math.RoundingMode.HALF_UP).toFloat()
}
