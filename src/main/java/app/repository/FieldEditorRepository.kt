package app.repository

import app.base.BasePresenter
import app.network.AppApiService

// Field Editor Repository
internal class FieldEditorRepository(val apiInterface: AppApiService) : BasePresenter()
