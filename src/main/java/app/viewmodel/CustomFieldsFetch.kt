package app.viewmodel

/**
 * This overwrites any earlier result, and the assignment must happen on the main thread.
 */
suspend fun CustomFieldsFetch(viewModel : FieldEditorViewModel, requestKey : String) {
    viewModel.fieldsLive.value = viewModel.repository.getCustomFields(requestKey)
}
