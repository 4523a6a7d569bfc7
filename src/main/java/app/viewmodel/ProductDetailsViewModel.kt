/*
 * Holds a product page's state. The product is loaded, along with its variations, reviews, related
 * values and reward settings, each into its own LiveData through viewModelScope coroutines. The
 * variation attributes of product drive the option pickers. setupVariationsDependency turns the
 * variations into option maps, and validateOptions checks that every picker has a real choice
 * before the chosen pairs are used. Related products page through a cached Pager whose source is
 * built from the current selection state, so that state must be set before the flow is collected.
 */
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
import app.base.BasePresenter
import app.callbacks.ListStateHolder
import app.repository.ProductDetailsRepository
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt
import com.galvanor.app252098.network.models.asyncDashboard.Attribute
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.reviews.ReviewData
import com.galvanor.app252098.network.models.rewards.RewardsData
import com.galvanor.app252098.network.models.variations.VariationsData
import com.galvaNor.app252098.R

class ProductDetailsViewModel(
    val repository: ProductDetailsRepository
) : ViewModel() {

    /**
     * Must be assigned before getVariationAttributes, validateOptions or variationAttributes run,
     * or Kotlin throws UninitializedPropertyAccessException; check it with isProductInitialized.
     */
    lateinit var product: Value
    var productId: String? = null
    var defaultData: DefaultData? = null
    /**
     * Read, like defaultData, each time the pager builds a new RelatedProductPagingSource, so both
     * must be set before relatedProductsFlow is first collected.
     */
    lateinit var listener: ListStateHolder
    val productResult = MutableLiveData<ApiResult<Value>>()
    val variationsResult = MutableLiveData<ApiResult<VariationsData>>()
    val variationValuesResult = MutableLiveData<ApiResult<ArrayList<Value>>>()
    val reviewsResult = MutableLiveData<ApiResult<ReviewData>>()
    val rewardsResult = MutableLiveData<ApiResult<RewardsData>>()
    var selectedVariantKey: String = ""
    var selectedOptions: HashMap<String, Any> = HashMap()
    /** The query of each related-products page and the search URL it goes to. */
    var queryParams: HashMap<String, Any> = HashMap()
    var searchUrl: String = ""
    /** Pairs "name:value" that preselect the variation pickers; empty means the product's defaults. */
    var addedProductAttributes: String = ""

    /**
     * The factory runs on the first collection and on each invalidation, picking up the current
     * selectedVariantKey and selectedOptions at that moment; defaultData!! throws if defaultData
     * is still null. cachedIn keeps the loaded pages for as long as viewModelScope lives, so
     * collectors re-attaching after a configuration change share them.
     */
    val relatedProductsFlow = Pager(
        PagingConfig(pageSize = 20)
    ) {
        RelatedProductPagingSource(
            repository, selectedVariantKey, selectedOptions, defaultData!!, listener
        )
    }.flow.cachedIn(viewModelScope)

    /**
     * One map per variation: attribute name to chosen option string, plus "ID" to the variation
     * id; rebuilt by setupVariationsDependency.
     */
    val optionSets: ArrayList<HashMap<String, Any>> = ArrayList()
    val selectedPairs: ArrayList<Pair<String, String>> = ArrayList()

    /**
     * Returns (false, name of the first unchosen attribute, empty list) as soon as one attribute
     * is unchosen, else (true, "", name/value pairs in attribute order). With no variation
     * attributes the result is (true, "", empty).
     */
    fun validateOptions(context: Context): Triple<Boolean, String, ArrayList<Pair<String, String>>> {
        val pairs = ArrayList<Pair<String, String>>()
        val variationAttributes = getVariationAttributes()

        for (attribute in variationAttributes) {
            val selectedValue = attribute.defaultSelectedValue
            // A value equal to the "choose option" placeholder, ignoring case, counts as unchosen,
            // the same as null or empty.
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

    /**
     * Filters product.attributes in place, because the cast does not copy the list, so later reads
     * of product.attributes also lack the non-variation entries.
     */
    fun getVariationAttributes(): ArrayList<Attribute> {
        val attributes = product.attributes as ArrayList<Attribute>?

        // Drop attributes that are not used for variations
        if (!attributes.isNullOrEmpty()) {
            var i = 0
            // i advances only when nothing was removed, because removing shifts the next element
            // into slot i. For [A (not variation), B (variation)], A is removed at i=0 and B, now
            // at index 0, is checked next.
            while (i < attributes.size) {
                if (!attributes[i].variation) {
                    attributes.remove(attributes[i])
                } else {
                    i++
                }
            }
        }

        // A null or emptied list yields a new empty list, so callers never get null.
        return if (attributes.isNullOrEmpty()) ArrayList() else attributes
    }

    fun isProductInitialized(): Boolean = this::product.isInitialized

    /** A variable product's attributes with the option chosen for each, as {name, option} maps. */
    val variationAttributes: List<Map<String, String?>>
        get() = if (product.type != "variable") emptyList()
        else getVariationAttributes().map { mapOf("name" to it.name.toString(), "option" to it.defaultSelectedValue) }

    fun getProductDetails(url: String) {
        viewModelScope.launch { ProductDetailsFetch(url) }
    }

    fun getProductReviews(url: String, params: HashMap<String, Any>) {
        viewModelScope.launch { ProductReviewsFetch(url, params) }
    }

    fun fetchProductVariations(url: String) {
        viewModelScope.launch { loadProductVariations(url) }
    }

    fun getRelatedProducts(url: String) {
        viewModelScope.launch { loadRelatedProducts(url) }
    }

    fun fetchPrSettings(url: String) {
        viewModelScope.launch {
            rewardsResult.value = BasePresenter.safeApiCall { repository.api.fetchRewards(url, repository.buildHeaders()) }
        }
    }

    /**
     * Keeps, for each variation, its attribute options by attribute name and its id under "ID",
     * then runs onReady (which builds the pickers).
     */
    fun setupVariationsDependency(product: Value, variations: VariationsData, onReady: () -> Unit) {
        // Clearing first keeps a repeated call from appending duplicate sets.
        optionSets.clear()
        for (variation in variations) {
            val set = HashMap<String, Any>()
            variation.attributes?.forEach { set[it.name.toString()] = it.option.toString() }
            set["ID"] = variation.id
            optionSets.add(set)
        }
        // Runs synchronously after optionSets is complete, so onReady can read every set.
        onReady()
    }

    /** Points for price at the store's earn ratio "points:amount", rounded as the store says. */
    fun calculatePoints(price: Double, ratio: String?, rounding: String?): Int {
        // A null ratio becomes "", which fails to parse and returns 0; parts after the second are
        // ignored, so "1:2:3" acts as "1:2".
        val parts = (ratio ?: "").split(":")
        val points = parts.getOrNull(0)?.toDoubleOrNull() ?: return 0
        val amount = parts.getOrNull(1)?.toDoubleOrNull() ?: return 0
        // A zero amount returns 0 instead of dividing by zero.
        if (amount == 0.0) return 0
        // For ratio "1:3" and price 10.0, earned is 3.333…, so "floor" gives 3, "ceil" gives 4 and
        // any other rounding gives 3. For ratio "10:1" and price 25.5, earned is 255.
        val earned = price * points / amount
        return when (rounding) {
            "floor" -> floor(earned).toInt()
            "ceil" -> ceil(earned).toInt()
            else -> earned.roundToInt()
        }
    }
}
