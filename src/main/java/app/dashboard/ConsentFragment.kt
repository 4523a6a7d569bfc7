/*
 * Shows a consent form whose text, colours and background come from cached default app data, then
 * sends the user onward once they accept. onViewCreated loads that data into defaultData, builds a
 * ConsentViewData from the consent form settings and gives it to the consent view, with this
 * fragment registered as its listener. onAccept reads the same field to choose between the login
 * screen and the home activity. Declining or pressing back closes the task's activities. Because
 * defaultData is lateinit, onAccept depends on onViewCreated having run first.
 */
package app.dashboard

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import app.base.BaseFragment
import app.base.BasePresenter
import app.consent.ConsentCallback
import app.consent.ConsentViewData
import app.databinding.FragmentConsentBinding
import app.network.AppApiService
import app.repository.SplashRepository
import app.di.ServiceLocator
import app.viewmodel.SplashViewModel
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.ui.activities.HomeActivity
import com.galvanor.app252098.ui.activities.MainActivity

class ConsentFragment : BaseFragment<FragmentConsentBinding, SplashViewModel, BasePresenter>(), ConsentCallback {


    /**
     * Assigned in onViewCreated and read in onAccept; reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentConsentBinding {
        return FragmentConsentBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): BasePresenter {
        // The cast throws ClassCastException if the object registered under apiClient is not an
        // AppApiService.
        return SplashRepository(
            ServiceLocator[apiClient] as AppApiService,
        )
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    override fun onAccept() {

        val sharedPreferences = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        // The consent flag is saved before any routing, so it is stored whichever screen follows.
        editor.putBoolean("consentData", true)
        editor.apply()


        // LoginFragment is shown only when is_login_first_screen is 1, isLoggedIn is false or
        // absent, and store_authorization is nonzero. A null anywhere in the theme chain makes the
        // check false. Example: a flag of 1 with isLoggedIn true goes straight to HomeActivity.
        if (defaultData.theme?.app_settings?.general_settings?.is_login_first_screen?.let { it == 1 } == true)
            if (!requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                ).getBoolean(
                    "isLoggedIn",
                    false
                )
            ) if (defaultData.store_authorization != 0) {
                val fragmentManager = requireActivity().supportFragmentManager
                fragmentManager.beginTransaction().apply {
                    replace(R.id.container, LoginFragment())
                    addToBackStack(null)
                    commit()
                }
                // Returning here keeps the HomeActivity launch below from also running.
                return
            }
        requireActivity().apply {

            // NEW_TASK with CLEAR_TASK empties the current task, so back from the home screen
            // cannot return to this form.
            startActivity(
                Intent(
                    this,
                    HomeActivity::class.java
                ).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK })

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // MainActivity's imagesGroup is hidden while the consent form is on screen.
        if (requireActivity() is MainActivity) {
            (activity as MainActivity).imagesGroup.visibility = View.GONE
        }

        // Makes sure ApiData.instance exists before the default data is read.
        if (ApiData.instance == null)
            ApiData.instance = ApiData()

        defaultData = ApiData.getDefaultData(requireContext())

        val consentData = defaultData.theme
            ?.subscription_add_ons
            ?.consent_form_feature
            ?.data

        val layout = consentData?.consent_form_layout


        (binding as FragmentConsentBinding).consentView.setConsentListener(this)

        // A missing or empty layout string takes the theme branch: layout fixed to "center", close
        // text fixed to "Close", and text colour taken from the login/signup screen settings. Any
        // other layout takes every value from the consent form settings.
        if(layout == null || layout.isEmpty()){
            val data = ConsentViewData()

            if(consentData?.consent_form_bg_image!=null && !consentData.consent_form_bg_image.isNullOrEmpty())
                // Example: aws_url "A", user_id 5, app_id 7, background "d/" and image "i.png"
                // give "A/5/7/d/i.png"; no slash is added between the directory and the image
                // name.
                data.backgroundUrl = defaultData.aws_url+"/"+defaultData.user_id+"/"+defaultData.app_id+"/"+defaultData.aws_directory?.consent?.background+consentData.consent_form_bg_image

            val description = consentData?.form_description
            val title = consentData?.form_title

            // Only the first entry of the colour list is read; when it is null, the button falls
            // back to black.
            val themeButtonColor= consentData?.consent_form_button_colour_object?.app_data?.colors?.get(0)?.hex


            data.buttonColor= themeButtonColor ?: "#000000"

            val loginFormColor = defaultData.theme?.loginSignupScreen

            // Without a colour object, fall back to the plain text colour
            val textColorData = loginFormColor?.login_signup_screen_text_color_object?.app_data
            // If the colour object exists but yields no hex, the result is null and the text
            // colour becomes "" below, not black.
            val themeTextColor =
                if (textColorData != null)
                    textColorData.colors?.get(0)?.hex
                else
                    loginFormColor?.login_signup_screen_text_color ?: "#000000"



            data.layout = "center"
            data.title = title ?: ""
            data.description = description ?: ""
            data.acceptText = consentData?.consent_form_accept_button_text ?: "Accept"
            data.closeText ="Close"
            // In this branch, button alpha, button text colour and button text alpha keep whatever
            // defaults ConsentViewData has.
            data.primaryTextColor = themeTextColor ?: ""
            data.primaryTextAlpha = 1.0f // Fully opaque
            data.secondaryTextColor = themeTextColor ?: ""
            data.secondaryTextAlpha = 1.0f // Fully opaque
            (binding as FragmentConsentBinding).consentView.setConsentData(data)

        }else {

        val data = ConsentViewData()

        if(consentData?.consent_form_bg_image!=null && !consentData.consent_form_bg_image.isNullOrEmpty())
            data.backgroundUrl = defaultData.aws_url+"/"+defaultData.user_id+"/"+defaultData.app_id+"/"+defaultData.aws_directory?.consent?.background+consentData.consent_form_bg_image

        val description = consentData?.form_description
        val title = consentData?.form_title

        data.layout = consentData?.consent_form_layout ?: "center"
        data.title = title ?: ""
        data.description = description ?: ""
        data.acceptText = consentData?.consent_form_accept_button_text ?: "Accept"
        data.closeText = consentData?.consent_form_close_button_text ?: "Close"
        // Each colour takes hex and alpha from the first entry of its own colour object. Missing
        // values give black text and button, white button text, and alpha 1.
        data.primaryTextColor = consentData?.consent_form_primary_text_colour_object?.app_data?.colors?.get(0)?.hex ?: "#000000"
        data.primaryTextAlpha = consentData?.consent_form_primary_text_colour_object?.app_data?.colors?.get(0)?.alpha ?: 1.0f // Fully opaque
        data.secondaryTextColor = consentData?.consent_form_secondary_text_colour_object?.app_data?.colors?.get(0)?.hex ?: "#000000"
        data.secondaryTextAlpha = consentData?.consent_form_secondary_text_colour_object?.app_data?.colors?.get(0)?.alpha ?: 1.0f // Fully opaque
        data.buttonColor = consentData?.consent_form_button_colour_object?.app_data?.colors?.get(0)?.hex ?: "#000000"
        data.buttonAlpha = consentData?.consent_form_button_colour_object?.app_data?.colors?.get(0)?.alpha ?: 1.0f // Fully opaque
        data.buttonTextColor = consentData?.consent_form_button_text_colour_object?.app_data?.colors?.get(0)?.hex ?: "#ffffff"
        data.buttonTextAlpha = consentData?.consent_form_button_text_colour_object?.app_data?.colors?.get(0)?.alpha ?: 1.0f // Fully opaque

        (binding as FragmentConsentBinding).consentView.setConsentData(data)
        }

    }

    override fun onDismiss() {
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity.
        requireActivity().finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle and always enabled. While the fragment
        // is started, back exits the app instead of popping the back stack. Exceptions, such as
        // from requireActivity when detached, are printed and swallowed.
        activity?.onBackPressedDispatcher?.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // Handle the back button event
                    requireActivity().finishAffinity()
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }
        })
    }

    /**
     * Uses requireActivity, so calling it while the fragment is detached throws
     * IllegalStateException.
     */
    override fun getApplication(): Application {
        return requireActivity().application
    }

}
