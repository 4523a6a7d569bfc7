package app.databinding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R

/** Binding of layout/layout_custom_field_textarea (a labelled text area of the checkout fields). */
class LayoutCustomFieldTextareaBinding(
    private val rootView: LinearLayout,
    val llTextAreaParent: LinearLayout,
    val tvLabel: TextView,
    val etValue: EditText,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(view: View): LayoutCustomFieldTextareaBinding = LayoutCustomFieldTextareaBinding(
            view as LinearLayout,
            view as LinearLayout,
            view.requireViewById(R.id.tv_label),
            view.requireViewById(R.id.et_value),
        )
    }
}
