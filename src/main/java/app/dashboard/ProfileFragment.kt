/*
 * Builds the account screen. In onViewCreated it reads cached app configuration, login data and
 * the stored user profile, then fills the title bar, greeting, reward points, chat row and version
 * label, and shows or hides menu rows by login state. Taps on menu rows go through onClick, which
 * opens other screens through HomeActivity or shows a logout confirmation dialog. The
 * ProfileViewModel presenter is asked for the user profile and the country list. Its results, and
 * the flags of the activity-scoped ToggleStateViewModel, go to observer objects built with this
 * fragment. defaultData, isLoggedIn, loginData and userProfileData are set in onViewCreated before
 * updateGreeting, updateMenuVisibility and loadUserProfile read them.
 */
package app.dashboard

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels

import coil.load

import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.login.LoginData
import com.galvanor.app252098.network.models.userProfile.UserProfileData
import com.galvanor.app252098.ui.activities.HomeActivity

import base.BaseFragment
import base.BasePresenter
import binding.ProfileBinding
import color.ColorParser
import extensions.hide
import extensions.show
import style.AppDataColorMapper
import titlebar.TitleBarListener
import app.network.AppApiService
import app.repository.CouponRepository
import app.viewmodel.ProfileViewModel
import app.viewmodel.ToggleStateViewModel

/**
 * Acts as its own title bar listener and as the click listener for every menu row; both are
 * registered in onViewCreated.
 */
class ProfileFragment : BaseFragment<ProfileBinding>(), TitleBarListener, View.OnClickListener {

    /**
     * Scoped to the activity through activityViewModels, so any fragment of the same activity that
     * asks for it gets this same instance and shares its flags.
     */
    private val viewModel: ToggleStateViewModel by activityViewModels()
    /**
     * Assigned at the start of onViewCreated; updateMenuVisibility, loadUserProfile and onClick
     * read it, so calling them before that throws UninitializedPropertyAccessException.
     */
    private lateinit var defaultData: DefaultData
    /**
     * Null when no login is stored; loadUserProfile then sends no request.
     */
    private var loginData: LoginData? = null
    /**
     * Null when no profile is cached; a logged-in greeting then keeps whatever text the view
     * already had.
     */
    private var userProfileData: UserProfileData? = null

    /**
     * Read from shared preferences in onViewCreated, defaulting to false when the key is absent.
     */
    private var isLoggedIn: Boolean = false
    /**
     * Assigned only when the logout row is tapped, so reading it earlier throws.
     */
    private lateinit var mDialog: AlertDialog

    override fun onSubtitleChanged(subtitle: String) {}
    override val application: Application get() = requireActivity().application
    /**
     * getPresenter results are cast to ProfileViewModel throughout, which relies on this class
     * being the presenter type.
     */
    override fun getViewModelClass(): Class<ProfileViewModel> = ProfileViewModel::class.java

    /**
     * Inflates without attaching to the container and looks up every view by id. Views that are
     * looked up but not kept still have to exist, so a layout that drops any of them fails here
     * rather than later.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileBinding {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)

        // Every view of the layout must be present; the first missing one is reported by its resource name
        fun <T : View> findRequired(id: Int): T {
            // T is erased here, so the cast cannot check the view type inside this function; a
            // mismatch only shows where the result is used as the concrete type.
            @Suppress("UNCHECKED_CAST")
            return androidx.activity.p.u(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val composeView = findRequired<AmsComposeView>(R.id.ams_compose_view)
        val titleBar = findRequired<AMSTitleBar>(R.id.ams_title_bar)
        val clAddress = findRequired<ConstraintLayout>(R.id.cl_address)
        val clChat = findRequired<ConstraintLayout>(R.id.cl_chat)
        // Result discarded: the view must be present but is not stored in the binding.
        findRequired<ConstraintLayout>(R.id.cl_list)
        val clLogin = findRequired<ConstraintLayout>(R.id.cl_login)
        val clLogout = findRequired<ConstraintLayout>(R.id.cl_logout)
        val clOrders = findRequired<ConstraintLayout>(R.id.cl_orders)
        val clPassword = findRequired<ConstraintLayout>(R.id.cl_password)
        val clProfile = findRequired<ConstraintLayout>(R.id.cl_profile)
        val clRewards = findRequired<ConstraintLayout>(R.id.cl_rewards)
        val clSettings = findRequired<ConstraintLayout>(R.id.cl_settings)
        findRequired<ImageView>(R.id.iv_address)
        val ivChat = findRequired<ImageView>(R.id.iv_chat)
        findRequired<ImageView>(R.id.iv_login)
        findRequired<ImageView>(R.id.iv_logout)
        findRequired<ImageView>(R.id.iv_orders)
        findRequired<ImageView>(R.id.iv_password)
        findRequired<ImageView>(R.id.iv_profile)
        findRequired<ImageView>(R.id.iv_rewards)
        findRequired<ImageView>(R.id.iv_settings)
        val tvChat = findRequired<TextView>(R.id.tv_chat)
        val tvEmail = findRequired<TextView>(R.id.tv_email)
        val tvRewards = findRequired<TextView>(R.id.tv_rewards)
        val tvUsername = findRequired<TextView>(R.id.tv_username)
        val tvVersionName = findRequired<TextView>(R.id.tv_version_name)
        val vwAddress = findRequired<View>(R.id.vw_address)
        findRequired<View>(R.id.vw_chat)
        val vwLogin = findRequired<View>(R.id.vw_login)
        val vwLogout = findRequired<View>(R.id.vw_logout)
        val vwOrders = findRequired<View>(R.id.vw_orders)
        findRequired<View>(R.id.vw_parent)
        val vwPassword = findRequired<View>(R.id.vw_password)
        val vwProfile = findRequired<View>(R.id.vw_profile)
        val vwRewards = findRequired<View>(R.id.vw_rewards)
        val vwSettings = findRequired<View>(R.id.vw_settings)

        // The layout root must be a ConstraintLayout or this cast throws ClassCastException.
        return ProfileBinding(
            root = view as ConstraintLayout,
            composeView = composeView,
            titleBar = titleBar,
            clAddress = clAddress,
            clChat = clChat,
            clLogin = clLogin,
            clLogout = clLogout,
            clOrders = clOrders,
            clPassword = clPassword,
            clProfile = clProfile,
            clRewards = clRewards,
            clSettings = clSettings,
            ivChat = ivChat,
            tvChat = tvChat,
            tvEmail = tvEmail,
            tvRewards = tvRewards,
            tvUsername = tvUsername,
            tvVersionName = tvVersionName,
            vwAddress = vwAddress,
            vwLogin = vwLogin,
            vwLogout = vwLogout,
            vwOrders = vwOrders,
            vwPassword = vwPassword,
            vwProfile = vwProfile,
            vwRewards = vwRewards,
            vwSettings = vwSettings
        )
    }

    override fun onRefresh() {}

    /**
     * Does nothing without loginData. Otherwise it sends the profile request with a header value
     * of token type, a space and the access token, so Bearer and abc123 give "Bearer abc123". The
     * `!!` throws if the configuration has no profile endpoint URL.
     */
    private fun loadUserProfile() {
        loginData?.let { loginDataNN ->
            val state=getPresenter() as ProfileViewModel
            state.userProfile(
                defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                "${loginDataNN.token_type} ${loginDataNN.access_token}"
            )
        }
    }
    /**
     * onClick uses this to reset isError to false before opening the login screen.
     */
    fun getViewModel(): ToggleStateViewModel {
        return viewModel
    }
    /**
     * The presenter's repository is built over an API service created with this fragment.
     */
    override fun createRepository(): BasePresenter<*> = CouponRepository(AppApiService.appApiService(this))

    /**
     * Left title-bar buttons are handed to the base handler together with this fragment.
     */
    override fun onTitleBarButtonClick(button: AMSTitleBar.LeftButton) {
        handleTitleBarButton(button, this)
    }

    override fun onTitleBarRightButton(button: AMSTitleBar.RightButton) {
    }

    /**
     * Switches menu rows between the logged-in and guest sets. The guest branch hides the address,
     * orders and rewards rows unconditionally. The logged-in branch shows them only for one
     * service value and otherwise leaves their visibility unchanged.
     */
    private fun updateMenuVisibility() {
        val b = getBinding()
        if (isLoggedIn) {
            // Show user-specific fields
                if (defaultData.service == 5) {
                    b.clAddress.visibility = View.VISIBLE
                    b.vwOrders.visibility = View.VISIBLE
                    b.clOrders.visibility = View.VISIBLE
                    b.clRewards.visibility = View.VISIBLE
                    b.vwRewards.visibility = View.VISIBLE
                    b.vwAddress.visibility = View.VISIBLE
                }
            (b.clProfile).show()
            (b.vwProfile).show()
            (b.clLogout).show()
            (b.vwLogout).show()
            (b.clSettings).show()
            (b.vwSettings).show()
            (b.clPassword).show()
            (b.vwPassword).show()

            (b.clLogin).hide()
            (b.vwLogin).hide()


        } else {
            // Hide user-specific fields
            val disableLoginSignup = (defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.let { it == 1 })!!
            if (disableLoginSignup) {
                b.clLogin.visibility = View.GONE
                b.vwLogin.visibility = View.GONE
            } else {
                b.clLogin.visibility = View.VISIBLE
                b.vwLogin.visibility = View.VISIBLE
            }
            (b.clSettings).show()
            (b.vwSettings).show()

            (b.clProfile).hide()
            (b.vwProfile).hide()
            (b.clLogout).hide()
            (b.vwLogout).hide()
            (b.clPassword).hide()
            (b.vwPassword).hide()
            (b.clAddress).hide()
            (b.vwAddress).hide()
            (b.clOrders).hide()
            (b.clRewards).hide()
        }
    }

    /**
     * Builds the greeting from the profile. Taking the hi string as Hi: first Ann and last Lee
     * give "Hi Ann Lee!"; only Ann gives "Hi Ann!"; both empty falls back to name, giving "Hi
     * Sam!" or "Hi !" when name is null.
     */
    private fun updateGreeting() {
        val b = getBinding()
        if (isLoggedIn) {
            userProfileData?.let { user ->
                val firstName = user.first_name
                val lastName = user.last_name
                var fullname = getString(R.string.hi)
                fullname = if (!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
                    "$fullname $firstName $lastName!"
                } else if (firstName.isNullOrEmpty() && lastName.isNullOrEmpty()) {
                    "$fullname ${user.name?:""}!"
                } else {
                    if (!firstName.isNullOrEmpty()) {
                        fullname = "$fullname $firstName"
                    }
                    if (!lastName.isNullOrEmpty()) {
                        fullname = "$fullname $lastName"
                    }
                    "$fullname!"
                }
                b.tvUsername.text = fullname
                b.tvEmail.text = user.email
            }
        } else {

            // Guests get the hi and guest strings joined by a space, and the email line is
            // cleared.
            b.tvUsername.text = getString(R.string.hi) + " " + getString(R.string.guest)
            b.tvEmail.text = ""

        }
    }

    companion object {
        const val INITIAL_ZERO = 0
    }
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first, since everything below reads defaultData.
        defaultData = ApiData.getData(requireContext())
        with(getBinding()) {
            var heading = getString(R.string.myAccount)
            titleBar.setTitleBarHeading(heading)
            titleBar.setTitleBarListener(this@ProfileFragment)
            try {
                // fromBottom true picks MENU or NONE depending on the side menu; fromBottom false
                // leaves the button unchanged; a missing key gives BACK. With no arguments nothing
                // changes, and any exception, such as a failed HomeActivity cast, is silently
                // swallowed.
                arguments?.let {
                    if (it.containsKey("fromBottom")) {
                        if (it.getBoolean("fromBottom")) {
                            val homeActivity = requireActivity() as HomeActivity
                            if (homeActivity.hasSideMenu())
                                titleBar.leftButton = AMSTitleBar.LeftButton.MENU
                            else
                                titleBar.leftButton = AMSTitleBar.LeftButton.NONE
                        }
                    } else {
                        titleBar.leftButton = AMSTitleBar.LeftButton.BACK
                    }
                    // A non-empty postTitle replaces the default heading; an empty one keeps
                    // myAccount.
                    if (it.containsKey("postTitle")) {
                        heading = it.getString("postTitle", "")
                        if (heading.isNotEmpty())
                            titleBar.setTitleBarHeading(heading)
                    }
                }
            } catch (e: Exception) {
            }
            try {
                // A failure here is only printed, so the rest of the screen still sets up.
                val imageLoadJob = AppDataColorMapper.composeContent()
                composeView.setComposeContent(imageLoadJob)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Plain white title bar background
            val titleBarBackgroundColor = AppDataColorMapper.titleBarBackground("#FFFFFF", "0")
            titleBar.setTitleBackgroundColor(titleBarBackgroundColor)
            titleBar.backgroundView?.setBackgroundColor(ColorParser.colorWithAlpha(0.0f, "#FFFFFF"))
            tvVersionName.text = "version 2.1.6"
            val sharedPreferences =
                this@ProfileFragment.requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                )
            // Reads the private CMS_SHARED_PREFERENCES file; a missing key means guest.
            isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false)

            loginData = ApiData.getLoginData(this@ProfileFragment.requireContext())
            userProfileData = ApiData.getUserProfileData(this@ProfileFragment.requireContext())
            // The balance is shown with a pts suffix, e.g. 120 shows "120 pts".
            userProfileData?.let { data ->
                tvRewards.text = if (data.ams_rewards_points_balance == 0) "0 pts" else "${data.ams_rewards_points_balance} pts"
            }
            // Runs after userProfileData is loaded so the greeting can use it.
            updateGreeting()
            // Only the first color of a non-empty list is used; Color.parseColor throws
            // IllegalArgumentException on a malformed hex string, and nothing catches it here.
            defaultData.theme?.base_style?.header_secondary_color_object?.app_data?.colors?.takeIf { it.isNotEmpty() }
                ?.let {
                    val colorString = it.first().hex
                    val color = Color.parseColor("$colorString")
                    tvEmail.setTextColor(color)
                    tvUsername.setTextColor(color)
                }

            val customerSupport = defaultData.theme?.subscription_add_ons?.customer_support_modules
            // The chat row appears only when status and showChatLinkInProfile both equal 1, data
            // is non-empty and at least one module has module_status 1. With empty data, clChat
            // keeps its layout visibility.
            if (defaultData.theme?.subscription_add_ons?.customer_support_modules?.status == 1 &&
                defaultData.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.showChatLinkInProfile == 1) {
                if (!customerSupport?.data.isNullOrEmpty()) {
                    if (customerSupport?.data == null)
                        clChat.visibility = View.GONE
                    if (customerSupport?.data!!.any({ it.module_status==1 })) {
                        clChat.visibility = View.VISIBLE
                        // An empty label falls back to Chat.
                        if (customerSupport.chatSetting?.chatLinkTextInProfile!!.isEmpty())
                            tvChat.text = "Chat"
                        else
                            tvChat.text = customerSupport.chatSetting.chatLinkTextInProfile ?: "Chat"
                        // The icon URL is built from slash-joined parts with the icon name
                        // appended, e.g. base A, user 7, app 9, directory D and name chat.png give
                        // A/7/9/D/chat.png. No icon loads when the name is null or empty.
                        val imageUrl = "${defaultData.aws_url}/${defaultData.user_id}/${defaultData.app_id}/${defaultData.aws_directory?.icons?.flaticon}/"
                        if (!customerSupport.chatSetting.chatLinkIconNameInProfile.isNullOrEmpty()) {
                            val customerSupportIconUrl =
                                imageUrl +
                                        customerSupport.chatSetting.chatLinkIconNameInProfile
                            ivChat.load(customerSupportIconUrl)
                        }
                    }else{
                        clChat.visibility = View.GONE
                    }
                }
            }else{
                clChat.visibility = View.GONE
            }

            // Needs isLoggedIn and defaultData, both assigned above.
            updateMenuVisibility()

            loadUserProfile()
            (getPresenter() as ProfileViewModel).countries(defaultData.api_version_info?.api_ams_wc_get_countries?.apiUrl!!)
            // clRewards is not in this list, so tapping it does nothing here.
            val views = arrayOf(clProfile, clAddress, clPassword, clSettings, clLogin, clLogout, clOrders, clChat)
            for (view in views) {
                view.setOnClickListener(this@ProfileFragment)
            }
            // Observers are bound to viewLifecycleOwner, so they stop receiving values once the
            // view is destroyed.
            viewModel.isLoading.observe(viewLifecycleOwner, ApiDataLoadObserver(this@ProfileFragment))
            viewModel.isEmpty.observe(viewLifecycleOwner, AuthStateObserver(this@ProfileFragment))
            (getPresenter() as ProfileViewModel).userProfileResult.observe(
                viewLifecycleOwner,
                UserProfileObserver2(this@ProfileFragment)
            )
            viewModel.isSuccess.observe(viewLifecycleOwner, LoginStateObserver(this@ProfileFragment))
            (getPresenter() as ProfileViewModel).countryResult.observe(
                viewLifecycleOwner,
                SuccessListSaveObserver(this@ProfileFragment)
            )
        }
    }

    override fun onEmptyClick() {

    }

    /**
     * Routes a tap by comparing the view id with the binding's row ids. Most rows open a screen
     * through HomeActivity.openFragment with true, while orders uses the base navigateTo.
     */
    override fun onClick(v: View?) {
        v?.let {
            with(getBinding()) {
                if (v.id == clProfile.id) {
                    val bundle = Bundle()
                    // Missing names are sent as empty strings, but email is passed as is and may
                    // be null.
                    bundle.putString("first_name", userProfileData?.first_name?:"")
                    bundle.putString("last_name", userProfileData?.last_name?:"")
                    bundle.putString("email", userProfileData?.email)
                    val fragment = EditProfileFragment()
                    fragment.arguments = bundle
                    val homeActivity = requireActivity() as HomeActivity
                    homeActivity.openFragment(fragment, true)
                } else if (v.id == clOrders.id) {
                    navigateTo(MyOrdersFragment())
                } else if (v.id == clPassword.id) {
                    val homeActivity = requireActivity() as HomeActivity
                    homeActivity.openFragment(ChangePasswordFragment(), true)
                } else if (v.id == clLogin.id) {
                    // When store_authorization is 0, tapping login does nothing.
                    if (defaultData.store_authorization != 0) {
                        getViewModel().isError.value = false
                        val homeActivity = requireActivity() as HomeActivity
                        homeActivity.openFragment(LoginFragment(), true)
                    }
                } else if (v.id == clLogout.id) {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setMessage(getString(R.string.want_to_logout))
                    builder.setPositiveButton(getString(R.string.yes),LogoutConfirmListener(this@ProfileFragment))
                    builder.setNegativeButton(getString(R.string.cancel),DialogDismissClickListener(this@ProfileFragment))
                    mDialog = builder.create()
                    // With both cancel paths off, the dialog closes only through one of its two
                    // buttons.
                    mDialog.setCanceledOnTouchOutside(false)
                    mDialog.setCancelable(false)
                    mDialog.show()
                    // AlertDialog buttons exist only after show(), so the colors are set after it.
                    val yesButton = mDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    yesButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
                    val noButton = mDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    noButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.butBlue))
                } else if (v.id == clSettings.id) {
                    val homeActivity = requireActivity() as HomeActivity
                    homeActivity.openFragment(SettingsFragment(), true)
                } else if (v.id == clAddress.id) {
                    val homeActivity = requireActivity() as HomeActivity
                    homeActivity.openFragment(AddressFragment(), true)
                }else if (v.id == clChat.id) {
                    val homeActivity = requireActivity() as HomeActivity
                    homeActivity.openFragment(ChatFragment(), true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        if (requireActivity() is HomeActivity) {
                            // Absent arguments or a missing key count as false. When opened from
                            // the bottom, finishAffinity closes this activity and those below it
                            // in the task; otherwise only this fragment is removed.
                            if (arguments?.getBoolean("fromBottom") ?: false) {
                                requireActivity().finishAffinity()
                            } else {
                                val homeActivity = requireActivity() as HomeActivity
                                homeActivity.removeFragment(this@ProfileFragment)
                            }
                        } else {
                            requireActivity().supportFragmentManager.N()
                        }
                    } catch (e: Exception) {
                        // Failures are printed and the back press is then treated as handled.
                        e.printStackTrace()
                    }
                }
            })
    }

}
