/*
 * The Cinemeta metadata endpoint: one title's full record by type ("movie" or "series") and IMDb id.
 */
package com.mellevia.app.data.api

import retrofit2.http.GET
import retrofit2.http.Path

interface CinemetaApi {
    @GET("meta/{type}/{id}.json")
    suspend fun getMeta(@Path("type") type: String, @Path("id") id: String): CinemetaMetaResponse
}
