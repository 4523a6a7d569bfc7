/*
 * Lets the user edit first name, last name and email. It builds the view binding by hand from the
 * edit-profile layout, fills the fields from fragment arguments, and wires the title bar and save
 * button. Save clicks are handed to FormClickListener, and results come back through the view
 * model's editProfileResult LiveData, observed for the view's lifetime. The presenter is a
 * ProfileRepository over the service-locator api client, and defaultData and loginData are read
 * again from ApiData each time the view is created.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import app.listeners2.FormClickListener
import app.network.ApiResult
import app.network.AppApiService
import app.repository.ProfileRepository
import app.viewmodel.ProfileViewModel
import app.viewmodel.ToggleStateViewModel
import app.base.BaseFragment
import app.base.BasePresenter
import app.databinding.NameFormBinding
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.login.LoginData
import com.galvanor.app252098.ui.activities.HomeActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import app.di.ServiceLocator
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.utils.ToastMaker

/**
 * On a successful save, stores the returned data as the profile, sets the shared toggle flag, then
 * navigates back.
 */
class EditProfileFragment : BaseFragment<NameFormBinding, ProfileViewModel, BasePresenter>(), TitleBarListener {
    /**
     * Reloaded from ApiData in onViewCreated; null until the first view is created.
     */
    @JvmField
    var defaultData: DefaultData? = null
    /**
     * Set alongside defaultData in onViewCreated from the stored login data.
     */
    @JvmField
    var loginData: LoginData? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }
    /**
     * Scoped to the host activity, so fragments sharing that activity see the profileUpdated flag
     * set after a save.
     */
    private val sharedViewModel: ToggleStateViewModel by activityViewModels()

    override fun getApplication(): Application {
        // requireActivity throws if the fragment is not attached, so this works only while
        // attached.
        return requireActivity().application
    }

    /**
     * Inflates without attaching to the parent, then looks up each required child in order; the
     * first missing view stops the chain and falls through to the exception. til_email_name must
     * exist but is not kept in the binding.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): NameFormBinding {
        val view = inflater.inflate(R.layout.fragment_edit_profile, group, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.ams_title_bar
        val titleBar = ViewBindings.findChildViewById(view, R.id.ams_title_bar) as AMSTitleBar?
        if (titleBar != null) {
            // Advanced before each lookup; for example, if btn_save is absent, id still holds
            // R.id.btn_save when the chain ends.
            id = R.id.btn_save
            val btnSave = ViewBindings.findChildViewById(view, R.id.btn_save) as AppCompatButton?
            if (btnSave != null) {
                id = R.id.et_email
                val etEmail = ViewBindings.findChildViewById(view, R.id.et_email) as TextInputEditText?
                if (etEmail != null) {
                    id = R.id.et_first_name
                    val etFirstName = ViewBindings.findChildViewById(view, R.id.et_first_name) as TextInputEditText?
                    if (etFirstName != null) {
                        id = R.id.et_last_name
                        val etLastName = ViewBindings.findChildViewById(view, R.id.et_last_name) as TextInputEditText?
                        if (etLastName != null) {
                            id = R.id.progress_bar
                            val progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar) as ProgressBar?
                            if (progressBar != null) {
                                id = R.id.til_email_name
                                if (ViewBindings.findChildViewById(view, R.id.til_email_name) as TextInputLayout? != null) {
                                    id = R.id.til_first_name
                                    val tilFirstName = ViewBindings.findChildViewById(view, R.id.til_first_name) as TextInputLayout?
                                    if (tilFirstName != null) {
                                        id = R.id.til_last_name
                                        val tilLastName = ViewBindings.findChildViewById(view, R.id.til_last_name) as TextInputLayout?
                                        if (tilLastName != null) {
                                            return NameFormBinding(view as ConstraintLayout, titleBar, btnSave, etEmail, etFirstName, etLastName, progressBar, tilFirstName, tilLastName)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/name form of the last id tried, which names the
        // missing view in the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun createPresenter(): BasePresenter {
        // ServiceLocator is indexed with apiClient to build the repository used as this screen's
        // presenter.
        return ProfileRepository(ServiceLocator[apiClient])
    }

    override fun getViewModelClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    fun onReset() {
    }

    fun onTextChanged(searchText: String) {
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        // The left button is set to BACK in onViewCreated, so back presses are passed to
        // handleTitleBarButton with this fragment.
        handleTitleBarButton(buttonType, this)
    }

    override fun onRightButtonClick(buttonType: AMSTitleBar.RightButton?) {
    }

    fun onDismiss() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        // A missing bundle or key leaves each field empty rather than null.
        val firstName = arguments?.getString("first_name") ?: ""
        val lastName = arguments?.getString("last_name") ?: ""
        val email = arguments?.getString("email", "") ?: ""
        // The ApiData singleton is created on demand before each static read.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        this.defaultData = ApiData.getDefaultData(requireContext())
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        this.loginData = ApiData.getLoginData(requireContext())
        val heading = getString(R.string.my_profle)
        binding.titleBar.setTitleBarHeading(heading)
        binding.titleBar.setTitleBarListener(this)
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        // Save clicks are routed through FormClickListener with code 6 and this fragment as the
        // target.
        binding.btnSave.setOnClickListener(FormClickListener(6, this))
        binding.etFirstName.setText(firstName)
        binding.etLastName.setText(lastName)
        binding.etEmail.setText(email)
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. Null values are
        // ignored, and any other result hides the progress bar first.
        viewModel.editProfileResult.observe(viewLifecycleOwner, Observer { result ->
            if (result != null) {
                val progressBar: View = binding.progressBar
                progressBar.visibility = View.GONE
                if (result is ApiResult.Success<*>) {
                    ToastMaker.success(requireContext(), getString(R.string.profile_update_success), 1).show()
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val apiData = ApiData.instance!!
                    val context = requireContext()
                    // The whole success value is serialized and replaces the stored profile.
                    val json = Gson().toJson(result.value)
                    ApiData.saveUserProfileData(context, json)
                    // Raised only after the new profile is stored, so observers that read it get
                    // the saved data.
                    sharedViewModel.profileUpdated.value = true
                    (requireActivity() as HomeActivity).removeFragment(this)
                } else if (result is ApiResult.Failure) {
                    val context = requireContext()
                    val errorBody = result.errorBody
                    // Shows the message from the failure's error body as toast text.
                    ToastMaker.error(context, (errorBody?.message).toString()).show()
                }
            }
        })
    }
}
