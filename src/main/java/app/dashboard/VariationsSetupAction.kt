/*
 * Prepares the product-variation picker on AttributeFragment. Each variation attribute from the
 * view model gets an initial selection. That selection comes from previously added attribute pairs
 * when there are any, otherwise from the product's default attributes, with the choose-option text
 * as the fallback. The attributes then feed an ItemAdapter on rvVariations, and an
 * AttributeObserver is registered on the shared error messages. A string ref that starts empty is
 * shared by the item binder and that observer.
 */
package app.dashboard

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvaNor.app252098.R
import app.viewmodel.ProductDetailsViewModel
import app.base.ItemAdapter
import logging.Logger
import kotlin.jvm.internal.Ref

class VariationsSetupAction(private val fragment: AttributeFragment) : () -> Unit {

    override fun invoke() {

        Logger.log(AttributeFragment::class.java.name, "Array of attributes is ----------------------" + fragment.viewModel.optionSets)

        // allOptions is a mutable ref, so VariationItemBinder and AttributeObserver hold the same
        // container and each can see the other's writes.
        val allOptions = Ref.ObjectRef<String>()
        allOptions.element = ""
        val attributes = fragment.viewModel.getVariationAttributes()
        if (attributes.isEmpty().not()) {

            // Pre-select each attribute from the pairs already added, else from the product's defaults
            attributes?.forEach { item ->
                var isDefaultValueAssigned = false
                // addedProductAttributes is a comma-separated list of name:value pairs. For
                // example, "Color: Red, Size: L" gives the item named color, matched ignoring
                // case, the value Red. Later matching pairs overwrite earlier ones.
                if (fragment.viewModel.addedProductAttributes.length > 0) {
                    fragment.viewModel.addedProductAttributes.split(",").forEach { entry ->
                        val elements = entry.split(":")
                        if (elements.isNotEmpty()) {
                            if (item.name.toString().equals(elements.first().trim(), true)) {
                                // An entry without a colon throws on elements[1]; the exception is
                                // caught and printed, and the loop moves on to the next pair.
                                try {
                                    item.setDefaultSelectedValue(elements[1].trim().toString())
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                isDefaultValueAssigned = true
                            }

                        }

                    }
                    // Items with no matching pair get the choose-option placeholder.
                    if(isDefaultValueAssigned.not())
                        item.setDefaultSelectedValue(fragment.getString(R.string.choose_option_))
                } else {
                    // With no added pairs, defaults come from the product. Here names must match
                    // exactly, case included, and a null option falls back to the placeholder.
                    if (fragment.viewModel.product.default_attributes.isNullOrEmpty()
                    ) {
                        item.setDefaultSelectedValue(fragment.getString(R.string.choose_option_))
                    } else {
                        fragment.viewModel.product.default_attributes!!.forEach { defaultOption ->
                            if (item.name == defaultOption.name) {
                                item.setDefaultSelectedValue(defaultOption.option ?: fragment.getString(R.string.choose_option_))
                                isDefaultValueAssigned = true
                            }
                        }
                        if (isDefaultValueAssigned.not()) {
                            item.setDefaultSelectedValue(fragment.getString(R.string.choose_option_))
                        }
                    }
                }
            }
            // The adapter is built from the same list only after every item has its selection set.
            fragment.binding.rvVariations.visibility = View.VISIBLE
            fragment.attributeAdapter = ItemAdapter(R.layout.layout_item_variation, attributes, VariationItemBinder(allOptions, fragment))
            fragment.binding.rvVariations.apply {
                val lm = LinearLayoutManager(fragment.requireContext())
                layoutManager = lm
                adapter = fragment.attributeAdapter
                isNestedScrollingEnabled = false
            }
        } else {
            fragment.binding.rvVariations.visibility = View.GONE
        }


        // The observer is tied to the view lifecycle, so it stops receiving messages once the
        // fragment's view is destroyed. It is registered even when there are no attributes.
        fragment.sharedViewModel.errorMessageLiveData.observe(
            fragment.viewLifecycleOwner,
            AttributeObserver(
                attributes!!,
                fragment,
                allOptions
            )
        )
    }
}
