/*
 * Shows a billing address form, fills it from cached data and handles the result of a profile
 * update. onViewCreated reads the cart-entry flag, loads cached default, settings and login data,
 * sets up the title bar and save button, and then fills the fields from the logged-in user's
 * profile billing or the guest's stored billing. Country and state are dropdowns, and
 * updateStateDropdown ties them together: it turns a stored state code into its name and attaches
 * the state list for the chosen country. An observer on the view model's profile LiveData stores
 * the updated profile and tells the hosting activity.
 */
package app.dashboard

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.network.ApiResult
import app.repository.ApiRepository
import app.viewmodel.LoadingStateViewModel
import app.viewmodel.BillingViewModel
import app.viewmodel.ToggleStateViewModel
import app.base.BaseFragment
import app.base.BasePresenter
import app.di.ServiceLocator
import app.utils.ToastMaker
import com.obvomex.baselibrary.titlebar.TitleBarListener
import n7.ClickActionListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.countries.CountryDataItem
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.login.LoginData
import com.galvanor.app252098.network.models.settings.SettingsData
import com.galvanor.app252098.network.models.userProfile.Billing
import com.galvanor.app252098.ui.activities.HomeActivity
import com.google.gson.Gson

@Suppress("NAME_SHADOWING")
class BillingDetailsFragment : BaseFragment<BillingDetailsBinding, BillingViewModel, BasePresenter>() {

    /**
     * Stays false when the fragment has no arguments. Otherwise it is read from "from_cart_screen"
     * in onViewCreated and picks the button label.
     */
    @JvmField var fromCartScreen = false
    @JvmField var defaultData: DefaultData? = null
    @JvmField var settingsData: SettingsData? = null
    @JvmField var loginData: LoginData? = null
    /**
     * Set in onViewCreated before any prefill. Country codes and state lists are looked up here,
     * so updateStateDropdown must not run before it is assigned.
     */
    lateinit var mainCountriesList: ArrayList<CountryDataItem>

    /**
     * Scoped to the activity, so other fragments of the same activity see the profileUpdated flag
     * set after a successful save.
     */
    private val sharedViewModel: ToggleStateViewModel by activityViewModels()

    override fun getApplication(): Application = requireActivity().application


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BillingDetailsBinding {
        return BillingDetailsBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): BasePresenter {
        return ApiRepository(ServiceLocator[apiClient])
    }

    override fun getViewModelClass(): Class<BillingViewModel> {
        return BillingViewModel::class.java
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun updateStateDropdown(countryName: String, stateCode: String) {
        // Captured by the touch listener below. It reflects the last call, since each call
        // attaches a new listener.
        var hasStates = false
        if (stateCode.isNotEmpty()) {
            mainCountriesList.find { it.name == countryName }?.let { countryData ->
                countryData.states.firstOrNull { it.code.equals(stateCode, true) }?.let { state ->
                    binding.tvState.setText(state.name)
                }
            }
        } else {
            binding.tvState.setText("")
        }
        // If no country has this exact name, the old adapter stays attached, hasStates stays false
        // and a tap shows the toast.
        mainCountriesList.find { it.name == countryName }?.let { countryData ->
            val stateNames = countryData.states.map { it.name }
            hasStates = stateNames.isNotEmpty()
            val adapter = ArrayAdapter(requireContext(), R.layout.layout_item_dropdown, stateNames)
            binding.tvState.setAdapter(adapter)
        }

        // Each call replaces the previous listener, so the state field always acts on the most
        // recently chosen country.
        binding.tvState.setOnTouchListener { v, event ->
            if (event.action == android.view.MotionEvent.ACTION_UP) {
                if (hasStates) {
                    binding.tvState.showDropDown()
                } else {
                    Toast.makeText(requireContext(), "No State found", Toast.LENGTH_SHORT).show()
                }
                // The touch is consumed, so performClick keeps click and accessibility handling
                // working.
                v.performClick()
            }
            // Returning true stops the view's default touch handling. A tap only opens the list or
            // shows the toast.
            true
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An absent argument or key gives false, which selects the profile-save label.
        arguments?.let {
            fromCartScreen = it.getBoolean("from_cart_screen")
        }
        defaultData = ApiData.getDefaultData(requireContext())
        settingsData = ApiData.getSettingsData(requireContext())
        loginData = ApiData.getLoginData(requireContext())

        binding.amsTitleBar.apply {
            setLeftButton(AMSTitleBar.LeftButton.BACK)
            setTitleBarHeading(getString(R.string.billingAdd))
            setTitleBarListener(object : TitleBarListener {
                override fun onLeftButtonClick(button: AMSTitleBar.LeftButton?) {
                    handleTitleBarButton(button, this@BillingDetailsFragment)
                }

                override fun onRightButtonClick(button: AMSTitleBar.RightButton?) {}
                override fun onSearchClose() {}
                override fun onSearchOpen() {}
                override fun onSearchSubmit(searchText: String) {}

            })
        }

        // The label shows which path the save button takes.
        if (fromCartScreen){
            binding.amsButton.setButtonText(getString(R.string.continue_).uppercase())
        }else{
            binding.amsButton.setButtonText(getString(R.string.save_profile))
        }

        // The validating save (n7.ClickActionListener 3): from the cart it keeps the address on the
        // device and moves on to shipping; otherwise it sends it to the profile.
        binding.amsButton.setOnClickListener(ClickActionListener(3, this))
        // This must be set before the prefill below, because updateStateDropdown reads it. The
        // click handler above only runs later.
        // The allowed countries are worked out on the address screen; before a guest first reaches it, the store's list stands.
        mainCountriesList = ApiData.getMainCountries(requireContext()).ifEmpty { ApiData.getCountries(requireContext()) } as ArrayList<CountryDataItem>
        // The logged-in flag in this preferences file decides whether the form is filled from the
        // user profile or from locally stored guest billing.
        val sharedPreferences = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false)
        if (isLoggedIn){
            val userProfileData = ApiData.getUserProfileData(requireContext())
            userProfileData?.let {
                // A missing profile or billing block leaves every field empty.
                it.billing?.let { billing ->
                    binding.etFirstName.setText(billing.first_name)
                    binding.etLastName.setText(billing.last_name)
                    binding.etCompany.setText(billing.company)
                    binding.etEmail.setText(billing.email)
                    binding.etPhone.setText(billing.phone)
                    binding.etAddressOne.setText(billing.address_1)
                    binding.etAddressTwo.setText(billing.address_2)
                    binding.etCity.setText(billing.city)
                    binding.etPostal.setText(billing.postcode)
                    // Country codes are matched ignoring case, so a stored "us" finds a country
                    // coded "US". Its display name goes into the field, and the stored state code
                    // is turned into a name.
                    val country = mainCountriesList.filter { country -> country.code.equals(billing.country, true) }
                    if (country.isNotEmpty()){
                        val data = country.first()
                        binding.tvCountry.setText(data.name)
                        updateStateDropdown(data.name, billing.state)
                    }
                }
            }
        }else{
            // This is guest billing kept on the device. Its country is matched against
            // mainCountriesList the same way as in the logged-in branch.
            val billing = ApiData.getBilling(requireContext())
            billing?.let {
                binding.etFirstName.setText(it.first_name)
                binding.etLastName.setText(it.last_name)
                binding.etCompany.setText(it.company)
                binding.etEmail.setText(it.email)
                binding.etPhone.setText(it.phone)
                binding.etAddressOne.setText(it.address_1)
                binding.etAddressTwo.setText(it.address_2)
                binding.etCity.setText(it.city)
                binding.etPostal.setText(it.postcode)

                val country = mainCountriesList.filter { country -> country.code.equals(it.country, true) }
                if (country.isNotEmpty()){
                    val data = country.first()
                    binding.tvCountry.setText(data.name)
                    updateStateDropdown(data.name, it.state)
                }

            }
        }
        // The dropdown offers the names from ApiData.getCountries. The tap check below tests
        // mainCountriesList instead.
        val countries = ApiData.getCountries(requireContext())
        val adapter = ArrayAdapter(requireContext(), R.layout.layout_item_dropdown, countries.map { it.name })
        binding.tvCountry.setAdapter(adapter)
        adapter.notifyDataSetChanged()
        binding.tvCountry.setOnTouchListener { v, event ->
            if (event.action == android.view.MotionEvent.ACTION_UP) {
                if (mainCountriesList.isNotEmpty()) {
                    binding.tvCountry.showDropDown()
                } else {
                    Toast.makeText(requireContext(), "No Country found", Toast.LENGTH_SHORT).show()
                }
                v.performClick()
            }
            true
        }

        // This is added only after the prefill above. Setting the prefilled country therefore does
        // not trigger it, so the prefilled state stays in place.
        binding.tvCountry.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A change of country always clears the state, because the empty code takes the
                // clearing branch. The field's current text is then used to load the new country's
                // state list.
                updateStateDropdown(s.toString(),"")
            }

        })
        // Tied to viewLifecycleOwner, so results stop arriving once the view is destroyed.
        viewModel.userProfileLiveData.observe(viewLifecycleOwner, Observer {result ->
            when(result) {
                is ApiResult.Success -> {
                    binding.progressBar.visibility = View.GONE
                    ToastMaker.success(
                        requireContext(),
                        getString(R.string.profile_update_success),
                        Toast.LENGTH_LONG
                    ).show()
                    // The response is stored as JSON, so later screens and the logged-in prefill
                    // read the updated profile.
                    ApiData.saveUserProfileData(requireContext(), Gson().toJson(result.value))
                    sharedViewModel.profileUpdated.value = true
                    (requireActivity() as HomeActivity).onProfileUpdated(this)
                }

                is ApiResult.Failure -> {
                    // The progress bar is hidden on both outcomes, so a failed request does not
                    // leave the spinner showing.
                    binding.progressBar.visibility = View.GONE
                    ToastMaker.error(requireContext(), result.errorBody?.message.toString()).show()
                }
            }
        })
    }

    companion object {
        const val UNSET_VALUE = 0
    }
}
