/*
 * Shows a shipping address form, fills it from the stored profile when the user is logged in or
 * from the address saved on the device otherwise, and offers country and state dropdowns built
 * from cached country data. On save, the country and state names in the form are turned back into
 * codes through mainCountriesList. From the cart, the address is kept on the device and the user
 * moves on to AddressFragment. Otherwise it is sent as a profile update, and the profileLive
 * observer handles the answer. The ship-to-different-address toggle has no field of its own: the
 * visibility of clShippingFormParent is the state, and the save click reads it.
 */
package app.dashboard

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.countries.CountryDataItem
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.login.LoginData
import com.galvanor.app252098.network.models.userProfile.Shipping
import com.galvanor.app252098.ui.activities.HomeActivity
import com.google.gson.Gson
import app.network.ApiResult
import app.base.BaseFragment
import app.base.BasePresenter
import databinding.FragmentShippingDetailsBinding
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.repository.WishlistRepository
import app.di.ServiceLocator
import app.utils.ToastMaker
import app.viewmodel.LoadingStateViewModel
import app.viewmodel.ShippingViewModel
import app.viewmodel.ToggleStateViewModel
import app.viewmodel.ShippingDetailsUpdate
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * BaseFragment gets its view model class, presenter and view binding from the overrides below, and
 * ShippingViewModel carries the profile update.
 */
class ShippingDetailsFragment: BaseFragment<FragmentShippingDetailsBinding, ShippingViewModel, BasePresenter>() {

    /**
     * Read from ApiData in onViewCreated; defaultData gives the update URL and loginData the
     * authorization header.
     */
    var defaultData: DefaultData? = null
    var loginData: LoginData? = null

    /**
     * Full country catalogue with codes and states, assigned in onViewCreated before the prefill
     * calls updateStates; the save click and updateStates both read it, so it must be set before
     * either runs.
     */
    private lateinit var mainCountriesList: ArrayList<CountryDataItem>

    /**
     * Copy of the ApiData flag, read once per view to pick the initial visibility of the form when
     * opened from the cart.
     */
    private var isChecked = false

    /**
     * Scoped to the activity, so the profileUpdated flag set after a successful save can be seen
     * by other fragments of the same activity.
     */
    val sharedViewModel by activityViewModels<ToggleStateViewModel>()

    override fun getViewModelClass(): Class<ShippingViewModel> = ShippingViewModel::class.java
    override fun createPresenter(): BasePresenter = WishlistRepository(ServiceLocator[apiClient])
    /**
     * Inflates with attachToRoot false, leaving it to the fragment machinery to add the view.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentShippingDetailsBinding.bind(inflater.inflate(com.galvaNor.app252098.R.layout.fragment_shipping_details,container,false))

    override fun getApplication(): Application = requireActivity().application
    var shipping: Shipping? = null
    /**
     * Taken from the "from_cart_screen" argument; it stays false when there are no arguments or
     * the key is missing.
     */
    private var fromCartScreen = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.getDefaultData(requireContext())
        loginData = ApiData.getLoginData(requireContext())
        ApiData.getInstance()

        arguments?.let {
            this.fromCartScreen = it.getBoolean("from_cart_screen")
        }

        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.amsTitleBar.setTitleBarHeading(getString(com.galvaNor.app252098.R.string.shippinAdd))
        // Of the title bar callbacks, only the left (back) button does anything.
        binding.amsTitleBar.setTitleBarListener(object : TitleBarListener {
            override fun onSearchOpen() {
            }

            override fun onLeftButtonClick(eventType: AMSTitleBar.LeftButton?) {
                this@ShippingDetailsFragment.handleTitleBarButton(eventType, this@ShippingDetailsFragment)
            }

            override fun onSearchTextChanged(searchText: String?) {

            }

            override fun onRightButtonClick(eventType: AMSTitleBar.RightButton?) {
            }

            override fun onTitleClick() {
            }

        })

        binding.amsButton.setButtonText(getString(com.galvaNor.app252098.R.string.save_profile))

        binding.amsButton.setOnClickListener {
            // get selected country and state code based on name
            var selectedCountryCode = ""
            var selectedStateCode = ""
            // The country text is trimmed before matching but the state text is not, so a state
            // name with surrounding spaces finds no code.
            val selectedCountry = binding.tvCountry.text.trim().toString().validate()
            val selectedState = binding.tvState.text.toString().validate()
            // A country name found in mainCountriesList gives its code, and its state is searched
            // only inside that country. An unknown country leaves both codes as empty strings, and
            // an unknown state leaves only the state empty.
            mainCountriesList.firstOrNull { it.name == selectedCountry }?.let { countryData ->
                selectedCountryCode = countryData.code.orEmpty()
                countryData.states.firstOrNull { it.name == selectedState }?.let { stateData ->
                    selectedStateCode = stateData.code
                }
            }
            val shipping = Shipping(
                first_name = binding.etFirstName.text?.trim().toString().validate(),
                last_name = binding.etLastName.text?.trim().toString().validate(),
                company = binding.etCompany.text?.trim().toString().validate(),
                address_1 = binding.etAddressOne.text?.trim().toString().validate(),
                address_2 = binding.etAddressTwo.text?.trim().toString().validate(),
                city = binding.etCity.text?.trim().toString().validate(),
                postcode = binding.etPostal.text?.trim().toString().validate(),
                country = selectedCountryCode,
                state = selectedStateCode
            )
            if (fromCartScreen) {
                // From the cart the address stays on the device, as the billing screen keeps its
                // own; with the form hidden the order ships to the billing address.
                ApiData.getInstance().isChecked = binding.clShippingFormParent.isVisible
                val billing = ApiData.getBilling(requireContext())
                // If billing is null, the typed form is saved even when it is hidden; if billing
                // exists and the form is hidden, the billing fields are copied into a Shipping.
                ApiData.saveShipping(requireContext(), if (binding.clShippingFormParent.isVisible || billing == null) shipping else Shipping(
                    billing.address_1, billing.address_2, billing.city, billing.company, billing.country,
                    billing.first_name, billing.last_name, billing.postcode, billing.state
                ))
                val addressFragment = AddressFragment()
                // AddressFragment is told it too was reached from the cart.
                addressFragment.arguments = Bundle().apply { putBoolean("from_cart_screen", true) }
                navigateTo(addressFragment)
            } else {
                // From the profile the address is sent as the user's shipping address; the
                // profileLive observer below takes the answer.
                binding.progressBar.visibility = View.VISIBLE
                val url = defaultData?.api_version_info?.api_ams_wc_get_user_profile?.apiUrl.orEmpty()
                // Type and access token joined by a space; with loginData null the template gives
                // the text "null null".
                val token = "${loginData?.token_type} ${loginData?.access_token}"
                // The update runs in viewModelScope, so it is tied to the view model's life and
                // not to this view's.
                viewModel.viewModelScope.launch {
                    ShippingDetailsUpdate(viewModel, url, token, hashMapOf("shipping" to shipping))
                }
            }
        }

        // in case ship to different address is checked or not
        isChecked = ApiData.getInstance().isChecked
        if (!fromCartScreen) {
            binding.clShippingFormParent.visibility = View.VISIBLE
            binding.clShipDiffAddress.visibility = View.GONE
        } else {
            binding.clShipDiffAddress.visibility = View.VISIBLE

            if (isChecked) {
                binding.clShippingFormParent.visibility = View.VISIBLE
                binding.ivShipDiffAddress.setImageDrawable(ContextCompat.getDrawable(requireContext(), com.galvaNor.app252098.R.drawable.ic_tick))
            } else {
                binding.clShippingFormParent.visibility = View.GONE
                binding.ivShipDiffAddress.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        com.galvaNor.app252098.R.drawable.unchecked
                    )
                )

            }
        }

        // Flips the form's visibility and the tick icon together; the save click later reads that
        // visibility.
        binding.ivShipDiffAddress.setOnClickListener {
            if (binding.clShippingFormParent.isVisible) {
                binding.clShippingFormParent.visibility = View.GONE
                binding.ivShipDiffAddress.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        com.galvaNor.app252098.R.drawable.unchecked
                    )
                )
            } else {
                binding.clShippingFormParent.visibility = View.VISIBLE
                binding.ivShipDiffAddress.setImageDrawable(ContextCompat.getDrawable(requireContext(), com.galvaNor.app252098.R.drawable.ic_tick))
            }
        }

        // Loaded here, before the prefill below calls updateStates, which reads this list.
        mainCountriesList = ApiData.getCountries(requireContext()) as ArrayList<CountryDataItem>

        // get saved shipping data
        if (requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("isLoggedIn", false)
        ) {
            val profileData = ApiData.getUserProfileData(requireContext())
            profileData?.shipping?.let {
                binding.etFirstName.setText(it.first_name)
                binding.etLastName.setText(it.last_name)
                binding.etCompany.setText(it.company)
                binding.etAddressOne.setText(it.address_1)
                binding.etAddressTwo.setText(it.address_2)
                binding.etCity.setText(it.city)
                binding.etPostal.setText(it.postcode)

                // Stored addresses hold a country code, matched here without regard to case, and
                // the first match's name is shown.
                val selectedCountry = mainCountriesList.filter {  country ->
                    country.code.equals(it.country, ignoreCase = true)
                }
                if (selectedCountry.isNotEmpty()) {
                    binding.tvCountry.setText(selectedCountry.first().name)
                    // The TextWatcher on tvCountry is added only after this prefill, so the
                    // setText above does not trigger it; this call fills in the state name and the
                    // state adapter instead.
                    updateStates(selectedCountry.first().name, it.state)
                }
            }
        } else {
            ApiData.getShipping(requireContext())?.let {
                binding.etFirstName.setText(it.first_name)
                binding.etLastName.setText(it.last_name)
                binding.etCompany.setText(it.company)
                binding.etAddressOne.setText(it.address_1)
                binding.etAddressTwo.setText(it.address_2)
                binding.etCity.setText(it.city)
                binding.etPostal.setText(it.postcode)

                val selectedCountry = mainCountriesList.filter {  country ->
                    country.code.equals(it.country, ignoreCase = true)
                }
                if (selectedCountry.isNotEmpty()) {
                    binding.tvCountry.setText(selectedCountry.first().name)
                    updateStates(selectedCountry.first().name, it.state)
                }
            }
        }

        // get the saved shipping countries for the countries dropdown
        val userListType: List<CountryDataItem> =
            ApiData.getAllShippingCountries(requireContext())

        val mainCountriesList2 = userListType.map { it.name }.toList()

        val countryAdapter =
            ArrayAdapter(requireContext(), com.galvaNor.app252098.R.layout.layout_item_dropdown, mainCountriesList2)
        binding.tvCountry.setAdapter(countryAdapter)
        countryAdapter.notifyDataSetChanged()
        // Taps open the list only while the field is empty; returning false lets normal touch
        // handling (focus, cursor) go on.
        binding.tvCountry.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                if (binding.tvCountry.text.toString().isEmpty()) {
                    binding.tvCountry.showDropDown()
                }
            }
            false
        }

        /**
         * as we have list of all countries we can not ask states again from user as per list
         * instead all states names of the selected country will be added to "tv_state" dropdown
         */
        binding.tvCountry.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit, including each typed character, clears the state and rebuilds its list
            // for the new text; the list is rebuilt only when the text equals a country name
            // exactly.
            override fun afterTextChanged(s: Editable?) {
                updateStates(s.toString(), "")
            }

        })

        // Only the profile (non-cart) path starts this request, so this is where that path ends.
        viewModel.profileLive.observe(viewLifecycleOwner) { response ->
            if (response is ApiResult.Success) {
                binding.progressBar.visibility = View.GONE
                ToastMaker.success(requireContext(), getString(com.galvaNor.app252098.R.string.profile_update_success), Toast.LENGTH_LONG).show()
                // The response is stored as the new profile JSON, so the logged-in prefill shows
                // the saved address next time.
                ApiData.saveUserProfileData(
                    requireContext(),
                    Gson().toJson(response.value)
                )

                // The fragment is then removed through HomeActivity, so the host must be that
                // activity.
                sharedViewModel.profileUpdated.value = true
                (requireActivity() as HomeActivity).removeFragment(this)

            } else if (response is ApiResult.Failure) {
                binding.progressBar.visibility = View.GONE
                // Shows the message from the error body; if the body or its message is null, the
                // toast reads "null".
                ToastMaker.error(requireContext(), response.errorBody?.message.toString()).show()
            }
        }


    }


    /**
     * Sets the state text and the state dropdown for a country name. A non-empty stateCode is
     * matched case-insensitively within that country and its name is shown, and an unmatched code
     * leaves the text unchanged. An empty stateCode clears the field. The adapter is then replaced
     * only when the name matches a country, and the touch listener is set again on every call.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun updateStates(countryName: String, stateCode: String) {
        if (stateCode.isNotEmpty()) {
            val selectedCountry = mainCountriesList.filter {country ->
                country.name == countryName
            }
            if (selectedCountry.isNotEmpty()) {
                val selectedCountryStates = selectedCountry.first().states.filter {state ->
                    state.code.equals(stateCode, ignoreCase = true)
                }
                if (selectedCountryStates.isNotEmpty()) {
                    binding.tvState.setText(selectedCountryStates.first().name)
                }
            }
        } else {
            binding.tvState.setText("")
        }
         // Ends up true only when the matched country has at least one state.
         var noStates = false
        val selectedCountry = mainCountriesList.filter {country ->
            country.name == countryName
        }
        // When no country has this exact name, the previous state adapter stays in place and
        // noStates stays false.
        if (selectedCountry.isNotEmpty()) {
            val states = selectedCountry.first().states.map { it.name }.toList()
            noStates = states.isNotEmpty()
            val stateAdapter =
                ArrayAdapter(requireContext(), com.galvaNor.app252098.R.layout.layout_item_dropdown, states)
            binding.tvState.setAdapter(stateAdapter)
        }
        // Replaces any earlier listener, so it acts on this call's noStates value: the list opens
        // on a tap only when there are states and the field is empty.
        binding.tvState.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                if (noStates && binding.tvState.text.toString().isEmpty()) {
                    binding.tvState.showDropDown()
                }
            }
            false
        }
    }

}
