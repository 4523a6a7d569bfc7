/*
 * Drives a login screen: it builds the view binding by hand, fills a LoginViewData from the cached
 * DefaultData theme and settings in onViewCreated, and hands it to the AMSLoginView, which reports
 * user actions back through the LoginViewListener methods. User verification, registration, email
 * login and both social logins each end in a LoginViewModel call whose URL comes from
 * defaultData.api_version_info, with the progress bar shown first; answers come back through the
 * LiveData observers registered at the end of onViewCreated. Google sign-in goes through
 * startActivityForResult and onActivityResult, while Facebook login uses a LoginManager and
 * CallbackManager stored on the hosting BaseActivity. defaultData is lateinit and assigned in
 * onViewCreated, so every listener method that reads it needs the view to exist first. Navigation
 * depends on the host: inside HomeActivity it uses navigateTo or removeFragment, and elsewhere it
 * adds fragments to R.id.container on the back stack.
 */
package app.dashboard

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.obvomex.baselibrary.login.AMSLoginView
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.galvaNor.app252098.R
import com.galvanor.app252098.base.BaseActivity
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.facebook.FacebookLogin
import com.galvanor.app252098.network.models.login.LoginData
import com.galvanor.app252098.ui.activities.HomeActivity
import com.galvanor.app252098.ui.activities.MainActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import app.base.BaseFragment
import app.base.BasePresenter
import app.base.FacebookLoginCallback
import app.databinding.LoginBinding
import app.di.ServiceLocator
import app.listeners2.LoginViewData
import app.listeners2.LoginViewListener
import app.utils.AppDataColorMapper
import app.network.AppApiService
import app.repository.LoginRepository
import app.styles.LoginStyle.LayoutType
import app.styles.LoginStyle.ShapeType
import logging.Logger
import app.viewmodel.LoginViewModel
import app.viewmodel.ToggleStateViewModel

class LoginFragment() : BaseFragment<LoginBinding, LoginViewModel, BasePresenter>(), LoginViewListener {
    /**
     * Lateinit and never assigned in this class, so fetchUserAuthCookies throws unless another
     * caller sets it first.
     */
    lateinit var loginData: LoginData
    /**
     * The fragment's own Facebook callback manager, created in onViewCreated and fed every
     * activity result before the Google check runs.
     */
    var callbackManager: CallbackManager? = null
    lateinit var defaultData: DefaultData
    /**
     * Starts as true and is then overwritten by each isFromHome emission from the activity-scoped
     * view model; onSkipLogin branches on it.
     */
    var fromHomeActivity: Boolean = true
    override fun getViewModelClass() = LoginViewModel::class.java
    /**
     * Inflates the layout and checks each required child view in turn, tracking the ID being
     * checked so a failure names the first missing view.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LoginBinding {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        var missingId = R.id.ams_login_view
        val amsLoginView = ViewBindings.findChildViewById<AMSLoginView>(view, R.id.ams_login_view)
        if (amsLoginView != null) {
            // missingId moves forward only after the previous view was found, so if ams_login_view
            // exists but progress_bar does not, the exception names progress_bar.
            missingId = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
            if (progressBar != null) {
                missingId = R.id.rlParent
                // rlParent has to be present for the binding to succeed, although only the root,
                // the login view and the progress bar are passed to LoginBinding.
                if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlParent) != null) {
                    return LoginBinding(
                        view as FrameLayout,
                        amsLoginView,
                        progressBar
                    )
                }
            }
        }
        // Reached only when one of the three lookups returned null, and the message holds the
        // resource name of that ID.
        throw NullPointerException("Missing required view with ID: ".plus(
            view.getResources().getResourceName(missingId)
        ))
    }


    override fun createPresenter(): BasePresenter {
        // The service from ServiceLocator is cast to AppApiService, so a different registered type
        // fails with ClassCastException.
        return LoginRepository(ServiceLocator.get(apiClient) as AppApiService)
    }


    /**
     * Asks the server whether the email belongs to a user; the keyboard is hidden only while both
     * the view and the activity are non-null.
     */
    override fun onEmailChanged(email: String) {
        view?.let { currentView ->
            activity?.let { currentActivity ->
                (currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    currentView.windowToken,
                    0
                )
            }
        }
        binding.progressBar.visibility = View.VISIBLE
        // The !! throws NullPointerException when the verify-user endpoint is missing from
        // api_version_info, after the spinner has already been shown.
        viewModel.verifyUser(email = email,
            url = defaultData.api_version_info?.api_ams_wc_verify_user?.apiUrl!!)
    }

    /**
     * Despite the name, this sends email and password to the register endpoint through
     * registerUser.
     */
    override fun onCredentialsSubmitted(email: String, password: String) {
        view?.let { currentView ->
            activity?.let { currentActivity ->
                (currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    currentView.windowToken,
                    0
                )
            }
        }
        binding.progressBar.visibility = View.VISIBLE
        viewModel.registerUser(email = email,
            password = password,
            url = defaultData.api_version_info?.api_ams_wc_register?.apiUrl!!)
    }

    /**
     * Despite the name, this performs a normal email login: it posts the credentials to the login
     * endpoint with empty social fields.
     */
    override fun onPasswordReset(email: String, password: String) {
        view?.let { currentView ->
            activity?.let { currentActivity ->
                (currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    currentView.windowToken,
                    0
                )
            }
        }
        binding.progressBar.visibility = View.VISIBLE
        viewModel.performLogin(
            defaultData.api_version_info?.api_ams_wc_login?.apiUrl!!,
            HashMap<String, String>().apply {
                put("username", email)
                put("password", password)
                // Each login path sends its own login_type value, "0" here, "1" for Facebook and
                // "2" for Google, through the same endpoint and the same five keys.
                put("login_type", "0")
                put("social_access_token", "")
                put("social_id", "")
            })
    }

    /**
     * With fromHomeActivity true it starts a fresh HomeActivity; otherwise it removes itself from
     * the host, which must then be a HomeActivity or the cast throws.
     */
    override fun onSkipLogin() {
        if (fromHomeActivity) {
            val activity = requireActivity()
            val intent = Intent(activity, HomeActivity::class.java)
            // NEW_TASK combined with CLEAR_TASK wipes the current task, so Back from HomeActivity
            // cannot return to this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
        } else {
            (requireActivity() as HomeActivity).removeFragment(this)
        }
    }

    /**
     * Opens ForgotPasswordFragment rather than cancelling anything, hiding the keyboard first.
     */
    override fun onCancel() {
        view?.let { currentView ->
            activity?.let { currentActivity ->
                (currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    currentView.windowToken,
                    0
                )
            }
        }
        val fragment = ForgotPasswordFragment()
        if (requireActivity() is HomeActivity) {
            navigateTo(fragment)
        } else {
            // add rather than replace keeps this fragment underneath, and addToBackStack lets Back
            // pop the new screen and show the login again.
            requireActivity().supportFragmentManager.commit {
                add(R.id.container, fragment)
                addToBackStack(null)
            }
        }
    }

    /**
     * Left empty on purpose because back handling lives in the OnBackPressedDispatcher callback
     * registered in onCreate.
     */
    override fun onBackPressed() {

    }

    /**
     * Missing email, token or id values become empty strings, so the request map always carries
     * all five keys.
     */
    override fun loginWithFacebookAccount(login: FacebookLogin) {
        try {
            binding.progressBar.visibility = View.VISIBLE
            viewModel.performLogin(
                defaultData.api_version_info?.api_ams_wc_login?.apiUrl!!,
                HashMap<String, String>().apply {
                    put("username", login.email ?: "")
                    put("password", "")
                    put("login_type", "1")
                    put("social_access_token", login.token ?: "")
                    put("social_id", login.id ?: "")
                })
        } catch (e: ApiException) {
            e.printStackTrace()
            Logger.log(LoginFragment::class.java.name,
                "signInResult:failed code=" + e.statusCode)

        }
    }

    /**
     * Starts the Facebook flow through the activity's LoginManager with email and public_profile
     * permissions; if onViewCreated has not yet set that manager, the safe call does nothing.
     */
    override fun onLoginClicked() {
        if (isAdded) {
            val activity = requireActivity() as BaseActivity
            activity.loginManager?.logInWithReadPermissions(activity, listOf("email", "public_profile"))
        }
    }

    /**
     * The terms URL is read with !!, so it throws when unset, and the AMSLoginView only shows the
     * terms link when that URL is non-empty.
     */
    override fun onTermsClicked() {
        val fragment = TermsWebViewFragment()
        val bundle = bundleOf(
            "url" to defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url!!
        )
        fragment.arguments = bundle
        if (requireActivity() is HomeActivity) {
            navigateTo(fragment)
        } else {
            requireActivity().supportFragmentManager.commit {
                add(R.id.container, fragment)
                addToBackStack(null)
            }
        }
    }

    /**
     * The fragment callback manager sees every result first, and the super call runs before the
     * Google branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        // 102 is the Google sign-in request
        if (requestCode == 102) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in failed or was cancelled; the catch
                // logs the status code and the spinner stays hidden.
                val account = task.getResult(ApiException::class.java)
                binding.progressBar.visibility = View.VISIBLE
                viewModel.performLogin(
                    defaultData.api_version_info?.api_ams_wc_login?.apiUrl!!,
                    HashMap<String, String>().apply {
                        put("username", account.email ?: "")
                        put("password", "")
                        put("login_type", "2")
                        // The Google ID token is requested with the server client ID in
                        // onViewCreated, so it is sent as the social access token.
                        put("social_access_token", account.idToken ?: "")
                        put("social_id", account.id ?: "")
                    })
            } catch (e: ApiException) {
                e.printStackTrace()
                Logger.log(LoginFragment::class.java.name,
                    "signInResult:failed code=" + e.statusCode)

            }

        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this as the lifecycle owner keeps the callback active only while the fragment is
        // at least started, and removes it when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Handle the back button event
                try {
                    // A missing guest_browsing_allowed_bool defaults to 1, so absent settings
                    // count as guest browsing allowed.
                    val guestBrowsingAllowed =
                        (defaultData.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool
                            ?: 1) == 1
                    // Inside HomeActivity with guests allowed, Back only closes this screen; in
                    // any other case finishAffinity closes the whole task.
                    if (requireActivity() is HomeActivity && guestBrowsingAllowed) {
                        (requireActivity() as HomeActivity).removeFragment(this@LoginFragment)
                    } else {
                        requireActivity().finishAffinity()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The MainActivity image group is hidden so it does not show through this screen.
        if (requireActivity() is MainActivity) {
            (getActivity() as MainActivity).imagesGroup.visibility = View.GONE
        }
        sharedViewModel.isFromHome.observe(viewLifecycleOwner) {
            fromHomeActivity = it
        }
        // The activity's loginListener is pointed at this fragment whenever the host is a
        // BaseActivity.
        try {
            if (requireActivity() is BaseActivity) {
                (requireActivity() as BaseActivity).loginListener = this
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // ApiData.instance is created on demand before defaultData is read from it.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.getDefaultData(requireContext())
        // logoUrl stays empty when no logo image is configured, and the logo path always uses
        // defaultData.user_id.
        var logoUrl = ""
        defaultData.theme?.loginSignupScreen?.login_screen_app_logo_image?.let { logoImage ->
            logoUrl = "${defaultData.aws_url}/${defaultData.user_id}/${defaultData.app_id}/${defaultData.aws_directory?.loginRegister?.loginLogo?.logo}$logoImage"
        }
        // The screen-level user_id wins only when it is non-null and non-zero; for example 0 falls
        // back to defaultData.user_id, while 57 gives a path beginning aws_url/57/app_id/.
        val user_id: Int? = if (defaultData.theme?.loginSignupScreen?.user_id != null &&
            defaultData.theme?.loginSignupScreen?.user_id != 0
        ) {
            defaultData.theme?.loginSignupScreen?.user_id
        } else {
            defaultData.user_id
        }
        val backgroundUrl = "${defaultData.aws_url}/${user_id}/${defaultData.app_id}/${defaultData.aws_directory?.loginRegister?.loginBackground?.background}${defaultData.theme?.loginSignupScreen?.login_screen_bg_image}"
        // A null or empty login_screen_layout
        // selects CENTER. "down" and "bottom" both map to BOTTOM, "up" maps to TOP, and any other
        // value falls back to CENTER.
        val ams_signup_layout = if (defaultData.theme?.loginSignupScreen?.login_screen_layout.isNullOrEmpty()) {
            LayoutType.CENTER
        } else {
            when (defaultData.theme?.loginSignupScreen?.login_screen_layout) {
                "center" -> LayoutType.CENTER
                "up" -> LayoutType.TOP
                "down" -> LayoutType.BOTTOM
                "bottom" -> LayoutType.BOTTOM
                else -> LayoutType.CENTER
            }
        }

        // The same pattern as the layout: a null, empty or unknown shape string yields CIRCLE.
        val ams_social_shape = if (defaultData.theme?.loginSignupScreen?.login_screen_social_icons_shape.isNullOrEmpty()) {
            ShapeType.CIRCLE
        } else {
            when (defaultData.theme?.loginSignupScreen?.login_screen_social_icons_shape) {
                "circle" -> ShapeType.CIRCLE
                "square" -> ShapeType.SQUARE
                "rectangle" -> ShapeType.RECTANGLE
                "oval" -> ShapeType.OVAL
                else -> ShapeType.CIRCLE
            }
        }
        // These defaults hold when general_settings is null: no Google or Facebook buttons, but
        // the create-account and social sections are visible.
        var enableGoogle = false
        var enableFacebook = false
        var showCreateAccountButton = true
        var showSocialLogin = true
        defaultData.theme?.app_settings?.general_settings?.let { generalSettings ->
            enableGoogle = generalSettings.social_login_google_allowed_bool == 1
            enableFacebook = generalSettings.social_login_fb_allowed_bool == 1
            // Only when a custom layout is set does enable_login_with_email decide the button;
            // with the default layout it is always shown.
            showCreateAccountButton = if (!defaultData.theme?.loginSignupScreen?.login_screen_layout.isNullOrEmpty()) {
                generalSettings.enable_login_with_email == 1
            } else {
                true
            }
            // Social login is hidden only when both providers are exactly 0; otherwise it follows
            // showCreateAccountButton, so fb=1, google=0 and enable_login_with_email=0 under a
            // custom layout hides both.
            showSocialLogin = if (generalSettings.social_login_fb_allowed_bool == 0 &&
                generalSettings.social_login_google_allowed_bool == 0
            ) {
                false
            } else {
                showCreateAccountButton
            }
        }
        // The listener is set before the data, so callbacks raised while the data is applied
        // already reach this fragment.
        binding.amsLoginView.setListener(this)
        val amsLoginView = binding.amsLoginView
        val loginViewData = LoginViewData()
        loginViewData.apply {
            backgroundImageUrl = backgroundUrl
            andText = getString(R.string.and)
            logoImageUrl = logoUrl
            defaultData.theme?.loginSignupScreen?.login_screen_button_color_object?.app_data?.let {
                buttonColor = AppDataColorMapper.toColorData(it)
            }
            defaultData.theme?.loginSignupScreen?.login_screen_button_text_color_object?.app_data?.let {
                // firstOrNull may store null here, while the other colours below are assigned only
                // when their list is non-empty and keep their defaults otherwise.
                buttonTextColor = AppDataColorMapper.toColorData(it).colors?.firstOrNull()
            }
            continueText = getString(R.string.continue_)
            emailText = getString(R.string.email)
            forgotPasswordText = getString(R.string._forgot_password)
            facebookLoginEnabled = enableFacebook
            googleLoginEnabled = enableGoogle
            createAccountButtonVisible = showCreateAccountButton
            socialLoginVisible = showSocialLogin
            // defaultLayout is true when login_screen_layout is null or empty, matching the CENTER
            // fallback above, and it also gates the font family at the end of this block.
            defaultLayout = defaultData.theme?.loginSignupScreen?.login_screen_layout.isNullOrEmpty()
            termsVisible = defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url.isNullOrEmpty().not()
            layoutType = ams_signup_layout
            newPasswordText = getString(R.string.password)
            defaultData.theme?.loginSignupScreen?.opacity_color_object?.app_data?.let {
                val colorCodes = AppDataColorMapper.toColorData(it).colors
                if (!colorCodes.isNullOrEmpty()) {
                    opacityColor = colorCodes.first()
                }
            }
            passwordText = getString(R.string.password)
            defaultData.theme?.loginSignupScreen?.login_screen_primary_color_object?.app_data?.let {
                val colorCodes = AppDataColorMapper.toColorData(it).colors
                if (!colorCodes.isNullOrEmpty()) {
                    primaryColor = colorCodes.first()
                }
            }
            defaultData.theme?.loginSignupScreen?.login_screen_primary_text_color_object?.app_data?.let {
                // The primary and secondary text colours go through headerToColorData, while the
                // other colour objects use toColorData.
                val colorCodes = AppDataColorMapper.headerToColorData(it).colors
                if (!colorCodes.isNullOrEmpty()) {
                    primaryTextColor = colorCodes.first()
                }
            }
            privacyText = getString(R.string.privacy)
            defaultData.theme?.loginSignupScreen?.login_screen_secondary_color_object?.app_data?.let {
                val colorCodes = AppDataColorMapper.toColorData(it).colors
                if (!colorCodes.isNullOrEmpty()) {
                    secondaryColor = colorCodes.first()
                }
            }
            defaultData.theme?.loginSignupScreen?.login_screen_secondary_text_color_object?.app_data?.let {
                val colorCodes = AppDataColorMapper.headerToColorData(it).colors
                if (!colorCodes.isNullOrEmpty()) {
                    secondaryTextColor = colorCodes.first()
                }
            }
            guestBrowsingAllowed = (defaultData.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool ?: 1) == 1
            socialIconShape = ams_social_shape
            termsText = getString(R.string.terms_condition)
            defaultData.theme?.loginSignupScreen?.login_signup_screen_text_color_object?.app_data?.let {
                val colorCodes = AppDataColorMapper.toColorData(it).colors
                if (!colorCodes.isNullOrEmpty()) {
                    signupTextColor = colorCodes.first()
                }
            }
            signupTextFontSize =
                defaultData.theme?.loginSignupScreen?.login_signup_screen_text_font_size.orEmpty()
            byCreatingText = getString(R.string.byCreating)
            signupText =
                defaultData.theme?.loginSignupScreen?.login_signup_screen_text.orEmpty()
            emptyEmailText = getString(R.string._email_empty)
            invalidEmailText = getString(R.string.valid_email)
            emptyPasswordText = getString(R.string.empty_password)
            // These later assignments win, so newPasswordText ends as R.string.new_password and
            // passwordText as R.string.password.
            newPasswordText = getString(R.string.new_password)
            passwordText = getString(R.string.password)
            if (defaultLayout) {
                signupTextFontFamily =
                    defaultData.theme?.loginSignupScreen?.login_signup_screen_text_font_family.orEmpty()
            }
        }
        amsLoginView.setLoginData(loginViewData)
        // The click handler is attached only when Google login is enabled, so otherwise the google
        // view keeps whatever behaviour the login view gives it.
        if (defaultData.theme?.app_settings?.general_settings?.social_login_google_allowed_bool == 1) {
            // Google answers through onActivityResult with request 102.
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_server_client_id)).requestEmail().build()
            amsLoginView.google.setOnClickListener {
                startActivityForResult(GoogleSignIn.getClient(requireActivity(), options).signInIntent, 102)
            }
        }

        // The Facebook SDK is initialised before any LoginManager or CallbackManager is created.
        FacebookSdk.sdkInitialize(requireActivity())
        callbackManager = CallbackManager.Factory.create()
        // The activity gets its own LoginManager and callback manager with a
        // FacebookLoginCallback, and onLoginClicked later uses that activity-side pair.
        if (requireActivity() is BaseActivity && isAdded) {
            val activity = requireActivity() as BaseActivity
            activity.loginManager = LoginManager.getInstance()
            activity.callbackManager = CallbackManager.Factory.create()
            activity.loginManager!!.registerCallback(activity.callbackManager, FacebookLoginCallback(activity))
        }

        // Each observer receives this fragment, and the viewLifecycleOwner stops delivery once the
        // view is destroyed, so a recreated view registers new observers.
        viewModel.loginLiveData.observe(viewLifecycleOwner, LoginObserver(this))
        viewModel.verifyUserLiveData.observe(viewLifecycleOwner, VerifyUserObserver(this))
        viewModel.authCookiesLiveData.observe(viewLifecycleOwner, AccountLoginObserver(this))
        viewModel.userProfileLiveData.observe(viewLifecycleOwner, UsernameObserver(this))
        viewModel.registerLiveData.observe(viewLifecycleOwner, LoginResultObserver(this))
        sharedViewModel.loginEvent.observe(viewLifecycleOwner, BooleanFlagObserver(this))

    }


    /**
     * The token header is token_type, a space, then access_token; for example type "Bearer" with
     * token "x1" gives "Bearer x1".
     */
    fun fetchUserAuthCookies() {
        viewModel.getAccountLoginCookies(url = defaultData.api_version_info?.api_ams_wc_get_user_auth_cookies?.apiUrl!!,
            token = "${loginData.token_type} ${loginData.access_token}")
    }


    /**
     * Marks the user as logged in, stores the given data as JSON through ApiData, and then
     * requests auth cookies.
     */
    fun saveLoginAndContinue(data: LoginData) {
        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE).edit {
            putBoolean("isLoggedIn", true)
        }
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        ApiData.saveLoginData(requireContext(), Gson().toJson(data))
        // fetchUserAuthCookies reads the loginData field, not the data argument, so loginData must
        // already be assigned before this call.
        fetchUserAuthCookies()

    }


    /**
     * Scoped to the activity, so other fragments in the same activity share isFromHome and
     * loginEvent with this one.
     */
    private val sharedViewModel: ToggleStateViewModel by activityViewModels()

    /**
     * Returns the host activity's application, so it throws if the fragment is not attached.
     */
    override fun getApplication(): Application {
        return requireActivity().application
    }


}
