/*
 * Shows the account screen as a Compose menu inside a view-binding layout. onCreate installs
 * back-press handling, and onViewCreated loads defaultData, sets up the title bar from the
 * arguments, sets the Compose content, observes the delete-account and countries results, and
 * requests the country list. renderProfile reads the login flag and stored profile into remembered
 * state. It then builds the cards from that state and from defaultData. A DisposableEffect ties
 * that state to the activity-scoped ToggleStateViewModel so login and profile changes made
 * elsewhere reach this screen. A successful delete clears the stored session keys, signals
 * loginStateChanged and renders the profile again.
 */
package app.dashboard

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import app.databinding.FragmentProfileComposeBinding
import app.di.ServiceLocator
import app.network.ApiResult
import app.network.AppApiService
import app.repository.ProfileRepository
import app.storage.SessionStorage
import app.theme.AppFonts
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.utils.ToastMaker
import app.viewmodel.ProfileViewModel
import app.viewmodel.ToggleStateViewModel
import coil.compose.AsyncImage
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.countries.CountryDataItem
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.ui.activities.HomeActivity

/**
 * Binds FragmentProfileComposeBinding, uses ProfileViewModel for the delete-account and countries
 * calls with ProfileRepository as its presenter, and receives title bar clicks as a
 * TitleBarListener.
 */
class AccountFragment : BaseFragment<FragmentProfileComposeBinding, ProfileViewModel, ProfileRepository>(), TitleBarListener {
    /**
     * Scoped to the activity through activityViewModels, so other fragments of the same activity
     * share this instance. Its loginStateChanged and profileUpdated live data are the channel
     * through which login and profile changes reach this screen.
     */
    val profileViewModel: ToggleStateViewModel by activityViewModels()
    /**
     * Assigned in onViewCreated before any Compose content is set. renderProfile reads service,
     * theme and the aws fields from it, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData

    override fun getViewModelClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    override fun getApplication(): Application =
        requireActivity().application

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileComposeBinding {
        // Inflates with attachToRoot false and binds the result; the fragment container attaches
        // the returned root itself.
        return FragmentProfileComposeBinding.bind(inflater.inflate(R.layout.fragment_profile_compose, container, false))
    }

    override fun createPresenter(): ProfileRepository {
        // The looked-up object is cast directly, so anything registered under apiClient that is
        // not an AppApiService throws ClassCastException here.
        val api = ServiceLocator.get(apiClient) as AppApiService
        return ProfileRepository(api)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and goes away on destroy. It is enabled from the start, so it
        // handles every back press in that window.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    if (requireActivity() is HomeActivity) {
                        // A missing key or a null arguments bundle counts as false, so the
                        // fragment is then removed from HomeActivity instead of closing the task.
                        val fromBottom = arguments?.getBoolean("fromBottom") ?: false
                        if (fromBottom) {
                            // finishAffinity finishes this activity and the activities below it in
                            // the task that share its affinity.
                            requireActivity().finishAffinity()
                        } else {
                            (requireActivity() as HomeActivity).removeFragment(this@AccountFragment)
                        }
                    } else {
                        // When hosted by any other activity, the activity's fragment back stack is
                        // popped instead.
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    // Any exception, such as the IllegalStateException requireActivity throws once
                    // the fragment is detached, is only printed, and the back press still counts
                    // as handled.
                    e.printStackTrace()
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ensure ApiData singleton instance is initialized
        if (ApiData.instance == null) ApiData.instance = ApiData()
        // Read once per view creation; the title bar setup below and every menu decision in
        // renderProfile use this snapshot.
        defaultData = ApiData.getDefaultData(requireContext())
        binding.tvVersionName.text = "Version 2.1.6"
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.myAccount))
        // Title bar left-button clicks come back through onLeftButtonClick at the end of this
        // class.
        binding.amsTitleBar.setTitleBarListener(this)

        try {
            // Choosing the left button: "fromBottom" true gives MENU or NONE depending on
            // isMenuEnabled(). If "fromBottom" is present but false, no button is set and the
            // title bar keeps its own default. An absent key gives BACK.
            arguments?.let {
                if (it.containsKey("fromBottom")) {
                    if (it.getBoolean("fromBottom")) {
                        // The cast throws when the host is not HomeActivity. The catch below then
                        // swallows it, so the postTitle handling that follows is skipped as well.
                        if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                            binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    }
                } else {
                    binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
                }
                if (it.containsKey("postTitle")) {
                    // Bundle.getString with a default returns "" for a missing or null value, so
                    // only a non-empty postTitle replaces the myAccount heading.
                    it.getString("postTitle", "").let {
                        if (it.isNotEmpty()) {
                            binding.amsTitleBar.setTitleBarHeading(it)
                        }
                    }
                }
            }
        } catch (_: Exception) {

        }

        // All menu content is composed by renderProfile; the view-binding layout contributes only
        // the title bar, version text and progress bar.
        binding.composeView.setContent {
            renderProfile()
        }

        // Null emissions are ignored. Every non-null result hides the progress bar, including
        // results that fall through to the empty else branch.
        viewModel.deleteUserResult.observe(viewLifecycleOwner) { apiResult ->
            apiResult?.let {
                binding.progressBar.isVisible = false
                // On Failure, the error toast shows errorBody?.message through toString, so a
                // missing body or message shows the text "null".
                when (it) {
                    is ApiResult.Success<*> -> {
                        // Clears the login flag and both stored data entries before anything is
                        // re-rendered, so the renderProfile call below reads the logged-out state.
                        SessionStorage.saveBoolean("isLoggedIn", false, requireContext())
                        SessionStorage.remove(requireContext(), "login_data")
                        SessionStorage.remove(requireContext(), "user_profile_data")
                        // Setting true notifies every observer of the shared view model, including
                        // the one this screen's DisposableEffect registers, as well as those in
                        // other fragments.
                        profileViewModel.loginStateChanged.value = true
                        // Renders the profile again now that the session keys have been removed.
                        binding.composeView.setContent {
                            renderProfile()
                        }
                    }
                    is ApiResult.Failure -> ToastMaker.error(requireContext(), it.errorBody?.message.toString())
                        .show()
                    else -> {}
                }
            }
        }

        // The countries URL is read from defaultData, and the call is made on every view creation
        // that has one.
        defaultData.api_version_info?.api_ams_wc_get_countries?.apiUrl?.let { viewModel.getCountryData(it) }
        // Only Success is acted on; failures and any other results are ignored without a message.
        // The cast checks only that the value is a List or null; the element type is not checked
        // at runtime.
        viewModel.countryResult.observe(viewLifecycleOwner) { apiResult ->
            when (apiResult) {
                is ApiResult.Success<*> -> {
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    // Stores the countries through ApiData with the current context, so they can
                    // be read from there later.
                    ApiData.saveCountries(
                        requireContext(),
                        apiResult.value as List<CountryDataItem>?
                    )
                }
                else -> {}
            }
        }

    }

    /**
     * State here is created with remember in the first composition, so recompositions do not
     * re-read storage. Later changes arrive through the observers registered at the end of this
     * function.
     */
    @Composable
    fun renderProfile() {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        ApiData.getLoginData(requireContext())
        // Reads "isLoggedIn" directly from the "CMS_SHARED_PREFERENCES" file in private mode (0).
        // It defaults to false when the file or key is absent.
        val isLoggedIn = remember {
            mutableStateOf(
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getBoolean("isLoggedIn", false)
            )
        }
        // May hold null. The name, email and points below then fall back to empty strings.
        val userProfile = remember {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            mutableStateOf(ApiData.getUserProfileData(requireContext()))
        }
        // Example: when logged in with first_name "Jo" and last_name null, "Jo " is trimmed to
        // "Jo". When logged out, the guest string is shown whatever profile is stored.
        val userName = remember {
            val name = if (isLoggedIn.value) {
                if (userProfile.value != null) {
                    // Falls back to the full name only when both name parts are missing
                    if (userProfile.value!!.first_name.isNullOrEmpty() && userProfile.value!!.last_name.isNullOrEmpty()) {
                        userProfile.value!!.name ?: ""
                    } else {
                        (userProfile.value!!.first_name.orEmpty() + " " + userProfile.value!!.last_name.orEmpty()).trim()
                    }
                } else {
                    ""
                }
            } else {
                getString(R.string.guest)
            }
            mutableStateOf(name)
        }

        // All cards sit in one column that scrolls vertically with its own remembered scroll
        // state.
        Column(
            modifier = Modifier
                .padding(0.dp, 0.dp, 0.dp, 0.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // Header card. OpenProfileAction receives the login and profile state holders together
            // with this fragment.
            Row(
                modifier = Modifier
                    .padding(16.dp, 16.dp, 16.dp, 9.dp)
                    .fillMaxWidth()
                    .border(BorderStroke(1.dp, colorResource(R.color.white_eight)), RoundedCornerShape(10.dp))
                    .clip(RoundedCornerShape(10.dp))
                    .background(colorResource(R.color.white))
                    .clickable(onClick = OpenProfileAction(isLoggedIn, userProfile, this@AccountFragment))
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_profile_default),
                    contentDescription = "",
                    modifier = Modifier.padding(14.dp, 33.3.dp)
                )
                Column(
                    modifier = Modifier
                        .padding(0.dp, 29.dp)
                        .weight(1f)
                ) {
                    Text(
                        text = userName.value,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFonts.regular
                    )
                    // Computed on each recomposition from the current state. When logged out, the
                    // Login string takes the place of the email line.
                    val email = if (isLoggedIn.value) {
                        userProfile.value?.email ?: ""
                    } else {
                        getString(R.string.Login)
                    }
                    Text(
                        text = email,
                        modifier = Modifier.padding(0.dp, 4.dp, 0.dp, 0.dp),
                        color = colorResource(R.color.grey_1),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.regular
                    )
                }
                Image(
                    painter = painterResource(R.drawable.ic_more_profile),
                    contentDescription = "",
                    modifier = Modifier.padding(14.dp, 47.3.dp)
                )
            }

            // The rewards, orders and address rows appear only when logged in and
            // defaultData.service equals 5. Change password appears for every logged-in user.
            if (isLoggedIn.value) {
                if (defaultData.service == 5) {
                    Row(
                        modifier = Modifier
                            .padding(16.dp, 0.dp, 16.dp, 9.dp)
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, colorResource(R.color.white_eight)), RoundedCornerShape(10.dp))
                            .clip(RoundedCornerShape(10.dp))
                            .background(colorResource(R.color.white)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_rewards_new),
                            contentDescription = "",
                            modifier = Modifier.padding(14.dp, 0.dp, 10.dp, 0.dp)
                        )
                        Text(
                            text = getString(R.string.rewards),
                            modifier = Modifier.weight(1f),
                            color = colorResource(R.color.black),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.regular
                        )
                        // Example: a balance of 0 gives "0 pts" and a balance of 120 gives "120
                        // pts". With no stored profile the text is empty.
                        val points = if (userProfile.value != null) {
                            if (userProfile.value?.ams_rewards_points_balance == 0) {
                                "0 pts"
                            } else {
                                "${userProfile.value?.ams_rewards_points_balance} pts"
                            }
                        } else {
                            ""
                        }
                        Text(
                            text = points,
                            modifier = Modifier.padding(14.dp, 22.3.dp),
                            color = colorResource(R.color.greyish),
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.regular
                        )
                    }
                    ProfileMenuItem(
                        R.drawable.ic_orders_profile_new,
                        title = getString(R.string.orders),
                        onClick = OpenScreenAction(this@AccountFragment)
                    )
                    ProfileMenuItem(
                        R.drawable.ic_address_profile,
                        title = getString(R.string.address),
                        onClick = OpenFragmentAction(this@AccountFragment)
                    )
                }
                ProfileMenuItem(
                    R.drawable.ic_change_password_profile,
                    title = getString(R.string.title_change_password),
                    onClick = OpenHomeFragmentAction(this@AccountFragment)
                )
            }

            // Defaults: title "Chat", no remote icon and the row hidden. The checks below change
            // these only when every condition holds.
            val customerSupportModules = defaultData.theme?.subscription_add_ons?.customer_support_modules
            var chatIconUrl = ""
            var chatTitle = "Chat"
            var showChat = false
            // Chat is listed only when the support module is on, enabled for the profile and has an active channel
            if (defaultData.theme?.subscription_add_ons?.customer_support_modules?.status == 1) {
                if (defaultData.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.showChatLinkInProfile == 1) {
                    if (!customerSupportModules?.data.isNullOrEmpty()) {
                        // Chat is shown when at least one entry in data has module_status 1.
                        showChat = customerSupportModules?.data!!.any { it.module_status == 1 }
                        if (showChat) {
                            // The custom link text replaces "Chat" only when it is present and
                            // non-empty.
                            if (customerSupportModules!!.chatSetting?.chatLinkTextInProfile?.isEmpty() == false) {
                                val linkText = customerSupportModules.chatSetting!!.chatLinkTextInProfile
                                if (linkText != null) {
                                    chatTitle = linkText
                                }
                            }
                            // Joins aws_url, user_id, app_id and the flaticon directory with
                            // slashes and ends with a trailing slash. Any null part appears as
                            // "null" inside the template.
                            val iconPath =
                                "${defaultData.aws_url}/${defaultData.user_id}/${defaultData.app_id}/${defaultData.aws_directory?.icons?.flaticon}/"
                            // Without an icon name, chatIconUrl stays empty, so ProfileMenuItem
                            // falls back to the local chat drawable.
                            if (!customerSupportModules.chatSetting!!.chatLinkIconNameInProfile.isNullOrEmpty()) {
                                chatIconUrl = iconPath + customerSupportModules.chatSetting!!.chatLinkIconNameInProfile
                            }
                        }
                    }
                }
            }

            if (showChat) {
                ProfileMenuItem(
                    R.drawable.ic_chat_profile_new,
                    chatIconUrl,
                    chatTitle,
                    OpenHomeAction(this@AccountFragment)
                )
            }

            // Settings is listed whether or not the user is logged in.
            ProfileMenuItem(
                R.drawable.ic_setting_profile_new,
                title = getString(R.string.settings),
                onClick = OpenMoreFragmentAction(this@AccountFragment)
            )

            if (isLoggedIn.value) {
                // LogoutSheetOpener is given the userName and isLoggedIn state holders along with
                // this fragment.
                ProfileMenuItem(
                    R.drawable.ic_logout_profile_new,
                    title = getString(R.string.logout),
                    onClick = LogoutSheetOpener(userName, isLoggedIn, this@AccountFragment)
                )
            }

            if (isLoggedIn.value) {
                // Uses its own row instead of ProfileMenuItem so the text can use the greyish
                // color. The click goes to ShowDeleteSheetAction.
                Row(
                    modifier = Modifier
                        .padding(16.dp, 0.dp, 16.dp, 9.dp)
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, colorResource(R.color.white_eight)), RoundedCornerShape(10.dp))
                        .clip(RoundedCornerShape(10.dp))
                        .background(colorResource(R.color.white))
                        .clickable(onClick = ShowDeleteSheetAction(this@AccountFragment)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_delete_account_new),
                        contentDescription = "",
                        modifier = Modifier.padding(14.dp, 0.dp, 10.dp, 0.dp)
                    )
                    Text(
                        text = getString(R.string._deleteAccount),
                        modifier = Modifier.weight(1f),
                        color = colorResource(R.color.greyish),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.regular
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_more_profile),
                        contentDescription = "",
                        modifier = Modifier.padding(14.dp, 24.dp)
                    )
                }
            }
        }

        // Keyed on Unit, so both observers are attached once when this composition enters and are
        // removed in onDispose. This keeps repeated recompositions from stacking duplicate
        // observers.
        DisposableEffect(Unit) {
            val loginObserver = UserProfileObserver(userProfile, this@AccountFragment, userName, isLoggedIn)
            val profileObserver = ProfileNameObserver(userProfile, userName, this@AccountFragment)
            // Bound to viewLifecycleOwner, so delivery also stops when the view is destroyed.
            // LiveData hands an already-set value to a new observer straight away.
            profileViewModel.loginStateChanged.observe(viewLifecycleOwner, loginObserver)
            profileViewModel.profileUpdated.observe(viewLifecycleOwner, profileObserver)
            onDispose {
                profileViewModel.loginStateChanged.removeObserver(loginObserver)
                profileViewModel.profileUpdated.removeObserver(profileObserver)
            }
        }
    }

    /**
     * Card row shared by the menu entries. A non-empty additionalText is treated as an image
     * address that replaces the local icon.
     */
    @Composable
    fun ProfileMenuItem(
        icon: Int, additionalText: String = "", title: String, onClick: () -> Unit
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp, 0.dp, 16.dp, 9.dp)
                .fillMaxWidth()
                .border(BorderStroke(1.dp, colorResource(R.color.white_eight)), RoundedCornerShape(10.dp))
                .clip(RoundedCornerShape(10.dp))
                .background(colorResource(R.color.white))
                .clickable { onClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The local drawable is used unless a remote icon URL is given
            if (additionalText.isEmpty()) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = "",
                    modifier = Modifier.padding(14.dp, 0.dp, 10.dp, 0.dp)
                )
            } else {
                // Loaded asynchronously from the string through Coil's AsyncImage. Unlike the
                // local drawable branch, it is given no padding.
                AsyncImage(
                    model = additionalText,
                    contentDescription = ""
                )
            }
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.black),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.regular
            )
            Image(
                painter = painterResource(R.drawable.ic_more_profile),
                contentDescription = "",
                modifier = Modifier.padding(14.dp, 24.dp)
            )
        }
    }

    /**
     * Forwards the pressed button and this fragment to handleTitleBarButton.
     */
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton?) { handleTitleBarButton(button, this) }
}
