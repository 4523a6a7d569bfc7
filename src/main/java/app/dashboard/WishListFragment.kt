/*
 * Supplies BaseFragment with its parts: the host activity's application, a ProductListRepository
 * built on the located API client as presenter, SettingsViewModel as the view model class, and an
 * inflated WishListFragmentBinding. onViewCreated adds nothing beyond the base class.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.base.BasePresenter
import app.databinding.WishListFragmentBinding
import app.network.AppApiService
import app.di.ServiceLocator
import app.repository.ProductListRepository
import app.viewmodel.SettingsViewModel

class WishListFragment : BaseFragment<WishListFragmentBinding, SettingsViewModel, BasePresenter>() {
    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun createPresenter(): BasePresenter {
        // The located service is cast to AppApiService; any other type throws ClassCastException.
        val apiService = ServiceLocator[apiClient] as AppApiService
        return ProductListRepository(apiService)
    }

    override fun getViewModelClass(): Class<SettingsViewModel> {
        return SettingsViewModel::class.java
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WishListFragmentBinding {
        // attachToParent is false because the fragment system adds the returned root view itself.
        return WishListFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }



}
