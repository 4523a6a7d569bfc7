/*
 * Shows the user's apps as a paged list from MyAppsViewModel and handles search, app selection and
 * logout for that screen. onViewCreated registers the fragment as listener on both the view model
 * and the apps view, starts feeding paging snapshots into the list adapter and watches the logout
 * result. Choosing an app saves that app's credentials and opens MainActivity. A successful logout
 * or a login error clears the session and the stored tokens, saves "0" placeholder credentials and
 * restarts MainActivity as a fresh task.
 */
package app.dashboard

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import com.galvanor.app252098.ui.activities.MainActivity
import app.databinding.FragmentMyAppsBinding
import app.network.ApiResult
import logging.Logger
import app.util.Session
import app.di.ServiceLocator
import app.utils.PriceFormatter
import app.repository.MyAppsRepository
import app.viewmodel.MyAppsViewModel
import app.network.AppApiService
import app.util.AmsItem
import app.util.AmsListener
import app.util.LogoutListener
import app.base.BaseFragment
import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class MyAppsFragment : BaseFragment<FragmentMyAppsBinding, MyAppsViewModel, MyAppsRepository>(), LogoutListener,
    AmsListener {
    /**
     * Builds the repository around the service that ServiceLocator returns for apiClient.
     */
    override fun createPresenter(): MyAppsRepository {
        return MyAppsRepository(
            ServiceLocator[apiClient]
        )
    }

    override fun getViewModelClass(): Class<MyAppsViewModel> = MyAppsViewModel::class.java

    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun clearSearch() {
        // The keyboard is hidden only while both the view and the activity exist; otherwise only
        // the search text is reset.
        view?.let { v ->
            activity?.let {
                (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
        viewModel.searchText = ""
    }

    override fun onSearchTextChanged(text: String) {
        // The view model gets the new text before the keyboard is hidden, so it is stored even
        // when no view is attached.
        viewModel.searchText = text
        view?.let { v ->
            activity?.let {
                (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
    }

    override fun onListRefreshed() {
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.listener = this
        binding.amsMyApp.setListener(this)
        setupListView()
        // Only a Success result triggers logout; every other result is ignored. The observer is
        // tied to the view lifecycle, so it stops when the view is destroyed.
        viewModel.logoutResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Success -> logout()
                else -> {

                }
            }
        }

    }

    override fun openWebsite() {
        PriceFormatter.openUrl(requireContext(), "https://app.appbuilder.example/")
    }

    override fun startLogoutFlow() {
        // The view model launches the logout request in its own scope
        viewModel.performLogout()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMyAppsBinding {
        return FragmentMyAppsBinding.inflate(inflater, container, false)
    }


    override fun redirectToMain() {
        val clientId = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
        ).getString("client_id", "").toString()

        // Session's credentials are saved only when both client_id and client_secret are empty or
        // "0". For example, client_id "0" with client_secret "abc" leaves the stored values alone
        // and just opens MainActivity.
        if (clientId == "0" || clientId.isEmpty()) {
            val clientSecret = requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
            ).getString("client_secret", "").toString()

            if (clientSecret == "0" || clientSecret.isEmpty()) {
                // A null Session value is saved as an empty string, and the device id is left
                // empty.
                PriceFormatter.saveCredentials(requireContext(), Session.clientId.orEmpty(), Session.clientSecret.orEmpty(), "")
            }
        }

        startActivity(Intent(context, MainActivity::class.java))
    }

    override fun setupGridView() {
        // Unlike setupListView, this collects in the fragment's own scope, so it keeps running
        // across view re-creation until the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.itemsFlow.collect(GridItemsCollector(this@MyAppsFragment))
        }

    }


    // Feeds each paging snapshot into the grid adapter of the apps view
    private class GridItemsCollector(private val fragment: MyAppsFragment) : FlowCollector<PagingData<AmsItem>> {
        override suspend fun emit(value: PagingData<AmsItem>) {
            // The binding is read from the fragment on each emission, so emissions must arrive
            // while the view exists.
            fragment.binding.amsMyApp.getMainGridAdapter().submitData(value)
        }
    }


    // Feeds each paging snapshot into the list adapter of the apps view
    private class ListItemsCollector(private val fragment: MyAppsFragment) : FlowCollector<PagingData<AmsItem>> {
        override suspend fun emit(value: PagingData<AmsItem>) {
            fragment.binding.amsMyApp.getMainListAdapter().submitData(value)
        }
    }

    override fun setupListView() {
        // Collection is tied to the view lifecycle and restarts with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.itemsFlow.collect(ListItemsCollector(this@MyAppsFragment))
        }
    }

    override fun onLoginError() {
        Logger.log(MyAppsFragment::class.java.name, "-------------inside on login error------------------")
        // A login error goes through the same cleanup as a successful logout request.
        logout()
    }

    override fun onAmsItemClick(amsItem: AmsItem) {
        // clientId, clientSecret and deviceId must all be non-null; a null one throws before
        // anything is saved.
        PriceFormatter.saveCredentials(
            requireContext(), amsItem.clientId!!, amsItem.clientSecret!!,
            amsItem.deviceId!!
        )
        requireContext().startActivity(Intent(context, MainActivity::class.java))

    }

    fun logout() {
        Logger.log(
            MyAppsFragment::class.java.name,
            "Inside logout success"
        )
        // In-memory session values are cleared first, then the stored cookie and admin token keys.
        Session.userToken = ""
        Session.clientId = ""
        Session.clientSecret = ""
        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            .remove("auth_cookies").apply()
        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            .remove("admin_token").apply()
        // The "0" placeholders are the same value that redirectToMain treats as having no
        // credentials.
        context?.let { PriceFormatter.saveCredentials(it, "0", "0", "") }
        // The flags clear the existing task so that MainActivity starts alone, and finish also
        // closes the hosting activity.
        startActivity(Intent(requireContext(), MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK })
        requireActivity().finish()
    }
}
