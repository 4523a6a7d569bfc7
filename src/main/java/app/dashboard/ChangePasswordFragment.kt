/*
 * Runs the change-password screen. It builds its view binding by hand, sets up the title bar and
 * save button, and observes the profile view model's password-change result. At view creation it
 * reads default and login data from ApiData into public fields. The overrides give the base class
 * the application, the view model class, the binding and a repository built on the located API
 * service.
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
import databinding.FragmentChangePasswordBinding
import app.ui.clicklisteners.ViewClickListener
import com.obvomex.baselibrary.titlebar.TitleBarListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.login.LoginData
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.network.AppApiService
import app.repository.ProfileRepository
import app.viewmodel.ProfileViewModel
import app.base.BaseFragment
import app.di.ServiceLocator

class ChangePasswordFragment :
    BaseFragment<FragmentChangePasswordBinding, ProfileViewModel, ProfileRepository>(), TitleBarListener {
    /**
     * Both this and loginData stay null until onViewCreated reads them from ApiData.
     */
    @JvmField
    var defaultData: DefaultData? = null
    @JvmField
    var loginData: LoginData? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Taken from the host activity, so requireActivity throws if the fragment is not attached.
     */
    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun getViewModelClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    /**
     * Inflates without attaching to the container, then looks up every child by ID, so a broken
     * layout fails when the binding is created rather than later on a null view.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChangePasswordBinding {
        val view = inflater.inflate(R.layout.fragment_change_password, container, false)

        // A missing child view fails with the resource name of its ID
        fun <T : View> findRequired(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // The layout root must be a ConstraintLayout, or this cast throws.
        return FragmentChangePasswordBinding(
            rootView = view as ConstraintLayout,
            titleBar = findRequired<AMSTitleBar>(R.id.ams_title_bar),
            btnSave = findRequired<AppCompatButton>(R.id.btn_save),
            etConfirmPassword = findRequired<TextInputEditText>(R.id.et_confirm_password),
            etNewPassword = findRequired<TextInputEditText>(R.id.et_new_password),
            etOldPassword = findRequired<TextInputEditText>(R.id.et_old_password),
            progressBar = findRequired<ProgressBar>(R.id.progress_bar),
            tilConfirmPassword = findRequired<TextInputLayout>(R.id.til_confirm_password),
            tilNewPassword = findRequired<TextInputLayout>(R.id.til_new_password),
            tilOldPassword = findRequired<TextInputLayout>(R.id.til_old_password)
        )
    }

    /**
     * Builds the repository around the API service that ServiceLocator returns for apiClient.
     */
    override fun createPresenter(): ProfileRepository {
        val apiService = ServiceLocator[apiClient]
        return ProfileRepository(apiService)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Makes sure an ApiData instance exists before its static getters are called.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.getDefaultData(requireContext())
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        loginData = ApiData.getLoginData(requireContext())

        val titleBarText = getString(R.string.change_password)
        binding.titleBar.setTitleBarHeading(titleBarText)
        binding.titleBar.setTitleBarListener(this)
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        // Save clicks go through ViewClickListener, which gets this fragment along with the fixed
        // value passed here.
        binding.btnSave.setOnClickListener(
            ViewClickListener(
                5,this
            )
        )

        // Bound to viewLifecycleOwner, so PasswordChangeObserver stops getting results once the
        // view is destroyed, and a recreated view registers a fresh observer.
        viewModel.changePasswordResult.observe(viewLifecycleOwner,PasswordChangeObserver(this))

    }

    /**
     * This screen has no search and no right button, so these TitleBarListener callbacks do
     * nothing.
     */
    override fun onSearchTextChanged(query: String?) {}
    /**
     * Passes the back button to the shared handleTitleBarButton together with this fragment.
     */
    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        handleTitleBarButton(buttonType, this)
    }

    override fun onRightButtonClick(buttonType: AMSTitleBar.RightButton?) {}
    fun onRefresh() {}
    fun onCartUpdated() {}
}
