/*
 * Builds a checkout screen of extra order fields from stored checkout-field settings, and on
 * submit runs the sign-in steps that lead to payment. onViewCreated reads the cached defaults,
 * login data and field definitions. It inflates one input view per field type into llContainer and
 * wires each view to a UserInputSetter callback. When no fields are configured, it shows a single
 * order-comments text area instead. Activity-scoped view models feed toggle flags, the subtotal
 * and a shipping-selected flag into fragment state. The observers chain the requests: a successful
 * login calls loadUserProfile, a successful profile result calls loadAuthCookies, and a successful
 * cookie result picks the next screen from PriceFormatter.configFlag and orderTotal.
 */
package app.dashboard

import android.app.Application
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.di.ServiceLocator
import app.base.BaseFragment
import app.dashboard.ProcessingOrderFragment as PaymentFragment
import app.databinding.AdditionalFieldsBinding
import app.listeners.ViewClickListener
import app.network.ApiResult
import app.network.AppApiService
import app.repository.AdditionalFieldRepository
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.utils.ToastMaker
import app.utils.PriceFormatter
import app.viewmodel.AuthViewModel
import app.viewmodel.CouponViewModel
import app.viewmodel.LoadingStateViewModel
import app.viewmodel.ToggleStateViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.checkoutFields.CheckoutFieldData
import com.galvanor.app252098.network.models.checkoutFields.CustomCheckoutField
import com.galvanor.app252098.network.models.checkoutFields.MultipleOptionData
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.login.LoginData
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * The generic arguments tie together the view binding, AuthViewModel and
 * AdditionalFieldRepository; the three overrides below supply each of them.
 */
class AdditionalFieldsFragment : BaseFragment<AdditionalFieldsBinding, AuthViewModel, AdditionalFieldRepository>() {
    /**
     * Read from ApiData when the view is created and replaced by each successful login result;
     * loadAuthCookies and loadUserProfile return without sending a request while it is null.
     */
    var loginData: LoginData? = null
    /**
     * Mirrors the activity's subtotal and is compared with exactly 0.00F when the cookie result
     * arrives, so a zero total skips the payment-method screen.
     */
    var orderTotal = 0.00F

    override fun getViewModelClass() = AuthViewModel::class.java
    /**
     * Computed on every read from the host activity, so it throws IllegalStateException when the
     * fragment is not attached.
     */
    val requireApplication: Application
        get() = super.requireActivity().application

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AdditionalFieldsBinding {
        return AdditionalFieldsBinding.inflate(inflater, container, false)
    }


    /**
     * The api client is looked up in ServiceLocator and cast to AppApiService; the cast throws
     * ClassCastException if a different type is registered under that key.
     */
    override fun createPresenter() = AdditionalFieldRepository(ServiceLocator[apiClient] as AppApiService)
    lateinit var defaultData: DefaultData
    /**
     * Together with the next two fields, mirrors the createAccount, updateAccount and
     * forceRegister toggles in that order.
     */
    var isAvailable = false
    var isEnabled = false
    var isSubmitting = false
    /**
     * Null until onViewCreated loads it; a null value and a null additional-field list both fall
     * back to the single comments text area.
     */
    var checkoutFieldData: CheckoutFieldData? = null

    val optionsViewModel: LoadingStateViewModel by activityViewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both caches are read before any view is wired, because loadAuthCookies and
        // loadUserProfile need defaultData's URLs and the login token; defaultData is lateinit, so
        // calling either method earlier throws.
        defaultData = ApiData.getDefaultData(requireContext())
        loginData = ApiData.getLoginData(requireContext())

        binding.apply {
            amsTitleBar.setTitleBarHeading(getString(R.string.addTxt))
            amsTitleBar.setTitleBarListener(object : TitleBarListener {
                override fun onTitleClick() {}

                override fun onSearchTextChanged(query: String?) {}

                override fun onLeftButtonClick(titleBarAction: AMSTitleBar.LeftButton?) {
                    handleTitleBarButton(titleBarAction, this@AdditionalFieldsFragment)
                }
            })

            checkoutFieldData = ApiData.getCheckoutFieldData(requireContext())
            // With no additional fields configured, the dynamic container is hidden and the
            // built-in text area is relabelled as the order-comments input.
            if (checkoutFieldData?.checkout_additional_fields == null) {
                llContainer.isVisible = false
                layoutCustomFieldTextArea.llTextAreaParent.isVisible = true
                layoutCustomFieldTextArea.tvLabel.text = getString(R.string.order_comments)
                layoutCustomFieldTextArea.etValue.hint = getString(R.string.extra_order_comments)
            } else {
                checkoutFieldData?.checkout_additional_fields?.let { fields ->
                    llContainer.isVisible = true
                    layoutCustomFieldTextArea.llTextAreaParent.isVisible = false

                    // Build an input view for every additional checkout field
                    fields.forEach { field ->
                        when (field.type) {
                            "text" -> {
                                // UserInputSetter(field) is passed where a (String) -> Unit
                                // callback is expected, so it receives each new text value.
                                addTextField(field, UserInputSetter(field))
                            }
                            "date" -> {
                                val item = UserInputSetter(field)
                                val layout = addFieldView(R.layout.layout_custom_field_dateview)
                                val inputLayout = layout.requireViewById<TextInputLayout>(R.id.til_label)
                                val inputEditText = layout.requireViewById<TextInputEditText>(R.id.et_value)
                                inputLayout.hint = field.getCustomField(requireContext()).fieldName
                                // TYPE_NULL keeps the soft keyboard from opening, so the value is
                                // not typed; input goes through the date click and focus listeners
                                // instead.
                                inputEditText.inputType = InputType.TYPE_NULL
                                inputEditText.setOnClickListener(
                                    DateFieldClickListener(this@AdditionalFieldsFragment, inputEditText, item))
                                // Focus is handled as well as clicks, so reaching the field by
                                // focus is also covered, not only a tap.
                                inputEditText.onFocusChangeListener =
                                    DateFieldFocusListener(this@AdditionalFieldsFragment, inputEditText, item)
                            }
                            "textarea" -> {
                                val item = UserInputSetter(field)
                                val layout = addFieldView(R.layout.layout_custom_field_textarea)
                                val tvLabel = layout.requireViewById<TextView>(R.id.tv_label)
                                val inputEditText = layout.requireViewById<EditText>(R.id.et_value)
                                tvLabel.text = field.getCustomField(requireContext()).fieldName
                                // Unlike the other types, the text area uses the raw placeholder
                                // as its hint and shows the field name in a separate label.
                                inputEditText.hint = field.placeholder
                                inputEditText.addTextChangedListener(TextAreaWatcher(item))
                            }
                            "checkbox" -> {
                                val item = UserInputSetter(field)
                                val layout = addFieldView(R.layout.layout_custom_field_checkbox)
                                val checkbox = layout.requireViewById<CheckBox>(R.id.checkbox)
                                checkbox.text = field.getCustomField(requireContext()).fieldName
                                checkbox.setOnCheckedChangeListener(CheckboxCheckedListener(item))
                            }
                            "multiselect" -> {
                                val item = UserInputSetter(field)
                                val layout = addFieldView(R.layout.layout_custom_field_multiselect)
                                val inputLayout = layout.requireViewById<TextInputLayout>(R.id.til_label)
                                val inputEditText = layout.requireViewById<EditText>(R.id.et_value)
                                inputLayout.hint = field.getCustomField(requireContext()).fieldName
                                // A null options list becomes empty; the cast checks only that the
                                // list is an ArrayList, so a list of another class throws
                                // ClassCastException here.
                                val items = field.options as ArrayList<String>? ?: arrayListOf()
                                // Each option string is paired with false, one entry per option;
                                // for example, options A and B give (A, false) and (B, false). The
                                // popup listener receives this list together with the setter.
                                val multipleOptionData = arrayListOf<MultipleOptionData>()
                                items.forEach {
                                    multipleOptionData.add(MultipleOptionData(it, false))
                                }
                                inputEditText.setOnClickListener(
                                    MultiSelectPopupClickListener(inputEditText, multipleOptionData,
                                        this@AdditionalFieldsFragment, item))

                            }
                            "select" -> {
                                val item = UserInputSetter(field)
                                val inputEditText =
                                    addFieldView(R.layout.layout_custom_field_dropdown).requireViewById<AutoCompleteTextView>(
                                        R.id.tv_value)
                                inputEditText.hint = field.getCustomField(requireContext()).fieldName
                                // A null options list gives an empty adapter, which the touch
                                // handler below treats as having nothing to show.
                                val dropdownAdapter = ArrayAdapter(requireContext(),
                                    R.layout.layout_item_dropdown,
                                    field.options ?: arrayListOf()
                                )
                                inputEditText.onItemClickListener = DropdownItemClickListener(item)
                                inputEditText.setAdapter(dropdownAdapter)
                                dropdownAdapter.notifyDataSetChanged()
                                // On touch-down, a non-empty adapter opens the list at once and
                                // consumes the event. compareTo(0) == 1 holds only for a count
                                // above zero, and a null adapter yields null, so an empty or
                                // missing adapter returns false and falls through to default touch
                                // handling.
                                inputEditText.setOnTouchListener { _: android.view.View, event: MotionEvent ->
                                    if (event.action == MotionEvent.ACTION_DOWN) {
                                        if (inputEditText.adapter?.count?.compareTo(0) == 1) {
                                            inputEditText.showDropDown()
                                            return@setOnTouchListener true
                                        }
                                    }
                                    false
                                }
                            }
                            "radio" -> {
                                val item = UserInputSetter(field)
                                val layout = addFieldView(R.layout.layout_custom_field_radio)
                                val tvLabel = layout.requireViewById<TextView>(R.id.tv_label)
                                val radioGroup = layout.requireViewById<RadioGroup>(R.id.radio_group)
                                tvLabel.text = field.getCustomField(requireContext()).fieldName
                                field.options?.let { options ->
                                    options.forEach {
                                        // Buttons are created in code, one per option in list
                                        // order, and each needs a generated id because RadioGroup
                                        // tracks its checked button by id.
                                        val radioBtn = RadioButton(requireContext())
                                        radioBtn.id = View.generateViewId()
                                        radioBtn.layoutParams = RadioGroup.LayoutParams(
                                            RadioGroup.LayoutParams.MATCH_PARENT,
                                            RadioGroup.LayoutParams.WRAP_CONTENT
                                        )
                                        radioBtn.text = it
                                        // Each button gets 13sp text, and the RTL direction places
                                        // the button on the opposite side of its label.
                                        radioBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                                        radioBtn.layoutDirection = View.LAYOUT_DIRECTION_RTL
                                        radioGroup.addView(radioBtn)
                                    }
                                    // The listener is attached only when options exist, and it
                                    // receives the same options list together with the setter.
                                    radioGroup.setOnCheckedChangeListener(RadioCheckedListener(options, item))
                                }
                            }
                            "heading" -> {
                                // Headings are display-only, so no UserInputSetter is created for
                                // them.
                                val layout = addFieldView(R.layout.layout_custom_field_heading)
                                val tvHeading = layout.requireViewById<TextView>(R.id.tv_heading)
                                tvHeading.text = field.getCustomField(requireContext()).fieldName
                            }
                            "password" -> {
                                // A "password" field goes through the same text builder; masking
                                // there depends on the custom field's fieldType, not on this type
                                // string.
                                addTextField(field, UserInputSetter(field))
                            }
                        }
                    }
                }

            }

            // These observers use viewLifecycleOwner, so they detach when the view is destroyed
            // and are added again on each onViewCreated.
            toggleViewModel.createAccount.observe(viewLifecycleOwner) { isSelected: Boolean ->
                isAvailable = isSelected
            }
            toggleViewModel.updateAccount.observe(viewLifecycleOwner) { isSelected: Boolean ->
                isEnabled = isSelected
            }
            toggleViewModel.forceRegister.observe(viewLifecycleOwner) { isEnabled: Boolean ->
                isSubmitting = isEnabled
            }
            btnSubmit.setButtonText(getString(R.string.continue_))
            btnSubmit.setOnClickListener(ViewClickListener(3, this@AdditionalFieldsFragment))

            // ConfigFlagObserver is one shared object observed with the activity as owner, so it
            // outlives this view. LiveData ignores a repeat observe of the same observer with the
            // same owner, so recreating the view does not stack registrations.
            val listener = ConfigFlagObserver
            val owner = activity as LifecycleOwner
            totalViewModel.shippingSelected.observe(owner, listener)
            // First link of the chain: loginData must be replaced and saved before loadUserProfile
            // runs, because that method reads its token.
            viewModel.loginResult.observe(viewLifecycleOwner) {
                // The progress bar is hidden on every emission, including failures and other
                // states.
                progressBar.isVisible = false
                when (it) {
                    is ApiResult.Success -> {
                        loginData = it.value
                        ApiData.saveLoginData(requireContext(), Gson().toJson(loginData))
                        toggleViewModel.profileUpdated.value = true
                        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES",
                            Context.MODE_PRIVATE).edit {
                            putBoolean("isLoggedIn", true)
                        }
                        loadUserProfile()
                    }

                    is ApiResult.Failure -> {
                        // Failures show the server message through ToastMaker.success; if
                        // errorBody is null, the text is the literal string "null".
                        ToastMaker.success(
                            requireContext(), it.errorBody?.message.toString()).show()
                    }

                    else -> Unit
                }
            }
            viewModel.userProfile.observe(viewLifecycleOwner) {
                progressBar.isVisible = false
                when (it) {
                    is ApiResult.Success -> {
                        // On profile success, the locally kept billing and shipping entries are
                        // removed and the next link, loadAuthCookies, is called.
                        ApiData.saveUserProfileData(requireContext(), Gson().toJson(it.value))
                        toggleViewModel.profileUpdated.value = true
                        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES",
                            Context.MODE_PRIVATE).edit().remove("local_billing_data").apply()
                        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES",
                            Context.MODE_PRIVATE).edit().remove("local_shipping_data").apply()
                        loadAuthCookies()
                    }

                    is ApiResult.Failure -> {
                        ToastMaker.success(
                            requireContext(), it.errorBody?.message.toString()).show()
                    }

                    else -> Unit
                }
            }

            // Last link, and only a Success is handled. With PriceFormatter.configFlag true, a
            // total of exactly 0.00F opens the processing-order screen with order_status
            // "processing", and any other total opens PaymentMethodFragment. With the flag false,
            // the shipping-method screen comes next. For example, a subtotal of 0.0 with the flag
            // on skips payment selection.
            viewModel.authCookiesResult.observe(viewLifecycleOwner) {
                if (it is ApiResult.Success) {
                    ApiData.saveAuthCookies(requireContext(), Gson().toJson(it.value))
                    if (PriceFormatter.configFlag) {
                        if (orderTotal == 0.00F) {
                            val fragment = PaymentFragment()
                            fragment.arguments =
                                bundleOf("order_status" to "processing")
                            navigateTo(fragment)
                        } else {
                            navigateTo(PaymentMethodFragment())
                        }
                    } else {
                        navigateTo(ShippingMethodFragment())
                    }
                }
            }
            // Unlike userProfile, a failed refresh still continues to loadAuthCookies; only a null
            // emission stops the chain here.
            viewModel.userProfileRefresh.observe(viewLifecycleOwner) {
                progressBar.isVisible = false
                if (it != null) {
                    if (it is ApiResult.Success) {
                        ApiData.saveUserProfileData(requireContext(), Gson().toJson(it.value))
                    }
                    loadAuthCookies()
                }
            }
            totalViewModel.subtotal.observe(viewLifecycleOwner) {
                orderTotal = it
            }
        }
    }

    /**
     * Inflates with llContainer as parent so its LayoutParams apply, but with attachToRoot false
     * so the inflated view itself is returned (true would return the parent). The view is then
     * appended at the end of the container.
     */
    fun addFieldView(layoutId: Int): View {
        val view = layoutInflater.inflate(layoutId, binding.llContainer, false)
        binding.llContainer.addView(view)
        return view
    }

    fun addTextField(field: CustomCheckoutField,
                     onTextChange: (String) -> Unit) {
        val layout = addFieldView(R.layout.layout_custom_field_textview)
        val inputLayout = layout.requireViewById<TextInputLayout>(R.id.til_label)
        val inputEditText = layout.requireViewById<TextInputEditText>(R.id.et_value)
        // Resolved once and read both for the hint and for the keyboard type.
        val customField = field.getCustomField(requireContext())
        inputLayout.hint = customField.fieldName

        // "number" uses the phone keypad, which allows digits plus symbols such as + and #;
        // unknown or missing types fall back to multi-line text.
        when (customField.fieldType) {
            "number" -> {
                inputEditText.inputType = InputType.TYPE_CLASS_PHONE
            }
            "password" -> {
                inputEditText.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                inputEditText.transformationMethod = PasswordTransformationMethod()
            }
            "email" -> {
                inputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            else -> inputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }

        // Only afterTextChanged reports, and it passes the full current text, so the setter gets
        // the whole value on every edit rather than a delta.
        inputEditText.addTextChangedListener(OnTextChangedWatcher(onTextChange))
    }

    private class OnTextChangedWatcher(
        private val onTextChange: (String) -> Unit,
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // A null Editable is skipped, so the callback never receives null.
            s?.let { onTextChange.invoke(s.toString()) }
        }
    }

    /**
     * Together with the next line, shared at activity scope, so values set on other screens, such
     * as the subtotal and the toggles, reach this fragment.
     */
    private val totalViewModel: CouponViewModel by activityViewModels()
    private val toggleViewModel: ToggleStateViewModel by activityViewModels()

    // Copies the activity-wide flag into PriceFormatter
    private object ConfigFlagObserver : Observer<Boolean> {
        // Writes a global static flag, so the latest value wins; the cookie observer reads it
        // later to choose between payment and shipping.
        override fun onChanged(value: Boolean) {
           PriceFormatter.configFlag = value
        }
    }

    fun loadAuthCookies() {
        // Returns without a request when not logged in; the !! below throws NullPointerException
        // if the defaults lack the cookie endpoint.
        val data = loginData ?: return
        val viewModelTemp = viewModel
        val apiUrl =
            defaultData.api_version_info?.api_ams_wc_get_user_auth_cookies?.apiUrl!!
        // The header value is the token type and the token joined by one space; for example, type
        // Bearer and token abc give "Bearer abc".
        val token = "${data.token_type} ${data.access_token}"

        viewModelTemp.getUserAuthCookie(apiUrl, token)
    }
    /**
     * Opens the dialog preset to today on the device calendar and passes the pick to listener as
     * year-month-day. The zero-based month is raised by one and nothing is zero-padded, so month
     * index 0 with day 5 ends in "-1-5".
     */
    fun showDatePicker(listener: (String) -> Unit) {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(requireContext(),
            { _, selectedYear, selectedMonth, selectedDay ->
                val textLayout = StringBuilder().append(selectedYear).append("-").append(selectedMonth + 1)
                    .append("-").append(selectedDay).toString()
                listener.invoke(textLayout)
            }, year, month, day)
        datePickerDialog.show()
    }
    /**
     * Sends stored billing and shipping data to the profile endpoint; each is included only if
     * ApiData returns it, so with neither an empty map is sent. The progress bar appears only
     * after the login check passes.
     */
    fun loadUserProfile() {
        val data = loginData ?: return
        binding.progressBar.isVisible = true
        val viewModelTemp = viewModel
        val apiUrl = defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
        val token = "${data.token_type} ${data.access_token}"
        val postData: HashMap<String, Any> = hashMapOf()
        val billing = ApiData.getBilling(requireContext())
        billing?.let {
            postData["billing"] = it
        }
        val shipping = ApiData.getShipping(requireContext())
        shipping?.let {
            postData["shipping"] = it
        }

        viewModelTemp.editProfile(apiUrl, token, postData)
    }

}
