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
import xn.a0_2
import zn.a_2
import zn.b_2
import zn.f_2
import zn.j_2
import zn.o_2
import zn.t_2
import zn.u_2
import zn.y_2

/**
 * Every call is a suspend function and must run inside a coroutine; most take the full request url
 * and a header map from the caller.
 */
interface AppApiService {

    @f_2
    suspend fun fetchDefaultData(@y_2 url: String, @j_2 headers: Map<String, String>): DefaultData

    @f_2
    suspend fun fetchFilters(@y_2 url: String, @j_2 headers: Map<String, String>): List<FilterResponse>

    @f_2
    suspend fun fetchPosts(@y_2 url: String, @j_2 headers: Map<String, String>, @u_2 body: HashMap<String, Any>): PostsData

    /**
     * The response is typed Any, so callers must cast or convert it themselves.
     */
    @o_2
    suspend fun fetchOrderDetails(@y_2 url: String, @j_2 headers: Map<String, String>, @a_2 body: GetOrderDetails): Any

    /**
     * Body values may be any type here, while loginWithFields accepts only strings.
     */
    @o_2
    suspend fun login(@y_2 url: String, @j_2 headers: Map<String, String>, @a_2 body: Map<String, Any>): LoginData

    /**
     * The query map comes before the headers here, as in fetchReviewRating and submitReview; named
     * arguments keep them from being swapped.
     */
    @f_2
    suspend fun fetchReviews(@y_2 url: String, @u_2 map: HashMap<String, Any>, @j_2 headers: Map<String, String>): ReviewData

    @o_2
    suspend fun fetchRewardDiscounts(@y_2 url: String, @j_2 headers: Map<String, String>, @a_2 body: EffectiveRewardsDiscountModel): List<RewardDiscountModel>

    @f_2
    suspend fun fetchCustomPages(@y_2 url: String, @j_2 headers: Map<String, String>): CustomPageList

    @f_2
    suspend fun fetchBlogCategories(@y_2 url: String, @j_2 headers: Map<String, String>): BlogCategories

    @o_2
    suspend fun forgotPassword(@y_2 url: String, @j_2 headers: Map<String, String>, @a_2 body: Map<String, String>): ForgotPasswordData

    @f_2
    suspend fun fetchValue(@y_2 url: String, @j_2 headers: Map<String, String>): Value

    @f_2
    suspend fun fetchPageDetail(@y_2 url: String, @j_2 headers: Map<String, String>, @u_2 queryMap: HashMap<String, String>): PageDetailResponse

    @o_2
    suspend fun fetchShippingMethods(@y_2 url: String, @j_2 headers: Map<String, String>, @a_2 body: ShippingMethodModel): List<ShippingMethodResponse>

    @o_2
    suspend fun loginWithFields(@y_2 url: String, @j_2 headers: Map<String, String>, @a_2 body: Map<String, String>): LoginData

    @o_2
    suspend fun createOrder(@y_2 url: String, @j_2 headers: Map<String, String>, @a_2 body: HashMap<String, Any>): CreateOrderResponse

    @f_2
    suspend fun fetchCustomApiWebview(@y_2 url: String, @j_2 headers: Map<String, String>): CustomApiWebview

    @f_2
    suspend fun fetchCountries(@y_2 url: String, @j_2 headers: Map<String, String>): CountryData

    @f_2
    suspend fun fetchValues(@y_2 url: String, @j_2 headers: Map<String, String>, @u_2 map: HashMap<String, Any>): List<Value>

    @f_2
    suspend fun fetchAuthCookies(@y_2 url: String, @j_2 headers: Map<String, String>): AuthCookiesData

    @f_2
    suspend fun fetchPostsQuery(@y_2 url: String, @j_2 headers: Map<String, String>, @u_2 queryMap: HashMap<String, Any>): PostsData

    @f_2
    suspend fun fetchRewards(@y_2 url: String, @j_2 headers: Map<String, String>): RewardsData

    @o_2
    suspend fun updateProfile(@y_2 url: String, @j_2 headers: Map<String, String>, @a_2 body: Map<String, Any>): UserProfileData

    @f_2
    suspend fun fetchDashboard(@y_2 url: String, @j_2 headers: Map<String, String>): DashboardData

    /**
     * Query values are restricted to Int, unlike the HashMap<String, Any> maps elsewhere.
     */
    @f_2
    suspend fun fetchReviewRating(@y_2 url: String, @u_2 map: HashMap<String, Int>, @j_2 headers: Map<String, String>): ReviewRatingData

    /**
     * The only call marked b_2 rather than f_2 or o_2.
     */
    @b_2
    suspend fun fetchProfileUpdate(@y_2 url: String, @j_2 headers: Map<String, String>): UserProfileData

    @f_2
    suspend fun fetchPages(@y_2 url: String, @j_2 headers: Map<String, String>, @u_2 map: HashMap<String, Any>): PagesData

    @f_2
    suspend fun fetchProductCategories(@y_2 url: String, @j_2 headers: Map<String, String>): List<ProductCategoryResponse>

    @f_2
    suspend fun fetchCoupons(@y_2 url: String, @j_2 headers: Map<String, String>): List<CouponModelElement>

    @f_2
    suspend fun fetchPostDetail(@y_2 url: String, @j_2 headers: Map<String, String>, @u_2 queryMap: HashMap<String, Any>): PostDetailResponse

    @o_2
    suspend fun verifyUser(@y_2 url: String, @j_2 headers: Map<String, String>, @a_2 body: Map<String, String>): VerifyUserData

    @f_2
    suspend fun fetchSettings(@y_2 url: String, @j_2 headers: Map<String, String>): SettingsData

    /**
     * The header parameter is named headerMap here, which matters only for callers using named
     * arguments.
     */
    @f_2
    suspend fun fetchPaymentMethods(@y_2 url: String, @j_2 headerMap: Map<String, String>): List<PaymentMethodResponse>

    @o_2
    suspend fun changePassword(@y_2 url: String, @j_2 headers: Map<String, String>, @a_2 body: Map<String, String>): ChangePasswordData

    @f_2
    suspend fun fetchVariations(@y_2 url: String, @j_2 headers: Map<String, String>): VariationsData

    @f_2
    suspend fun fetchProfile(@y_2 url: String, @j_2 headers: Map<String, String>): UserProfileData

    @f_2
    suspend fun fetchOrders(@y_2 url: String, @j_2 headers: Map<String, String>, @u_2 query: HashMap<String, Any>): List<CreateOrderResponse>

    @f_2
    suspend fun fetchInitData(@y_2 url: String, @j_2 headers: Map<String, String>): InitData

    /**
     * Returns ArrayList rather than List, so callers can change the result without copying it.
     */
    @f_2
    suspend fun fetchValueList(@y_2 url: String, @j_2 headers: Map<String, String>): ArrayList<Value>

    @f_2
    suspend fun fetchCheckoutFields(@y_2 url: String, @j_2 headers: Map<String, String>): CheckoutFieldData

    /**
     * The path is fixed in the annotation, so this call takes no url argument.
     */
    @o_2("user/logout")
    suspend fun logout(@j_2 headers: Map<String, String>): EmptyClass

    /**
     * The value is sent under the name "menu_name"; renaming menuType does not change the request.
     */
    @f_2
    suspend fun fetchCustomMenu(@y_2 url: String, @j_2 headers: Map<String, String>, @t_2("menu_name") menuType: String): CustomMenu

    /**
     * The path is fixed, and the result comes wrapped in a0_2 rather than as the bare body.
     */
    @o_2("user/user-app")
    suspend fun registerApp(@j_2 headers: Map<String, String>, @a_2 body: HashMap<String, Any>): a0_2<AllAppsResponse>

    @o_2
    suspend fun submitReview(@y_2 url: String, @a_2 map: HashMap<String, Any>, @j_2 headers: Map<String, String>): SubmitReviewData

    /**
     * Unlike fetchPostDetail, takes no query map and returns a single PostDetailResponseItem.
     */
    @f_2
    suspend fun fetchPostDetailItem(@y_2 url: String, @j_2 headers: Map<String, String>): PostDetailResponseItem

}
