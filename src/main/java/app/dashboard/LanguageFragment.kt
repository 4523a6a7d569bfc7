/*
 * Lists the customer languages in a vertical list sorted by name, and marks as checked the one
 * saved under "language". When the adapter calls back with a language, the fragment keeps it in
 * selectedLanguage and opens a bottom sheet that asks for confirmation. Close only dismisses the
 * sheet, while Continue stores the language code and name in shared preferences and starts another
 * activity. The binding is built by hand and fails fast when the title bar or list view is
 * missing. One adapter serves both the list and the sheet's dismiss listener.
 */
package app.dashboard

import app.product.ui.LanguagesAdapter
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import app.network.AppApiService
import app.base.BaseFragment
import app.base.BasePresenter
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvaNor.app252098.databinding.FragmentLanguageBinding
import com.galvanor.app252098.network.models.customerLanguage.CustomerLanguageModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.repository.SplashRepository
import app.di.ServiceLocator
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.utils.AppUtils
import app.viewmodel.SplashViewModel

class LanguageFragment : BaseFragment<FragmentLanguageBinding, SplashViewModel, BasePresenter>(), Animation.AnimationListener,
    TitleBarListener {
    /**
     * Holds the last language the adapter passed back; it is null until then and kept after the
     * sheet closes.
     */
    var selectedLanguage: CustomerLanguageModel? = null
    lateinit var bottomSheetDialog: BottomSheetDialog

    override fun getApplication(): Application {
        return requireActivity().application
    }

    /**
     * Inflates without attaching and checks the title bar before the list, so when both are
     * missing the exception names the title bar ID.
     */
    override fun createBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
    ): FragmentLanguageBinding {
        val view =
            layoutInflater.inflate(
                R.layout.fragment_language,
                viewGroup,
                false
            )
        val title_bar = view.findViewById<AMSTitleBar>(R.id.ams_title_bar)
        if (title_bar != null) {
            val language_recycler_view = view.findViewById<RecyclerView>(R.id.rv_language)
            if (language_recycler_view != null) {
                // Casts the root to ConstraintLayout, which throws ClassCastException if the
                // layout's root is of another type.
                return FragmentLanguageBinding(view as ConstraintLayout, title_bar, language_recycler_view)
            }
            val name = view.resources.getResourceName(R.id.rv_language)
            throw java.lang.NullPointerException("Missing required view with ID: $name")
        }
        val name2 = view.resources.getResourceName(R.id.ams_title_bar)
        throw java.lang.NullPointerException("Missing required view with ID: $name2")
    }

    /**
     * The entry found in the service locator is cast to AppApiService, so a different type under
     * that key throws here.
     */
    override fun createPresenter(): BasePresenter {
        return SplashRepository(
            ServiceLocator[
                apiClient
            ] as AppApiService
        )
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    /**
     * Only the left button acts; the remaining title bar and animation callbacks below are empty.
     */
    override fun onLeftButtonClick(leftButtonType: AMSTitleBar.LeftButton?) {
        handleTitleBarButton(leftButtonType, this)
    }

    override fun onRightButtonClick(rightButtonType: AMSTitleBar.RightButton?) {
    }

    override fun onHeadingChanged(heading: String) {
    }

    override fun onNavigationClick() {
    }

    override fun onTitleBarHeadingClick() {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
    }

    override fun onAnimationStart(animation: Animation?) {
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentLanguageBinding).amsTitleBar.setTitleBarListener(this)
        (binding as FragmentLanguageBinding).amsTitleBar.setTitleBarHeading(resources.getString(R.string.language))

        // Created before the adapter so the adapter callback and the dismiss listener share this
        // one dialog; the lateinit field throws if it is read earlier.
        bottomSheetDialog = BottomSheetDialog(requireContext())

        // Retrieve languages
        var languageArr = AppUtils.getCustomerLanguages()

        // Sort languages in ascending order
        if (languageArr.size > 1) {
            // compareValues uses the names' natural order, which is case-sensitive for String
            // names: "Zulu" sorts before "afrikaans".
            languageArr.sortWith { o1, o2 ->
                compareValues(
                    o1.getName(),
                    o2.getName()
                )
            }
        }

        // Retrieve selected language from SharedPreferences
        val sharedPreferences =
            requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            )
        // An absent key gives the empty default, which skips the marking loop and leaves each
        // checked flag as the list supplied it.
        val selectedLanguageName =
            sharedPreferences.getString(
                "language",
                ""
            ).toString()

        // Mark the selected language
        if (selectedLanguageName.isNotEmpty()) {
            for (customerLanguage in languageArr) {
                val languageName = customerLanguage.getName()
                // Every entry is written, so the match becomes checked and all others unchecked;
                // duplicate names would all be checked.
                customerLanguage.setChecked(languageName == selectedLanguageName)
            }
        }

        // Initialize LanguagesAdapter with selected language
        val languagesAdapter =
            LanguagesAdapter(
                languageArr,
                requireContext()
            ) { customerLanguageModel ->
                selectedLanguage = customerLanguageModel
                // Resets the sheet content on each callback, so the close and continue views are
                // new and listeners from a previous pick do not carry over.
                bottomSheetDialog.setContentView(R.layout.language_confirmation_dialog)
                val ivClose = bottomSheetDialog.findViewById<ImageView>(R.id.iv_close)
                val btnContinue = bottomSheetDialog.findViewById<TextView>(R.id.btn_continue)

                // Both views must exist in the confirmation layout; a missing one throws
                // NullPointerException through the non-null assertion.
                ivClose!!.setOnClickListener {
                    bottomSheetDialog.dismiss()
                }

                // Continue saves the language (the code before any "-") and restarts through
                // AnimationActivity, so the choice is applied.
                btnContinue!!.setOnClickListener {
                    bottomSheetDialog.dismiss()
                    // Example: code "pt-BR" is stored as "pt", while a code with no "-" is stored
                    // whole.
                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                        .putString("selected_language_code", customerLanguageModel.code.split("-")[0])
                        .putString("selected_language_name", customerLanguageModel.getName()).apply()
                    // apply updates the in-memory preferences at once, so the started activity can
                    // read the new values; the class is looked up by name only at run time.
                    startActivity(Intent().setClassName(requireContext(), "com.galvanor.app252098.ui.activities.AnimationActivity"))
                }
                bottomSheetDialog.show()
            }

        (binding as FragmentLanguageBinding).rvLanguage.apply {
            // Orientation 1 is vertical, and false keeps the item order unreversed.
            layoutManager =
                LinearLayoutManager(requireContext(), 1, false)
            isNestedScrollingEnabled = true
            adapter = languagesAdapter
        }

        // Set once the adapter exists, so every dismissal, whether by close, Continue or
        // otherwise, reaches LanguageDismissListener with that adapter.
        bottomSheetDialog.setOnDismissListener(LanguageDismissListener(languagesAdapter))
    }
}
