/*
 * Binds one option row in a list: it sets the label, checks the radio button when the option
 * equals the selected value held in the pair's second element, and forwards clicks to the
 * fragment's onOptionClick.
 */
package app.dashboard

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.galvaNor.app252098.R

class RadioOptionBinder(
    private val selectedOption: Pair<List<String>, String?>,
    private val onOptionClick: VariationSelectionFragment
) : (Int, String, List<String>, View) -> Unit {

    override fun invoke(position: Int, option: String, options: List<String>, itemView: View) {
        val optionName = option
        val view = itemView
        val optionNameTextView: TextView = view.requireViewById(R.id.tv_option_name)
        val radioButton: RadioButton = view.requireViewById(R.id.radio_button)
        optionNameTextView.text = optionName
        // A null selection leaves every row unchecked.
        radioButton.isChecked = optionName == selectedOption.second
        radioButton.setOnClickListener {
            // The label is read back at click time, so the callback gets whatever text the view
            // shows then.
            onOptionClick.onOptionClick(optionNameTextView.text.toString())
        }

    }
}
