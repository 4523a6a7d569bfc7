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
import app.listeners2.FormClickListener
import app.network.ApiResult
import app.network.AppApiService
import app.repository.ProfileRepository
import app.viewmodel.ProfileViewModel
import app.viewmodel.ToggleStateViewModel
import base.BaseFragment
import base.BasePresenter
import binding.NameFormBinding
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.login.LoginData
import com.galvanor.app252098.ui.activities.HomeActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import locator.ServiceLocator
import titlebar.TitleBarListener
import toast.ToastMaker

/**
 * On a successful save, stores the returned data as login data, sets the shared toggle flag, then
 * navigates back.
 */
class EditProfileFragment : BaseFragment<NameFormBinding, ProfileViewModel>(), TitleBarListener {
    var defaultData: DefaultData? = null
    var loginData: LoginData? = null
    /**
     * Activity-scoped, so other fragments of the same activity see the flag set after a save.
     */
    private val viewModel: ToggleStateViewModel by activityViewModels()

    override fun getApplication(): Application {
        return requireActivity().application
    }

    /**
     * Required views are checked in order, and the first missing one throws with its resource
     * name. til_email_name must exist but is not kept in the binding.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): NameFormBinding {
        val view = inflater.inflate(R.layout.fragment_edit_profile, group, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.ams_title_bar
        val titleBar = androidx.activity.p_2.u(view, R.id.ams_title_bar) as AMSTitleBar?
        if (titleBar != null) {
            id = R.id.btn_save
            val btnSave = androidx.activity.p_2.u(view, R.id.btn_save) as AppCompatButton?
            if (btnSave != null) {
                id = R.id.et_email
                val etEmail = androidx.activity.p_2.u(view, R.id.et_email) as TextInputEditText?
                if (etEmail != null) {
                    id = R.id.et_first_name
                    val etFirstName = androidx.activity.p_2.u(view, R.id.et_first_name) as TextInputEditText?
                    if (etFirstName != null) {
                        id = R.id.et_last_name
                        val etLastName = androidx.activity.p_2.u(view, R.id.et_last_name) as TextInputEditText?
                        if (etLastName != null) {
                            id = R.id.progress_bar
                            val progressBar = androidx.activity.p_2.u(view, R.id.progress_bar) as ProgressBar?
                            if (progressBar != null) {
                                id = R.id.til_email_name
                                if (androidx.activity.p_2.u(view, R.id.til_email_name) as TextInputLayout? != null) {
                                    id = R.id.til_first_name
                                    val tilFirstName = androidx.activity.p_2.u(view, R.id.til_first_name) as TextInputLayout?
                                    if (tilFirstName != null) {
                                        id = R.id.til_last_name
                                        val tilLastName = androidx.activity.p_2.u(view, R.id.til_last_name) as TextInputLayout?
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
        // id still holds the lookup that failed, since it is advanced just before each check.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun createViewModelFactory(): BasePresenter {
        // Throws ClassCastException if serviceKey resolves to anything other than an
        // AppApiService.
        return ProfileRepository(ServiceLocator.resolve(serviceKey) as AppApiService)
    }

    override fun getViewModelClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    override fun onReset() {
    }

    override fun onTextChanged(searchText: String) {
    }

    override fun onTitleBarButtonClick(buttonType: AMSTitleBar.ButtonType) {
        handleTitleBarButton(buttonType, this)
    }

    override fun onTitleBarRightClick(buttonType: AMSTitleBar.RightButtonType) {
    }

    override fun onDismiss() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        // Missing arguments become empty strings, so the fields are cleared rather than left null.
        val firstName = arguments?.getString("first_name") ?: ""
        val lastName = arguments?.getString("last_name") ?: ""
        val email = arguments?.getString("email", "") ?: ""
        // ApiData.INSTANCE is created on first use. Each access repeats the check so the following
        // !! cannot throw.
        if (ApiData.INSTANCE == null) {
            ApiData.INSTANCE = ApiData()
        }
        this.defaultData = ApiData.INSTANCE!!.getDefaultData(requireContext())
        if (ApiData.INSTANCE == null) {
            ApiData.INSTANCE = ApiData()
        }
        this.loginData = ApiData.INSTANCE!!.getLoginData(requireContext())
        val heading = getString(R.string.my_profle)
        getBinding().titleBar.setTitleBarHeading(heading)
        getBinding().titleBar.setTitleBarListener(this)
        getBinding().titleBar.setLeftButton(AMSTitleBar.ButtonType.BACK)
        getBinding().btnSave.setOnClickListener(FormClickListener(6, this))
        getBinding().etFirstName.setText(firstName)
        getBinding().etLastName.setText(lastName)
        getBinding().etEmail.setText(email)
        // Bound to viewLifecycleOwner so results stop arriving once this view is destroyed. Null
        // results are skipped, and success and failure both hide the progress bar.
        getPresenter().editProfileResult.observe(viewLifecycleOwner, Observer { result ->
            if (result != null) {
                val progressBar: View = getBinding().progressBar
                progressBar.visibility = View.GONE
                if (result is ApiResult.Success) {
                    ToastMaker.makeToast(requireContext(), getString(R.string.profile_update_success), 1).show()
                    if (ApiData.INSTANCE == null) {
                        ApiData.INSTANCE = ApiData()
                    }
                    val apiData = ApiData.INSTANCE!!
                    val context = requireContext()
                    // The whole success value is serialized and replaces the stored login data.
                    val json = Gson().toJson(result.value)
                    apiData.saveLoginData(context, json)
                    // Set before navigating back, so the flag is already true when the previous
                    // screen reads it.
                    viewModel.profileUpdated.value = true
                    (requireActivity() as HomeActivity).navigateBack(this)
                } else if (result is ApiResult.Failure) {
                    val context = requireContext()
                    val errorBody = result.errorBody
                    ToastMaker.makeErrorToast(context, (errorBody?.message).toString()).show()
                }
            }
        })
    }
}
