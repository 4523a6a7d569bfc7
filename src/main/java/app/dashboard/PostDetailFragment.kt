package app.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.databinding.PostDetailBinding
import app.di.ServiceLocator
import app.listeners.PositionItem
import app.listeners.PostListListener
import app.network.AppApiService
import app.repository.DetailsRepository
import app.viewmodel.DetailsViewModel
import app.viewmodel.PageDetailsFetch
import app.viewmodel.PostDetailsFetch
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.postDetailResponse.PostDetailResponseItem
import com.obvomex.baselibrary.pageview.PageAdapter
import com.obvomex.baselibrary.pageview.PageItem
import kotlinx.coroutines.launch

/**
 * A post ("postId", "postTitle") or a page ("pageId", "pageTitle") in the builder's page view:
 * fetched with its embedded author and terms, rendered by [PostDetailObserver] or
 * [PageDetailObserver]; a post may add its related posts (same categories) below.
 */
class PostDetailFragment : BaseFragment<PostDetailBinding, DetailsViewModel, DetailsRepository>(), PostListListener {
    lateinit var defaultData: DefaultData

    override fun getViewModelClass() = DetailsViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = PostDetailBinding.inflate(inflater, container, false)

    override fun createPresenter() = DetailsRepository(ServiceLocator[apiClient] as AppApiService)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.getDefaultData(requireContext())
        val args = arguments ?: Bundle()
        val api = defaultData.api_version_info
        binding.progressBar.visibility = View.VISIBLE
        val pageId = args.getString("pageId")
        if (pageId != null) {
            viewModel.pageDetails.observe(viewLifecycleOwner, PageDetailObserver(this))
            lifecycleScope.launch {
                PageDetailsFetch(viewModel, api?.api_ams_wc_get_pages?.apiUrl.orEmpty(), pageId, args.getString("pageTitle").orEmpty())
            }
        } else {
            viewModel.postDetails.observe(viewLifecycleOwner, PostDetailObserver(this))
            val query = hashMapOf<String, Any>("include[]" to args.getString("postId").orEmpty(), "_embed" to 1)
            lifecycleScope.launch { PostDetailsFetch(viewModel, api?.api_ams_wc_get_blogs?.apiUrl.orEmpty(), query) }
        }
    }

    /**
     * Pages through the posts of post's categories (post itself left out) into the related list
     * under it ([RelatedBlogsJob]); a "Related posts" row closes the post once some have come.
     */
    fun loadRelatedPosts(post: PostDetailResponseItem) {
        val categories = post._embedded?.wp_term?.firstOrNull().orEmpty().filter { it.taxonomy == "category" }
        if (categories.isEmpty()) return
        viewModel.searchText = defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl.orEmpty()
        viewModel.filters["categories"] = categories.joinToString(",") { it.id.toString() }
        viewModel.pageIndex = post.id
        binding.relatedBlogs.listener = this
        binding.relatedBlogs.setUpList(false)
        viewLifecycleOwner.lifecycleScope.launch { RelatedBlogsJob(this@PostDetailFragment).run() }
    }

    override fun onLoadFinished() {
        val related = binding.relatedBlogs
        if ((related.adapter?.itemCount ?: 0) == 0 || related.visibility == View.VISIBLE) return
        related.visibility = View.VISIBLE
        val rows = binding.contentList.viewAdapter?.items.orEmpty()
        val adapter = PageAdapter()
        rows.forEachIndexed { index, item -> adapter.add(index, item) }
        adapter.add(rows.size, PageItem().apply { type = 1; text = getString(com.galvaNor.app252098.R.string.related_posts) })
        binding.contentList.setViewAdapter(adapter)
        binding.contentList.refresh()
    }

    /** A related post opens in its own detail screen. */
    override fun onItemClicked(item: PositionItem) {
        navigateTo(PostDetailFragment().apply {
            arguments = Bundle().apply {
                putString("postId", item.id)
                putString("postTitle", item.title)
            }
        })
    }
}
