/*
 * Shows a site picker built from the connected stores in the stored default data, then switches
 * the app to the store the user picks. onViewCreated sets up the title bar from the fromBottom and
 * fromStart arguments and registers this fragment as the picker's listener. It then turns each
 * connected store into a SiteItem with an icon URL and hands the list to the picker. On selection,
 * onSiteSelected saves the site's client credentials, marks the session as multi-site, copies the
 * credentials into Session and starts MainActivity.
 */
package app.dashboard

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvomex.baselibrary.mergeapp.AMSMergeAppView
import com.obvomex.baselibrary.mergeapp.MergeAppListener
import com.obvomex.baselibrary.mergeapp.SiteItem
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.ui.activities.HomeActivity
import com.galvanor.app252098.ui.activities.MainActivity
import app.repository.SplashRepository
import app.viewmodel.SplashViewModel
import app.network.AppApiService
import app.base.BaseFragment
import app.base.BasePresenter
import app.di.ServiceLocator
import app.storage.SessionStorage
import app.util.Session
import com.obvomex.baselibrary.titlebar.TitleBarListener
import java.util.ArrayList

class MultiSiteFragment : BaseFragment<MultiSiteBinding, SplashViewModel, BasePresenter>(),
    MergeAppListener, TitleBarListener {
    lateinit var amsmergeapp: AMSMergeAppView
    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    override fun createPresenter(): BasePresenter {
        // The cast throws if the ServiceLocator entry under apiClient is not an AppApiService.
        return SplashRepository(ServiceLocator[apiClient] as AppApiService)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MultiSiteBinding {
        return MultiSiteBinding.inflate(inflater, container, false)
    }

    override fun onSiteSelected(e: SiteItem) {

        // A site without clientId or clientSecret throws inside this block, and the exception is
        // only printed. Values saved before the failure stay in storage, and MainActivity is not
        // started.
        try {
            SessionStorage.saveString(requireContext(),"client_id", e.clientId!!)
            SessionStorage.saveString(requireContext(),"client_secret", e.clientSecret!!)
            SessionStorage.saveBoolean("multiSite",true,requireContext())
            SessionStorage.saveString(requireContext(),"MergeAppName", e.appName?:"")

            // The selected credentials are also copied into the session before MainActivity
            // starts.
            Session.clientId = e.clientId!!
            Session.clientSecret = e.clientSecret!!

            val intent = Intent(requireContext(), MainActivity::class.java)
            startActivity(intent)

        } catch (e: Exception){
            e.printStackTrace()
        }

    }

    override fun onDataRefresh() {

    }

    override fun onBackPressed() {

    }

    override fun onLeftButtonClick(b: AMSTitleBar.LeftButton?) {
        // The left button is the only title-bar button with an action, and that action is
        // delegated to handleTitleBarButton.
        handleTitleBarButton(b, this)
    }

    override fun onRightButtonClick(c: AMSTitleBar.RightButton?) {

    }

    override fun onSearchTextChanged(s: String?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        amsmergeapp = binding.amsMergeApp

        binding.titleBar.setTitleBarHeading("Site")
        binding.titleBar.setTitleBarListener(this)

        // fromBottom true gives MENU or NONE, depending on whether the HomeActivity menu is
        // enabled; false gives BACK. When the key is absent, the button is left unchanged. Any
        // exception, such as the cast failing under a host other than HomeActivity, is swallowed.
        try {
            val args = arguments
            if (args != null && args.containsKey("fromBottom")) {
                if (args.getBoolean("fromBottom")) {
                    val activity = requireActivity() as HomeActivity

                    if (activity.isMenuEnabled()) {
                        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else {
                        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }
                } else {
                    binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
                }
            }
        }catch (e:Exception){}

        // fromStart true shows the plain heading and hides the title bar, false does the reverse,
        // and an absent key leaves both as they are.
        try {
            val args = arguments
            if(args != null && args.containsKey("fromStart")){
                if(args.getBoolean("fromStart")){
                    binding.tvHeading.visibility = View.VISIBLE
                    binding.titleBar.visibility = View.GONE
                }else{
                    binding.tvHeading.visibility = View.GONE
                    binding.titleBar.visibility = View.VISIBLE
                }
            }
        }catch (e:Exception){}

        amsmergeapp.setMergeAppListener(this)

        if (activity is MainActivity) {
            (activity as MainActivity).imagesGroup.visibility = View.GONE
        }

        if (ApiData.getInstance() == null) {
            ApiData.instance = ApiData()
        }

        val defaultData = ApiData.getDefaultData(requireContext())

        val multiSiteSites = defaultData.multisite_connected_stores

        val multiSites = ArrayList<SiteItem>()

        // With no connected stores, setSites is never called.
        if (!multiSiteSites.isNullOrEmpty()) {
            for (site in multiSiteSites) {
                val siteItem = SiteItem()

                siteItem.clientId = site.client_id
                siteItem.countryIso = site.country_iso
                siteItem.clientSecret = site.client_secret
                siteItem.countryName = site.country_name
                siteItem.appName = site.app_name
                siteItem.isParent = site.is_parent
                siteItem.showAppIcon = site.show_app_icon
                siteItem.showAppName = site.show_app_name
                siteItem.showCountryFlag = site.show_country_flag
                siteItem.showCountryName = site.show_country_name
                siteItem.showSiteUrl = site.show_site_url

                // storeUrl is set only for a non-empty value starting with http; otherwise the
                // SiteItem keeps its default.
                if (site.store_url.isNotEmpty() && site.store_url.startsWith("http")) {
                    siteItem.storeUrl = site.store_url
                }

                // The country flag takes precedence over the app icon. With show_country_flag 1,
                // the URL is the flag base plus the lower-cased ISO code and .png, so country_iso
                // "IN" ends in "in.png". The app icon path from aws_url, user_id, app_id, icon
                // directory and image name is used only when the flag is off and show_app_icon is
                // 1. Otherwise iconUrl stays unset.
                if (site.show_country_flag == 1) {
                    siteItem.iconUrl = defaultData.aws_directory?.countriesFlagUrl?.flag_url + site.country_iso.lowercase() + ".png"
                } else if (site.show_app_icon == 1) {
                    siteItem.iconUrl = defaultData.aws_url + "/" + site.user_id + "/" + site.app_id + "/" + defaultData.aws_directory?.appIcon?.display + site.app_icon_image
                }

                multiSites.add(siteItem)
            }

            amsmergeapp.setSites(multiSites.toList())
        }
    }

}
