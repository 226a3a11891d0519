/*
 * Builds the one HTTP client the data layer shares and the two Retrofit services on top of it:
 * archive.org (advanced search and per-item file listings) and the Cinemeta metadata API. Every
 * source that reads MovieRetrofitClient.sharedOkHttpClient shares its timeouts, interceptor and
 * connection pool.
 */
package com.mellevia.app.data.api

import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object MovieRetrofitClient {
    private const val ARCHIVE_BASE_URL = "https://archive.org/"
    private const val CINEMETA_BASE_URL = "https://v3-cinemeta.strem.io/"

    /**
     * With the system property `mellevia.http.origin` set to an origin such as
     * http://127.0.0.1:8080, every request goes to that origin with its path and query unchanged
     * and the original host in X-Forwarded-Host, so the open sources can be served from this
     * machine. Unset, requests go where they were addressed.
     */
    private val localOrigin = Interceptor { chain ->
        val request = chain.request()
        val origin = System.getProperty("mellevia.http.origin")?.toHttpUrlOrNull()
            ?: return@Interceptor chain.proceed(request)
        val url = request.url.newBuilder().scheme(origin.scheme).host(origin.host).port(origin.port).build()
        chain.proceed(request.newBuilder().url(url).header("X-Forwarded-Host", request.url.host).build())
    }

    val sharedOkHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .addInterceptor(localOrigin)
        .build()

    private fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(sharedOkHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val archiveApi: ArchiveApi = retrofit(ARCHIVE_BASE_URL).create(ArchiveApi::class.java)

    val cinemetaApi: CinemetaApi = retrofit(CINEMETA_BASE_URL).create(CinemetaApi::class.java)
}
