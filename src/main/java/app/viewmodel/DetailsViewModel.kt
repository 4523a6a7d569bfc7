/*
 * Holds a details screen's state: three LiveData results that PageDetailsFetch, PostDetailsFetch
 * and CustomApiDetailsFetch fill, and a paged flow of related posts. The paging source reads
 * searchText, filters and pageIndex only when Paging creates a new source, so set them before
 * collecting uiState or before a refresh.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.listing.RelatedPostPagingSource
import app.network.ApiResult
import app.repository.DetailsRepository
import com.galvanor.app252098.network.models.pageDetailResponse.PageDetailResponse
import com.galvanor.app252098.network.models.postDetailResponse.PostDetailResponse
import com.galvanor.app252098.network.models.postDetailResponse.PostDetailResponseItem

class DetailsViewModel(
    val repository: DetailsRepository,
) : ViewModel() {

    var searchText = ""
    var filters = hashMapOf<String, Any>()
    /**
     * Passed to the related-post source as excludedId.
     */
    var pageIndex : Int = 0
    val pageDetails: MutableLiveData<ApiResult<PageDetailResponse>> = MutableLiveData()
    val postDetails: MutableLiveData<ApiResult<PostDetailResponse>> = MutableLiveData()
    val postDetailItem: MutableLiveData<ApiResult<PostDetailResponseItem>> = MutableLiveData()

    private val pagingConfig = PagingConfig(pageSize = 20, enablePlaceholders = false)

    private val pager = Pager(
        config = pagingConfig,
        pagingSourceFactory = { RelatedPostPagingSource(repository, searchText, queryMap = filters, excludedId = pageIndex) }
    )

    /**
     * cachedIn keeps loaded pages in viewModelScope, so a screen that collects again gets them
     * without reloading, until the ViewModel is cleared.
     */
    val uiState = pager.flow
        .cachedIn(viewModelScope)

}
