package app.base

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.network.RemoteDataSource
import com.galvaNor.app252098.R
import com.galvanor.app252098.ui.activities.HomeActivity
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * Base of the app's screens: inflates the binding, makes the view model with the screen's
 * repository, and gives the remote source and navigation.
 */
abstract class BaseFragment<VB : ViewBinding, VM : ViewModel, P : BasePresenter> : Fragment() {
    lateinit var binding: VB

    val viewModel: VM by lazy {
        ViewModelProvider(this, PresenterFactory(createPresenter(), getApplication()))[getViewModelClass()]
    }

    val apiClient = RemoteDataSource()

    abstract fun getViewModelClass(): Class<VM>

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun createPresenter(): P

    open fun getApplication(): Application = requireActivity().application

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    /** The screen's own back action, for the screens that offer one. */
    open fun onBackPressed() {}

    /** Opens fragment over this screen: in HomeActivity through its back stack, else in the container. */
    fun navigateTo(fragment: Fragment) {
        val host = activity
        if (host is HomeActivity) {
            host.loadFragment(fragment, true)
        } else {
            parentFragmentManager.beginTransaction().add(R.id.container, fragment).addToBackStack(null).commit()
        }
    }

    /** The title bar's left button: BACK goes back from fragment. */
    fun handleTitleBarButton(button: AMSTitleBar.LeftButton?, fragment: Fragment) {
        if (button == AMSTitleBar.LeftButton.BACK || button == AMSTitleBar.LeftButton.CLOSE) {
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        } else if (button == AMSTitleBar.LeftButton.MENU) {
            (fragment.activity as? HomeActivity)?.openSideMenu()
        }
    }

    /** Builds a view model from whichever of (repository, application) its constructor takes. */
    private class PresenterFactory(val presenter: Any, val application: Application) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            for (constructor in modelClass.constructors) {
                val args = constructor.parameterTypes.map { type ->
                    when {
                        type.isInstance(presenter) -> presenter
                        type.isInstance(application) -> application
                        else -> null
                    }
                }
                if (args.none { it == null }) {
                    @Suppress("UNCHECKED_CAST")
                    return constructor.newInstance(*args.toTypedArray()) as T
                }
            }
            return modelClass.getDeclaredConstructor().newInstance()
        }
    }

    fun loadDrawable(@androidx.annotation.DrawableRes id: Int): android.graphics.drawable.Drawable? =
        androidx.core.content.ContextCompat.getDrawable(requireContext(), id)
}
