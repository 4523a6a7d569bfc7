/*
 * Shows the selected product's customer reviews: an average and per-star summary, an optional
 * write-a-review button and a paged review list drawn with Compose inside a view-binding layout.
 * onViewCreated reads the product and default data from ApiData, stores the reviews URL and
 * request body on the view model, folds two store settings into flags and launches the
 * star-ratings load. The ratingData observer then hides the progress bar and, on success, builds
 * the Compose tree. That tree reads the fields set in onViewCreated, so those assignments must
 * come before any content is set. Back presses are handled by a callback registered in onCreate.
 */
package app.dashboard

import android.app.Application
import android.graphics.Color as AndroidColor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.collectAsLazyPagingItems
import app.base.BaseFragment
import app.base.BasePresenter
import app.di.ServiceLocator
import app.databinding.FragmentReviewsNewBinding
import app.util.ViewUtils
import app.network.ApiResult
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.viewmodel.reviewRatingLoader
import app.repository.ReviewsRepository
import app.utils.AppDataColorMapper
import app.theme.AppFonts
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.viewmodel.ReviewsViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.reviewRating.ReviewRatingData
import com.galvanor.app252098.ui.activities.HomeActivity
import java.util.HashMap

/**
 * Reviews Fragment
 */
class ReviewsFragment :
    BaseFragment<FragmentReviewsNewBinding, ReviewsViewModel, BasePresenter>() {

    /**
     * Both lateinit fields are first assigned in onViewCreated; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mSelectedProduct: Value
    lateinit var defaultData: DefaultData
    /**
     * These flags default to true and keep that value whenever the settings list is null or lacks
     * the matching setting id.
     */
    var showRating = true
    var requireVerification = true

    /**
     * Maps the regular and bold axiforma fonts to their weights, so every Text that uses this
     * family and FontWeight.Bold gets the bold file.
     */
    val fontFamily = FontFamily(
        Font(R.font.axiforma_regular, FontWeight.Normal),
        Font(R.font.axiforma_bold, FontWeight.Bold),
    )

    /**
     * Uses requireActivity, so this throws if it is called while the fragment is not attached.
     */
    override fun getApplication(): Application = requireActivity().application

    /**
     * Passes false for attachToParent because the fragment system adds the returned root view to
     * the container itself.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentReviewsNewBinding =
        FragmentReviewsNewBinding.inflate(inflater, container, false)

    /**
     * Builds the presenter as a ReviewsRepository over the client that ServiceLocator returns for
     * apiClient.
     */
    override fun createPresenter(): BasePresenter =
        ReviewsRepository(ServiceLocator[apiClient])

    /* ================= VIEW MODEL ================= */

    override fun getViewModelClass(): Class<ReviewsViewModel> =
        ReviewsViewModel::class.java

    /* ================= LIFECYCLE ================= */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with the fragment as lifecycle owner means the dispatcher only routes back
        // presses here while the fragment is started, and it drops the callback when the fragment
        // is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // Inside HomeActivity the fragment is removed through that activity's own
                    // method; any other host pops the top back-stack entry instead.
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).removeFragment(this@ReviewsFragment)
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    // Any failure during back handling is printed and swallowed, so the back press
                    // is consumed even when nothing is removed.
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Takes the first element of the pair that holds the selected product details.
        mSelectedProduct = ApiData.getSelectedProductDetails().first
        defaultData = ApiData.getDefaultData(requireContext())

        val sharedViewModel = viewModel
        // Each link of this chain must be present, because the non-null assertion throws
        // NullPointerException if any of them is null.
        sharedViewModel.reviewId =
            defaultData
                .api_version_info
                ?.api_ams_wc_get_product_reviews
                ?.apiUrl!!

        val sharedViewModel2 = viewModel
        // The reviews request body carries the current time in milliseconds under timestamp,
        // together with the product id.
        val body = HashMap<String, Any>()
        body["timestamp"] = System.currentTimeMillis()
        body["product_id"] = mSelectedProduct.id
        sharedViewModel2.params = body

        binding.amsTitleBar.apply {
            setLeftButton(AMSTitleBar.LeftButton.BACK)
            setTitleBarHeading(resources.getString(R.string.customer_reviews))
            // Only the left button does anything here; every other title bar callback is left
            // empty.
            setTitleBarListener(object : TitleBarListener {
                override fun onSearchClose() {}

                override fun onSearchTextChanged(searchKeyword: String?) {}

                override fun onLeftButtonClick(titleBarButton: AMSTitleBar.LeftButton?) {
                    handleTitleBarButton(titleBarButton, this@ReviewsFragment)
                }

                override fun onRightButtonClick(titleBarMenuType: AMSTitleBar.RightButton?) {}

                override fun onTitleClick() {}
            })
        }

        val list = ApiData.getSettingsData(requireContext())
        if (list != null) {
            // A later matching item in the list overrides an earlier one, because each match
            // simply reassigns the flag.
            for (item in list) {
                if (item.id == "woocommerce_enable_review_rating") {
                    // showRating becomes true only when the value is exactly the String "yes"; for
                    // example, a value of "no" or a non-String value hides the star icon.
                    showRating = item.value is String && item.value == "yes"
                } else if (item.id == "woocommerce_review_rating_verification_required") {
                    // requireVerification becomes true only when the setting value is the String
                    // "no"; any other value turns the write-a-review button off.
                    requireVerification = item.value is String && item.value == "no"
                }
            }
        }

        // The spinner stays visible until the observer receives any result.
        binding.progressBar.visibility = View.VISIBLE

        val vm = viewModel
        // As with the reviews URL, a null anywhere in this chain throws.
        val starRatingsUrl =
            defaultData
                .api_version_info
                ?.api_ams_wc_get_product_reviews_star_ratings
                ?.apiUrl!!

        val starBody = HashMap<String, Int>()
        starBody["product_id"] = mSelectedProduct.id

        // Running in the view lifecycle scope cancels the load when the view is destroyed; the
        // result is expected to reach ratingData, which the observer below reads.
        viewLifecycleOwner.lifecycleScope.launch { reviewRatingLoader(vm, starRatingsUrl, starBody) }

        /* ================= OBSERVER ================= */

        viewModel.ratingData.observe(viewLifecycleOwner) { apiResult ->

            if (apiResult is ApiResult.Success<*>) {
                // Success expects its value to be a ReviewRatingData; each new success replaces
                // the whole composition with content built from the new data.
                binding.progressBar.visibility = View.GONE
                val reviewRatingData = apiResult.value as ReviewRatingData

                binding.composeLayout.setContent {
                    ReviewRatingContent(reviewRatingData)
                }

            } else {
                // Any non-success result only hides the spinner, leaving the compose area empty.
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    /* ================= COMPOSE ================= */

    @Composable
    fun ReviewRatingContent(data: ReviewRatingData) {
        // Collects the view model's paging flow into lazy items that the LazyColumn at the bottom
        // renders page by page.
        val reviews = viewModel.pagingFlow.collectAsLazyPagingItems()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.white_six))
        ) {
            Row(modifier = Modifier.background(Color.LightGray)) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 20.dp)
                ) {
                    // The summary row splits 45 to 55 between the average-and-count column and the
                    // per-star bars.
                    Column(
                        modifier = Modifier
                            .weight(0.45f)
                            .padding(horizontal = 41.dp, vertical = 22.3.dp),
                        verticalArrangement = Arrangement.Center
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The product's average_rating is shown through
                            // ViewUtils.formatDecimal using the one-decimal pattern.
                            Text(
                                text = ViewUtils.formatDecimal(mSelectedProduct.average_rating, "%.1f").toString(),
                                color = colorResource(R.color.black),
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = fontFamily
                            )
                            if (showRating) {
                                Image(
                                    painter = painterResource(R.drawable.ic_star),
                                    contentDescription = "Rating",
                                    modifier = Modifier.padding(horizontal = 3.5.dp, vertical = 0.dp)
                                )
                            }
                        }

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center
                        ) {
                            // Fills the number_of_reviews string resource with the total of star
                            // ratings from the loaded data.
                            Text(
                                text = getString(R.string.number_of_reviews, data.total_star_ratings),
                                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
                                color = colorResource(R.color.greyish),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = fontFamily
                            )
                        }
                    }

                    Column(modifier = Modifier.weight(0.55f)) {
                        // Each bar's fill is that star's count divided by the total; for example,
                        // 3 five-star ratings out of 12 give 0.25, a quarter-filled bar.
                        StarRatingRow(
                            5,
                            data.five_star_ratings.toFloat() / data.total_star_ratings,
                            data.five_star_ratings,
                        )
                        StarRatingRow(
                            4,
                            data.four_star_ratings.toFloat() / data.total_star_ratings,
                            data.four_star_ratings,
                        )
                        StarRatingRow(
                            3,
                            data.three_star_ratings.toFloat() / data.total_star_ratings,
                            data.three_star_ratings,
                        )
                        StarRatingRow(
                            2,
                            data.two_star_ratings.toFloat() / data.total_star_ratings,
                            data.two_star_ratings,
                        )
                        StarRatingRow(
                            1,
                            data.one_star_ratings.toFloat() / data.total_star_ratings,
                            data.one_star_ratings,
                        )
                    }
                }
            }

            // The write-a-review button is only offered when reviews need no verification
            if (requireVerification) {
                // Uses the first colour in the list, parsed with Android's Color.parseColor, which
                // throws IllegalArgumentException on a string it cannot parse; a null or empty
                // list falls back to black.
                val textColor = defaultData.theme?.base_style?.button_text_color_object?.app_data?.colors?.let {
                    if (!it.isNullOrEmpty()) Color(AndroidColor.parseColor(it.first().hex.toString())) else Color.Black
                } ?: Color.Black
                val textStyle = TextStyle(
                    color = textColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.regular
                )

                // The gradient comes from the button colour object's app data, while buttonColor
                // is parsed from the plain button_color string.
                val gradient = defaultData.theme?.base_style?.button_color_object?.app_data?.let { AppDataColorMapper.toGradient(it) }
                val buttonColor = defaultData.theme?.base_style?.button_color?.let { Color(AndroidColor.parseColor(it)) }

                // Gradient wins over the plain button colour; black is the fallback
                var buttonBackground: Brush = SolidColor(Color.Black)
                if (gradient != null) {
                    buttonBackground = AppDataColorMapper.toBrush(gradient)
                } else if (buttonColor != null) {
                    buttonBackground = SolidColor(buttonColor)
                }

                // The rounded background and the dark border share the same 6 dp shape; tapping
                // the box passes a new WriteReviewFragment to navigateTo.
                Box(
                    modifier = Modifier
                        .padding(9.dp)
                        .wrapContentWidth()
                        .background(buttonBackground, RoundedCornerShape(6.dp))
                        .border(1.dp, Color.DarkGray, RoundedCornerShape(6.dp))
                        .clickable { navigateTo(WriteReviewFragment()) }
                        .clip(RoundedCornerShape(6.dp))
                ) {
                    Text(
                        text = getString(R.string.writeareview),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(11.3.dp),
                        style = textStyle
                    )
                }
            }

            // The 100 dp bottom padding lets the last review scroll clear of the bottom edge.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 100.dp)
            ) {
                // ReviewListContent(reviews) yields a function that is then applied to this
                // LazyListScope, so its items are added directly into this list.
                ReviewListContent(reviews)(this)
            }
        }
    }

    /**
     * Draws one bar row: the star number, a grey star icon, a fixed-width progress bar filled to
     * value, which is expected to lie between 0 and 1, and the raw count.
     */
    @Composable
    fun StarRatingRow(rating: Int, value: Float, count: Int) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fixed 5 dp width gives every label the same width, so the five bars start at the
            // same x position.
            Text(
                text = rating.toString(),
                modifier = Modifier.width(5.dp),
                color = colorResource(R.color.greyish),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily
            )

            Image(
                painter = painterResource(R.drawable.ic_dumy_review_star_grey),
                contentDescription = "Dummy Star",
                modifier = Modifier.padding(horizontal = 3.3.dp, vertical = 0.dp)
            )

            LinearProgressIndicator(
                progress = value,
                modifier = Modifier
                    .padding(horizontal = 2.7.dp, vertical = 0.dp)
                    .width(140.dp),
                color = Color.DarkGray
            )

            // The weighted spacer takes the remaining width, which pushes the count to the right
            // edge of the row.
            Spacer(Modifier.weight(1f))

            Text(
                text = count.toString(),
                color = colorResource(R.color.greyish),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily
            )
        }
    }
}
