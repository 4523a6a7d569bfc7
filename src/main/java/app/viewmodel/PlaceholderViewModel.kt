/*
 * Exposes one untyped MutableLiveData for the screen to observe as its state.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.FeedRepository

class PlaceholderViewModel(feedRepository : FeedRepository) : ViewModel() {
    var stateLive = MutableLiveData<Any>()
}
