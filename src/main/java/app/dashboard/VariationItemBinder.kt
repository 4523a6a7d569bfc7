package app.dashboard

import android.view.View
import android.widget.TextView
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.models.asyncDashboard.Attribute
import kotlin.jvm.internal.Ref

/** A variation picker row (layout_item_variation): the attribute and its chosen option; a tap opens the options. */
class VariationItemBinder(
    private val selectedLabel: Ref.ObjectRef<String>,
    private val fragment: AttributeFragment,
) : (Int, Attribute, List<Attribute>, View) -> Unit {
    override fun invoke(position: Int, attribute: Attribute, attributes: List<Attribute>, view: View) {
        val label = view.requireViewById<TextView>(R.id.tv_label)
        label.text = attribute.name.toString()
        view.requireViewById<TextView>(R.id.tv_value).text = attribute.defaultSelectedValue
        view.setOnClickListener(AttributeClickListener(selectedLabel, label, fragment, attribute))
    }
}
