/*
 * Runs the splash screen's startup sequence. onViewCreated calls fetchInitData, which builds an
 * init URL from Session.environment and ApiConfig.isApiV2 and passes the result to InitObserver,
 * or calls fetchDefaultData when the device is offline. fetchDefaultData tries a primary endpoint
 * and then a second endpoint, and loads the cached copy from ApiData when there is no network; the
 * primary and cached paths end in applyDefaultData. applyDefaultData caches the data, sets
 * Session, locale and ApiConfig values, and then runs SplashConfigAction either directly or
 * through the settings observer. SplashConfigAction either shows an app-open ad or calls
 * checkMultisiteRedirect, which leads to routeToNextScreen and its choice of consent, login or
 * delayed navigation.
 */
package app.dashboard

import android.app.Application
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.base.BasePresenter
import app.util.Session
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.customerLanguage.CustomerLanguageModel
import com.galvanor.app252098.network.models.defaultData.ApiVersionInfo
import com.galvanor.app252098.network.models.defaultData.AppMonetizationDataItem
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.defaultData.MultisiteStore
import com.google.gson.Gson
import api.ApiConfig
import databinding.SplashBinding
import app.di.ServiceLocator
import app.storage.SessionStorage
import helpers.SharedState
import java.util.Locale
import app.network.AdPositionComparator
import app.network.ApiResult
import app.network.AppApiService
import app.repository.SplashRepository
import tasks.DelayedNavigation
import app.utils.AppUtils
import app.utils.PriceFormatter
import app.util.ViewUtils
import app.viewmodel.SplashViewModel

/**
 * Binds BaseFragment to SplashBinding, SplashViewModel and SplashRepository; viewModel is cast to
 * SplashViewModel before every fetch call, so the cast fails if the base class creates another
 * view model type.
 */
class SplashFragment : BaseFragment<SplashBinding, SplashViewModel, SplashRepository>() {
    /**
     * Shared across the splash flow; openAppOpenAd writes the chosen app-open ad unit id here
     * before ShowMonetizationAction runs.
     */
    val sharedState = SharedState()

    /**
     * Called by checkMultisiteRedirect when the device country does not pick exactly one connected
     * store; it passes fromStart=true so MultiSiteFragment can tell that it was opened from
     * startup.
     */
    fun openStartFragment() {
        val transaction = requireActivity().getSupportFragmentManager().beginTransaction()
        val fragment: Fragment = MultiSiteFragment() //Loading welcome screen
        val bundle = Bundle()
        bundle.putBoolean("fromStart", true)
        fragment.setArguments(bundle)
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }


    /**
     * Returns the host activity's Application, so it throws if the fragment is not attached.
     */
    override fun getApplication(): Application {
        return requireActivity().getApplication()
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): SplashBinding {
        return SplashBinding.inflate(inflater, container, false)
    }

    /**
     * Builds the repository around the service that ServiceLocator returns for apiClient; the cast
     * throws if that entry is not an AppApiService.
     */
    override fun createPresenter(): SplashRepository {
        return SplashRepository(
            ServiceLocator.get(apiClient) as AppApiService
        )
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    /**
     * Uses the same transaction pattern as openStartFragment without arguments; each call adds a
     * back-stack entry, so popping it restores the previous fragment in the container.
     */
    fun navigateTo(fragment: BaseFragment<*, *, *>) {
        val fragmentManager = requireActivity().getSupportFragmentManager()
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Loads default data in three tiers: the primary endpoint, then the refreshed endpoint after a
     * failure while still online, then the cached copy in ApiData when offline.
     */
    fun fetchDefaultData() {
        if (AppUtils.isNetworkAvailable(requireContext())) {
            (viewModel as SplashViewModel).fetchDefaultData(
                ApiConfig.baseUrl
                        + "/api/default"
            )
            // The observer is tied to the view lifecycle, so results that arrive after the view is
            // destroyed are not delivered; a null result does nothing.
            viewModel.defaultDataResult.observe(getViewLifecycleOwner(),
                Observer { result ->
                    if (result != null) {
                        if (result is ApiResult.Success<*>) {
                            // The cast accepts null, and applyDefaultData turns a null value into
                            // an error toast.
                            applyDefaultData(result.value as DefaultData?)
                        } else if (result is ApiResult.Failure) {
                            // Connectivity is checked again after the failure, so an offline
                            // device goes straight to the cache instead of making a second
                            // request.
                            if (AppUtils.isNetworkAvailable(requireContext())) {
                                (viewModel as SplashViewModel).fetchDefaultDataRefreshed(
                                    ApiConfig.wcBaseUrl
                                            + "/api/wc/default"
                                )
                                // The refreshed result goes to DefaultDataObserver, not directly
                                // to applyDefaultData.
                                viewModel.defaultDataRefreshResult.observe(
                                    getViewLifecycleOwner(),
                                    DefaultDataObserver(this)
                                )
                            } else {
                                //fetch cached response - No internet
                                if (ApiData.instance == null) {
                                    // ApiData.instance is created before any read or save through
                                    // ApiData; the same guard appears before each such call in
                                    // this class.
                                    ApiData.instance = ApiData()
                                }
                                applyDefaultData(
                                    ApiData.getDefaultData(requireContext())
                                )
                            }
                        }
                    }
                }
            )
        } else {
            //fetch cached response- No internet
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            applyDefaultData(
                ApiData.getDefaultData(requireContext())
            )
        }
    }

    /**
     * Validates, caches and applies the default data, and then decides whether SplashConfigAction
     * runs now or after the settings request.
     */
    fun applyDefaultData(data: DefaultData?) {
        if (data == null) {
            // A null payload ends the flow here: a toast is shown and no navigation follows.
            ViewUtils.showToast(this, getString(R.string.some_error_occured))
            return
        }

        // ✅ Convert data to JSON
        val strData: String? = Gson().toJson(data)

        // ✅ Save data
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // Saved before any field is read, so a later offline start can restore the data through
        // ApiData.getDefaultData.
        ApiData.saveDefaultData(requireContext(), strData)

        // ✅ Map colors
        val apiData = Gson().fromJson(strData, DefaultData::class.java)
        // Re-parsed from its own JSON, so apiData and Session.defaultData are a separate object
        // from data; later steps read from both.
        Session.defaultData = apiData

        // ✅ Language handling
        if (apiData.theme
                ?.subscription_add_ons?.language_support_feature?.status == 1
        ) {
            // Language is resolved only when language_support_feature.status is 1; otherwise the
            // locale is left unchanged.
            val sharedPref = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
            // A stored selection takes priority. An empty or "0" value falls back to the server
            // language cut at the first underscore, e.g. en_US becomes en.
            var langCode = sharedPref.getString("selected_language_code", "").toString()
            val customerLanguages: List<CustomerLanguageModel> =
                AppUtils.getCustomerLanguages()

            if (langCode.isEmpty() || langCode == "0") {
                langCode = apiData.language.toString().split("_", ignoreCase = false).first()
            }

            val filteredLanguages: MutableList<CustomerLanguageModel> = ArrayList()
            // A model matches when the part before the first underscore of its systemCode or its
            // code equals langCode, ignoring case; e.g. langCode en matches systemCode en_GB or
            // code EN.
            for (model in customerLanguages) {
                val systemCode = model.systemCode.split("_").first()
                val nameCode = model.code.split("_").first()
                if (systemCode.equals(langCode, ignoreCase = true) ||
                    nameCode.equals(langCode, ignoreCase = true)
                ) {
                    filteredLanguages.add(model)
                }
            }

            val language: String
            if (filteredLanguages.isNotEmpty()) {
                // Only the first match is used. Its systemCode is cut at an underscore, or else at
                // a hyphen, so both pt_BR and pt-BR become pt.
                var code = filteredLanguages[0].systemCode
                if (code.contains("_")) {
                    code = code.split("_").first()
                } else if (code.contains("-")) {
                    code = code.split("-").first()
                }
                language = code
                requireContext()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
                    .edit { putString("language", filteredLanguages[0].name) }
            } else {
                // When no customer language matches, the app falls back to en and stores English
                // as its display name.
                language = "en"
                requireContext()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
                    .edit { putString("language", "English") }
            }

            // The short code is saved under local, while language holds the display name that was
            // written just above.
            requireContext()
                .getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
                .edit { putString("local", language) }

            // Sets the JVM default locale and updates the fragment's Resources configuration,
            // including layout direction, so strings and right-to-left layout follow the chosen
            // code.
            val locale = java.util.Locale(language)
            val res: Resources = resources
            val dm = res.getDisplayMetrics()
            java.util.Locale.setDefault(locale)
            val conf = res.getConfiguration()
            conf.setLayoutDirection(locale)
            conf.setLocale(locale)
            res.updateConfiguration(conf, dm)
        }

        // ✅ Action that continues the splash flow
        val config = SplashConfigAction(data, strData, this)

        // ✅ API v2 flag
        ApiConfig.isApiV2 = apiData.api_v2_status == 1

        // ✅ Custom base URLs (keep the current value if null)
        ApiConfig.apiV1BaseUrl = apiData.api_v1_baseurl ?: ApiConfig.apiV1BaseUrl
        ApiConfig.apiV2BaseUrl = apiData.api_v2_baseurl ?: ApiConfig.apiV2BaseUrl

        // Fills in an empty ApiVersionInfo so the JSON saved next always has this field; data,
        // which SplashConfigAction reads, is a different object and keeps its null.
        if (apiData.api_version_info == null) {
            apiData.api_version_info = ApiVersionInfo()
        }
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // Overwrites the copy saved at the start of this method with the patched object.
        ApiData.saveDefaultData(requireContext(), Gson().toJson(apiData))

        // ✅ Service specific handling
        if (apiData.service == 5) {
            // For service 5 config is not invoked here; it is handed to SettingsObserver. When the
            // settings endpoint is missing, config runs directly.
            val url = apiData.api_version_info?.api_ams_wc_get_all_settings?.apiUrl
            if (url != null) {
                (viewModel as SplashViewModel).fetchSettingsData(url)
            } else {
                config.invoke()
            }
        } else {
            config.invoke()
        }

        // ✅ Observe settings result
        viewModel.settingsResult.observe(viewLifecycleOwner, CacheResponseObserver(this, config))
    }

    /**
     * Fetches the initial data required for the Splash screen.
     * Checks network availability, determines the correct API URL,
     * and observes the result.
     */
    fun fetchInitData() {

        // Check if device has an active internet connection
        if (AppUtils.isNetworkAvailable(requireContext())) {

            // isApiV2 here is read before this run's default data is applied. Values other than
            // dev, test, stage and local use the else branch, and local builds its URL from
            // ApiConfig fields.
            val currentEnv = Session.environment

            // Select base URL based on environment and API version
            val url: String = when (currentEnv) {
                "dev" -> if (ApiConfig.isApiV2) {
                    "https://dev.v2.wordpress.api.builder.example/api/init"
                } else {
                    "https://dev.wordpress.api.builder.example/api/wc/init"
                }
                "test" -> if (ApiConfig.isApiV2) {
                    "https://test.v2.wordpress.api.builder.example/api/init"
                } else {
                    "https://test.wordpress.api.builder.example/api/wc/init"
                }
                "stage" -> if (ApiConfig.isApiV2) {
                    "https://stage.v2.wordpress.api.builder.example/api/init"
                } else {
                    "https://stage.wordpress.api.builder.example/api/wc/init"
                }
                "local" -> if (ApiConfig.isApiV2) {
                    ApiConfig.wordpressV2ApiUrl + "/api/init"
                } else {
                    ApiConfig.wordpressApiUrl + "/api/wc/init"
                }
                else -> if (ApiConfig.isApiV2) {
                    "https://v2.wordpress.api.builder.example/api/init"
                } else {
                    "https://wordpress.api.builder.example/api/wc/init"
                }
            }

            // Fetch initial data using ViewModel
            (viewModel as SplashViewModel).fetchInitData(url)

            // Observe init data result
            viewModel.initDataResult.observe(
                getViewLifecycleOwner(),
                InitObserver(this)
            )
        } else {
            // Network not available → fall back to default data
            fetchDefaultData()
        }
    }

    /**
     * Reads the stored client id and secret; both outcomes of the check start the same
     * fetchInitData call.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val clientId: String = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            MODE_PRIVATE
        ).getString("client_id", "").toString()
        val cliSecId: String = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            MODE_PRIVATE
        ).getString("client_secret", "").toString()
        // True only when both values are empty or "0".
        if ((("0" == clientId) || (clientId.isEmpty())) && (("0" == cliSecId) || (cliSecId.isEmpty()))) {
            fetchInitData()
        } else {
            fetchInitData()
        }
    }

    /**
     * Continues after default data: it requests the async dashboard for service 4 or 5, stores the
     * monetization list, then goes to an app-open ad or to checkMultisiteRedirect.
     */
    class SplashConfigAction(
        private val data: DefaultData,
        private val strData: String?,
        private val theFragment: SplashFragment
    ) : Function0<Unit> {
        override fun invoke() {
            if (data.service == 4 || data.service == 5) {
                // Request the async dashboard when it is configured
                val apiVersionInfo: ApiVersionInfo? = data.api_version_info
                if (apiVersionInfo != null) {
                    val asyncDashboard = apiVersionInfo.api_ams_wc_get_async_dashboard
                    if (asyncDashboard != null) {
                        (theFragment.viewModel as SplashViewModel).fetchAsyncDashboard(asyncDashboard.apiUrl)
                    }
                }
            }
            // A null strData stops the flow with a toast instead of navigating.
            if (strData != null) {
                val monetizationData = data.theme
                    ?.app_monetization
                    ?.app_monetization_data
                if (monetizationData != null) {
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val context: Context = theFragment.requireContext()
                    // Read again from data.theme rather than from monetizationData; the !! rests
                    // on that same path having just been checked as non-null.
                    var sortedList: List<AppMonetizationDataItem> =
                        data.theme?.app_monetization?.app_monetization_data!!
                    try {
                        // If the comparator throws, the list keeps server order and the flow
                        // continues.
                        sortedList = sortedList.sortedWith(AdPositionComparator())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Shadows the constructor's strData; this value holds only the sorted
                    // monetization list that is written to SessionStorage.
                    val strData: String = Gson().toJson(sortedList)
                    SessionStorage.saveString(
                        context,
                        "app_monetization_data",
                        strData
                    )
                    // App-open candidates come from the unsorted server list; ad_status must be
                    // active, ignoring case, and type must equal app_open exactly.
                    val appOpenAds = data.theme
                        ?.app_monetization?.app_monetization_data
                        ?.filter { item ->
                            item.ad_status.equals("active", ignoreCase = true) && item.type == "app_open"
                        }

                    if (appOpenAds != null) {
                        if (appOpenAds.isNotEmpty()) {
                            // Starts with index 0, the first active app-open entry in server
                            // order.
                            openAppOpenAd(0, data, theFragment, appOpenAds)
                        } else {
                            // Every path that has no active app-open ad continues to
                            // checkMultisiteRedirect.
                            checkMultisiteRedirect(theFragment, data)
                        }
                    } else {
                        checkMultisiteRedirect(theFragment, data)
                    }
                } else {
                    checkMultisiteRedirect(theFragment, data)
                }
            } else {
                ViewUtils.showToast(theFragment, theFragment.getString(R.string.some_error_occured))
            }
        }
    }

    companion object {
        /**
         * Decides whether the user must pick a store before routing on, unless a store choice is
         * already saved.
         */
        fun checkMultisiteRedirect(
            theFragment: SplashFragment,
            data: DefaultData
        ) {
            try {
                val multiSiteSupported = data
                    .theme
                    ?.subscription_add_ons
                    ?.multisite_support_feature
                    ?.status == 1
                if (multiSiteSupported) {
                    val preferences =
                        theFragment
                            .requireContext()
                            .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    // A stored multiSite flag skips store matching entirely.
                    var isSaved = preferences.getBoolean("multiSite", false)
                    if (!isSaved) {
                        if (data
                                .multisite_connected_stores
                                .orEmpty()
                                .isEmpty()
                        ) {
                            // With no connected stores there is nothing to choose, so routing goes
                            // on directly.
                            theFragment.routeToNextScreen(data)
                        } else {
                            val storeList =
                                data.multisite_connected_stores.orEmpty().toMutableList()
                            var matchCount = 0
                            var matchedClientId: String? = ""
                            var matchedStore: MultisiteStore? = null
                            // Takes the country of the current configuration, e.g. US for en_US,
                            // and compares it to each store's country_iso, ignoring case.
                            val country =
                                theFragment.context?.resources?.configuration?.locale?.country!!
                            for (store in storeList) {
                                if (country.equals(store.country_iso, ignoreCase = true)) {
                                    // Each match overwrites the variables, so they hold the last
                                    // match, but they are used only when exactly one store
                                    // matched.
                                    matchCount++
                                    matchedClientId = store.client_id
                                    val matchedAppName = store.app_name
                                    matchedStore = store
                                }
                            }
                            // Example: country DE with stores DE and FR saves the DE credentials
                            // and continues. Two DE stores, no DE store, or a match with a null
                            // client_id opens MultiSiteFragment.
                            if (matchCount == 1 && matchedClientId != null) {
                                // That store is kept as the chosen one: its keys and name are saved.
                                PriceFormatter.saveCredentials(theFragment.requireContext(), matchedClientId, matchedStore?.client_secret ?: "", "")
                                // The matched store's app name is saved under MergeAppName, or an
                                // empty string if it is missing.
                                SessionStorage.saveString(theFragment.requireContext(), "MergeAppName", matchedStore?.app_name ?: "")
                                theFragment.routeToNextScreen(data)
                            } else {
                                theFragment.openStartFragment()
                            }
                        }
                    } else {
                        theFragment.routeToNextScreen(data)
                    }
                } else {
                    theFragment.routeToNextScreen(data)
                }
            } catch (ignore: Exception) {
                // Any exception in this block is only printed, and no screen is opened afterwards.
                ignore.printStackTrace()
            }
        }

        fun openAppOpenAd(
            defaultCode: Int,  // e.g., 0
            data: DefaultData,
            theFragment: SplashFragment,
            appMonetizationData: List<AppMonetizationDataItem>
        ) {
            // defaultCode indexes appMonetizationData, so it must be within the list's bounds.
            theFragment.sharedState.adUnitId = appMonetizationData[defaultCode].android_ad_unit_id
            // Throws if the fragment is no longer attached
            theFragment.requireActivity()

            // ShowMonetizationAction continues from here with the same index and list.
            ShowMonetizationAction(
                defaultCode,
                data,
                theFragment,
                appMonetizationData
            ).invoke()
        }
    }


    /**
     * Checks run in order: consent, then login, then a one-second delayed DelayedNavigation with
     * code 1. The first two return early after navigating.
     */
    fun routeToNextScreen(data: DefaultData) {
        // Check if consent form should be shown
        val consentFormFeature = data
            .theme
            ?.subscription_add_ons
            ?.consent_form_feature

        // This is null when the feature or its status is missing, and consent is then skipped.
        val isConsentEnabled = consentFormFeature?.status?.let { it == 1 }

        // The form_bool !! is evaluated only when consent is enabled.
        if (isConsentEnabled == true) {
            // formBool = 1 → show consent form
            val shouldShowConsentForm = consentFormFeature
                ?.data
                ?.form_bool!! == 1

            if (shouldShowConsentForm) {
                // The consent screen is shown only until consentData is stored as true.
                val isConsentProvided = requireContext()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getBoolean("consentData", false)

                if (!isConsentProvided) {
                    navigateTo(ConsentFragment())
                    return
                }
            }
        }

        // Handle login flow based on settings
        val isLoginFirstEnabled = data
            .theme
            ?.app_settings
            ?.general_settings
            ?.is_login_first_screen == 1

        // Guest browsing is blocked only by a value of exactly 0; a missing value allows it.
        val isGuestBrowsingBlocked = data
            .theme
            ?.app_settings
            ?.general_settings
            ?.guest_browsing_allowed_bool == 0

        if (isLoginFirstEnabled || isGuestBrowsingBlocked) {
            // Logged-in users skip the login screen even when login-first is on.
            val isUserLoggedIn = requireContext()
                .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("isLoggedIn", false)

            if (!isUserLoggedIn) {
                val isLoginDisabled = data
                    .theme
                    ?.app_settings
                    ?.general_settings
                    ?.disable_login_signup_module?.let { it == 1 }

                // A missing disable_login_signup_module leaves login enabled.
                // store_authorization 0 skips login even when login-first is on.
                if (isLoginDisabled != true && data.store_authorization != 0) {
                    navigateTo(LoginFragment())
                    return
                }
            }
        }

        // Posted on the main looper with a 1000 ms delay; DelayedNavigation holds this fragment
        // until it runs.
        Handler(Looper.getMainLooper())
            .postDelayed(DelayedNavigation(1, this), 1000)
    }

}
