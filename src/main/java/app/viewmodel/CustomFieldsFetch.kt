/*
 * Builds a new FieldEditorRepository on the view model's api for each call and publishes the
 * checkout fields to checkoutFieldsResult.
 */
package app.viewmodel

import app.repository.FieldEditorRepository
import app.repository.getCheckoutFields

suspend fun CustomFieldsFetch(viewModel : AddressViewModel, requestKey : String) {
    viewModel.checkoutFieldsResult.value = FieldEditorRepository(viewModel.repository.api).getCheckoutFields(requestKey)
}
