/*
 * Runs the home catalog load inside its own coroutineScope, which waits for every parallel fetch,
 * and wraps the outcome in a Result.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.CatalogRow
import com.mellevia.app.data.model.MovieTitle
import kotlinx.coroutines.coroutineScope

internal suspend fun MovieRepository.loadHomeCatalogSafe(
    platformFilter: String,
    typeFilter: String,
    forceRefresh: Boolean,
    genreCode: String?,
): Result<Pair<MovieTitle?, List<CatalogRow>>> =
    try {
        Result.success(coroutineScope {
            loadHomeCatalogBody(this@coroutineScope, platformFilter, typeFilter, forceRefresh, genreCode)
        })
    } catch (e: Exception) {
        // Any Exception from the load or its child fetches ends up here.
        Result.failure(e)
    }
