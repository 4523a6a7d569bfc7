/*
 * Builds the address screen: it loads cached defaults, settings and login data through ApiData,
 * then fills the billing and shipping summaries from the stored user profile. When the arguments
 * carry from_cart_screen, it also shows the continue row and at most one account toggle (create or
 * update), chosen from the store's checkout account settings and the isLoggedIn flag. It turns the
 * store settings into allowed and ship-to country lists and writes them back into ApiData. It asks
 * AddressViewModel for the checkout fields and, for logged-in users, a fresh profile; observers of
 * those LiveData results save the data and redraw. The address text can be rewritten several times
 * in order: stored profile, then the stored billing/shipping on the cart path, then the fetched
 * profile and every profileUpdated signal.
 */
package app.dashboard

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.listeners2.FormClickListener
import app.listeners2.NavigationClickListener
import app.listeners2.ViewClickListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.checkoutFields.CheckoutFieldData
import com.galvanor.app252098.network.models.countries.CountryDataItem
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.login.LoginData
import com.galvanor.app252098.network.models.settings.SettingsData
import com.galvanor.app252098.network.models.userProfile.UserProfileData
import app.databinding.FragmentAddressBinding
import app.base.BaseFragment
import app.di.ServiceLocator
import app.network.ApiResult
import app.repository.AddressRepository
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.utils.PriceFormatter
import app.viewmodel.AddressViewModel
import app.viewmodel.ToggleStateViewModel
import com.google.gson.Gson

/**
 * A BaseFragment with its own binding, AddressViewModel and AddressRepository types; all setup
 * runs in onViewCreated, and fillAddressFields is the one routine that turns a profile into text.
 */
class AddressFragment :
    BaseFragment<FragmentAddressBinding, AddressViewModel, AddressRepository>() {

    /**
     * Assigned at the very start of onViewCreated, so reading it earlier in the lifecycle throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var defaultData: DefaultData
    /**
     * When null, the whole allowed-country and ship-to-country derivation in onViewCreated is
     * skipped.
     */
    private var settings: SettingsData? = null
    /**
     * Loaded only when the isLoggedIn preference is true; a non-null value is what triggers the
     * remote profile fetch.
     */
    private var loginData: LoginData? = null
    /**
     * Overwritten from the arguments in onViewCreated; Bundle.getBoolean returns false when the
     * key is absent, so screens opened without it take the plain address path.
     */
    @JvmField
    var fromCartScreen: Boolean = false
    /**
     * One flag shared by the create-account and update-account toggles; the setup in onViewCreated
     * leaves at most one of those rows visible, so the flag always tracks the checked state of the
     * row the user can see.
     */
    @JvmField
    var accountActionShown: Boolean = false

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Scoped to the host activity, so other fragments in the same activity see the same
     * forceRegister and profileUpdated values; being Lazy, it resolves on the first .value, which
     * must come after the fragment is attached.
     */
    @JvmField val stateViewModel: Lazy<ToggleStateViewModel> = activityViewModels()

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached to an activity.
     */
    override fun getApplication(): Application = requireActivity().application

    /**
     * attachToParent is false because the fragment machinery adds the returned root view to the
     * container itself.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentAddressBinding.inflate(inflater, container, false)

    /**
     * The repository gets its API client from ServiceLocator, looked up with apiClient as the key.
     */
    override fun createPresenter(): AddressRepository {
        return AddressRepository(ServiceLocator[apiClient])
    }

    override fun getViewModelClass(): Class<AddressViewModel> {
        return AddressViewModel::class.java
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Runs all screen setup in a fixed order: cached data loads first, then the title bar and
     * cart-only controls, then the address text, then the observers and the country lists. The
     * later steps read defaultData, settings, loginData and fromCartScreen, which the earlier
     * steps set.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every ApiData access in this file is preceded by the same null check, so
        // ApiData.instance is set before the companion accessors read or write cached data.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.getDefaultData(requireContext())
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        settings = ApiData.getSettingsData(requireContext())

        // isLoggedIn is read from this preferences file here and read again at each later
        // decision, so each check sees the value stored at that moment.
        val sharedPref = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
        )
        val isLoggedIn = sharedPref.getBoolean("isLoggedIn", false)
        if (isLoggedIn) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            loginData = ApiData.getLoginData(requireContext())
        }

        binding.apply {

            titleBar.setTitleBarHeading(getString(R.string.myaddress))
            titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
            // Only the left (back) button does anything; it is handed to handleTitleBarButton with
            // this fragment.
            titleBar.setTitleBarListener(object : TitleBarListener {

                override fun onLeftButtonClick(b: AMSTitleBar.LeftButton?) {
                    handleTitleBarButton(b, this@AddressFragment)
                }

                override fun onRightButtonClick(c: AMSTitleBar.RightButton?) {

                }

                fun onBack() {

                }

                fun onSearch() {}
                fun onTextChanged(s: String) {}

            })

            // from_cart_screen must be read before the branch below, because it decides whether
            // the checkout controls are built at all.
            arguments?.let {
                fromCartScreen = it.getBoolean("from_cart_screen")
            }
            if (fromCartScreen) {
                clButtonAction.visibility = View.VISIBLE

                var showCreateAccount = false
                var showGuestCheckout = false
                var showLoginBeforeCheckout = false

                // Each known setting id sets its flag to true only when the value is exactly
                // "yes"; other ids are ignored, a repeated id lets the last entry win, and a null
                // account_settings list leaves all three flags false.
                defaultData.account_settings?.forEach { accountSetting ->
                    when (accountSetting.id) {
                        "woocommerce_enable_checkout_login_reminder" -> showLoginBeforeCheckout =
                            accountSetting.value == "yes"

                        "woocommerce_enable_guest_checkout" -> showGuestCheckout =
                            accountSetting.value == "yes"

                        "woocommerce_enable_signup_and_login_from_checkout" -> showCreateAccount =
                            accountSetting.value == "yes"
                    }
                }

                // The checkout account settings decide whether creating an account is offered,
                // pre-selected or required (no guest checkout but sign-up allowed)
                var hideContinueButton = false
                var createAccountChecked = false
                var createAccountAllowed = false
                // Worked cases: reminder on, guest on, sign-up on gives checked and allowed;
                // reminder off, guest on, sign-up on gives the same; guest off, sign-up on hides
                // continue and pre-checks but does not allow the toggle. Any other combination,
                // such as all three off, keeps every flag false.
                if (showLoginBeforeCheckout && showGuestCheckout && showCreateAccount) {
                    createAccountChecked = true
                    createAccountAllowed = true
                } else if (showLoginBeforeCheckout && showGuestCheckout && !showCreateAccount) {
                    createAccountChecked = false
                    createAccountAllowed = false
                } else if (!showLoginBeforeCheckout && showGuestCheckout && showCreateAccount) {
                    createAccountChecked = true
                    createAccountAllowed = true
                } else if (!showGuestCheckout && showCreateAccount) {
                    hideContinueButton = true
                    createAccountChecked = true
                }

                // forceRegister becomes true only for a logged-out user when guest checkout is off
                // and sign-up is on; any logged-in user always gets false.
                stateViewModel.value.forceRegister.value = !requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
                ).getBoolean("isLoggedIn", false) && hideContinueButton

                // updateAllowed is true only when show_update_profile_toogle_on_checkout equals 1;
                // any other number gives false.
                val updateAllowed =
                    defaultData.theme?.app_settings?.checkout_settings?.show_update_profile_toogle_on_checkout?.let { it == 1 }!!

                // Visibility matrix: logged in with create allowed hides create and shows a ticked
                // update row only if updateAllowed; logged out with create allowed shows create,
                // ticked per createAccountChecked; update-only shows a ticked update row to
                // logged-in users and nothing to guests.
                if (createAccountAllowed || updateAllowed) {
                    if (createAccountAllowed) {
                        if (requireContext().getSharedPreferences(
                                "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
                            ).getBoolean("isLoggedIn", false)
                        ) {
                            clCreateAccount.visibility = View.GONE
                            clUpdateAccount.visibility = View.GONE
                            accountActionShown = false
                            if (updateAllowed) {
                                clUpdateAccount.visibility = View.VISIBLE
                                accountActionShown = true
                                ivUpdateAccount.setImageDrawable(
                                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_tick)
                                )
                            }
                        } else {
                            // Only this path can start the create toggle unticked, namely when
                            // sign-up is allowed but not pre-checked.
                            clCreateAccount.visibility = View.VISIBLE
                            clUpdateAccount.visibility = View.GONE
                            if (createAccountChecked) {
                                ivCreateAccount.setImageDrawable(
                                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_tick)
                                )
                                accountActionShown = true
                            } else {
                                accountActionShown = false
                                ivCreateAccount.setImageDrawable(
                                    ContextCompat.getDrawable(requireContext(), R.drawable.unchecked)
                                )
                            }
                        }
                    } else {
                        if (requireContext().getSharedPreferences(
                                "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
                            ).getBoolean("isLoggedIn", false)
                        ) {
                            clCreateAccount.visibility = View.GONE
                            clUpdateAccount.visibility = View.VISIBLE
                            accountActionShown = true
                            ivUpdateAccount.setImageDrawable(
                                ContextCompat.getDrawable(requireContext(), R.drawable.ic_tick)
                            )
                        } else {
                            clCreateAccount.visibility = View.GONE
                            clUpdateAccount.visibility = View.GONE
                            accountActionShown = false
                        }
                    }
                } else {
                    // With neither toggle allowed, accountActionShown is not touched here and
                    // keeps its previous value, false on a new fragment.
                    clCreateAccount.visibility = View.GONE
                    clUpdateAccount.visibility = View.GONE
                }

                // Each tap flips the shared flag and swaps the icon to match, so icon and flag
                // stay in step after any number of taps.
                ivCreateAccount.setOnClickListener {
                    if (accountActionShown) {
                        accountActionShown = false
                        ivCreateAccount.setImageDrawable(
                            requireContext().getDrawable(R.drawable.unchecked)
                        )
                    } else {
                        accountActionShown = true
                        ivCreateAccount.setImageDrawable(
                            requireContext().getDrawable(R.drawable.ic_tick)
                        )
                    }
                }

                // Same flip as the create toggle and the same flag; that works because the two
                // rows are never both visible.
                ivUpdateAccount.setOnClickListener {
                    if (accountActionShown) {
                        accountActionShown = false
                        ivUpdateAccount.setImageDrawable(
                            requireContext().getDrawable(R.drawable.unchecked)
                        )
                    } else {
                        accountActionShown = true
                        ivUpdateAccount.setImageDrawable(
                            requireContext().getDrawable(R.drawable.ic_tick)
                        )
                    }
                }

            } else {
                // Outside the cart flow, the continue row and both account toggles are always
                // hidden.
                binding.clButtonAction.visibility = View.GONE
                binding.clCreateAccount.visibility = View.GONE
                binding.clUpdateAccount.visibility = View.GONE
            }

            // Kotlin's uppercase() uses the invariant locale, so the label casing does not depend
            // on the device language.
            amsButton.setButtonText(getString(R.string.continue_).uppercase())
            // Keeps the account choice and opens the checkout fields (FormClickListener 4).
            amsButton.setOnClickListener {
                FormClickListener(4, this@AddressFragment).onClick(it)
            }

            ivEditBilling.setOnClickListener {
                // Opens the billing editor here and the shipping editor below, each with from_cart_screen.
                ViewClickListener(4, this@AddressFragment).onClick(it)
            }

            ivEditShipping.setOnClickListener {
                NavigationClickListener(4, this@AddressFragment).onClick(it)
            }

        }

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        // The stored profile is read first so the summaries appear at once; a later fetch result
        // or profileUpdated signal redraws them.
        var userProfileData = ApiData.getUserProfileData(requireContext())
        if (loginData != null) {

            // The profile endpoint comes from the cached api_version_info, and the header joins
            // token type and token with one space, for example "Bearer abc123".
            val amsVersion = defaultData.api_version_info
            val ams = amsVersion?.api_ams_wc_get_user_profile?.apiUrl

            val auth =
                "${loginData?.token_type} ${loginData?.access_token}"

            viewModel.fetchUserProfile(ams!!, auth)
        }
        // A null profile, or one with no billing or shipping section, leaves the matching views as
        // they are.
        fillAddressFields(userProfileData)

        // This block runs after the profile fill, so on the cart path the billing and shipping
        // stored in ApiData overwrite any text the profile just set.
        if (fromCartScreen) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val billingDetails = ApiData.getBilling(requireContext())

            billingDetails?.let {
                // Each line is set only when its value is non-empty; an empty value leaves the
                // view's visibility and text as they were.
                if (it.email.isNotEmpty()) {
                    binding.tvBillingEmail.visibility = View.VISIBLE
                    binding.tvBillingEmail.text = it.email
                }
                // Names join with one space, e.g. "Ana" and "Lee" give "Ana Lee"; with no first
                // name only the last name shows, and with neither the view is untouched.
                if (it.first_name.isNotEmpty()) {
                    binding.tvBillingName.visibility = View.VISIBLE
                    var name = it.first_name
                    if (it.last_name.isNotEmpty()) {
                        name += " ${it.last_name}"
                    }
                    binding.tvBillingName.text = name
                } else {
                    if (it.last_name.isNotEmpty()) {
                        binding.tvBillingName.visibility = View.VISIBLE
                        binding.tvBillingName.text = it.last_name
                    }
                }
                if (it.company.isNotEmpty()) {
                    binding.tvBillingCompany.visibility = View.VISIBLE
                    binding.tvBillingCompany.text = it.company
                }
                if (it.phone.isNotEmpty()) {
                    binding.tvBillingPhone.visibility = View.VISIBLE
                    binding.tvBillingPhone.text = it.phone
                }
                // The address line is built only when PriceFormatter.isAddressComplete accepts the
                // six parts; otherwise tvBillingAddress keeps its earlier state.
                if (PriceFormatter.isAddressComplete(
                        billingAddress1 = it.address_1,
                        billingAddress2 = it.address_2,
                        billingCity = it.city,
                        billingState = it.state,
                        billingCountry = it.country,
                        billingZip = it.postcode
                    )
                ) {
                    binding.tvBillingAddress.visibility = View.VISIBLE
                    var address = ""
                    if (it.address_1.isNotEmpty()) {
                        address += it.address_1
                    }
                    if (it.address_2.isNotEmpty()) {
                        address += ", ${it.address_2}"
                    }
                    if (it.city.isNotEmpty()) {
                        address += ", ${it.city}"
                    }

                    // Codes start as the raw values and become display names only when a
                    // case-insensitive match exists; the state is searched only inside the first
                    // matching country, so an unmatched country also leaves the state as its code.
                    var countryName = it.country
                    var stateName = it.state
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val countries = ApiData.getCountries(requireContext())
                    val matchCountry =
                        countries.filter { cc -> cc.code.equals(it.country, true) }
                    if (matchCountry.isNotEmpty()) {
                        countryName = matchCountry.first().name
                        val matchState =
                            matchCountry.first().states.filter { cs -> cs.code.equals(it.state, true) }
                        if (matchState.isNotEmpty()) {
                            stateName = matchState.first().name
                        }
                    }

                    if (it.state.isNotEmpty()) {
                        address += ", $stateName"
                    }
                    if (it.country.isNotEmpty()) {
                        address += ", $countryName"
                    }
                    if (it.postcode.isNotEmpty()) {
                        address += ", ${it.postcode}"
                    }
                    if (address.startsWith(", ", false)) {
                        address.replace(", ", "")
                    }
                    binding.tvBillingAddress.text = address
                }
            }

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // Shipping is rendered like billing, except that it has no email or phone lines.
            val shippingDetails = ApiData.getShipping(requireContext())

            shippingDetails?.let {
                if (it.first_name.isNotEmpty()) {
                    binding.tvShippingName.visibility = View.VISIBLE
                    var name = it.first_name
                    if (it.last_name.isNotEmpty()) {
                        name += " ${it.last_name}"
                    }
                    binding.tvShippingName.text = name
                } else {
                    if (it.last_name.isNotEmpty()) {
                        binding.tvShippingName.visibility = View.VISIBLE
                        binding.tvShippingName.text = it.last_name
                    }
                }
                if (it.company.isNotEmpty()) {
                    binding.tvShippingCompany.visibility = View.VISIBLE
                    binding.tvShippingCompany.text = it.company
                }
                // The same completeness check is applied to the shipping parts, passed through the
                // billing-named parameters.
                if (PriceFormatter.isAddressComplete(
                        billingAddress1 = it.address_1,
                        billingAddress2 = it.address_2,
                        billingCity = it.city,
                        billingState = it.state,
                        billingCountry = it.country,
                        billingZip = it.postcode
                    )
                ) {
                    binding.tvShippingAddress.visibility = View.VISIBLE
                    var address = ""
                    if (it.address_1.isNotEmpty()) {
                        address += it.address_1
                    }
                    if (it.address_2.isNotEmpty()) {
                        address += ", ${it.address_2}"
                    }
                    if (it.city.isNotEmpty()) {
                        address += ", ${it.city}"
                    }

                    // Country and state names resolve the same way as for billing, falling back to
                    // the raw codes.
                    var countryName = it.country
                    var stateName = it.state
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val countries = ApiData.getCountries(requireContext())
                    val matchCountry =
                        countries.filter { cc -> cc.code.equals(it.country, true) }
                    if (matchCountry.isNotEmpty()) {
                        countryName = matchCountry.first().name
                        val matchState =
                            matchCountry.first().states.filter { cs -> cs.code.equals(it.state, true) }
                        if (matchState.isNotEmpty()) {
                            stateName = matchState.first().name
                        }
                    }

                    if (it.state.isNotEmpty()) {
                        address += ", $stateName"
                    }
                    if (it.country.isNotEmpty()) {
                        address += ", $countryName"
                    }
                    if (it.postcode.isNotEmpty()) {
                        address += ", ${it.postcode}"
                    }
                    if (address.startsWith(", ", false)) {
                        address.replace(", ", "")
                    }
                    binding.tvShippingAddress.text = address
                }
            }
        }

        // Every change of profileUpdated, whatever its value, re-reads the stored profile and redraws
        // the address fields.
        stateViewModel.value.profileUpdated.observe(viewLifecycleOwner, Observer {
            // LiveData hands the current value to a new observer, so if profileUpdated already
            // holds a value this runs at once during setup, and it stops when the view lifecycle
            // is destroyed.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            userProfileData = ApiData.getUserProfileData(requireContext())
            fillAddressFields(userProfileData)
        })

        // Derives two lists from the store settings: the allowed countries, then the ship-to
        // countries, which can fall back to the allowed list and so must be computed second.
        if (settings != null) {
            val countries = ArrayList<CountryDataItem>()
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // The all_except branch below removes entries from this same list in place, so the
            // later ship-to "all" case then sees the reduced list.
            val allAvailableCountries =
                ApiData.getCountries(requireContext()) as ArrayList<CountryDataItem>
            // Only the first setting with this id is used; its value is compared as text, and a
            // missing setting falls through to every country.
            val setting = settings!!.filter { it.id == "woocommerce_allowed_countries" }
            if (!setting.isNullOrEmpty()) {
                val firstSetting = setting.first().value.toString()
                // A value other than "specific", "all_except" or "all" matches no branch and
                // leaves the allowed list empty.
                when (firstSetting) {
                    "specific" -> {
                        // The setting value can be a single code String or a list of codes; any
                        // other type leaves both holders at their initial values.
                        val specificSetting =
                            settings!!.filter { it.id == "woocommerce_specific_allowed_countries" }
                        var singleCountry = ""
                        var multipleCountries = ArrayList<String>()
                        if (!specificSetting.isNullOrEmpty()) {
                            val firstSpecificSetting = specificSetting.first().value
                            if (firstSpecificSetting is String) {
                                singleCountry = firstSpecificSetting
                            } else if (firstSpecificSetting is ArrayList<*>) {
                                multipleCountries = firstSpecificSetting as ArrayList<String>
                            }
                        }

                        // Matching uses exact, case-sensitive code equality and keeps the order of
                        // the full country list, e.g. ["CA","US"] yields the entries in whatever
                        // order getCountries returned them.
                        if (multipleCountries.isNotEmpty()) {
                            val matchedCountries =
                                allAvailableCountries.filter { cc -> multipleCountries.contains(cc.code) }
                            countries.addAll(matchedCountries)
                        } else {
                            val matchedCountries =
                                allAvailableCountries.filter { cc -> cc.code == singleCountry }
                            countries.addAll(matchedCountries)
                        }
                    }

                    "all_except" -> {
                        // The excluded codes can be given the same two ways as the specific list,
                        // as one String or a list.
                        val allExceptSetting =
                            settings!!.filter { it.id == "woocommerce_all_except_countries" }
                        var singleCountry = ""
                        var multipleCountries = ArrayList<String>()
                        // If no all_except setting exists at all, nothing is added and the allowed
                        // list stays empty.
                        if (!allExceptSetting.isNullOrEmpty()) {
                            val firstSpecificSetting = allExceptSetting.first().value
                            if (firstSpecificSetting is String) {
                                singleCountry = firstSpecificSetting
                            } else if (firstSpecificSetting is ArrayList<*>) {
                                multipleCountries = firstSpecificSetting as ArrayList<String>
                            }
                            // Each excluded code removes every entry with that exact code; codes
                            // missing from the full list change nothing.
                            if (multipleCountries.isNotEmpty()) {
                                multipleCountries.forEach {
                                    allAvailableCountries.removeAll { cc -> cc.code == it }
                                }
                            } else {
                                allAvailableCountries.removeAll { cc -> cc.code == singleCountry }
                            }
                            countries.addAll(allAvailableCountries)
                        }
                    }

                    "all" -> {
                        countries.addAll(allAvailableCountries)
                    }
                }
            } else {
                countries.addAll(allAvailableCountries)
            }
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // Stores the allowed list even when it is empty; the ship-to cases below read the same
            // local list.
            ApiData.setAllowedCountries(requireContext(), countries.toMutableList())

            val shipToCountries = ArrayList<CountryDataItem>()
            // Stays false unless the ship-to setting is "disabled"; it is written to ApiData after
            // the list is built.
            var disableShipToCountries = false
            // Mapping of the ship-to setting: an empty value, an unlisted value or a missing
            // setting all give the allowed list; "all" gives the full list; "disabled" sets the
            // flag and leaves the list empty; "specific" filters by its own code setting.
            val matchingShipToSetting = settings!!.filter { it.id == "woocommerce_ship_to_countries" }
            if (!matchingShipToSetting.isNullOrEmpty()) {
                when (matchingShipToSetting.first().value) {
                    "" -> {
                        shipToCountries.addAll(countries)
                    }

                    "all" -> {
                        shipToCountries.addAll(allAvailableCountries)
                    }

                    "disabled" -> {
                        disableShipToCountries = true
                    }

                    "specific" -> {
                        // Same String-or-list parsing and exact-code filtering as the
                        // allowed-countries "specific" case, but against the ship-to code setting.
                        var singleCountry = ""
                        var multipleCountries = ArrayList<String>()
                        val specificShipToSetting =
                            settings!!.filter { it.id == "woocommerce_specific_ship_to_countries" }
                        if (!specificShipToSetting.isNullOrEmpty()) {
                            val firstSpecificSetting = specificShipToSetting.first().value
                            if (firstSpecificSetting is String) {
                                singleCountry = firstSpecificSetting
                            } else if (firstSpecificSetting is ArrayList<*>) {
                                multipleCountries =
                                    specificShipToSetting.first().value as ArrayList<String>
                            }
                        }
                        if (multipleCountries.isNotEmpty()) {
                            val matchedCountries =
                                allAvailableCountries.filter { cc -> multipleCountries.contains(cc.code) }
                            shipToCountries.addAll(matchedCountries)
                        } else {
                            val matchedCountries =
                                allAvailableCountries.filter { cc -> cc.code == singleCountry }
                            shipToCountries.addAll(matchedCountries)
                        }
                    }

                    else -> {
                        shipToCountries.addAll(countries)
                    }
                }
            } else {
                shipToCountries.addAll(countries)
            }
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // The ship-to flag is set on the shared instance rather than through a companion
            // setter, so it lives only as long as that object.
            ApiData.instance?.shipToDisabled = disableShipToCountries
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // Stores the ship-to list even when it is empty, as it is in the disabled case.
            ApiData.setShipToCountries(requireContext(), shipToCountries.toMutableList())
        }

        // The store's additional checkout fields, for AdditionalFieldsFragment to build its inputs.
        defaultData.api_version_info?.api_ams_wc_get_checkout_fields?.apiUrl?.let {
            // The spinner is shown only when a checkout-fields URL exists; without one, no request
            // is made and the spinner stays hidden.
            binding.progressBar.visibility = View.VISIBLE
            viewModel.fetchCheckoutFields(it)
        }

        // The spinner is hidden on every result, success or not, which matches the single request
        // started above.
        viewModel.checkoutFieldsResult.observe(viewLifecycleOwner, Observer {

            when (it) {
                is ApiResult.Success<*> -> {
                    binding.progressBar.visibility = View.GONE
                    // A successful result is cast to CheckoutFieldData; a Success carrying any
                    // other type would throw ClassCastException here.
                    val response = it.value as CheckoutFieldData
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    ApiData.saveCheckoutFields(requireContext(), response)
                }

                else -> {
                    // A failure only hides the spinner; any checkout fields saved earlier stay in
                    // ApiData.
                    binding.progressBar.visibility = View.GONE
                }
            }

        })

        // Only requested when loginData was present, so for guests this observer stays idle.
        viewModel.userProfileResult.observe(viewLifecycleOwner, Observer {
            it?.let {
                when (it) {
                    is ApiResult.Success<*> -> {
                        val response = it.value as UserProfileData
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }

                        // The fresh profile is saved as Gson JSON before the redraw, so a later
                        // profileUpdated signal, which reads the stored copy, shows the same data.
                        val userProfileDataJson = Gson().toJson(response)
                        ApiData.saveUserProfileData(requireContext(), userProfileDataJson)

                        // Redraws from the fetched object directly instead of reading back the
                        // copy just stored.
                        fillAddressFields(response)
                    }

                    is ApiResult.Failure -> {}
                }
            }
        })
    }

    /**
     * Renders a profile's billing and shipping sections into the summary views, resolving country
     * and state codes to names through ApiData's country list. It only ever shows views and sets
     * text and never hides one, so an empty value leaves that view as an earlier call left it.
     * Repeated calls are allowed: the profile fetch, the profileUpdated observer and onViewCreated
     * all call it.
     */
    fun fillAddressFields(userProfileData: UserProfileData?) {
        // A null profile or a null billing section skips the billing views entirely.
        userProfileData?.billing?.let { billing ->
            if (billing.email.isNotEmpty()) {
                binding.tvBillingEmail.visibility = View.VISIBLE
                binding.tvBillingEmail.text = billing.email
            }
            // First and last names join with a space, e.g. "Ana" and "Lee" give "Ana Lee"; a
            // missing first name shows the last name alone.
            if (billing.first_name.isNotEmpty()) {
                binding.tvBillingName.visibility = View.VISIBLE
                var name = billing.first_name
                if (billing.last_name.isNotEmpty()) {
                    name += " ${billing.last_name}"
                }
                binding.tvBillingName.text = name
            } else {
                if (billing.last_name.isNotEmpty()) {
                    binding.tvBillingName.visibility = View.VISIBLE
                    binding.tvBillingName.text = billing.last_name
                }
            }
            if (billing.company.isNotEmpty()) {
                binding.tvBillingCompany.visibility = View.VISIBLE
                binding.tvBillingCompany.text = billing.company
            }
            if (billing.phone.isNotEmpty()) {
                binding.tvBillingPhone.visibility = View.VISIBLE
                binding.tvBillingPhone.text = billing.phone
            }
            // The address line is written only when the completeness check passes; otherwise
            // tvBillingAddress keeps its earlier text.
            if (PriceFormatter.isAddressComplete(
                    billingAddress1 = billing.address_1,
                    billingAddress2 = billing.address_2,
                    billingCity = billing.city,
                    billingState = billing.state,
                    billingCountry = billing.country,
                    billingZip = billing.postcode
                )
            ) {
                binding.tvBillingAddress.visibility = View.VISIBLE
                var address = ""
                if (billing.address_1.isNotEmpty()) {
                    address += billing.address_1
                }
                if (billing.address_2.isNotEmpty()) {
                    address += ", ${billing.address_2}"
                }
                if (billing.city.isNotEmpty()) {
                    address += ", ${billing.city}"
                }

                // The country list is fetched again for each call; lookups are case-insensitive,
                // and the first match wins for both country and state.
                var countryName = billing.country
                var stateName = billing.state
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val countries = ApiData.getCountries(requireContext())
                val matchCountry =
                    countries.filter { it.code.equals(billing.country, true) }
                if (matchCountry.isNotEmpty()) {
                    countryName = matchCountry.first().name
                    val matchState =
                        matchCountry.first().states.filter { it.code.equals(billing.state, true) }
                    if (matchState.isNotEmpty()) {
                        stateName = matchState.first().name
                    }
                }

                // State, country and postcode are appended after city in that order, each only
                // when its raw code or value is non-empty.
                if (billing.state.isNotEmpty()) {
                    address += ", $stateName"
                }
                if (billing.country.isNotEmpty()) {
                    address += ", $countryName"
                }
                if (billing.postcode.isNotEmpty()) {
                    address += ", ${billing.postcode}"
                }
                if (address.startsWith(", ", false)) {
                    address.replace(", ", "")
                }
                binding.tvBillingAddress.text = address
            }
        }

        // A null shipping section skips the shipping views; shipping has no email or phone lines.
        userProfileData?.shipping?.let { shipping ->
            if (shipping.first_name.isNotEmpty()) {
                binding.tvShippingName.visibility = View.VISIBLE
                var name = shipping.first_name
                if (shipping.last_name.isNotEmpty()) {
                    name += " ${shipping.last_name}"
                }
                binding.tvShippingName.text = name
            } else {
                if (shipping.last_name.isNotEmpty()) {
                    binding.tvShippingName.visibility = View.VISIBLE
                    binding.tvShippingName.text = shipping.last_name
                }
            }
            if (shipping.company.isNotEmpty()) {
                binding.tvShippingCompany.visibility = View.VISIBLE
                binding.tvShippingCompany.text = shipping.company
            }
            // Shipping parts go through the same completeness check, passed through the
            // billing-named parameters.
            if (PriceFormatter.isAddressComplete(
                    billingAddress1 = shipping.address_1,
                    billingAddress2 = shipping.address_2,
                    billingCity = shipping.city,
                    billingState = shipping.state,
                    billingCountry = shipping.country,
                    billingZip = shipping.postcode
                )
            ) {
                binding.tvShippingAddress.visibility = View.VISIBLE
                var address = ""
                if (shipping.address_1.isNotEmpty()) {
                    address += shipping.address_1
                }
                if (shipping.address_2.isNotEmpty()) {
                    address += ", ${shipping.address_2}"
                }
                if (shipping.city.isNotEmpty()) {
                    address += ", ${shipping.city}"
                }

                // Shipping codes resolve to display names the same way as for billing, falling
                // back to the raw codes when nothing matches.
                var countryName = shipping.country
                var stateName = shipping.state
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val countries = ApiData.getCountries(requireContext())
                val matchCountry =
                    countries.filter { it.code.equals(shipping.country, true) }
                if (matchCountry.isNotEmpty()) {
                    countryName = matchCountry.first().name
                    val matchState =
                        matchCountry.first().states.filter { it.code.equals(shipping.state, true) }
                    if (matchState.isNotEmpty()) {
                        stateName = matchState.first().name
                    }
                }

                if (shipping.state.isNotEmpty()) {
                    address += ", $stateName"
                }
                if (shipping.country.isNotEmpty()) {
                    address += ", $countryName"
                }
                if (shipping.postcode.isNotEmpty()) {
                    address += ", ${shipping.postcode}"
                }
                if (address.startsWith(", ", false)) {
                    address.replace(", ", "")
                }
                binding.tvShippingAddress.text = address
            }
        }
    }

}
