/*
 * Builds the home screen's hero title and rows. Source fetches run in parallel on the given scope,
 * and fresh archive and cloud lists refresh the repository caches. buildHomeCatalog then receives
 * the merged results, and skipped or empty fetches fall back to the last cached lists.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.CatalogRow
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.data.model.RowStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/** Cuerpo de [loadHomeCatalog], ejecutado dentro de `coroutineScope {}`. */
internal suspend fun MovieRepository.loadHomeCatalogBody(
    scope: CoroutineScope,
    platformFilter: String,
    typeFilter: String,
    forceRefresh: Boolean,
    genreCode: String?,
): Pair<MovieTitle?, List<CatalogRow>> = scope.run {
    // Started before the SERVER check so it overlaps every other fetch on both paths.
    val personalDef = async { loadPersonalItems() }

    // Modo SERVER: mostrar solo el catálogo personal
    if (platformFilter == "SERVER") {
        val personalItems = personalDef.await()
        // Overwritten even when empty, unlike the general path below.
        cachedPersonalItems = personalItems
        val personalRow = if (personalItems.isNotEmpty())
            CatalogRow("personal_library", "Mi biblioteca personal", RowStyle.POSTER_2X3, personalItems)
        else null
        val rows = listOfNotNull(personalRow)
        // The hero is the first personal item, or null if there is none.
        return@run Pair(personalItems.firstOrNull(), rows)
    }

    // MOVIES, SERIES and DOCS platforms override typeFilter; any other platform uses typeFilter as
    // given, including SPANISH.
    val effectiveType = when (platformFilter) {
        "MOVIES" -> "MOVIES"
        "SERIES" -> "SERIES"
        "DOCS"   -> "DOCS"
        else     -> typeFilter
    }

    val liveYtDef = if (effectiveType != "SERIES")
        async { loadLiveYouTube(forceRefresh) } else null

    val liveNasaDef = if (effectiveType in setOf("ALL", "DOCS"))
        async { loadLiveNasa(forceRefresh) } else null

    val now = System.currentTimeMillis()
    // Stale after 300,000 ms: now 1,000,000 against a timestamp of 600,000 gives 400,000, so it
    // refetches.
    val needsArchiveFetch = forceRefresh ||
        cachedArchiveExtra.isEmpty() ||
        now - cachedArchiveTimestamp > 300_000L

    // Skipped whenever a genre is selected, however stale the cache.
    val archiveDef  = if (needsArchiveFetch && genreCode == null && effectiveType in setOf("ALL", "MOVIES", "SPANISH"))
        async { loadArchiveMovies(platformFilter) } else null

    val needsCloudFetch = forceRefresh ||
        cachedCloudVod.isEmpty() ||
        now - cachedCloudVodTimestamp > 300_000L
    val cloudVodDef = if (needsCloudFetch)
        async { loadCloudVod() } else null

    val liveYt  = liveYtDef?.await()  ?: emptyList()
    val liveNasa= liveNasaDef?.await()?: emptyList()

    val freshArchive = archiveDef?.await()
    // An empty or skipped result leaves the cache and its timestamp unchanged, so the next call
    // fetches again.
    if (!freshArchive.isNullOrEmpty()) {
        cachedArchiveExtra  = freshArchive
        cachedArchiveTimestamp = now
    }
    val freshCloud = cloudVodDef?.await()
    if (!freshCloud.isNullOrEmpty()) {
        cachedCloudVod          = freshCloud
        cachedCloudVodTimestamp = now
    }
    val personalItems = personalDef.await()
    if (personalItems.isNotEmpty()) cachedPersonalItems = personalItems

    buildHomeCatalog(
        liveYt          = liveYt,
        liveNasa        = liveNasa,
        archiveExtra    = cachedCloudVod + cachedArchiveExtra,
        personalRaw     = personalItems,
        platformFilter  = platformFilter,
        typeFilter      = typeFilter,
        genreCode       = genreCode,
    )
}
