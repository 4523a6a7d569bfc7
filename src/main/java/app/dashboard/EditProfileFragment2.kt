/*
 * Shows a profile editing screen whose first and last name fields are built with Compose inside a
 * view-based fragment, next to a title bar and a progress bar from view binding. Initial field
 * values come from the fragment arguments, and button colours and the request URL come from stored
 * default data. Tapping save checks both names, shows the progress bar and asks the view model to
 * send the update with the stored login token. An observer on the view model's result hides the
 * progress bar again, then on success saves the returned profile, flags the change in an
 * activity-wide view model and notifies the host activity.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.login.LoginData
import com.galvanor.app252098.ui.activities.HomeActivity
import com.google.gson.Gson
import app.network.ApiResult
import app.network.AppApiService
import app.base.BaseFragment
import app.databinding.FragmentEditProfileComposeBinding
import app.di.ServiceLocator
import app.utils.AppDataColorMapper
import app.repository.ProfileRepository
import app.theme.AppFonts
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.utils.ToastMaker
import app.viewmodel.ProfileViewModel
import app.viewmodel.ToggleStateViewModel

class EditProfileFragment2 :
    BaseFragment<FragmentEditProfileComposeBinding, ProfileViewModel, ProfileRepository>(),
    TitleBarListener {

    /**
     * Assigned in onViewCreated before the Compose content is set, because EditProfileContent
     * reads it while composing; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    /**
     * Supplies token_type and access_token for the Authorization value sent with the update.
     */
    lateinit var loginData: LoginData
    /**
     * Scoped to the activity, so other fragments in the same activity get this same instance and
     * can observe profileUpdated.
     */
    private val sharedViewModel: ToggleStateViewModel by activityViewModels()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEditProfileComposeBinding {
        // Passes false so the inflated layout is not attached to the container; the fragment
        // system attaches the returned root itself.
        return FragmentEditProfileComposeBinding.inflate(inflater, container, false)
    }

    /**
     * Builds the repository from the object that ServiceLocator returns for apiClient.
     */
    override fun createPresenter() = ProfileRepository(ServiceLocator[apiClient])

    override fun getViewModelClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    /**
     * Throws IllegalStateException if the fragment is not attached to an activity.
     */
    override fun getApplication(): Application {
        return requireActivity().application
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both stored records are loaded here, before setContent, so the composable never sees
        // them uninitialised.
        defaultData = ApiData.getDefaultData(requireContext())
        loginData = ApiData.getLoginData(requireContext())
        binding.titleBar.setTitleBarHeading(getString(R.string.profile))
        // Registering this fragment routes title bar callbacks to the overrides at the end of the
        // class, of which only the left button does anything.
        binding.titleBar.setTitleBarListener(this)
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)

        // The composable is a member of the fragment, so it can reach binding, viewModel and the
        // stored data directly.
        binding.composeView.setContent {
            EditProfileContent()
        }

        // Observed with viewLifecycleOwner so the observer is removed when the view is destroyed.
        // The progress bar is hidden on either outcome, undoing what the save click showed.
        viewModel.editProfileResult.observe(viewLifecycleOwner) {
            it?.let {
                binding.progressBar.visibility = View.GONE
                when (it) {
                    is ApiResult.Success -> {
                        ToastMaker.success(
                            requireContext(),
                            getString(R.string.profile_update_success),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Stores the returned value as a JSON string built by Gson.
                        ApiData.saveUserProfileData(requireContext(), Gson().toJson(it.value))
                        // Setting the flag lets observers of the shared view model react to the
                        // update.
                        sharedViewModel.profileUpdated.value = true
                        (requireActivity() as HomeActivity).onProfileUpdated(this@EditProfileFragment2)
                    }

                    is ApiResult.Failure -> {
                        ToastMaker.error(
                            requireContext(),
                            it.errorBody?.message.toString()
                        ).show()
                    }
                }
            }
        }
    }

    @Composable
    fun EditProfileContent() {

        // The initial text comes from the "first_name" argument, or "" if there are no arguments
        // or no such key. remember keeps the user's edits across recompositions.
        var first_name by remember {
            mutableStateOf(
                arguments?.getString("first_name")
                    ?: ""
            )
        }
        var last_name by remember {
            mutableStateOf(
                arguments?.getString("last_name")
                    ?: ""
            )
        }
        // Not held in state, since the email field below is read-only and only shows this
        // argument.
        val email = arguments?.getString("email", "") ?: ""
        // Both error flags start false and change only when save is tapped, so typing alone never
        // shows or hides an error.
        var isfirstNameError by remember { mutableStateOf(false) }
        var isLastNameError by remember { mutableStateOf(false) }
        // Main UI
        Column {
            Row(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 20.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    )
            ) {
                // Each keystroke writes into first_name, which recomposes the field with the new
                // text. The indicator colours are transparent, so the 6 dp grey border drawn by
                // the modifier is the only outline.
                TextField(
                    value = first_name,
                    onValueChange = { fname ->
                        first_name = fname
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, colorResource(R.color.grey_1)),
                            RoundedCornerShape(6.dp)
                        ),
                    textStyle = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.regular
                    ),
                    label = { Text(text = getString(R.string.first_name)) },
                    placeholder = { Text(text = stringResource(R.string.first_name)) },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Black,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = colorResource(R.color.greyish)
                    )
                )
            }
            // Shown only after a save tap found the first name blank. The next tap recomputes the
            // flag, so a non-blank name then hides it.
            if (isfirstNameError) {
                Text(
                    text = getString(R.string.first_name),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            top = 6.dp,
                            end = 16.dp,
                            bottom = 0.dp
                        ),
                    color = Color.Red,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.medium
                )
            }
            Row(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 10.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    )
            ) {
                // Same as the first name field, but bound to last_name.
                TextField(
                    value = last_name,
                    onValueChange = { lname ->
                        last_name = lname
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, colorResource(R.color.grey_1)),
                            RoundedCornerShape(6.dp)
                        ),
                    textStyle = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.regular
                    ),
                    label = { Text(text = getString(R.string.last_name)) },
                    placeholder = { Text(text = stringResource(R.string.last_name)) },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Black,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = colorResource(R.color.greyish)
                    )
                )
            }
            // Shown only when the last save tap found last_name blank.
            if (isLastNameError) {
                Text(
                    text = getString(R.string.last_name),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            top = 6.dp,
                            end = 16.dp,
                            bottom = 0.dp
                        ),
                    color = Color.Red,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.medium
                )
            }
            Row(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 10.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    )
            ) {
                // enabled = false and an empty onValueChange make this field display the email
                // argument without letting it be edited.
                TextField(
                    value = email.toString(),
                    onValueChange = { /* Do nothing */ },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, colorResource(R.color.grey_1)),
                            RoundedCornerShape(6.dp)
                        ),
                    enabled = false,
                    textStyle = TextStyle(
                        color = colorResource(R.color.greyish),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.medium
                    ),
                    label = { Text(text = getString(R.string.email)) },
                    placeholder = { Text(text = stringResource(R.string.email)) },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Black,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        focusedLabelColor = colorResource(R.color.greyish)
                    )
                )
            }
            // Gradient colours come from button_color_object, if every step of the theme chain is
            // present.
            val colorList =
                defaultData.theme?.base_style?.button_color_object?.app_data?.let {
                    AppDataColorMapper.toGradient(it)
                }
            // parseColor throws IllegalArgumentException for a string it cannot parse.
            val buttonColor = defaultData.theme?.base_style?.button_color?.let {
                Color(android.graphics.Color.parseColor(it))
            }
            // Background precedence: the gradient first, then a solid button_color, then black.
            // For example, with no colour object and button_color "#FF0000", the button is solid
            // red.
            val backGroundColor =
                colorList?.let { it1 -> it1.toBrush() }
                    ?: buttonColor?.let { it2 -> SolidColor(it2) }
                    ?: SolidColor(Color.Black)

            var textColor = Color.Black
            // Only the first entry of the colour list is used. An empty or missing list leaves the
            // text black.
            defaultData?.theme?.base_style?.button_text_color_object?.app_data?.colors?.let { colors ->
                if (colors.isNotEmpty()) {
                    textColor = Color(
                        android.graphics.Color.parseColor(
                            colors.first().hex.toString()
                        )
                    )
                }
            }
            // Padding comes first in the chain, so the background, border and click area all sit
            // inside the 16 dp side and 20 dp vertical margins.
            Box(
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 20.dp
                    )
                    .fillMaxWidth()
                    .background(backGroundColor, RoundedCornerShape(6.dp))
                    .border(1.dp, Color.Gray, RoundedCornerShape(6.dp))
                    .clickable(onClick = {
                        isfirstNameError = first_name.isBlank()
                        isLastNameError = last_name.isBlank()
                        if (!isfirstNameError && !isLastNameError) {
                            // Made visible here and hidden again only by the editProfileResult
                            // observer.
                            binding.progressBar.visibility = View.VISIBLE
                            // The URL's !! throws NullPointerException if the default data has no
                            // profile API URL. The header joins token type and token with a space,
                            // as in "Bearer abc", and the body map carries only the two names.
                            viewModel.editProfile(
                                defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                                "${loginData.token_type} ${loginData.access_token}",
                                hashMapOf("first_name" to first_name, "last_name" to last_name))
                        }
                    })
                    .clip(RoundedCornerShape(6.dp))
            ) {
                // textColor is the colour derived above from button_text_color_object, or black.
                Text(
                    text = getString(R.string.save),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(12.3.dp),
                    style = TextStyle(
                        color = textColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.medium
                    )
                )
            }
        }
    }


    /**
     * Only the left button callback has behaviour; the heading, navigation, heading-change and
     * right button callbacks are left empty.
     */
    override fun onTitleBarHeadingClick() {}
    override fun onNavigationClick() {}
    override fun onHeadingChanged(title: String) {}
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton?) {
        // Hands the back button press and this fragment to the shared handler in BaseFragment.
        handleTitleBarButton(leftButton, this@EditProfileFragment2)
    }

    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton?) {}
}
