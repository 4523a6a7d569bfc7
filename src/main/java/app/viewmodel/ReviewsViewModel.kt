package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.listing.ReviewsPagingSource
import app.network.ApiResult
import app.repository.ReviewsRepository
import com.galvanor.app252098.network.models.reviewRating.ReviewRatingData
import com.galvanor.app252098.network.models.reviews.ReviewDataItem
import com.galvanor.app252098.network.models.submitReview.SubmitReviewData
import kotlinx.coroutines.flow.Flow

class ReviewsViewModel(
    val repository: ReviewsRepository
) : ViewModel() {

    /**
     * Read only when a new paging source is built; set it before invalidating.
     */
    var reviewId = ""
    /**
     * Same rule as reviewId: changes reach the list after the next refresh.
     */
    var params = HashMap<String, Any>()

    /**
     * cachedIn keeps loaded pages across configuration changes until the ViewModel is cleared.
     */
    val pagingFlow: Flow<PagingData<ReviewDataItem>> = Pager(
        config = PagingConfig(pageSize = PAGE_SIZE),
        pagingSourceFactory = { ReviewsPagingSource(repository, reviewId, params) }
    ).flow.cachedIn(viewModelScope)

    val ratingData: MutableLiveData<ApiResult<ReviewRatingData>> = MutableLiveData()
    val submitResult: MutableLiveData<ApiResult<SubmitReviewData>> = MutableLiveData()


    companion object {
        /** Reviews a page. */
        const val PAGE_SIZE = 20
    }
}
