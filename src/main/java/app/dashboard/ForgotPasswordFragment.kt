/*
 * Shows a forgot-password screen whose body is a Compose view held in a hand-built view binding,
 * styled from app-wide default data, and sends reset requests through the view model.
 * createBinding builds the binding, and onViewCreated loads the default data, registers this
 * fragment as the Compose view's listener and observes the view model's result live data. It then
 * fills a ForgotPasswordState and sets the Compose content. When the Compose view calls
 * requestPasswordReset, the keyboard is hidden, the progress bar shown and a fetch launched, and
 * results go to ForgotPasswordObserver. requestPasswordReset reads defaultData, so it depends on
 * onViewCreated having run first.
 */
package app.dashboard

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.obvomex.baselibrary.forgotPassword.AMSForgetPasswordComposeView
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.ui.activities.HomeActivity
import app.base.BaseFragment
import app.base.BasePresenter
import app.databinding.ForgotPasswordBinding
import app.network.AppApiService
import app.repository.ForgotPasswordRepository
import com.obvomex.baselibrary.forgotPassword.ForgotPasswordContent
import com.obvomex.baselibrary.forgotPassword.ForgotPasswordListener
import com.obvomex.baselibrary.forgotPassword.ForgotPasswordState
import app.utils.AppDataColorMapper
import app.di.ServiceLocator
import app.utils.AppUtils
import logging.Logger
import app.viewmodel.ForgotPasswordFetch
import app.viewmodel.ForgotPasswordViewModel
import kotlinx.coroutines.launch

class ForgotPasswordFragment : BaseFragment<ForgotPasswordBinding, ForgotPasswordViewModel, BasePresenter>(), ForgotPasswordListener {

    companion object {
        /**
         * Passed as the flags argument to hideSoftInputFromWindow, where 0 requests no extra hide
         * behaviour.
         */
        const val DEFAULT_FLAG = 0
    }

    /**
     * Set in onViewCreated, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ForgotPasswordBinding {
        // The root is inflated unattached because the fragment framework attaches it, and each
        // required child lookup below throws with the resource name, so a layout lacking an id
        // fails here at creation.
        val root = inflater.inflate(R.layout.fragment_forgot_password_compose, container, false)
        val amsForgotPassword: AMSForgetPasswordComposeView =
            ViewBindings.findChildViewById<AMSForgetPasswordComposeView>(root, R.id.ams_forgot_password)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        root.resources.getResourceName(
                            R.id.ams_forgot_password
                        )
                    }"
                )
        val progressBar: ProgressBar =
            ViewBindings.findChildViewById<ProgressBar>(root, R.id.progress_bar) ?: throw NullPointerException(
                "Missing required view with ID: ${
                    root.resources.getResourceName(
                        R.id.progress_bar
                    )
                }"
            )
        // Throws ClassCastException if the layout's root is not a RelativeLayout.
        return ForgotPasswordBinding(root as RelativeLayout, amsForgotPassword, progressBar)
    }

    override fun createPresenter(): BasePresenter {
        // The API service is fetched from the ServiceLocator by apiClient and must be an
        // AppApiService, or the cast throws.
        val api = (ServiceLocator.get(apiClient) as AppApiService)
        return ForgotPasswordRepository(api)
    }

    override fun getViewModelClass() = ForgotPasswordViewModel::class.java

    override fun getApplication(): Application = requireActivity().application

    /**
     * Inside HomeActivity the fragment is removed through that activity's own method, while
     * elsewhere the top back-stack entry is popped.
     */
    override fun onBackPressed() {
        if (requireActivity() is HomeActivity) {
            (requireActivity() as HomeActivity).removeFragment(this)
        } else {
            requireActivity().supportFragmentManager.popBackStack()

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Creates the shared ApiData instance on first use so getDefaultData has one to work with.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.getDefaultData(requireContext())

        val binding = binding as ForgotPasswordBinding
        binding.amsForgotPassword.
        setListener(this)

        (viewModel as ForgotPasswordViewModel).resultLiveData.observe(
            viewLifecycleOwner,
            ForgotPasswordObserver(this)
        )

        // The segments are joined in order, and a null value becomes the text "null". For example,
        // url "a", user 1, app 2, background "bg/" and image "x.png" give "a/1/2/bg/x.png".
        val bgUrl = "${defaultData.aws_url}/" +
                "${defaultData.user_id}/" +
                "${defaultData.app_id}/" +
                "${defaultData.aws_directory?.loginRegister?.loginBackground?.background}" +
                "${defaultData.theme?.loginSignupScreen?.login_screen_bg_image}"
        Logger.log(ForgotPasswordFragment::class.java.name, bgUrl)

        // The check is case-sensitive, so "Top" or "Down " also becomes "center".
        val raw = defaultData.theme?.loginSignupScreen?.login_screen_layout
        val layoutParam = if (raw.isNullOrEmpty() ||
            raw !in setOf("up", "center", "down", "bottom")
        ) "center" else raw



        // Each theme block below maps one color object and takes only the first color of a
        // non-empty list, so an absent object, failed mapping or empty list leaves that state
        // field at its default.
        val state = ForgotPasswordState().apply {
            emailHint = getString(R.string.email)
            title = getString(R.string._forgot_password)
            description = getString(R.string.resetPassInfo)
            buttonText = getString(R.string.continue_)
            backgroundImage = bgUrl
            getString(R.string.email_empty)
            getString(R.string.valid_email)
            // Missing, empty or unlisted values fall back to "center" here.
            layout = layoutParam

            defaultData.theme?.loginSignupScreen?.login_screen_button_text_color_object?.let {
                AppDataColorMapper.toColorData(it.app_data)?.let { colorSchemeModel ->
                    colorSchemeModel.colors?.takeIf { AppUtils.isNotNullOrEmpty(it) }?.let { colorList ->
                        buttonTextColors = colorList.first()
                    }
                }
            }
            // Unlike the other blocks, this one keeps the whole mapped scheme, which may be null,
            // rather than its first color.
            defaultData.theme?.loginSignupScreen?.login_screen_button_color_object?.let {
                buttonColorScheme = AppDataColorMapper.toColorData(it.app_data)
            }
            defaultData.theme?.loginSignupScreen?.login_screen_button_color_object?.let {
                AppDataColorMapper.toColorData(it.app_data)?.let { colorSchemeModel ->
                    colorSchemeModel.colors?.takeIf { AppUtils.isNotNullOrEmpty(it) }?.let { colorList ->
                        buttonColors = colorList.first()
                    }
                }
            }

            // The primary and secondary text colors are mapped with headerToColorData, while all
            // other colors use toColorData.
            defaultData.theme?.loginSignupScreen?.login_screen_secondary_text_color_object?.let {
                AppDataColorMapper.headerToColorData(it.app_data)?.let { colorSchemeModel ->
                    colorSchemeModel.colors?.takeIf { AppUtils.isNotNullOrEmpty(it) }?.let { colorList ->
                        secondaryTextColors = colorList.first()
                    }
                }
            }
            defaultData.theme?.loginSignupScreen?.login_screen_primary_text_color_object?.let {
                AppDataColorMapper.headerToColorData(it.app_data)?.let { colorSchemeModel ->
                    colorSchemeModel.colors?.takeIf { AppUtils.isNotNullOrEmpty(it) }?.let { colorList ->
                        primaryTextColors = colorList.first()
                    }
                }
            }
            defaultData.theme?.loginSignupScreen?.opacity_color_object?.let {
                AppDataColorMapper.toColorData(it.app_data)?.let { colorSchemeModel ->
                    colorSchemeModel.colors?.takeIf { AppUtils.isNotNullOrEmpty(it) }?.let { colorList ->
                        opacityColors = colorList.first()
                    }
                }
            }

            defaultData.theme?.loginSignupScreen?.login_signup_screen_text_color_object?.let {
                AppDataColorMapper.toColorData(it.app_data)?.let { colorSchemeModel ->
                    colorSchemeModel.colors?.takeIf { AppUtils.isNotNullOrEmpty(it) }?.let { colorList ->
                        signupTextColors = colorList.first()
                    }
                }
            }
            defaultData.theme?.loginSignupScreen?.login_screen_secondary_color_object?.let {
                AppDataColorMapper.toColorData(it.app_data)?.let { colorSchemeModel ->
                    colorSchemeModel.colors?.takeIf { AppUtils.isNotNullOrEmpty(it) }?.let { colorList ->
                        secondaryColors = colorList.first()
                    }
                }
            }
            defaultData.theme?.loginSignupScreen?.login_screen_primary_color_object?.let {
                AppDataColorMapper.toColorData(it.app_data)?.let { colorSchemeModel ->
                    colorSchemeModel.colors?.takeIf { AppUtils.isNotNullOrEmpty(it) }?.let { colorList ->
                        primaryColors = colorList.first()
                    }
                }
            }
        }

        // If composeView is null, no content is set.
        binding.amsForgotPassword.composeView?.setContent {
            ForgotPasswordContent(
                binding = binding.amsForgotPassword,
                state = state
            )
        }
    }

    /**
     * Invoked by the Compose view through ForgotPasswordListener with the entered email.
     */
    override fun requestPasswordReset(email: String) {
        view?.let { view ->
            activity?.let { activity ->
                val imm =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden only when both the view and the activity are still
                // present.
                imm.hideSoftInputFromWindow(view.windowToken, DEFAULT_FLAG)
            }
        }
        val binding = binding as ForgotPasswordBinding
        binding.progressBar.visibility = View.VISIBLE
        val viewModel = viewModel as ForgotPasswordViewModel
        // The double-bang operators throw NullPointerException if the version info or the
        // reset-link entry is missing, and a null apiUrl throws later, inside the launched
        // coroutine.
        val url = defaultData.api_version_info!!.api_ams_wc_post_send_password_reset_link!!.apiUrl
        // The fetch runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch(
            block = { viewModel.ForgotPasswordFetch(url!!, email) }
        )
    }


}
