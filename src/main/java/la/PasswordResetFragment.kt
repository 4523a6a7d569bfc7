/*
 * Shows a change-password screen. In onViewCreated it loads stored config and login data from
 * ApiData, sets up the title bar, and puts a Compose form inside the binding's composeView. The
 * form has three password fields, red error texts under them, and a themed save button. When the
 * user taps save, the click lambda checks the inputs, shows the binding's progress bar, and calls
 * viewModel.changePassword. The changePasswordResult observer then hides the progress bar and
 * shows a success toast and goes back, or shows an error toast. defaultData and loginData are
 * lateinit and are assigned in onViewCreated before setContent, so they are set before
 * ComposeContent reads them.
 */
package la

import app.base.BaseFragment
import app.base.BasePresenter
import com.galvaNor.app252098.R
import app.databinding.FragmentChangePasswordComposeBinding
import app.di.ServiceLocator
import app.network.AppApiService
import app.network.ApiResult
import app.repository.ProfileRepository
import app.viewmodel.ProfileViewModel
import com.obvomex.baselibrary.gradient.GradientBackground
import app.utils.ToastMaker
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.utils.AppDataColorMapper
import app.theme.AppFonts
import android.app.Application
import android.os.Bundle
import android.util.Log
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.login.LoginData

/**
 * Builds its presenter, view model class and view binding through the BaseFragment overrides, and
 * acts as the title bar's listener so that back presses reach onLeftButtonClick.
 */
class PasswordResetFragment : BaseFragment<FragmentChangePasswordComposeBinding, ProfileViewModel, BasePresenter>(), TitleBarListener{


    /**
     * ComposeContent reads this on every composition to get button colors and the request URL.
     * Reading it before onViewCreated assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData;
    /**
     * Read only when a valid request is sent, to build the authorization string from token_type
     * and access_token.
     */
    lateinit var loginData: LoginData;
    companion object {
        /**
         * The result observer compares this constant with itself, so its DEFAULT_VALUE branch is
         * always taken.
         */
        const val DEFAULT_VALUE = 0
    }
    override fun getViewModelClass(): Class<ProfileViewModel> = ProfileViewModel::class.java

    override fun createPresenter(): BasePresenter {
        // The service found in ServiceLocator under apiClient is wrapped in a ProfileRepository,
        // and that repository becomes this fragment's presenter.
        val apiService = ServiceLocator[apiClient]
        return ProfileRepository(apiService)
    }

    override fun getApplication(): Application {
        return requireActivity().application
    }
    /**
     * Passes attachToParent false, so the inflated view is returned without being added to
     * container here.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChangePasswordComposeBinding {
        return (FragmentChangePasswordComposeBinding.inflate(inflater, container, false))

    }




    /**
     * Holds all form state in remember, so values survive recomposition but not the loss of the
     * composition. Button colors are worked out again from defaultData on every composition.
     */
    @Composable
    fun ComposeContent() {
        // Read but not used
        arguments

        // Variables to manage Composable state
        var currentPasswordInput by remember { mutableStateOf("") }
        // The current text of each field. Each is replaced on every keystroke through
        // onValueChange and read when save is tapped.
        var newPasswordInput by remember { mutableStateOf("") }
        var confirmNewPasswordInput by remember { mutableStateOf("") }

        // Controls whether the red text under each field is shown. Only the save click handler
        // sets these, so errors show up or clear on a tap, not while typing.
        var hasCurrentPasswordError by remember { mutableStateOf(false) }
        var hasNewPasswordError by remember { mutableStateOf(false) }
        var hasConfirmPasswordError by remember { mutableStateOf(false) }

        // Toggled by tapping each field's trailing icon. When true, VisualTransformation.None
        // shows the plain text and the bt_show icon; when false, the characters are masked.
        var showCurrentPassword by remember { mutableStateOf(false) }
        var showNewPassword by remember { mutableStateOf(false) }
        var showConfirmPassword by remember { mutableStateOf(false) }

        // Hold the message for the new and confirm fields, because the new field can fail in two
        // ways. The current-password error always uses a fixed string resource.
        var newPasswordValidationText by remember { mutableStateOf("") }
        var confirmPasswordValidationText by remember { mutableStateOf("") }


        Column {

            Row(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 20.dp
                    )
            ) {
                // Current-password field. KeyboardType.Password asks for a password keyboard, and
                // the indicator colors are transparent so only the grey rounded border shows.
                TextField(
                    value = currentPasswordInput,
                    onValueChange = { currentPasswordInput = it },

                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, colorResource(R.color.grey_1)),
                            RoundedCornerShape(5.dp),
                        ),
                    textStyle = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFonts.regular
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password
                    ),
                    singleLine = true,
                    label = {
                        Text(
                            text = getString(R.string.current_password),
                            style = TextStyle(
                                color = Color.Gray, fontFamily = AppFonts.regular,
                                fontWeight = FontWeight.Medium,
                                fontSize = 14.sp
                            )
                        )
                    },
                    placeholder = { Text(text = "") },
                    visualTransformation = if (showCurrentPassword) VisualTransformation.None else PasswordVisualTransformation(),
                    trailingIcon = {
                        Icon(
                            painter = if (showCurrentPassword) painterResource(R.drawable.bt_show) else painterResource(
                                R.drawable.bt_hide
                            ),
                            contentDescription = "Show/Hide",
                            modifier = Modifier.clickable(onClick = {
                                showCurrentPassword = !showCurrentPassword
                            })
                        )
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Black,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = colorResource(R.color.greyish)
                    )
                )

            }


            // Shown while hasCurrentPasswordError is true, which the click handler sets when the
            // current field is empty.
            if (hasCurrentPasswordError) {
                Text(
                    text = getString(R.string.enteroldPass),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            top = 6.dp
                        ),
                    color = Color.Red,
                    fontFamily = AppFonts.medium,
                    fontWeight = FontWeight.Medium,
                    fontSize = 10.sp
                )
            }

            Row(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 10.dp
                    )
            ) {
                // New-password field. Its label has an extra 10dp padding that the other two
                // labels lack.
                TextField(
                    value = newPasswordInput,
                    onValueChange = { newPasswordInput = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, colorResource(R.color.grey_1)),
                            RoundedCornerShape(5.dp),
                        ),
                    textStyle = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFonts.regular
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password
                    ),
                    singleLine = true,
                    label = {
                        Text(
                            modifier = Modifier.padding(10.dp),
                            style = TextStyle(
                                color = Color.Gray,
                                fontFamily = AppFonts.regular,
                                fontWeight = FontWeight.Medium,
                                fontSize = 14.sp,
                            ),
                            text = getString(R.string.newpassword),

                        )
                    },
                    placeholder = { Text(text = "") },
                    visualTransformation = if (showNewPassword) VisualTransformation.None else PasswordVisualTransformation(),
                    trailingIcon = {
                        Icon(
                            painter = if (showNewPassword) painterResource(R.drawable.bt_show) else painterResource(
                                R.drawable.bt_hide
                            ),
                            contentDescription = null,
                            modifier = Modifier.clickable(onClick = { showNewPassword = !showNewPassword })
                        )
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color.Black,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = colorResource(R.color.greyish)
                    )
                )
            }

            // Shows whichever message the click handler last stored in newPasswordValidationText.
            if (hasNewPasswordError) {
                Text(
                    text = newPasswordValidationText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            top = 6.dp
                        ),
                    color = Color.Red,
                    fontFamily = AppFonts.medium,
                    fontWeight = FontWeight.Medium,
                    fontSize = 10.sp
                )
            }

            Row(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 10.dp
                    )
            ) {
                // Confirm field. It uses AppFonts.medium for its text and label, and it also sets
                // a transparent disabled indicator color.
                TextField(
                    value = confirmNewPasswordInput,
                    onValueChange = { confirmNewPasswordInput = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, colorResource(R.color.grey_1)),
                            RoundedCornerShape(5.dp),
                        ),
                    textStyle = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFonts.medium
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password
                    ),
                    singleLine = true,
                    label = {
                        Text(
                            text = getString(R.string.passwordreset),
                            style = TextStyle(
                                color = Color.Gray,
                                fontFamily = AppFonts.medium,
                                fontWeight = FontWeight.Medium,
                                fontSize = 14.sp
                            )
                        )
                    },
                    placeholder = { Text(text = "") },
                    visualTransformation = if (showConfirmPassword) VisualTransformation.None else PasswordVisualTransformation(),
                    trailingIcon = {
                        Icon(
                            painter = if (showConfirmPassword) painterResource(R.drawable.bt_show) else painterResource(
                                R.drawable.bt_hide
                            ),
                            contentDescription = null,
                            modifier = Modifier.clickable(onClick = {
                                showConfirmPassword = !showConfirmPassword
                            })
                        )
                    },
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

            // Shown after a tap on save when the confirm text does not match the new password.
            if (hasConfirmPasswordError) {
                Text(
                    text = confirmPasswordValidationText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            top = 6.dp
                        ),
                    color = Color.Red,
                    fontFamily = AppFonts.medium,
                    fontWeight = FontWeight.Medium,
                    fontSize = 10.sp
                )
            }

            // The button starts with a solid black brush, and its text color starts as null.
            var themeBackground: GradientBackground? = null
            var themeButtonColorBrush: Brush = SolidColor(Color.Black)
            var themeTextColor: Color? = null
            var textColor1: Color? = null
            // When the theme gives a button_color_object app_data, it is mapped to a gradient
            // background.
            defaultData.theme?.base_style?.button_color_object?.app_data?.let {
                themeBackground = AppDataColorMapper.toGradient(it)
            }

            // android.graphics.Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and
            // throws IllegalArgumentException for strings it cannot parse.
            defaultData.theme?.base_style?.button_color?.let {
                themeTextColor = Color(
                    android.graphics.Color.parseColor(it)
                )
            }

            // The gradient takes priority. The solid button_color is used only when no gradient
            // was built, and if neither exists the brush stays black. For example, with both set,
            // the gradient's brush is used. The lambda returns Unit, which is not null, so the
            // elvis branch does not also run.
            themeBackground?.let {
                themeButtonColorBrush = it.toBrush()
            } ?: themeTextColor?.let { themeTextColor ->
                themeButtonColorBrush = SolidColor(themeTextColor)
            }

            // Text color comes from the first entry of button_text_color_object colors. An empty
            // or missing list leaves textColor1 null, and the save text then falls back to black.
            defaultData.theme?.base_style?.let {
                it.button_text_color_object?.app_data?.colors?.let { colorsData ->
                    if (colorsData.isNotEmpty()) {
                        textColor1 = Color(
                            android.graphics.Color.parseColor(colorsData.first().hex.toString())
                        )
                    }
                }
            }

            // Runs all three checks on every tap, with no early return, so every error flag is
            // refreshed at once while isValid gathers the results. Example: current "abc", new
            // "abc", confirm "abc" gives no current error, the same-password error, and no confirm
            // error, so isValid is false and nothing is sent.
            val changePasswordActionClick: () -> Unit = {
                var isValid: Boolean
                val currentPassword = currentPasswordInput
                val newPassword = newPasswordInput
                val confirmPassword = confirmNewPasswordInput

                isValid = currentPassword.isNotEmpty()

                if (!isValid) {
                    hasCurrentPasswordError = true
                } else {
                    hasCurrentPasswordError = false
                }

                // New Password Validation
                when {
                    // This check comes before the equality check. If both fields are empty, the
                    // empty-field message is shown, not the same-as-current message.
                    newPassword.isEmpty() -> {
                        isValid = false
                        hasNewPasswordError = true
                        newPasswordValidationText =
                            getString(R.string.new_password_validation_empty_field)
                    }

                    // Rejects a new password equal to the current one. This compares the exact
                    // text, so case and spaces count.
                    newPassword == currentPassword -> {
                        isValid = false
                        hasNewPasswordError = true
                        newPasswordValidationText =
                            getString(R.string.new_password_validation_current_password_same)
                    }

                    else -> {
                        // Clears both the flag and the stored text, so a message from an earlier
                        // tap does not stay on screen.
                        hasNewPasswordError = false
                        newPasswordValidationText = ""
                    }
                }

                // Confirm Password Validation
                if (confirmPassword != newPassword) {
                    // The confirm field is compared only with the new password. When new and
                    // confirm are both empty, this check passes and only the new-password error is
                    // shown.
                    isValid = false
                    hasConfirmPasswordError = true
                    confirmPasswordValidationText =
                        getString(R.string.confirm_password_validation_text)
                } else {
                    hasConfirmPasswordError = false
                    confirmPasswordValidationText = ""
                }

                if (isValid) {
                    // A request is built and sent only when all three checks pass. The progress
                    // bar is shown here and hidden only by the changePasswordResult observer.
                    // The progress bar belongs to the view binding, not to the Compose tree. It is
                    // reached through binding while the click is handled.
                    binding.apply {
                        progressBar.setVisibility(View.VISIBLE)

                    }

                    // The !! throws NullPointerException if api_version_info, the change-password
                    // entry or its apiUrl is null. The second argument joins token_type and
                    // access_token with a space, so "Bearer" and "t1" give "Bearer t1". The body
                    // map uses the keys old_password, new_password and confirm_password.
                    viewModel.changePassword(
                        defaultData.api_version_info?.api_ams_wc_post_user_profile_change_password?.apiUrl!!,
                        "${loginData.token_type} ${loginData.access_token}",
                        hashMapOf("old_password" to currentPassword, "new_password" to newPassword, "confirm_password" to confirmPassword))

                } else {
                    // Logs with an empty message. The user sees the errors only through the red
                    // texts.
                    Log.d("password not valid", "")
                }
            }

            // Padding comes first in the chain, so the 16dp and 20dp margins lie outside the
            // background, border and click area. Tapping anywhere inside runs
            // changePasswordActionClick.
            Box(
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 20.dp
                    )
                    .fillMaxWidth()
                    .background(
                        brush = themeButtonColorBrush,
                        shape = RoundedCornerShape(6.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = Color.Gray,
                        shape = RoundedCornerShape(6.dp)
                    )
                    .clickable(
                        onClick = changePasswordActionClick
                    )
                    .clip(
                        RoundedCornerShape(6.dp)
                    )
            ) {
                // Uses textColor1 when the theme gave one, otherwise black, and is centred with
                // 12.3dp padding.
                Text(
                    text = getString(R.string.save),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(12.3.dp),
                    style = TextStyle(
                        color = textColor1 ?: Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFonts.medium
                    )
                )

            }
        }
    }

    /**
     * The order matters: data is loaded before setContent, because ComposeContent reads
     * defaultData during composition. The observer is tied to viewLifecycleOwner, so it stops when
     * the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes sure an ApiData instance exists before the stored data is read through it.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // Loads the stored config, which holds the theme colors and API URLs, using the fragment's
        // context.
        var localResDb = ApiData.getDefaultData(requireContext())
        defaultData = localResDb

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // Loads the stored login data used for the authorization string.
        var logininfoDb = ApiData.getLoginData(requireContext())
        loginData = logininfoDb

        // Sets the heading and a back button, and registers this fragment so that taps call
        // onLeftButtonClick.
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.change_password))
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)

        // Puts the Compose form into the composeView that belongs to the view binding.
        binding.composeView.setContent {
            ComposeContent()
        }

        (viewModel as ProfileViewModel).changePasswordResult.observe(
            viewLifecycleOwner
        ) { response ->
            response?.let {
                // Hides the progress bar for any non-null result, success or failure. This is the
                // only place it is hidden after a request.
                binding.apply { binding.progressBar.setVisibility(View.GONE) }
                // Compares the constant with itself, so the inner when always runs.
                when (DEFAULT_VALUE) {
                    DEFAULT_VALUE -> {
                        // Only Success and Failure are handled here; any other ApiResult subtype
                        // does nothing here.
                        when (it) {
                            is ApiResult.Success -> {
                                // Shows a short success toast, then goes back through the same
                                // handleTitleBarButton path as the title bar's back button.
                                ToastMaker.success(
                                    requireContext(),
                                    getString(R.string.password_change_success_message),
                                    Toast.LENGTH_SHORT
                                ).show()
                                handleTitleBarButton(AMSTitleBar.LeftButton.BACK, this)
                            }

                            is ApiResult.Failure -> {
                                // Puts errorBody?.message into a string template, so a null body
                                // or message shows the word null. The user stays on the form and
                                // can try again.
                                ToastMaker.error(
                                    requireContext(),
                                    "${it.errorBody?.message}"
                                ).show()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty; calling it does nothing.
     */
    fun onTitleBarSubtitleClick() {

    }

    /**
     * Empty; the text passed in is ignored.
     */
    fun onTitleBarTextChanged(text: String) {

    }

    /**
     * Passes the tapped button and this fragment to handleTitleBarButton. The success path also
     * calls it with BACK.
     */
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton?) {
        handleTitleBarButton(button, this)
    }

    /**
     * Right button taps are ignored.
     */
    override fun onRightButtonClick(button: AMSTitleBar.RightButton?) {

    }

    /**
     * Empty; back handling goes through onLeftButtonClick instead.
     */
    fun onTitleBarBackClick() {
    }
}
