package app.network

import api.ApiConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/** The remote source the screens hand to the service locator: builds the Retrofit APIs. */
class RemoteDataSource {
    fun <T> buildApi(api: Class<T>): T {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        // Most calls pass a full @Url; only the builder's admin calls are relative to this base.
        return Retrofit.Builder()
            .baseUrl(ApiConfig.adminApiBaseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(api)
    }
}
