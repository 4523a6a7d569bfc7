package app.di

import app.network.AppApiService
import app.network.RemoteDataSource

/** Gives the screens the app's API service for their remote source. */
object ServiceLocator {
    operator fun get(source: RemoteDataSource): AppApiService = source.buildApi(AppApiService::class.java)
}
