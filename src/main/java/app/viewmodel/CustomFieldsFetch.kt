package app.viewmodel

import app.repository.getCheckoutFields

/**
 * This overwrites any earlier result, and the assignment must happen on the main thread.
 */
suspend fun CustomFieldsFetch(viewModel : FieldEditorViewModel, requestKey : String) {
    viewModel.fieldsLive.value = viewModel.repository.getCheckoutFields(requestKey)
}
