/*
 * Builds the settings screen by filling one SettingsState from cached default and settings data,
 * route arguments and shared preferences, then rendering it through the compose view found in the
 * inflated layout. onViewCreated makes every visibility decision, while onResume refreshes only
 * the notification flag and renders again. The state carries this fragment as its presenter, and
 * the open and show methods each build a target fragment and navigate to it. A back-press callback
 * registered in onCreate removes this fragment from the home activity or pops the back stack.
 */
package app.dashboard

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import app.base.BasePresenter
import app.databinding.SettingsBinding
import app.di.ServiceLocator
import app.network.AppApiService
import androidx.core.app.NotificationManagerCompat
import app.repository.FeedRepository
import com.obvomex.baselibrary.settings.SettingsPresenter
import com.obvomex.baselibrary.settings.SettingsState
import app.viewmodel.PlaceholderViewModel
import app.viewmodel.ToggleStateViewModel
import com.obvomex.baselibrary.settings.AMSSettingViewCompose
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.settings.SettingsData
import com.galvanor.app252098.ui.activities.HomeActivity

class SettingsFragment : BaseFragment<SettingsBinding, PlaceholderViewModel, BasePresenter>(), SettingsPresenter {

    /**
     * One state object reused across renders: onViewCreated fills it, and onResume changes it in
     * place.
     */
    private val state = SettingsState()
    private val shared: ToggleStateViewModel by activityViewModels()
    /**
     * Set in onViewCreated; showTermsConditions reads it, and reading it before then throws
     * because it is lateinit.
     */
    private lateinit var defaultData: DefaultData
    private var settingsData: SettingsData? = null


    override fun getApplication(): Application = requireActivity().application

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): SettingsBinding {
        // The binding is built by hand, and the root must be a RelativeLayout or the cast throws.
        val view = inflater.inflate(R.layout.fragment_settings_compose, container, false)
        // A layout without settings_view fails here, with the resource name in the message.
        val composeView = view.findViewById<AMSSettingViewCompose>(R.id.settings_view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.settings_view)}")

        return SettingsBinding(
            view as RelativeLayout,
            composeView,
        )
    }

    override fun getViewModelClass(): Class<PlaceholderViewModel> = PlaceholderViewModel::class.java

    override fun createPresenter(): BasePresenter {
        // The cast throws if the object registered under apiClient is not an AppApiService.
        return FeedRepository(ServiceLocator[apiClient] as AppApiService)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.let { dispatcher ->
            dispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // Any exception, such as requireActivity failing once detached, is printed
                        // and swallowed; the back press stays consumed either way.
                        try {
                            if (requireActivity() is HomeActivity) {
                                val homeActivity = requireActivity() as HomeActivity
                                homeActivity.removeFragment(this@SettingsFragment)
                            } else {
                                requireActivity().supportFragmentManager.popBackStack()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                },
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so a permission change made in system settings shows when the
        // user returns.
        state.notificationsEnabled =
            NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        binding.compose.render(state)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Makes sure the ApiData singleton exists before the cached data is read.
        if (ApiData.instance == null) ApiData.instance = ApiData()
        defaultData = ApiData.getDefaultData(requireContext())
        if (ApiData.instance == null) ApiData.instance = ApiData()
        settingsData = ApiData.getSettingsData(requireContext())
        // Title and left button keep these defaults unless arguments override them.
        var lang = getString(R.string.settings)
        var titleButton = AMSTitleBar.LeftButton.BACK
        try {
            val arguments = arguments
            // If fromBottom is true, the button is MENU when the home activity enables the menu,
            // else none; in another activity the cast throws, the outer catch keeps BACK and the
            // postTitle lookup is skipped.
            if (arguments != null && arguments.containsKey("fromBottom")) {
                val fromBottom = arguments.getBoolean("fromBottom")
                if (fromBottom) {
                    titleButton =
                        if ((requireActivity() as HomeActivity).isMenuEnabled()) AMSTitleBar.LeftButton.MENU else AMSTitleBar.LeftButton.NONE
                } else {
                    titleButton = AMSTitleBar.LeftButton.BACK
                }
            }
            try {
                if (arguments != null && arguments.containsKey("postTitle")) {
                    // A null postTitle keeps the default title.
                    lang = arguments.getString("postTitle") ?: lang
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
        }
        val lang1 = getString(R.string._chatwithus)
        var languageSelector = ""
        var showChatInSettings = false
        var showLanguageInSettings = false
        try {
            // With no subscription add-ons, both the chat and language rows stay hidden and the
            // language text is empty.
            if (defaultData.theme?.subscription_add_ons != null) {
                val customerSupportModules = defaultData.theme?.subscription_add_ons?.customer_support_modules
                // Chat needs the support module and its settings-link flag both at 1, plus at
                // least one data entry whose module_status is 1.
                if (defaultData.theme?.subscription_add_ons?.customer_support_modules?.status == 1 &&
                    defaultData.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.showChatLinkInSettings == 1
                ) {
                    showChatInSettings =
                        customerSupportModules?.data != null &&
                            customerSupportModules.data!!.size > 0 &&
                            customerSupportModules.data!!.any { it.module_status == 1 }

                    customerSupportModules?.chatSetting?.chatLinkTextInSettings
                }

                if (defaultData.theme?.subscription_add_ons?.language_support_feature?.status == 1
                ) {
                    showLanguageInSettings = true

                    val cmsPreferences = requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE,
                    )
                    val selectedLanguage =
                        cmsPreferences.getString("language", "").toString()
                    // When no language is stored yet, English (UK) is saved as the default and
                    // shown.
                    if (selectedLanguage.isEmpty()) {
                        val editor = requireContext().getSharedPreferences(
                            "CMS_SHARED_PREFERENCES",
                            Context.MODE_PRIVATE,
                        ).edit()
                        editor.putString("language", "English (UK)")
                        editor.apply()

                        languageSelector = "English (UK)"
                    } else {
                        languageSelector = selectedLanguage
                    }
                } else {
                    showLanguageInSettings = false
                }
            } else {
                showChatInSettings = false
                showLanguageInSettings = false

                languageSelector = ""
            }
        } catch (e: Exception) {
            // The flags keep whatever was set before the exception; only the language text is
            // reset.
            e.printStackTrace()
            languageSelector = ""
        }
        // Site switching needs the multisite add-on at status 1 and at least one connected store.
        val multiSiteSelector =
            defaultData.theme?.subscription_add_ons?.multisite_support_feature?.status == 1 &&
                !defaultData.multisite_connected_stores.isNullOrEmpty()
        val cmsPreferences = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE,
        )
        val mergeAppName =
            cmsPreferences.getString("MergeAppName", "").toString()
        var shouldShowSwitchButton = false
        if (mergeAppName.isNotEmpty() && mergeAppName != "0") {
            shouldShowSwitchButton = true
        }
        // A missing entry, a null value or a null settingsData gives an empty currency text here.
        val currency = settingsData?.firstOrNull {
            it.id == "woocommerce_currency"
        }?.value?.toString() ?: ""
        val rateReviewFlag: Int? = 0
        val rateReview = rateReviewFlag != null && rateReviewFlag == 1

        // rateReviewFlag is fixed at 0, so rateReview and currencyEnabled come out false.
        state.currencyEnabled = rateReview

        state.languageEnabled = showLanguageInSettings
        state.chatEnabled = showChatInSettings

        val termsUrl = defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url
        // Terms row is shown only when the terms URL is neither null nor empty.
        val showTerms = !termsUrl.isNullOrEmpty()
        state.hasTermsPage = showTerms
        state.multiSiteEnabled = multiSiteSelector
        // Shown only for service 5 with a found currency; for example, service 5 with an empty
        // setting gives false.
        state.showCurrency = defaultData.service == 5 && currency.isNotEmpty()
        state.presenter = this
        state.titleBarButton = titleButton
        state.title = lang
        state.appVersion = "Version 2.1.6"
        state.notificationsEnabled =
            NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        state.language = languageSelector
        state.siteLabel = getString(R.string.site)
        // toString turns a null site_url into the text "null".
        state.siteUrl = defaultData.site_url.toString()
        state.currency = currency
        state.pushNotificationLabel = getString(R.string.push_notification)
        getString(R.string.notifications)
        state.currencyLabel = getString(R.string._currency)
        state.languageLabel = getString(R.string.language)
        state.termsLabel = getString(R.string.terms_condition)
        binding.compose.render(state)
    }

    override fun onTitleBarButtonClick(button: AMSTitleBar.LeftButton) {
        handleTitleBarButton(button, this)
    }

    override fun openCurrencyPage() {
        // The currency action opens MultiSiteFragment with both fromBottom and fromStart false.
        val multiSiteFragment = MultiSiteFragment()
        val b = Bundle()
        b.putBoolean("fromBottom", false)
        b.putBoolean("fromStart", false)
        multiSiteFragment.arguments = b
        navigateTo(multiSiteFragment)
    }

    override fun openNotificationsPage() {
        // The notifications action opens ChatFragment, and openAboutPage below opens
        // LanguageFragment.
        navigateTo(ChatFragment())
    }

    override fun openAboutPage() {
        val currencyFragment = LanguageFragment()
        navigateTo(currencyFragment)
    }

    override fun showTermsConditions() {
        val webViewFragment = TermsWebViewFragment()
        val bundle = Bundle()
        // The !! throws if the URL is null, which the row's visibility rule keeps from happening
        // when the view is rendered from this state.
        bundle.putString("url", defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url!!)
        webViewFragment.arguments = bundle
        navigateTo(webViewFragment)
    }

    /**
     * Both hooks are empty; this fragment holds nothing to clear or release.
     */
    override fun clearState() {}
    override fun releaseResources() {}
}
