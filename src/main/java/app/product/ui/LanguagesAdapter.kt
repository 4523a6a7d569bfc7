/*
 * Lists CustomerLanguageModel entries, each row showing the name, the title and a radio button.
 * The button's checked state comes from the model's isChecked. A click on the radio button goes to
 * a MultiActionClickListener built from this adapter, action 0 and the row's model.
 */
package app.product.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.models.customerLanguage.CustomerLanguageModel

class LanguagesAdapter(
    val itemList: ArrayList<CustomerLanguageModel>,
    context: Context,
    val onLanguageSelected: (CustomerLanguageModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Declared inner, so each holder keeps a reference to the enclosing adapter.
     */
    inner class LanguageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = itemView.requireViewById(R.id.tv_language)
        val translationText: TextView = itemView.requireViewById(R.id.tv_translation)
        val radioButton: RadioButton = itemView.requireViewById(R.id.btn_radio)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val languageHolder = holder as LanguageHolder
        val model = itemList[position]

        languageHolder.nameText.text = model.name
        languageHolder.translationText.text = model.title
        // The checked state is set from the model on every bind, so a recycled row does not carry
        // over the previous item's selection.
        languageHolder.radioButton.isChecked = model.isChecked

        languageHolder.radioButton.setOnClickListener(MultiActionClickListener(this,0, model))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: LanguageHolder =
            LanguageHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_language, parent, false))

        return holder
    }

}
