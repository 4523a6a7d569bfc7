/*
 * Reacts to a new selected value for one named attribute. It stores the value on the matching
 * attribute, replaces that attribute's entry in the view model's selected name/value pairs,
 * refreshes the adapter and re-runs option validation. The attribute is looked up by
 * nameKey.element at the moment the callback fires, so a later change to that reference changes
 * which attribute is updated.
 */
package app.dashboard

import androidx.lifecycle.Observer
import app.viewmodel.ProductDetailsViewModel
import com.galvanor.app252098.network.models.asyncDashboard.Attribute
import kotlin.jvm.internal.Ref
import kotlin.Pair

class AttributeObserver(
    private val attributes: ArrayList<Attribute>,
    private val fragment: AttributeFragment,
    private val nameKey: Ref.ObjectRef<String>
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val defaultSelectedValue = value as String?

        val attribute = attributes.filter { attribute ->
            attribute.name == nameKey.element
        }.takeIf { it.isNotEmpty() }?.get(0) ?: return
        // This line is reached only when some attribute is named nameKey.element, and only the
        // first such match is used; otherwise onChanged returns before touching any pairs. A null
        // value throws here.
        attribute.defaultSelectedValue = defaultSelectedValue!!

        val selectedAttr = fragment.viewModel.selectedPairs.filter {
            it.first == attribute.name.toString()
        }
        // The old pair is removed before the new one is added, so ("Size","M") becomes
        // ("Size","L") rather than both being kept. Only the first matching pair is removed.
        if (selectedAttr.isNotEmpty()) {
            fragment.viewModel.selectedPairs.remove(selectedAttr[0])
        }
        fragment.viewModel.selectedPairs.add(
            Pair(
                attribute.name.toString(),
                defaultSelectedValue
            )
        )
        fragment.attributeAdapter?.setItems(
            fragment.viewModel.product.attributes!!
        )
        val validatedOptions = fragment.viewModel
            .validateOptions(fragment.requireContext())
        // Filtering runs only when the first element of the validation triple is true. It receives
        // 0, the triple's third element and the current option sets.
        if (validatedOptions.first) {
            fragment.filterVariations(
                0,
                validatedOptions.third,
                fragment.viewModel.optionSets
            )
        }
    }
}
