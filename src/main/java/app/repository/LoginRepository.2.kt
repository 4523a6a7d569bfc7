package app.repository

import ca.BasePresenter
import app.network.AppApiService

class LoginRepository (
    private val apiInterface: AppApiService,
) : BasePresenter() {
    /**
     * Shared by the login, register, verify and profile calls in this package.
     */
    val api: AppApiService
        get() = apiInterface
}
