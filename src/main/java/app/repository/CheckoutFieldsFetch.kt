package app.repository

// Field Editor Repository
internal suspend fun FieldEditorRepository.getCheckoutFields(endpoint: String) = safeCall { apiInterface.fetchCheckoutFields(endpoint, buildHeaders()) }
