package app.repository

// Field Editor Repository
internal suspend fun FieldEditorRepository.getCheckoutFields(endpoint: String): Any = apiInterface.getCheckoutFields(endpoint, buildHeaders())
