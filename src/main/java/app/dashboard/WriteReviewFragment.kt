/*
 * Shows a product review form and sends it. Compose content inside the fragment's binding shows a
 * star rating, name and email fields that are hidden when a logged-in profile already supplies
 * them, a review box and a themed submit button. onViewCreated must load defaultData and the
 * store's rating settings before it sets the Compose content, because the screen reads both. The
 * click handler checks the input and passes the entered state to SubmitReviewAction. The view
 * model's submit result is observed to hide the progress bar and show a toast; on success it also
 * publishes the product id to the activity-scoped view model and closes the screen.
 */
package app.dashboard

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.base.BasePresenter
import app.components.RatingBar
import app.di.ServiceLocator
import logging.Logger
import app.network.ApiResult
import app.repository.ReviewsRepository
import app.utils.AppDataColorMapper
import app.theme.AppFonts
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.utils.ToastMaker
import kotlin.jvm.internal.Ref
import app.viewmodel.ProductDetailViewModel
import app.viewmodel.ReviewsViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvaNor.app252098.databinding.FragmentNewReviewNewBinding
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.submitReview.SubmitReviewData
import com.galvanor.app252098.ui.activities.HomeActivity

/**
 * Builds on BaseFragment with a view-binding layout that holds the title bar, progress bar and
 * composeView; the overrides below supply the application, binding, presenter and view model
 * class.
 */
class WriteReviewFragment : BaseFragment<FragmentNewReviewNewBinding, ReviewsViewModel, BasePresenter>()  {
    /**
     * Scoped to the activity rather than this fragment, so other fragments of that activity share
     * this ProductDetailViewModel instance; after a successful submit its quantityLiveData gets
     * the reviewed product id.
     */
    private val sharedViewModel by viewModels<ProductDetailViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
    )
    /**
     * Filled in onViewCreated from ApiData before setContent runs; ReviewScreen reads its theme
     * for the button colours, so composing before that assignment would hit an uninitialized
     * lateinit property.
     */
    lateinit var defaultData : DefaultData

    /**
     * Both flags start true and change only when the settings list contains the matching id; the
     * submit click blocks a zero rating only while both are true.
     */
    var reviewRatingRequired:Boolean =true
    var reviewRatingEnabled:Boolean =true

    init {
        FontFamily(
            Font(R.font.axiforma_regular, weight = FontWeight.Normal),
            Font(R.font.axiforma_bold, weight = FontWeight.Bold)
        )
    }

    /**
     * Form state lives in remembered MutableState, so it survives recomposition but not
     * re-creation of the view.
     */
    @Composable
    fun ReviewScreen() {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 30.dp)) {
            // Zero means no star has been picked yet; the RatingStars callback below replaces it
            // with the tapped value.
            val rating = remember { mutableStateOf(0) }
            val name = remember { mutableStateOf("") }
            val email = remember { mutableStateOf("") }
            val review = remember { mutableStateOf("") }
            // These are plain locals, not state, so they are recomputed on each composition from
            // the stored profile. They decide which fields are shown and which emptiness checks
            // the click applies.
            var isNameData = false
            var isEmailData = false

            // Profile prefill happens only when the isLoggedIn flag in these preferences is true;
            // a logged-out user sees every field and must fill each one.
            if (requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                ).getBoolean("isLoggedIn", false)
            ) {
                // ApiData's static getters are used below, so the singleton instance is created
                // first if it is absent.
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                ApiData.getUserProfileData(requireContext())?.let {
                    if (  (!it.name.isNullOrEmpty() || !it.first_name.isNullOrEmpty())){
                        isNameData =true
                        // A non-empty full name wins; otherwise first and last names are joined
                        // with a space. For example, name "" with first_name "Ann" and last_name
                        // "Lee" gives "Ann Lee".
                        name.value = if(!it.name.isNullOrEmpty()){
                            it.name
                        }else{
                            it.first_name + " "+ it.last_name
                        }

                    }
                    if (it.email.isNotEmpty()){
                        isEmailData =true
                        email.value = it.email

                    }
                }
            }

            // Ratings
            Row(modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 30.1.dp)) {
                // Full and empty star drawables are drawn at 20dp each; the lambda is how the
                // chosen count reaches rating.
                RatingBar().RatingStars(
                    R.drawable.ic_new_review_full_star,
                    R.drawable.ic_new_review_empty_star,
                    20.dp,
                    { rating.value = it }
                )
            }

            // Name
            if (!isNameData) {
                // Shown only when the profile gave no name; text typed here goes into the same
                // name state that a prefill would have set.
                Row(modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)) {
                    TextField(
                        value = name.value,
                        onValueChange = { name.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, colorResource(R.color.grey_1)), RoundedCornerShape(5.dp)),
                        textStyle = TextStyle(
                            color = colorResource(R.color.black),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.regular
                        ),
                        label = { Text(text = getString(R.string.name)) },
                        placeholder = { Text(text = stringResource(R.string.enter_name)) },
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = Color.Black,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color(0x00000000),
                            placeholderColor = colorResource(R.color.grey_1)
                        )
                    )
                }
            }

            //  Email Label
            if (!isEmailData) {
                // Works like the name field but for email; it is shown when the user is logged out
                // or the profile email was empty.
                Row(modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)) {
                    TextField(
                        value = email.value,
                        onValueChange = { email.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, colorResource(R.color.grey_1)), RoundedCornerShape(5.dp)),
                        textStyle = TextStyle(
                            color = colorResource(R.color.black),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.regular
                        ),
                        label = { Text(text = getString(R.string.email)) },
                        placeholder = { Text(text = stringResource(R.string.enter_email)) },
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = Color.Black,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color(0x00000000),
                            placeholderColor = colorResource(R.color.grey_1)
                        )
                    )
                }
            }

            //  Review Label
            Row(modifier = Modifier) {
                // Always shown and always required. It is fixed at 140dp tall and not single-line,
                // so long text wraps inside the box.
                TextField(
                    value = review.value,
                    onValueChange = { review.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, colorResource(R.color.grey_1)), RoundedCornerShape(5.dp))
                        .height(140.dp),
                    textStyle = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.regular
                    ),
                    placeholder = { Text(text = getString(R.string.writereview)) },
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Black,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color(0x00000000),
                        placeholderColor = colorResource(R.color.grey_1)
                    )
                )
            }

            // Submit button
            val buttonTxtColor = defaultData.theme?.base_style?.button_text_color_object?.app_data?.colors?.let {
                // Only the first entry of the theme's colour list colours the label; an empty
                // list, or any missing link in the theme chain, falls back to black.
                if (it.isNotEmpty()) {
                    Color(android.graphics.Color.parseColor(it.first().hex.toString()))
                } else {
                    Color.Black
                }
            } ?: Color.Black

            val submitBtnLabelStyle = TextStyle(
                color = buttonTxtColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.regular
            )

            // A gradient is built only when the theme carries button colour app data; a null
            // result here lets the plain button_color decide.
            val buttonGradient = defaultData.theme?.base_style?.button_color_object?.app_data?.let {
                AppDataColorMapper.toGradient(it)
            }
            val buttonColor = defaultData.theme?.base_style?.button_color?.let {
                Color(android.graphics.Color.parseColor(it))
            }
            // Gradient from the theme wins over the plain button colour
            var buttonBackground: Brush = SolidColor(Color.Black)
            // For example, a theme with no gradient data but button_color "#FF0000" gives a solid
            // red background; with neither, the black default stays.
            if (buttonGradient != null) {
                buttonBackground = AppDataColorMapper.toBrush(buttonGradient)
            } else if (buttonColor != null) {
                buttonBackground = SolidColor(buttonColor)
            }

            // The vertical padding comes before background and clickable, so the 20dp gaps above
            // and below lie outside the drawn and tappable button. Background and border carry
            // their own rounded shape.
            val submittButtonDesign = Modifier
                .padding(horizontal = 0.dp, vertical = 20.dp)
                .fillMaxWidth()
                .background(buttonBackground, shape = RoundedCornerShape(6.dp))
                .border(1.dp, Color.Gray, RoundedCornerShape(6.dp))
                .clickable {
                    // For example, if rating is enabled and required and no star was tapped, the
                    // tap does nothing and no message is shown. If either setting is not "yes", a
                    // zero rating passes this check.
                    if (reviewRatingEnabled && reviewRatingRequired && rating.value == 0) {
                        return@clickable
                    }
                    // Name and email are checked only when the user had to type them, so prefilled
                    // values skip this check. The review text is always required, and
                    // whitespace-only text counts as non-empty.
                    if ((!isNameData && name.value.isEmpty()) || (!isEmailData && email.value.isEmpty()) || review.value.isEmpty()) {
                        return@clickable
                    }
                    // Every branch of the submitReviewResponse observer hides this again.
                    // Prefilled profile values are sent as well, because name and email hold them
                    // even when their fields are hidden.
                    SubmitReviewAction(this@WriteReviewFragment, rating, Ref.BooleanRef().apply { element = isNameData }, name, Ref.BooleanRef().apply { element = isEmailData }, email, review).invoke()
                }
                .clip(RoundedCornerShape(6.dp))

            Box(modifier = submittButtonDesign) {
                Text(
                    text = getString(R.string.submit_rev),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(12.3.dp),
                    fontSize = 16.sp,
                    style = submitBtnLabelStyle
                )
            }
        }
    }

    /**
     * Returns the host activity's application; requireActivity throws if the fragment is not
     * attached.
     */
    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNewReviewNewBinding {
        return FragmentNewReviewNewBinding.inflate(inflater, container, false)
    }

    /**
     * The presenter is a ReviewsRepository built around the client taken from ServiceLocator.
     */
    override fun createPresenter(): BasePresenter {
        return ReviewsRepository(ServiceLocator[apiClient])
    }

    /**
     * Tells the base class which view model to create; the submitResult observed in onViewCreated
     * comes from this ReviewsViewModel.
     */
    override fun getViewModelClass(): Class<ReviewsViewModel> {
        return ReviewsViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start, so it handles back presses for as long as it stays registered.
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // A HomeActivity host removes the fragment through its own removeFragment, and
                    // any other host pops its fragment back stack. The observer's success branch
                    // uses the same two routes.
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).removeFragment(this@WriteReviewFragment)
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    // Any exception, such as requireActivity failing once the fragment is
                    // detached, is printed and swallowed so the back press does not crash.
                    e.printStackTrace()
                }
            }
        }
        // Registered with this fragment as lifecycle owner, so the dispatcher uses it only while
        // the fragment is started and drops it when the fragment is destroyed. When activity is
        // null, nothing is registered.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // Must run before setContent below, since ReviewScreen reads defaultData.
        defaultData = ApiData.getDefaultData(requireContext())

        val binding = this.binding
        val ams_title_bar = binding.amsTitleBar
        //By default back button will be displayed
        ams_title_bar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        val titleText = ams_title_bar.resources.getString(R.string.writereview)
        ams_title_bar.setTitleBarHeading(titleText)
        ams_title_bar.setTitleBarListener(object : TitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton?) {
                // Only the left button reacts, and it is passed with this fragment to the base
                // class handler; the other listener methods do nothing.
                this@WriteReviewFragment.handleTitleBarButton(leftButton, this@WriteReviewFragment)

            }

            override fun onRightButtonClick(iconID: AMSTitleBar.RightButton?) {

            }

            override fun onTitleClick() {

            }

            override fun onSearchTextChanged(text: String?) {

            }

            override fun onSearchCleared() {

            }

        })
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // A null list leaves both rating flags at their true defaults.
        val list = ApiData.getSettingsData(requireContext())
        if (list != null) {
            for (settingsDataItem in list) {
                // Every setting id is logged under this class name, whatever its value.
                Logger.log(
                    WriteReviewFragment::class.java.name,
                    settingsDataItem.id
                )
                if (settingsDataItem.id == "woocommerce_enable_review_rating") {
                    // Enabled only when the value is the string "yes"; any other value or type,
                    // such as "no" or a boolean, turns rating off.
                    reviewRatingEnabled = settingsDataItem.value is String && settingsDataItem.value == "yes"
                } else if (settingsDataItem.id == "woocommerce_review_rating_required") {
                    // Uses plain equality, so only a value equal to "yes" keeps the rating
                    // required.
                    reviewRatingRequired = settingsDataItem.value == "yes"
                }
            }
        }


        // Bound to viewLifecycleOwner, so results arrive only while the view exists, and the
        // observer is removed when the view is destroyed.
        viewModel.submitResult.observe(viewLifecycleOwner) { r ->
            when (r) {
                is ApiResult.Success<*> -> {
                    val result = r.value as SubmitReviewData
                    val binding = this.binding
                    binding.progressBar.setVisibility(View.GONE)
                    // Posts the product id from the response, not from this screen, to the shared
                    // activity view model.
                    sharedViewModel.quantityLiveData.value = result.product_id
                    ToastMaker.success(
                        requireContext(),
                        getString(R.string.review_submit), Toast.LENGTH_SHORT
                    ).show()
                    // After the toast, the screen closes the same way as a back press.
                    val host = requireActivity()
                    if (host is HomeActivity) {
                        host.removeFragment(this)
                    } else {
                        host.supportFragmentManager.popBackStack()
                    }
                }

                is ApiResult.Failure -> {
                    val binding = this.binding
                    binding.progressBar.setVisibility(View.GONE)
                    // The error toast text comes from the failure's errorBody message.
                    ToastMaker.error(
                        requireContext(),
                        r.errorBody?.message.toString()
                    ).show()
                }

                else -> {
                    // Any other result state only hides the progress bar, with no toast and no
                    // navigation.
                    val binding = this.binding
                    binding.progressBar.setVisibility(View.GONE)
                }
            }
        }
        // Set last, after defaultData and the rating flags are loaded, because ReviewScreen reads
        // them when it composes and when its button is tapped.
        binding.composeView.setContent {
            ReviewScreen()
        }
    }
}
