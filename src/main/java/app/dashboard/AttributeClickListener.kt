/*
 * Handles a tap on a product attribute row. It opens a selection screen titled with the row's
 * label and works out which of that attribute's options can still be picked. It then publishes
 * those options, with the attribute's default, through the shared view model and adds the screen.
 * The list is built by narrowing the view model's option sets by every other selected pair, then
 * dropping options that no remaining set contains.
 */
package app.dashboard

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.galvaNor.app252098.R
import app.viewmodel.ProductDetailsViewModel
import com.galvanor.app252098.network.models.asyncDashboard.Attribute
import kotlin.jvm.internal.Ref

internal class AttributeClickListener(private val selectedLabel: Ref.ObjectRef<String>, private val labelView: TextView, private val fragment: AttributeFragment, private val attribute: Attribute) : View.OnClickListener {
    override fun onClick(view: View) {
        // Writes the tapped label through the shared reference, so every holder of the same
        // reference sees the latest choice.
        selectedLabel.element = labelView.text.toString()
        val bundle = Bundle().apply {
            putString("title", selectedLabel.element)
        }
        val attributeFragment =VariationSelectionFragment().apply {
            arguments = bundle
        }
        val viewModel = fragment.viewModel
        val variationAttributes = viewModel.getVariationAttributes()
        val selectedLabel = labelView.text.toString()
        val attributeList = variationAttributes.filter { it.name == selectedLabel }
        var labels = ArrayList<String>()
        if (!attributeList.isNullOrEmpty()) {
            val attribute = attributeList[0]
            val selectedPairs = viewModel.selectedPairs
            if (selectedPairs.isEmpty()) {
                labels = attribute.options as ArrayList<String>
            } else {
                var filteredOptionSets : ArrayList<HashMap<String, Any>> = viewModel.optionSets
                // Skips the pair for this attribute itself, so its current value doesn't hide its
                // own alternatives. For example, with size=M and color=Red selected, tapping size
                // filters only by color=Red.
                selectedPairs.forEach { (label, selectedValue) ->
                    if(label == selectedLabel){
                        return@forEach
                    }
                    val listCopy = filteredOptionSets.filter {
                        it[label] == selectedValue
                    }
                    filteredOptionSets = ArrayList(listCopy)
                }
                // Keep only the options that still occur in a variation matching the other selections
                labels = ArrayList(attribute.options as ArrayList<String>)
                val labelsCopy = ArrayList<String>(labels)
                // Iterates a copy because options are removed from labels inside the loop.
                // containsValue matches any value in a set, not just this attribute's key.
                for (i in 0 until labelsCopy.size) {
                    val label = labelsCopy[i]
                    val isPresent = filteredOptionSets.any { map ->
                        map.containsValue(label)
                    }
                    if (!isPresent) {
                        labels.remove(label)
                    }
                }
            }
        }
        with(fragment){
            // If no variation attribute has this label, labels is still empty here.
            sharedViewModel.optionsLiveData.value = Pair(labels, attribute.defaultSelectedValue)
            // Over the product screen, not in its place, so its pickers are there to take the choice.
            parentFragmentManager.beginTransaction().add(R.id.container, attributeFragment).addToBackStack(null).commit()
        }
    }
}
