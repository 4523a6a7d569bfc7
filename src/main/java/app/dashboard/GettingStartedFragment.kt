/*
 * Shows the getting-started screen, hands its continue and skip taps to listener objects created
 * with code 4, and, once handleDefaultData receives the app configuration, stores it and routes
 * the user onward. handleDefaultData saves the configuration through ApiData, points ApiConfig at
 * the configured base URLs, and for service 5 first loads settings through the view model before
 * navigating. Navigation runs through checkMultisiteAndNavigate and then navigateToHome. It can
 * end at the store list, the consent form, the login screen or HomeActivity, and it reads the
 * flags "multiSite", "consentData" and "isLoggedIn" from the CMS_SHARED_PREFERENCES file.
 */
package app.dashboard

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment
import app.listeners2.ButtonClickListener
import n7.ClickActionListener
import api.ApiConfig
import app.di.ServiceLocator
import app.network.ApiResult
import app.network.AppApiService
import app.repository.SplashRepository
import app.util.ViewUtils.showToast
import app.viewmodel.SplashViewModel
import app.viewmodel.loadSettings
import app.storage.SessionStorage
import app.utils.PriceFormatter
import com.galvaNor.app252098.R
import com.galvaNor.app252098.databinding.FragmentGettingStartedBinding
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.ApiVersionInfo
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.defaultData.MultisiteStore
import com.galvanor.app252098.ui.activities.HomeActivity
import com.google.gson.Gson
import kotlinx.coroutines.launch

class GettingStartedFragment : BaseFragment<FragmentGettingStartedBinding, SplashViewModel, SplashRepository>() {

    override fun getApplication(): Application = requireActivity().application

    override fun createPresenter(): SplashRepository {
        // The repository wraps whatever ServiceLocator returns for apiClient, so this fragment's
        // network calls go through that shared client.
        val remoteDataSource = ServiceLocator[apiClient]
        return SplashRepository(remoteDataSource)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentGettingStartedBinding.inflate(inflater, container, false)

    @SuppressLint("HardwareIds")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnContinue.setOnClickListener {
            // A new listener is built on every tap and receives this fragment and the tapped view,
            // so it holds no state between taps.
            ButtonClickListener(4, this).onClick(it)
        }

        // Skip button click listener
        binding.tvSkip.setOnClickListener {
            ClickActionListener(4, this).onClick(it)
        }
    }

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java


    /**
     * The replacement goes into R.id.container of the host activity and is added to the back
     * stack, so Back returns to this screen.
     */
    private fun replaceFragment(fragment: Fragment) {
        requireActivity().supportFragmentManager.commit {
            replace(R.id.container, fragment)
            addToBackStack(null)
        }
    }

    /**
     * A null configuration hides the progress bar and only shows the error toast. A non-null one
     * is saved twice: first as received, then with the API URL fields settled and api_version_info
     * filled in.
     */
    fun handleDefaultData(defaultData: DefaultData?) {
        binding.progressBar.hide()
        if (defaultData != null) {
            //Save the app's data to the Shared Preference...
            val json = Gson().toJson(defaultData)
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.saveDefaultData(this.requireContext(), json)
            // Reading the JSON back gives a separate object, so the edits below change only the
            // saved copy and never defaultData itself.
            val defaultDataFromPref = Gson().fromJson(json, DefaultData::class.java)

            //Update Api Base Urls in ApiConfig for API v2
            ApiConfig.isApiV2 = defaultDataFromPref.api_v2_status == 1
            // A missing URL keeps the base URL ApiConfig already holds instead of clearing it.
            ApiConfig.apiV1BaseUrl = defaultDataFromPref.api_v1_baseurl ?: ApiConfig.apiV1BaseUrl
            ApiConfig.apiV2BaseUrl = defaultDataFromPref.api_v2_baseurl ?: ApiConfig.apiV2BaseUrl
            if (defaultDataFromPref.api_version_info == null) {
                defaultDataFromPref.api_version_info = ApiVersionInfo()
            }
            //Save the Updated Data with API base Urls
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.saveDefaultData(this.requireContext(), Gson().toJson(defaultDataFromPref))

            // Service 5 defers navigation until the settings load succeeds; every other service
            // navigates at once with the original data.
            if (defaultData.service == 5) {
                val settingsViewModel = viewModel
                // Precondition for service 5: the original defaultData must carry the settings
                // URL, or an error message is shown here. The default ApiVersionInfo added above is on the copy
                // only, so it does not help here.
                val siteGlobalApiUrl = defaultData.api_version_info?.api_ams_wc_get_all_settings?.apiUrl
                if (siteGlobalApiUrl == null) {
                    showToast(this, getString(R.string.some_error_occured))
                } else {
                    settingsViewModel.viewModelScope.launch {
                        settingsViewModel.loadSettings(siteGlobalApiUrl)
                    }
                }
            } else {
                checkMultisiteAndNavigate(defaultData)
            }
            // The observer is tied to the view lifecycle and reacts only to Success. Other results
            // leave the screen as it is, with no toast and no navigation.
            viewModel.settingsResult.observe(viewLifecycleOwner)
            { result ->
                run {
                    when (result) {
                        is ApiResult.Success -> {
                            if (ApiData.instance == null) {
                                ApiData.instance = ApiData()
                            }
                            // The settings payload is stored as JSON through ApiData before
                            // navigating, so later screens can read it.
                            val json1 = Gson().toJson(result.value)
                            ApiData.saveSettingsData(this.requireContext(), json1)
                            if (json != null) {
                                checkMultisiteAndNavigate(defaultData)
                            } else {
                                showToast(this, getString(R.string.some_error_occured))
                            }
                        }

                        else -> {}
                    }
                }
            }
        } else {
            showToast(this, getString(R.string.some_error_occured))
        }
    }

    private fun showWelcomeScreen() {
        // fromStart set to true tells MultiSiteFragment it was opened from this start flow.
        val welcomeFragment = MultiSiteFragment()
        val bundle = Bundle()
        bundle.putBoolean("fromStart", true)
        welcomeFragment.arguments = bundle
        replaceFragment(welcomeFragment)
    }

    /*
    * Function to check if multisite support is enabled then open the listing screen
    * else consent feature then open the consent screen
    * if consent is disable then check the login first flag to navigate either on login screen
    * else open the home screen.
    */
    private fun checkMultisiteAndNavigate(defaultData: DefaultData) {
        try {
            // Multisite handling applies only when the add-on status is exactly 1. A missing
            // theme, add-on or status falls through to navigateToHome.
            val multiSiteFlag =
                defaultData.theme?.subscription_add_ons?.multisite_support_feature?.status == 1
            if (multiSiteFlag) {
                val sharedPref = this.requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES", 0
                )
                // Once a store has been chosen earlier, the stored flag skips the store matching
                // and goes straight home.
                val isMultiSiteSelected: Boolean = sharedPref.getBoolean("multiSite", false)

                if (!isMultiSiteSelected) {
                    val connectedStores = defaultData.multisite_connected_stores
                    if (!connectedStores.isNullOrEmpty()) {
                        val storesList = connectedStores.toMutableList()
                        //check country matching
                        val countryCode =
                            this.context?.resources?.configuration?.locale?.country!!
                        var matchCount = 0
                        var clientId: String? = ""
                        var name: String? = ""
                        var matchedStore: MultisiteStore? = null
                        // Matching ignores case, and each match overwrites the saved fields, so
                        // the last matching store wins. For example, with device country "US" and
                        // stores "us" and "DE", there is one match and that store is used.
                        storesList.forEach {
                            if (countryCode.equals(it.country_iso, true)) {
                                matchCount += 1
                                clientId = it.client_id
                                name = it.app_name
                                matchedStore = it
                            }
                        }

                        // Two or more matches, or none, open the store list. For example, "US" and
                        // "us" against device "US" give a count of 2, so the user must choose.
                        if (matchCount == 1 && clientId != null) {
                            //Navigate on the store home screen directly
                            PriceFormatter.saveCredentials(requireContext(), clientId!!, matchedStore?.client_secret ?: "", "")
                            SessionStorage.saveString(requireContext(), "MergeAppName", name ?: "")
                            navigateToHome(defaultData)
                        } else showWelcomeScreen()
                    } else {
                        //Navigate on the home activity
                        navigateToHome(defaultData)
                    }
                } else {
                    //Navigate on the home activity
                    navigateToHome(defaultData)
                }
            } else {
                //Navigate on the home activity
                navigateToHome(defaultData)
            }

        } catch (e: Exception) {
            // Any exception ends here; an error message is shown and no
            // navigation happens.
            e.printStackTrace()
            if (isAdded) {
                showToast(this, getString(R.string.some_error_occured))
            }
        }
    }

    /*
    * Function to check login
    * if consent is disable then check the login first flag to navigate either on login screen
    * else open the home screen.
    */
    private fun navigateToHome(defaultData: DefaultData) {
        // Consent, then login, then HomeActivity are checked in that order, and each check that
        // routes elsewhere returns early.
        val consentData = defaultData.theme?.subscription_add_ons?.consent_form_feature
        // Stays null when the consent status is missing, which is treated as consent
        // disabled.
        val isConsentEnabled = consentData?.status?.let { it == 1 }
        if (isConsentEnabled == true) {
            // The consent screen opens only when the form flag is 1 and the user has not already
            // given consent.
            if (consentData?.data?.form_bool == 1) {
                val sharedPref = this.requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES", 0
                )
                val isConsentSelected: Boolean = sharedPref.getBoolean("consentData", false)
                if (!isConsentSelected) {
                    replaceFragment(ConsentFragment())
                    return
                }
            }
        }
        val loginFirst =
            defaultData.theme?.app_settings?.general_settings?.is_login_first_screen == 1
        if (loginFirst) {
            val sharedPref = this.requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES", 0
            )
            val isLoggedIn: Boolean = sharedPref.getBoolean("isLoggedIn", false)
            // Login is required only when the user is not logged in and store_authorization is any
            // value other than 0.
            if (!isLoggedIn && defaultData.store_authorization != 0) {
                val fragment = LoginFragment()
                replaceFragment(fragment)
                return
            }
        }
        // The isAdded check stops requireActivity from throwing when the fragment has already left
        // its activity, for example after the settings observer fires late.
        if (this.isAdded) {
            val activity = requireActivity()
            val intent = Intent(activity, HomeActivity::class.java)
            // The flags start HomeActivity in a cleared task, and finish also closes this
            // activity, so Back cannot return to the onboarding screens.
            intent.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
            activity.finish()
        }
    }

    companion object {
        /** Read (and unused) by ClickActionListener 4 before it loads the configuration. */
        const val DEFAULT_VALUE = 0
    }
}
