/*
 * Searches every catalog for one query at once. YouTube, NASA, personal and archive lookups start
 * together, and the local pools join the remote lists for text matching. Everything then merges
 * into one deduplicated list, and any source error fails the whole search.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.data.provider.NasaCatalogSource
import com.mellevia.app.data.provider.YouTubeOfficialCatalogSource
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** Catálogos reais de busca: YouTube + NASA + pessoal + curadoria + archive + Cloud (cache). */
internal suspend fun MovieRepository.searchAllCatalogsBody(query: String): Result<List<MovieTitle>> {
    val clean = query.trim()
    // A blank or whitespace-only query succeeds with an empty list before any source is fetched.
    if (clean.isBlank()) return Result.success(emptyList())
    return try {
        coroutineScope {
            val ytLive = async { YouTubeOfficialCatalogSource.fetchLiveYouTubeFullMovies() }
            val nasa = async { NasaCatalogSource.fetchNasaTitles() }
            val personal = async { searchPersonal(clean) }
            val archive = async { searchArchive(clean) }
            val staticCloud = curatedStaticPool() + cachedCloudVod
            // Podcasts are dropped, then a case-insensitive substring match runs on title,
            // original title, genres, cast or synopsis, so "apollo" matches a synopsis mentioning
            // "Apollo 11".
            val genericPool = (ytLive.await() + nasa.await() + staticCloud)
                .filter { it.mediaType != MediaType.PODCAST }
                .filter { t ->
                    t.title.contains(clean, ignoreCase = true) ||
                        t.originalTitle.contains(clean, ignoreCase = true) ||
                        t.genres.any { it.contains(clean, ignoreCase = true) } ||
                        t.cast.any { it.contains(clean, ignoreCase = true) } ||
                        t.synopsis.contains(clean, ignoreCase = true)
                }
            // Personal results come first and archive results last in the list handed to
            // dedupeTitles, and neither goes through the text filter above.
            val merged = personal.await() + genericPool + archive.await()
            Result.success(dedupeTitles(merged))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}
