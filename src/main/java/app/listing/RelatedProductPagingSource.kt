/*
 * Loads related products page by page for the Paging library and maps each one into a
 * display-ready PositionItem, combining the API data with theme settings from defaultData and the
 * current cart contents. Each load writes per_page and page into queryMap, reads the cart through
 * ApiData, fetches the page through BasePresenter.safeApiCall and reports the raw list to
 * loadingState. Both members of the pair returned by loadingState.formatContext() feed the cart,
 * price and stock helpers. Page keys start at 1, and paging stops after a page with fewer than 20
 * products.
 */
package app.listing

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.base.BasePresenter
import app.errors.NoConnectionException
import app.listeners.PositionItem
import app.network.ApiResult
import app.repository.GetNewProductsCoroutine
import app.repository.ProductDetailsRepository
import app.utils.PriceFormatter
import app.callbacks.ListStateHolder
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.cart.CartProductItem
import com.galvanor.app252098.network.models.defaultData.DefaultData

/*
 * A [androidx.paging.PagingSource] implementation used for related products.
 */

class RelatedProductPagingSource(
    private val repository: ProductDetailsRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val defaultData: DefaultData,
    private val loadingState: ListStateHolder
) : PagingSource<Int, PositionItem>() {

    /**
     * Fixed at false, so every mapped item gets selectedByDefault false.
     */
    private val selectedByDefault = false

    /**
     * Refresh always starts over at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, PositionItem>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PositionItem> {

        return try {
            val page = params.key ?: 1
            queryMap["per_page"] = 20
            queryMap["page"] = page
            // Makes sure ApiData.instance is non-null before getCartItems runs.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // The cart is read once per page and reused for every product's inCart check.
            val cartList: ArrayList<CartProductItem> = ApiData.getCartItems(loadingState.formatContext().second)
            when (val response =
                BasePresenter.safeApiCall(GetNewProductsCoroutine(repository, apiUrl, queryMap))) {
                is ApiResult.Failure -> {
                    when {
                        // A network failure becomes NoConnectionException and leaves loadingState
                        // untouched. Any other failure clears it with updateItems(null) and
                        // returns a generic error.
                        response.isNetworkError -> LoadResult.Error(NoConnectionException())
                        else -> {
                            loadingState.updateItems(null)
                            LoadResult.Error(Exception("Please try again later"))
                        }
                    }
                }
                is ApiResult.Success -> {
                    val list = response.value
                    // loadingState gets the unmapped API list before the loop, so it has already
                    // received it even if mapping later throws.
                    loadingState.updateItems(list)
                    val dataList = arrayListOf<PositionItem>()
                    for (item in list) {
                        val entity = PositionItem()
                        entity.title = item.name
                        // Only the first image is used; a product with no images keeps
                        // PositionItem's default image.
                        if (!item.images.isNullOrEmpty()) {
                            entity.image = item.images!![0].medium
                        }
                        entity.stockQuantity = item.stock_quantity ?: 0
                        entity.currencySymbol = defaultData.currency_symbol
                        entity.featured = item.featured
                        entity.type = item.type
                        entity.variations = item.variations
                        entity.ratingCount = item.rating_count
                        // This and the later !! assertions throw on null. The catch below then
                        // turns the whole page into an Error rather than skipping one product.
                        entity.averageRating = item.average_rating!!
                        entity.onSale = item.on_sale
                        entity.id = item.id.toString()
                        if (item.on_sale && defaultData.theme?.app_settings?.product_settings?.enable_discount_badge!! == 1) {
                            entity.discountEnabled = true
                            entity.discountPercentage =
                                item.ams_product_discount_percentage.toString().split(".")[0]
                            entity.discountBgColour = defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                            entity.discountTextColour =
                                defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                        }
                        entity.showOutOfStock =
                            defaultData.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!
                        // The first member of getPrices becomes price and the second becomes
                        // salePrice. An empty formatted string falls back to "0.0".
                        entity.price =
                            PriceFormatter.formatCurrency(loadingState.formatContext().second, PriceFormatter.getPrices(item, defaultData).first)
                                .ifEmpty { "0.0" }
                        entity.salePrice =
                            PriceFormatter.formatCurrency(loadingState.formatContext().second, PriceFormatter.getPrices(item, defaultData).second)
                                .ifEmpty { "0.0" }
                        // getStockStatus is called twice with the same arguments. Its first member
                        // becomes the label, or an empty string when null, and its second sets
                        // isVariable.
                        entity.priceLabel =
                            PriceFormatter.getStockStatus(loadingState.formatContext().second, item, loadingState.formatContext().first).first.orEmpty()
                        entity.isVariable =
                            PriceFormatter.getStockStatus(loadingState.formatContext().second, item, loadingState.formatContext().first).second
                        entity.showDiscountPercentage =
                            defaultData.theme?.app_settings?.product_settings?.show_discount_percentage_bool!!
                        entity.selectedByDefault = selectedByDefault
                        entity.centerCrop =
                            defaultData.theme?.app_settings?.product_settings?.show_center_crop_images_on_listing_page == 1
                        entity.imageShape =
                            defaultData.theme?.app_settings?.product_settings?.image_shape_on_listing_page.toString()
                        entity.imageRatio =
                            defaultData.theme?.app_settings?.product_settings?.image_ratio_on_listing_page.toString()
                        // Cart lines are matched by id. A cart line for product 42 with quantity 3
                        // marks product 42 inCart with cartQuantity 3, while unmatched products
                        // keep the default quantity.
                        val cartListIndex = cartList.indexOfFirst { it.id == item.id }
                        entity.inCart = cartListIndex >= 0
                        if (cartListIndex >= 0) {
                            entity.cartQuantity = cartList[cartListIndex].quantity.toInt()
                        }
                        dataList.add(entity)
                    }
                    // Fewer than 20 products ends paging, so 7 products on page 2 gives nextKey
                    // null.
                    val nextKey = if (list.isEmpty() || list.size < 20)
                        null
                    else
                        page + 1
                    val prevKey = if (page == 1) null else page - 1
                    LoadResult.Page(dataList, prevKey, nextKey)
                }
            }
        } catch (exception: Exception) {
            // Any exception from the fetch or the mapping is printed and returned as an Error.
            exception.printStackTrace()
            LoadResult.Error(exception)
        }
    }
}
