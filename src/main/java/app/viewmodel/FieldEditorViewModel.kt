package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ApiResult
import app.repository.FieldEditorRepository
import com.galvanor.app252098.network.models.checkoutFields.CheckoutFieldData

/** The checkout field editor's fields, as CustomFieldsFetch loads them. */
class FieldEditorViewModel internal constructor(
    internal val repository: FieldEditorRepository,
) : ViewModel() {
    val fieldsLive = MutableLiveData<ApiResult<CheckoutFieldData>>()
}
