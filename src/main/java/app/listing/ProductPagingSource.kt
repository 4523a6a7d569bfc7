/*
 * Loads product listings page by page for the Paging library and turns each raw product into a
 * display-ready PositionItem. Each load writes the page number and a page size of 20 into the
 * shared query map, reads the saved cart once, fetches the page from the repository, and maps
 * every product using theme settings, price formatting, stock status and cart state. The results
 * go to the ListStateHolder and are also returned as a Page. A repository failure or any thrown
 * exception marks the list as ended and returns an Error.
 */
package app.listing

import android.content.Context
import android.text.Html
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.defaultData.DefaultData
import app.errors.NoConnectionException
import app.listeners.PositionItem
import app.network.ApiResult
import app.utils.PriceFormatter
import app.repository.ProductListRepository
import app.callbacks.ListStateHolder

/**
 * queryMap is the caller's own mutable map, and each load overwrites its page and per_page
 * entries. listingMode is copied onto every item unchanged.
 */
class ProductPagingSource(
    private val repository: ProductListRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val defaultData: DefaultData,
    private val viewModel: ListStateHolder,
    private val listingMode: Boolean
) : PagingSource<Int, PositionItem>() {

    /**
     * Always returns 1, so a refresh restarts from the first page whatever the scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, PositionItem>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PositionItem> {
        return try {
            // The key is null on the initial load, which then starts at page 1.
            val currentPage = params.key ?: 1
            // This page size of 20 matches the threshold nextKey uses below to decide whether more
            // pages exist.
            queryMap["per_page"] = 20
            queryMap["page"] = currentPage

            if(ApiData.instance == null){
                ApiData.instance = ApiData()
            }

            // The cart is read once per page and used at the end of the loop to mark items already
            // in it.
            val savedCartItems = ApiData.getCartItems(viewModel.formatContext().second)

            val response: ApiResult<List<Value>> = repository.getNewProducts(apiUrl, queryMap)

            when(response) {

                is ApiResult.Failure -> {
                    viewModel.setEndReached(true)
                    // Network failures become NoConnectionException; any other failure becomes a
                    // generic Exception with a retry message.
                    LoadResult.Error(if (response.isNetworkError) NoConnectionException() else Exception("Please try again later"))
                }

                is ApiResult.Success -> {

                    val items = response.value
                    val productResults = ArrayList<PositionItem>()

                    val newItems = ArrayList<PositionItem>()

                    for(i in items.indices){

                        val item = items[i]

                        // One PositionItem is built per product, in the order the repository
                        // returned them.
                        val positionItem = PositionItem()
                        positionItem.setTitle(item.name)

                        // The first image's medium size is the single image; all medium images are
                        // also added to the images list below.
                        if(!item.images.isNullOrEmpty()){
                            positionItem.setImage(item.images!!.get(0).medium)
                        }

                        // A null stock quantity is stored as -1.
                        positionItem.setStockQuantity(item.stock_quantity ?: -1)
                        positionItem.currencySymbol =
                            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
                        positionItem.setFeatured(item.featured)
                        positionItem.setType(item.type)
                        positionItem.setVariations(item.variations)

                        positionItem.setRatingCount(item.rating_count)
                        // A null average_rating throws here, and the outer catch turns that into
                        // an Error for the whole page.
                        positionItem.setAverageRating(item.average_rating!!)

                        positionItem.setOnSale(item.on_sale)
                        positionItem.setId(item.id.toString())

                        // The flag counts only when it equals 1; any null along the settings chain
                        // gives false.
                        val enableWebViewInterface = defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1
                        positionItem.setEnableWebView(enableWebViewInterface)


                        if(!item.images.isNullOrEmpty()){
                            item.images?.forEach { positionItem.images.add(it.medium) }
                        }

                        if (item.on_sale) {

                            // The badge is considered only for on-sale items, and
                            // enable_discount_badge must be non-null or this throws.
                            val showDiscountBadge = defaultData.theme?.app_settings?.product_settings?.enable_discount_badge!! == 1
                            if(showDiscountBadge) {

                                positionItem.showDiscountBadge()

                                // The percentage is converted to Double and truncated, so 12.7
                                // becomes "12"; a null percentage yields the text "null".
                                positionItem.discountText =
                                    item.ams_product_discount_percentage?.toDouble()?.toInt().toString()

                                // Colour source: with no colour object, the plain colour strings
                                // are used; otherwise the first entry of the object's colour list,
                                // falling back to the plain strings when that list is empty.
                                if (defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object == null) {
                                    positionItem.setDiscountBgColour(
                                        defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                                    )
                                    positionItem.setDiscountTextColour(
                                        defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                                    )
                                } else {
                                    defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors!!.let {
                                        if (it.isNotEmpty()) {

                                            positionItem.setDiscountBgColour(
                                                it[0]!!.hex!!
                                            )

                                            // The text colour comes from the first entry of a
                                            // separate text-colour object, which must exist with a
                                            // hex value.
                                            positionItem.setDiscountTextColour(
                                                defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour_object?.app_data?.colors?.get(0)?.hex!!
                                            )

                                        } else {

                                            positionItem.setDiscountBgColour(
                                                defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                                            )
                                            positionItem.setDiscountTextColour(
                                                defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                                            )

                                        }
                                    }
                                }


                            }

                        }

                        positionItem.setShowOutOfStock(defaultData.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!)

                        // The symbol is decoded in compact mode here, unlike the legacy mode
                        // above, and stripped from the price strings. With symbol "$", "$12.00"
                        // becomes "12.00".
                        val currencyAsString =
                            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                        positionItem.setPrice(
                            PriceFormatter.getPrices(item, defaultData).first.replace(
                                currencyAsString,
                                ""
                            )
                        )
                        positionItem.setSalePrice(
                            PriceFormatter.getPrices(item, defaultData).second.replace(
                                currencyAsString,
                                ""
                            )
                        )





                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        // The unstripped prices are formatted separately with the app settings and
                        // the currency.
                        val prices: Pair<String, String> = PriceFormatter.getPrices(item, defaultData)
                        val settings = ApiData.getSettingsData(viewModel.formatContext().second)
                        // Settings must be non-null or this throws and the page fails.
                        var formattedRegularPrice = PriceFormatter.formatPrice(prices.first, settings!!, currencyAsString)
                        var formattedSalePrice = PriceFormatter.formatPrice(prices.second, settings, currencyAsString)

                        // An empty formatted price falls back to "0.0", and the same holds for the
                        // sale price.
                        if (formattedRegularPrice.isEmpty()) {
                            formattedRegularPrice = "0.0"
                        }

                        if (formattedSalePrice.isEmpty()) {
                            formattedSalePrice = "0.0"
                        }

                        positionItem.setFormattedRegularPrice(formattedRegularPrice)
                        positionItem.setFormattedSalePrice(formattedSalePrice)


                        // Both parts of formatContext go to the stock lookup; the label must be
                        // non-null, and the second value sets the in-stock flag.
                        val stockInfo = PriceFormatter.getStockStatus(viewModel.formatContext().second, item, viewModel.formatContext().first)
                        positionItem.setPriceLabel(stockInfo.first!!)
                        positionItem.setInStock(stockInfo.second)

                        positionItem.setShowDiscountPercentage(defaultData.theme?.app_settings?.product_settings?.show_discount_percentage_bool!!)
                        positionItem.setListingMode(listingMode)

                        val showAddToCartOnListingPage = defaultData.theme?.app_settings?.product_settings?.show_add_to_cart_on_listing_page == 1
                        positionItem.setShowAddToCart(showAddToCartOnListingPage)
                        val showCenterCropImagesOnListingPage = defaultData.theme?.app_settings?.product_settings?.show_center_crop_images_on_listing_page == 1
                        positionItem.setCenterCrop(showCenterCropImagesOnListingPage)

                        // A null shape or ratio becomes the text "null".
                        positionItem.setImageShape(defaultData.theme?.app_settings?.product_settings?.image_shape_on_listing_page.toString())
                        positionItem.setImageRatio(defaultData.theme?.app_settings?.product_settings?.image_ratio_on_listing_page.toString())
                        // A product counts as in the cart when a saved cart entry has the same id;
                        // the first match supplies the quantity.
                        val position = savedCartItems.indexOfFirst { it.id == item.id }

                        if (position >= 0) {
                            positionItem.setInCart(true)
                            positionItem.setCartQuantity(savedCartItems.get(position).quantity.toInt())
                        } else {
                            positionItem.setCartQuantity(0)
                            positionItem.setInCart(false)
                        }


                        newItems.add(positionItem)

                    }

                    // End is flagged only when the page is empty, while nextKey below stops on any
                    // short page.
                    viewModel.setEndReached(items.isEmpty())
                    // The state holder receives the raw products and then the mapped items for
                    // this page only.
                    viewModel.updateItems(items)

                    if(!newItems.isNullOrEmpty()) productResults.addAll(newItems)

                    viewModel.setItems(productResults)

                    // prevKey is null on page 1. nextKey advances only after a full page: 20 items
                    // on page 3 give 4, and 13 items give null.
                    LoadResult.Page(
                        data = productResults,
                        prevKey = if (currentPage == 1) null else currentPage - 1,
                        nextKey = if (!items.isNullOrEmpty() && items.size >= 20) currentPage + 1 else null
                    )

                }
            }
        } catch (e: Exception) {
            // Any exception thrown while loading or mapping ends the list and is passed to Paging
            // as an Error.
            viewModel.setEndReached(true)
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }
}
