/*
 * Shows a product's images full size in a ViewPager2, plus either a horizontal thumbnail strip or
 * a tab indicator, chosen by a theme setting. The images and the index to open at come from a
 * ProductDetailViewModel shared with the activity. Each emission rebuilds the pager and strip
 * adapters over one fresh productImages list. Thumbnail selection goes through the companion
 * selectImage, which needs allProductImagesAdapter and so can run only after an emission has been
 * handled. Back presses and the cancel button leave the screen by different routes.
 */
package app.dashboard

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.base.BasePresenter
import app.base.ItemAdapter
import app.databinding.GalleryBinding
import app.di.ServiceLocator
import app.repository.SplashRepository
import app.viewmodel.ProductDetailViewModel
import app.viewmodel.SplashViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.Image
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.ui.activities.HomeActivity
import com.google.android.material.tabs.TabLayoutMediator

class GalleryFragment : BaseFragment<GalleryBinding, SplashViewModel, BasePresenter>() {
    /**
     * Scoped to the activity, so other fragments of the same activity see the same image data.
     */
    private val imagesViewModel by activityViewModels<ProductDetailViewModel>()
    private lateinit var allProductImagesAdapter: ItemAdapter<Image>
    /**
     * Replaced rather than refilled on each emission; both adapters are built around the new list.
     */
    internal var productImages = ArrayList<Image>()
    lateinit var defaultData: DefaultData
    override fun createPresenter(): BasePresenter {
        val apiService = ServiceLocator[apiClient]
        return SplashRepository(apiService)
    }

    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): GalleryBinding {
        return GalleryBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is enabled only while
        // the fragment is at least started.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // Inside HomeActivity, the activity is notified and then removes this
                    // fragment. Anywhere else, the top back-stack entry is popped. Any exception
                    // is printed and the press is still consumed.
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).onChildFragmentBack()
                        (requireActivity() as HomeActivity).removeFragment(this@GalleryFragment)
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as HomeActivity).onChildFragmentViewCreated()
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
        binding.amsTitleBar.setTitleVisibility(View.GONE)
        // ApiData.instance is created if absent before default data is read from it.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        ApiData.instance!!
        defaultData = ApiData.getDefaultData(requireContext())
        // A missing setting behaves like 1, showing thumbnails and hiding the tabs. Any other
        // non-null value, such as 0, shows the tabs instead.
        if (defaultData.theme?.app_settings?.product_settings?.show_images_as_thumbnails_in_gallery == null) {
            binding.rvAllProductImages.visibility= View.VISIBLE
            binding.tabLayout.visibility = View.GONE
        } else {
            if (defaultData.theme?.app_settings?.product_settings?.show_images_as_thumbnails_in_gallery == 1) {
                binding.rvAllProductImages.visibility = View.VISIBLE
                binding.tabLayout.visibility = View.GONE
            } else {
                binding.rvAllProductImages.visibility = View.GONE
                binding.tabLayout.visibility = View.VISIBLE
            }
        }

        // Each emission supplies imagesList and selectedImage, the index the pager opens at.
        imagesViewModel.productImageLiveData.observe(viewLifecycleOwner){pair->
            productImages.clear()
            productImages = ArrayList(pair.imagesList)
            binding.viewPager.adapter = ItemAdapter(
                R.layout.layout_item_gallery, productImages, ImageViewHolderFactory
            )
            binding.viewPager.apply {
                registerOnPageChangeCallback(PagerPageListener(this@GalleryFragment))
                // Posted to the view's queue so the jump runs after the adapter change is handled;
                // false skips the scroll animation.
                post {
                    setCurrentItem(pair.selectedImage,false)
                }
            }
            // The empty configurer creates one tab per pager page with no text or icon set.
            TabLayoutMediator(binding.tabLayout,binding.viewPager) { _, _ -> }.attach()

            // The strip uses the same productImages list as the pager, so both show the same
            // images in the same order.
            binding.rvAllProductImages.apply {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                allProductImagesAdapter = ItemAdapter(
                    R.layout.layout_item_secondary_gallery,
                    productImages,
                    ProductImageBinder(this@GalleryFragment)
                )
                adapter = allProductImagesAdapter
            }

        }
        // Cancel pops the parent manager's back stack directly, unlike the back callback, which
        // goes through HomeActivity when present.
        binding.cvCancel.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

    }
    companion object {

        @JvmStatic
        fun selectImage(
            fragment: GalleryFragment,
            index: Int,
            imageList: ArrayList<Image>
        ) {
            // Exactly one image is flagged when index is in range; for example, index 2 in a list
            // of 4 selects only the third. An out-of-range index clears every flag. The strip then
            // shows imageList, not necessarily productImages.
            imageList.forEachIndexed { i, image ->
                image.isSelected = (i == index)
            }
            fragment.allProductImagesAdapter.setItems(imageList)
        }


    }
}
