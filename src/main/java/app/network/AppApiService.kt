/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime and
 * turns each reply body into the declared model type with the converter it was built with. Most
 * calls go to whatever absolute url the caller passes through @Url; only logout and registerApp
 * use fixed paths resolved against the base url. A call returning a bare model throws Retrofit's
 * HttpException on a non-2xx status, while registerApp gets a Response and must check the code
 * itself. Argument order varies, and some calls take the query map or body before the headers.
 */
package app.network

import com.galvanor.app252098.network.models.adminLogout.EmptyClass
import com.galvanor.app252098.network.models.asyncDashboard.DashboardData
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.authCookies.AuthCookiesData
import com.galvanor.app252098.network.models.blogCategories.BlogCategories
import com.galvanor.app252098.network.models.cart.CouponModelElement
import com.galvanor.app252098.network.models.changePassword.ChangePasswordData
import com.galvanor.app252098.network.models.checkoutFields.CheckoutFieldData
import com.galvanor.app252098.network.models.countries.CountryData
import com.galvanor.app252098.network.models.customApi.pages.CustomPageList
import com.galvanor.app252098.network.models.customApi.webview.CustomApiWebview
import com.galvanor.app252098.network.models.customMenu.CustomMenu
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.filterSort.FilterResponse
import com.galvanor.app252098.network.models.forgotPassword.ForgotPasswordData
import com.galvanor.app252098.network.models.initData.InitData
import com.galvanor.app252098.network.models.login.LoginData
import com.galvanor.app252098.network.models.login.VerifyUserData
import com.galvanor.app252098.network.models.order.CreateOrderResponse
import com.galvanor.app252098.network.models.order.GetOrderDetails
import com.galvanor.app252098.network.models.pageDetailResponse.PageDetailResponse
import com.galvanor.app252098.network.models.pagesData.PagesData
import com.galvanor.app252098.network.models.payments.PaymentMethodResponse
import com.galvanor.app252098.network.models.postDetailResponse.PostDetailResponse
import com.galvanor.app252098.network.models.postDetailResponse.PostDetailResponseItem
import com.galvanor.app252098.network.models.postsData.PostsData
import com.galvanor.app252098.network.models.productCategory.ProductCategoryResponse
import com.galvanor.app252098.network.models.reviewRating.ReviewRatingData
import com.galvanor.app252098.network.models.reviews.ReviewData
import com.galvanor.app252098.network.models.rewards.EffectiveRewardsDiscountModel
import com.galvanor.app252098.network.models.rewards.RewardDiscountModel
import com.galvanor.app252098.network.models.rewards.RewardsData
import com.galvanor.app252098.network.models.settings.SettingsData
import com.galvanor.app252098.network.models.shipping.ShippingMethodModel
import com.galvanor.app252098.network.models.shipping.ShippingMethodResponse
import com.galvanor.app252098.network.models.submitReview.SubmitReviewData
import com.galvanor.app252098.network.models.userProfile.UserProfileData
import com.galvanor.app252098.network.models.variations.VariationsData
import com.galvanor.app252098.network.response.AllAppsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Every call is a suspend function and must run inside a coroutine; most take the full request url
 * and a header map from the caller.
 * Wildcards are suppressed because Retrofit refuses a body typed Map<String, ? extends Object>.
 */
@JvmSuppressWildcards
interface AppApiService {

    /**
     * There is no query map, so any query string must already be part of url.
     */
    @GET
    suspend fun fetchDefaultData(@Url url: String, @HeaderMap headers: Map<String, String>): DefaultData

    /**
     * The reply must be a JSON array, read as one FilterResponse per element.
     */
    @GET
    suspend fun fetchFilters(@Url url: String, @HeaderMap headers: Map<String, String>): List<FilterResponse>

    /**
     * Despite its name, body is sent as query parameters, each value turned to a string, so
     * mapOf("page" to 2) adds page=2.
     */
    @GET
    suspend fun fetchPosts(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap body: HashMap<String, Any>): PostsData

    /**
     * The order as Gson's tree (a JsonObject, or a JsonArray of orders), which the payment screen parses itself.
     */
    @POST
    suspend fun fetchOrderDetails(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: GetOrderDetails): com.google.gson.JsonElement

    /**
     * The map is serialized as the request body, so values of any type, nested maps included,
     * become JSON fields.
     */
    @POST
    suspend fun login(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, Any>): LoginData

    /**
     * The query map comes before the header map here; Retrofit binds by annotation, so only
     * callers must mind the order.
     */
    @GET
    suspend fun fetchReviews(@Url url: String, @QueryMap map: HashMap<String, Any>, @HeaderMap headers: Map<String, String>): ReviewData

    /**
     * The reply is a JSON array, read as one RewardDiscountModel per element.
     */
    @POST
    suspend fun fetchRewardDiscounts(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: EffectiveRewardsDiscountModel): List<RewardDiscountModel>

    @GET
    suspend fun fetchCustomPages(@Url url: String, @HeaderMap headers: Map<String, String>): CustomPageList

    @GET
    suspend fun fetchBlogCategories(@Url url: String, @HeaderMap headers: Map<String, String>): BlogCategories

    /**
     * The body map accepts string values only.
     */
    @POST
    suspend fun forgotPassword(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): ForgotPasswordData

    @GET
    suspend fun fetchValue(@Url url: String, @HeaderMap headers: Map<String, String>): Value

    /**
     * Query values are plain strings here, unlike the Any-valued query maps elsewhere.
     */
    @GET
    suspend fun fetchPageDetail(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap queryMap: HashMap<String, String>): PageDetailResponse

    @POST
    suspend fun fetchShippingMethods(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: ShippingMethodModel): List<ShippingMethodResponse>

    /**
     * This is the same shape as login, with only string values allowed in the body.
     */
    @POST
    suspend fun loginWithFields(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): LoginData

    /**
     * The order payload is a free-form map, so its field names are checked only by the server.
     */
    @POST
    suspend fun createOrder(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: HashMap<String, Any>): CreateOrderResponse

    @GET
    suspend fun fetchCustomApiWebview(@Url url: String, @HeaderMap headers: Map<String, String>): CustomApiWebview

    @GET
    suspend fun fetchCountries(@Url url: String, @HeaderMap headers: Map<String, String>): CountryData

    /**
     * fetchValue, fetchValues and fetchValueList share one element type but expect a single
     * object, a list with a query map, and an ArrayList respectively.
     */
    @GET
    suspend fun fetchValues(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap map: HashMap<String, Any>): List<Value>

    @GET
    suspend fun fetchAuthCookies(@Url url: String, @HeaderMap headers: Map<String, String>): AuthCookiesData

    /**
     * It has the same parameters and result as fetchPosts, and its map goes into the query string
     * as well.
     */
    @GET
    suspend fun fetchPostsQuery(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap queryMap: HashMap<String, Any>): PostsData

    @GET
    suspend fun fetchRewards(@Url url: String, @HeaderMap headers: Map<String, String>): RewardsData

    @POST
    suspend fun updateProfile(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, Any>): UserProfileData

    @GET
    suspend fun fetchDashboard(@Url url: String, @HeaderMap headers: Map<String, String>): DashboardData

    /**
     * Integer query values are written in decimal, so a map of "page" to 3 adds page=3.
     */
    @GET
    suspend fun fetchReviewRating(@Url url: String, @QueryMap map: HashMap<String, Int>, @HeaderMap headers: Map<String, String>): ReviewRatingData

    /**
     * The only call marked @DELETE rather than @GET or @POST.
     */
    @DELETE
    suspend fun fetchProfileUpdate(@Url url: String, @HeaderMap headers: Map<String, String>): UserProfileData

    /**
     * Each map entry becomes a query parameter, added after any query already in url.
     */
    @GET
    suspend fun fetchPages(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap map: HashMap<String, Any>): PagesData

    @GET
    suspend fun fetchProductCategories(@Url url: String, @HeaderMap headers: Map<String, String>): List<ProductCategoryResponse>

    @GET
    suspend fun fetchCoupons(@Url url: String, @HeaderMap headers: Map<String, String>): List<CouponModelElement>

    @GET
    suspend fun fetchPostDetail(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap queryMap: HashMap<String, Any>): PostDetailResponse

    /**
     * The body map carries string values only, and the reply is read as VerifyUserData.
     */
    @POST
    suspend fun verifyUser(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): VerifyUserData

    @GET
    suspend fun fetchSettings(@Url url: String, @HeaderMap headers: Map<String, String>): SettingsData

    /**
     * This is the same call shape as the other parameterless GETs; only the header parameter is
     * named headerMap.
     */
    @GET
    suspend fun fetchPaymentMethods(@Url url: String, @HeaderMap headerMap: Map<String, String>): List<PaymentMethodResponse>

    @POST
    suspend fun changePassword(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): ChangePasswordData

    @GET
    suspend fun fetchVariations(@Url url: String, @HeaderMap headers: Map<String, String>): VariationsData

    @GET
    suspend fun fetchProfile(@Url url: String, @HeaderMap headers: Map<String, String>): UserProfileData

    /**
     * Orders come back as a list of the same type that createOrder returns for a single order.
     */
    @GET
    suspend fun fetchOrders(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap query: HashMap<String, Any>): List<CreateOrderResponse>

    @GET
    suspend fun fetchInitData(@Url url: String, @HeaderMap headers: Map<String, String>): InitData

    /**
     * The result is typed as a concrete ArrayList rather than List.
     */
    @GET
    suspend fun fetchValueList(@Url url: String, @HeaderMap headers: Map<String, String>): ArrayList<Value>

    @GET
    suspend fun fetchCheckoutFields(@Url url: String, @HeaderMap headers: Map<String, String>): CheckoutFieldData

    @POST("user/logout")
    suspend fun logout(@HeaderMap headers: Map<String, String>): EmptyClass

    /**
     * menuType is added as menu_name alongside any query already present in url.
     */
    @GET
    suspend fun fetchCustomMenu(@Url url: String, @HeaderMap headers: Map<String, String>, @Query("menu_name") menuType: String): CustomMenu

    /**
     * The path is fixed, and the result comes wrapped in Response rather than as the bare body.
     */
    @POST("user/user-app")
    suspend fun registerApp(@HeaderMap headers: Map<String, String>, @Body body: HashMap<String, Any>): Response<AllAppsResponse>

    /**
     * The body map is passed before the headers, the reverse of createOrder.
     */
    @POST
    suspend fun submitReview(@Url url: String, @Body map: HashMap<String, Any>, @HeaderMap headers: Map<String, String>): SubmitReviewData

    /**
     * This reads one PostDetailResponseItem with no query map, unlike fetchPostDetail.
     */
    @GET
    suspend fun fetchPostDetailItem(@Url url: String, @HeaderMap headers: Map<String, String>): PostDetailResponseItem

}
