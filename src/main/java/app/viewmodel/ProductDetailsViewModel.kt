package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.listing.RelatedProductPagingSource
import app.network.ApiResult
import app.repository.ProductRepository
import com.galvanor.app252098.network.models.asyncDashboard.Attribute
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.reviews.ReviewData
import com.galvanor.app252098.network.models.rewards.RewardsData
import com.galvanor.app252098.network.models.variations.VariationsData
import com.galvaNor.app252098.R

class ProductDetailsViewModel(
    val repository: ProductRepository
) : ViewModel() {

    /**
     * Must be assigned before validateOptions or getVariationAttributes runs; otherwise reading it
     * throws.
     */
    lateinit var product: Value
    var productId: String? = null
    var defaultData: DefaultData? = null
    lateinit var listener: ListStateHolder
    val productResult = MutableLiveData<ApiResult<Value>>()
    val variationsResult = MutableLiveData<ApiResult<VariationsData>>()
    val variationValuesResult = MutableLiveData<ApiResult<ArrayList<Value>>>()
    val reviewsResult = MutableLiveData<ApiResult<ReviewData>>()
    val rewardsResult = MutableLiveData<ApiResult<RewardsData>>()
    var selectedVariantKey: String = ""
    var selectedOptions: HashMap<String, Any> = HashMap()

    /**
     * The factory reads selectedVariantKey, selectedOptions, defaultData and listener when each
     * paging source is created. defaultData must be non-null and listener assigned first, and
     * later changes apply only to new sources.
     */
    val relatedProductsFlow = Pager(
        PagingConfig(pageSize = 20)
    ) {
        RelatedProductPagingSource(
            repository, selectedVariantKey, selectedOptions, defaultData!!, listener
        )
    }.flow.cachedIn(viewModelScope)

    val optionSets: ArrayList<HashMap<String, Any>> = ArrayList()
    val selectedPairs: ArrayList<Pair<String, String>> = ArrayList()

    /**
     * Returns (true, "", pairs) when every variation attribute has a choice. Otherwise returns
     * false with the first unselected attribute's name and an empty list. No attributes yields
     * true with an empty list.
     */
    fun validateOptions(context: Context): Triple<Boolean, String, ArrayList<Pair<String, String>>> {
        val pairs = ArrayList<Pair<String, String>>()
        val variationAttributes = getVariationAttributes()

        for (attribute in variationAttributes) {
            val selectedValue = attribute.defaultSelectedValue
            // The placeholder label, compared ignoring case, counts as unselected, as do null and
            // empty.
            if (selectedValue.equals(
                    context.getString(R.string.choose_option_),
                    ignoreCase = true
                ) || selectedValue.isNullOrEmpty()
            ) {
                return Triple(false, attribute.name.toString(), ArrayList())
            } else {
                pairs.add(Pair(attribute.name.toString(), attribute.defaultSelectedValue!!))
            }
        }

        return Triple(true, "", pairs)
    }

    fun getVariationAttributes(): ArrayList<Attribute> {
        // The cast does not copy, so the removals below change product.attributes itself.
        val attributes = product.attributes as ArrayList<Attribute>?

        // Drop attributes that are not used for variations
        if (!attributes.isNullOrEmpty()) {
            var i = 0
            while (i < attributes.size) {
                if (!attributes[i].variation) {
                    // After a removal the next element shifts into index i, so i only advances
                    // when nothing is removed.
                    attributes.remove(attributes[i])
                } else {
                    i++
                }
            }
        }

        return if (attributes.isNullOrEmpty()) ArrayList() else attributes
    }
}
