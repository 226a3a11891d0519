/*
 * Builds the explore sections by fetching the YouTube and NASA lists in parallel, refetching the
 * archive extra list only when needed, and merging all three. Any exception becomes a failed
 * Result.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun MovieRepository.loadExploreSectionsResult(forceRefresh: Boolean): Result<Map<String, List<MovieTitle>>> {
    return try {
        coroutineScope {
            val ytDef = async { loadLiveYouTube(forceRefresh) }
            val nasaDef = async { loadLiveNasa(forceRefresh) }
            // The extra archive list is only fetched again when forced or when nothing is cached yet.
            val archiveDef = if (forceRefresh || cachedArchiveExtra.isEmpty()) {
                async { loadArchiveExtra() }
            } else {
                null
            }
            val freshArchive = archiveDef?.await().orEmpty()
            // An empty fetch never overwrites the cache, so sections keep the previous archive
            // list. The timestamp only moves when new items arrive.
            if (freshArchive.isNotEmpty()) {
                cachedArchiveExtra = freshArchive
                cachedArchiveTimestamp = System.currentTimeMillis()
            }
            // Both fetches were started before the archive await, so awaiting in this order does
            // not serialize them.
            val yt = ytDef.await()
            val nasa = nasaDef.await()
            Result.success(buildExploreSectionsMap(yt, nasa, cachedArchiveExtra))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}
