package app.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.base.BaseFragment
import app.databinding.PostDetailBinding
import app.di.ServiceLocator
import app.listeners.PositionItem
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
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A post ("postId", "postTitle") or a page ("pageId", "pageTitle") in the builder's page view:
 * fetched with its embedded author and terms, rendered by [PostDetailObserver] or
 * [PageDetailObserver]; a post may add its related posts (same categories) below.
 */
class PostDetailFragment : BaseFragment<PostDetailBinding, DetailsViewModel, DetailsRepository>() {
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

    /** Pages through the posts of post's categories (post itself left out) into rows under it. */
    fun loadRelatedPosts(post: PostDetailResponseItem) {
        val categories = post._embedded?.wp_term?.firstOrNull().orEmpty().filter { it.taxonomy == "category" }
        if (categories.isEmpty()) return
        viewModel.searchText = defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl.orEmpty()
        viewModel.filters["categories"] = categories.joinToString(",") { it.id.toString() }
        viewModel.pageIndex = post.id
        val shown = binding.contentList.viewAdapter?.items.orEmpty()
        val differ = AsyncPagingDataDiffer(RelatedDiff, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = Unit
            override fun onRemoved(position: Int, count: Int) = Unit
            override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
            override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
        })
        differ.addOnPagesUpdatedListener {
            val related = differ.snapshot().items
            if (related.isEmpty()) return@addOnPagesUpdatedListener
            val rows = shown.toMutableList()
            rows.add(PageItem().apply { type = 1; text = getString(com.galvaNor.app252098.R.string.related_posts) })
            related.forEach { rows.add(PageItem().apply { type = 1; text = it.title }) }
            val adapter = PageAdapter()
            rows.forEachIndexed { index, item -> adapter.add(index, item) }
            binding.contentList.setViewAdapter(adapter)
            binding.contentList.refresh()
        }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.uiState.collectLatest { differ.submitData(it) } }
    }

    private object RelatedDiff : DiffUtil.ItemCallback<PositionItem>() {
        override fun areItemsTheSame(oldItem: PositionItem, newItem: PositionItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: PositionItem, newItem: PositionItem) = oldItem.title == newItem.title
    }
}
