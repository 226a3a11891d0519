/*
 * Builds the movie catalog data that the home and explore screens show, and turns a chosen title
 * or episode into a playable stream. Titles come from several places: a curated static pool, live
 * lists cached by the YouTube and open-media sources, archive.org search results and
 * personal-library items. These are merged, deduplicated by `dedupeTitles` and filtered by media
 * type and genre. Rows are then filled in a fixed order, and a shared `used` id set keeps any
 * title from appearing in two rows. The `loadInstant*` methods only read the caches and never
 * touch the network, while the suspend `load*` methods fetch the sources in parallel on IO, refresh
 * the caches and build from the results. `resolvePlayableStream` tries a direct MP4, then
 * YouTube, then an archive.org file lookup, and checks each URL against `AuthorizedHostPolicy`
 * before returning it.
 */
package com.mellevia.app.data.repository

import com.google.gson.Gson
import com.mellevia.app.data.api.MovieRetrofitClient
import com.mellevia.app.data.model.CatalogRow
import com.mellevia.app.data.model.EpisodeItem
import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.data.model.PlayableStream
import com.mellevia.app.data.model.RowStyle
import com.mellevia.app.data.model.StreamSourceType
import com.mellevia.app.data.provider.AuthorizedHostPolicy
import com.mellevia.app.data.provider.LiveOpenMediaCatalogSource
import com.mellevia.app.data.provider.PersonalServerManager
import com.mellevia.app.data.provider.PlaybackMode
import com.mellevia.app.data.provider.ProviderCapability
import com.mellevia.app.data.provider.YouTubeOfficialCatalogSource
import com.mellevia.app.data.provider.YouTubeStreamResolver
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class MovieRepository(
    internal val personalServerManager: PersonalServerManager? = null,
    private val cacheDir: File? = null,
) {
    @Volatile internal var cachedArchiveExtra: List<MovieTitle> = emptyList()
    @Volatile internal var cachedCloudVod: List<MovieTitle> = emptyList()
    @Volatile internal var cachedPersonalItems: List<MovieTitle> = emptyList()
    /**
     * A value of 0 means the archive cache has never been filled. The home load fetches again once
     * it is more than 300 seconds old; an empty fetch leaves it unchanged.
     */
    @Volatile internal var cachedArchiveTimestamp = 0L
    /**
     * Works like `cachedArchiveTimestamp`, but for `cachedCloudVod`.
     */
    @Volatile internal var cachedCloudVodTimestamp = 0L
    /**
     * Uses short timeouts: 8 seconds to connect and 10 seconds per read.
     */
    private val cloudHttp = OkHttpClient.Builder().connectTimeout(8, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
    private val gson = Gson()
    /**
     * Provides archive.org advanced search (`searchMovies`) and per-item file listings
     * (`getFiles`), which the fetch and resolve helpers below use.
     */
    private val archive = MovieRetrofitClient.archiveApi
    internal val cinemeta = MovieRetrofitClient.cinemetaApi

    // Catálogo estático curado: fuentes oficiales de YouTube, medios abiertos y largometrajes de archive.org.
    internal fun curatedStaticPool(): List<MovieTitle> {
        // The order of concatenation matters. `dedupeTitles` keeps the first copy it sees, so a
        // YouTube movie wins over a later curated archive entry that shares its title, IMDb id or
        // video id.
        return YouTubeOfficialCatalogSource.curatedFullYouTubeMovies() +
            LiveOpenMediaCatalogSource.curatedOpenNativeFeatureMovies() +
            YouTubeOfficialCatalogSource.curatedFullYouTubeSeries() +
            YouTubeOfficialCatalogSource.curatedFullYouTubeDocs() +
            LiveOpenMediaCatalogSource.curatedOpenNativeDocsAndShorts() +
            curatedFullFeatureCatalog()
    }

    /**
     * Returns the featured title and its rows straight from the caches, with no network call, so a
     * screen can draw at once before `loadHomeCatalog` finishes.
     */
    fun loadInstantHomeCatalog(
        platformFilter: String = "ALL",
        typeFilter: String = "ALL",
        genreCode: String? = null,
    ): Pair<MovieTitle?, List<CatalogRow>> {
        // The personal-server view skips the type and genre filters and all row building. It
        // returns the first cached personal item as the featured title, plus a single row, or no
        // rows when the cache is empty.
        if (platformFilter == "SERVER") {
            return cachedPersonalItems.firstOrNull() to if (cachedPersonalItems.isEmpty()) emptyList() else listOf(
                CatalogRow("personal_library", "Mi biblioteca personal", RowStyle.POSTER_2X3, cachedPersonalItems)
            )
        }
        // Cloud items come before archive search results here, so when the two overlap,
        // `dedupeTitles` keeps the cloud copy.
        return buildHomeCatalog(
            liveYt = YouTubeOfficialCatalogSource.cachedLiveRssOrEmpty(),
            liveNasa = LiveOpenMediaCatalogSource.cachedLiveNasaOrEmpty(),
            archiveExtra = cachedCloudVod + cachedArchiveExtra,
            personalRaw = cachedPersonalItems,
            platformFilter = platformFilter,
            typeFilter = typeFilter,
            genreCode = genreCode,
        )
    }

    /**
     * Builds the explore sections from caches only, with no network call.
     */
    fun loadInstantExploreSections(): Map<String, List<MovieTitle>> =
        buildExploreSectionsMap(
            liveYt = YouTubeOfficialCatalogSource.cachedLiveRssOrEmpty(),
            liveNasa = LiveOpenMediaCatalogSource.cachedLiveNasaOrEmpty(),
            archiveExtra = cachedCloudVod + cachedArchiveExtra,
        )

    /**
     * Runs `loadHomeCatalogSafe` on the IO dispatcher: the personal servers, live YouTube, live
     * NASA, archive and cloud fetches run in parallel, refresh the caches and feed
     * `buildHomeCatalog`. Any exception is returned as `Result.failure` instead of being thrown.
     */
    suspend fun loadHomeCatalog(
        platformFilter: String = "ALL", // "ALL", "SPANISH", "MOVIES", "SERIES", "DOCS", "SERVER"
        typeFilter: String = "ALL", // "ALL", "MOVIES", "SERIES", "DOCS"
        genreCode: String? = null, // "act", "cmy", "crm", "drm", "scf", "ani", "hrr"
        forceRefresh: Boolean = false,
    ): Result<Pair<MovieTitle?, List<CatalogRow>>> = withContext(Dispatchers.IO) {
        loadHomeCatalogSafe(platformFilter, typeFilter, forceRefresh, genreCode)
    }

    /**
     * Merges all the sources, applies the type and genre filters, picks one featured title and
     * builds the rows. Rows are filled in order and claim titles from a shared set, so a row
     * earlier in the list takes its matches before any later row can.
     */
    internal fun buildHomeCatalog(
        liveYt: List<MovieTitle>,
        liveNasa: List<MovieTitle>,
        archiveExtra: List<MovieTitle>,
        personalRaw: List<MovieTitle>,
        platformFilter: String,
        typeFilter: String,
        genreCode: String?,
    ): Pair<MovieTitle?, List<CatalogRow>> {
        // A platform filter of MOVIES, SERIES or DOCS overrides `typeFilter`. Any other platform
        // value, including SPANISH, leaves the caller's `typeFilter` in effect.
        val effectiveType = when (platformFilter) {
            "MOVIES" -> "MOVIES"
            "SERIES" -> "SERIES"
            "DOCS" -> "DOCS"
            else -> typeFilter
        }
        // The curated pool is rebuilt on every call, because `curatedStaticPool` creates new lists
        // each time.
        val remote = curatedStaticPool()
        // With no type selected, every media type except podcasts passes this filter.
        val mediaFilter: (MovieTitle) -> Boolean = { m ->
            when (effectiveType) {
                "MOVIES" -> m.mediaType == MediaType.MOVIE
                "SERIES" -> m.mediaType == MediaType.SERIES
                "DOCS" -> m.mediaType == MediaType.DOCUMENTARY
                else -> m.mediaType != MediaType.PODCAST
            }
        }
        // Personal items go through the same type and genre checks as everything else, so a genre
        // filter can also hide items from the personal library.
        val filterItem: (MovieTitle) -> Boolean = { m -> mediaFilter(m) && matchesGenreCode(m, genreCode) }
        val personal = personalRaw.filter { m ->
            mediaFilter(m) && matchesGenreCode(m, genreCode)
        }
        // Live and curated titles are deduplicated first and archive results after. In `pool`,
        // live and curated titles come before archive results, so rows built by first match prefer
        // them.
        val liveFeatured = dedupeTitles((liveYt + liveNasa + remote).filter(filterItem))
        val archiveExtraFiltered = dedupeTitles(archiveExtra.filter(filterItem))
        val pool = dedupeTitles(liveFeatured + archiveExtraFiltered)

        // The featured title is chosen from the live and curated list only, never from archive
        // search results. Poster URLs on `ytimg.com` are skipped in favor of titles with poster
        // art.
        val spanishFeatured = liveFeatured.firstOrNull {
            !it.posterUrl.contains("ytimg.com") &&
                it.languageLabel.contains("Español", ignoreCase = true) &&
                !it.logoUrl.isNullOrBlank() &&
                it.releaseYear >= 2012 &&
                it.mediaType == MediaType.MOVIE
        }
        // Same test as the Spanish pick, but with no language requirement.
        val awardsOrBlockbuster = liveFeatured.firstOrNull {
            !it.posterUrl.contains("ytimg.com") &&
                !it.logoUrl.isNullOrBlank() &&
                it.releaseYear >= 2012 &&
                it.mediaType == MediaType.MOVIE
        }
        // Relaxes the rules again: no logo is needed, and the year threshold drops to 2010.
        val modernBlockbuster = liveFeatured.firstOrNull {
            !it.posterUrl.contains("ytimg.com") &&
                it.releaseYear >= 2010 &&
                it.mediaType == MediaType.MOVIE
        }
        // The last relaxed pick: any movie from 2010 onward, whatever its poster.
        val anyModern = liveFeatured.firstOrNull {
            it.releaseYear >= 2010 && it.mediaType == MediaType.MOVIE
        }
        // The personal library always wins. After it comes each stricter live pick in turn, then
        // simply the first live title. The result is null only when both lists are empty.
        val featured = personal.firstOrNull()
            ?: spanishFeatured
            ?: awardsOrBlockbuster
            ?: modernBlockbuster
            ?: anyModern
            ?: liveFeatured.firstOrNull()

        // Holds the ids already placed in a row. `takeUnique` and the top and recent rows add to
        // it, which is why no title appears in two rows.
        val used = mutableSetOf<String>()
        val rows = mutableListOf<CatalogRow>()

        if (personal.isNotEmpty()) {
            rows.add(CatalogRow("row_personal", "Mi Biblioteca", RowStyle.POSTER_2X3, personal))
        }

        // A title counts as Spanish if its language label contains "Español", "Sub. español" or
        // "VOS", matched without regard to case.
        val spanishModern: (MovieTitle) -> Boolean = { m ->
            m.mediaType == MediaType.MOVIE &&
                m.releaseYear >= 2000 &&
                (m.languageLabel.contains("Español", ignoreCase = true) ||
                    m.languageLabel.contains("Sub. español", ignoreCase = true) ||
                    m.languageLabel.contains("VOS", ignoreCase = true))
        }
        // Needs `spanishModern` plus at least one action, science-fiction, adventure or horror
        // genre.
        val spanishAction: (MovieTitle) -> Boolean = { m ->
            spanishModern(m) && m.genres.any { it.contains("Acción", true) || it.contains("Ciencia", true) || it.contains("Aventura", true) || it.contains("Terror", true) }
        }
        // A factory that takes the set of live-feed ids and returns a predicate. It accepts movies
        // from 2005 onward that are either live, non-YouTube-poster movies from 2018 onward, or
        // Spanish modern titles.
        val liveFreshRow: (Set<String>) -> (MovieTitle) -> Boolean = { liveIds ->
            { m ->
                m.mediaType == MediaType.MOVIE &&
                    m.releaseYear >= 2005 &&
                    (
                        m.id in liveIds ||
                            (
                                m.releaseYear >= 2018 &&
                                    m.mediaType == MediaType.MOVIE &&
                                    !m.posterUrl.contains("ytimg.com")
                                ) ||
                            spanishModern(m)
                    )
            }
        }
        val spanishDocs: (MovieTitle) -> Boolean = { m ->
            m.mediaType == MediaType.DOCUMENTARY &&
                (m.languageLabel.contains("Español", ignoreCase = true) || m.languageLabel.contains("VOS", ignoreCase = true))
        }
        // Because `spanishAction` already requires `spanishModern`, this accepts exactly the
        // titles that `spanishModern` accepts.
        val spanishHits: (MovieTitle) -> Boolean = { m ->
            spanishModern(m) || spanishAction(m)
        }
        // Spanish modern movies that fall outside the action set, so the SPANISH layout's last row
        // does not compete with its action row.
        val spanishRest: (MovieTitle) -> Boolean = { m ->
            spanishModern(m) && !spanishAction(m)
        }
        // A documentary counts as native if it has a YouTube video id, a YouTube-hosted poster, or
        // an id that starts with "dm_".
        val nativeDocs: (MovieTitle) -> Boolean = { m ->
            m.mediaType == MediaType.DOCUMENTARY &&
                (m.youtubeVideoId != null || m.posterUrl.contains("ytimg.com") || m.id.startsWith("dm_"))
        }
        val allDocs: (MovieTitle) -> Boolean = { m -> m.mediaType == MediaType.DOCUMENTARY }
        val seriesRow: (MovieTitle) -> Boolean = { m -> m.mediaType == MediaType.SERIES }
        // Genre matching here and in the rows below is a case-insensitive substring test. A
        // shortened keyword such as "Fantas" therefore matches longer labels like "Fantasía".
        val actionSciFi: (MovieTitle) -> Boolean = { m -> m.mediaType != MediaType.PODCAST && (m.genres.any { it.contains("Acción", true) || it.contains("Aventura", true) || it.contains("Ciencia", true) || it.contains("Fantas", true) }) }
        val horrorThriller: (MovieTitle) -> Boolean = { m -> m.genres.any { it.contains("Terror", true) || it.contains("Suspen", true) || it.contains("Crimen", true) } }
        val sciFiRow: (MovieTitle) -> Boolean = { m -> m.genres.any { it.contains("Ciencia", true) || it.contains("Fantas", true) } }
        val comedyAnim: (MovieTitle) -> Boolean = { m -> m.genres.any { it.contains("Comedia", true) || it.contains("Animac", true) || it.contains("Familia", true) } }
        val dramaNoir: (MovieTitle) -> Boolean = { m -> m.genres.any { it.contains("Drama", true) || it.contains("Romance", true) || it.contains("Misterio", true) } }
        // Also accepts non-documentary titles whose genre mentions "Docu", "Histor" or "Bio".
        val docsRow: (MovieTitle) -> Boolean = { m -> m.mediaType == MediaType.DOCUMENTARY || m.genres.any { it.contains("Docu", true) || it.contains("Histor", true) || it.contains("Bio", true) } }
        // 1990 splits the two rows that come last: later movies go to "more modern", and earlier
        // ones to "classics".
        val moreModern: (MovieTitle) -> Boolean = { m -> m.mediaType == MediaType.MOVIE && m.releaseYear >= 1990 }
        val classics: (MovieTitle) -> Boolean = { m -> m.mediaType == MediaType.MOVIE && m.releaseYear < 1990 }

        // When a genre is chosen, `pool` has already been narrowed by `matchesGenreCode`, so one
        // row is enough. It holds titles from 1990 onward, or the whole pool if none are that
        // recent.
        if (!genreCode.isNullOrBlank()) {
            val genreModern = pool.filter { it.releaseYear >= 1990 }.ifEmpty { pool }
            if (genreModern.isNotEmpty()) {
                rows.add(CatalogRow("row_genre_$genreCode", "Películas completas en este género", RowStyle.POSTER_2X3, genreModern))
            }
        } else {
            // The branches are tested in order, so the SERIES or DOCS type layout wins over the
            // SPANISH platform layout.
            when {
                // The series layout builds one row from the whole pool, with no size limit, and
                // leaves `used` untouched.
                effectiveType == "SERIES" -> {
                    pool.filter { it.mediaType == MediaType.SERIES }
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_series", "Series completas", RowStyle.POSTER_2X3, it)) }
                }
                // Native documentaries claim up to 20 titles first, then up to 30 other
                // documentaries fill the second row.
                effectiveType == "DOCS" -> {
                    takeUnique(pool, used, 20, nativeDocs)
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_docs_native", "Documentales nativos (Sin anuncios)", RowStyle.POSTER_2X3, it)) }

                    takeUnique(pool, used, 30, allDocs)
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_docs_live", "Más documentales y ciencia", RowStyle.POSTER_2X3, it)) }
                }
                // Reached only when the type is ALL or MOVIES. Up to 26 Spanish modern titles are
                // taken first, which leaves the action row only what the first row did not claim.
                platformFilter == "SPANISH" -> {
                    takeUnique(pool, used, 26, spanishModern)
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_spanish_sub", "Estrenos y éxitos en español latino", RowStyle.POSTER_2X3, it)) }

                    takeUnique(pool, used, 22, spanishAction)
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_spanish_act", "Acción y ciencia ficción en español", RowStyle.POSTER_2X3, it)) }

                    takeUnique(pool, used, 14, spanishDocs)
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_spanish_docs", "Documentales en español", RowStyle.POSTER_2X3, it)) }

                    takeUnique(pool, used, 50, spanishRest)
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_spanish_more", "Más cine completo en tu idioma", RowStyle.POSTER_2X3, it)) }
                }
                else -> {
                    // Sorts by IMDb score from highest to lowest, with a missing score counted as
                    // 0.0, and keeps the first 10 movies from 2005 onward.
                    val topRated = pool
                        .filter { it.id !in used && it.mediaType == MediaType.MOVIE && it.releaseYear >= 2005 }
                        .sortedByDescending { it.imdbScore ?: 0.0 }
                        .take(10)
                    // These ids are marked used by hand because this row is built without
                    // `takeUnique`.
                    topRated.forEach { used.add(it.id) }
                    if (topRated.isNotEmpty()) {
                        rows.add(CatalogRow("row_top10", "Top 10 hoy", RowStyle.TOP_10_NUMBERED, topRated))
                    }

                    // The sort key adds year and score, so year usually dominates. For example, a
                    // 2015 title scored 7.5 gives 2022.5 and outranks a 2020 title scored 1.0,
                    // which gives 2021.0. The picks are marked used inside `also` before the empty
                    // check runs.
                    pool.filter { it.id !in used && it.mediaType == MediaType.MOVIE && it.releaseYear >= 2014 }
                        .sortedByDescending { it.releaseYear + (it.imdbScore ?: 0.0) }
                        .take(18)
                        .also { fresh -> fresh.forEach { used.add(it.id) } }
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_recent", "Estrenos y cine reciente", RowStyle.POSTER_2X3, it)) }

                    // Ids of everything in the live YouTube and open-media feeds, passed to
                    // `liveFreshRow` so that live items qualify whatever their poster.
                    val liveIds = (liveYt + liveNasa).map { it.id }.toSet()
                    // From here on, each row takes its first matching titles in `pool` order, up
                    // to the given limit, skipping anything already used.
                    takeUnique(pool, used, 14, liveFreshRow(liveIds))
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_live_fresh", "Recién añadidas a la cartelera", RowStyle.POSTER_2X3, it)) }

                    // Collects the Spanish titles that the top and recent rows did not take.
                    takeUnique(pool, used, 20, spanishHits)
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_spanish", "En español latino", RowStyle.POSTER_2X3, it)) }

                    // Unlike in the series layout, this row stops at 12 titles.
                    takeUnique(pool, used, 12, seriesRow)
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_series", "Series completas", RowStyle.POSTER_2X3, it)) }

                    // This row runs before the horror, sci-fi and comedy rows, so a title with
                    // several genres lands in the first row whose predicate it meets.
                    takeUnique(pool, used, 18, actionSciFi)
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_action_scifi", "Acción y aventura", RowStyle.POSTER_2X3, it)) }

                    takeUnique(pool, used, 18, horrorThriller)
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_horror", "Terror y suspenso", RowStyle.POSTER_2X3, it)) }

                    takeUnique(pool, used, 18, sciFiRow)
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_scifi", "Ciencia ficción y catástrofes", RowStyle.POSTER_2X3, it)) }

                    takeUnique(pool, used, 18, comedyAnim)
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_comedy", "Comedia, animación y familia", RowStyle.POSTER_2X3, it)) }

                    takeUnique(pool, used, 18, dramaNoir)
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_drama", "Drama y suspenso criminal", RowStyle.POSTER_2X3, it)) }

                    takeUnique(pool, used, 14, docsRow)
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_docs", "Documentales y ciencia", RowStyle.POSTER_2X3, it)) }

                    // A wide catch-all of up to 40 movies from 1990 onward, so only older movies
                    // are left for the classics row.
                    takeUnique(pool, used, 40, moreModern)
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_more_modern", "Más películas completas", RowStyle.POSTER_2X3, it)) }

                    // Only 6 pre-1990 movies are shown, taken in pool order.
                    takeUnique(pool, used, 6, classics)
                        .takeIf { it.isNotEmpty() }
                        ?.let { rows.add(CatalogRow("row_archive_extra", "Clásicos de colección", RowStyle.POSTER_2X3, it)) }
                }
            }
        }

        // `featured` is chosen apart from the row set, so the featured title may also appear in a
        // row.
        return Pair(featured, rows)
    }

    /**
     * Walks `pool` in order and adds each unused item that matches, marking its id as used when it
     * is added. It stops as soon as the output reaches `limit`. Callers depend on this marking to
     * keep rows disjoint.
     */
    private fun takeUnique(
        pool: List<MovieTitle>,
        used: MutableSet<String>,
        limit: Int,
        predicate: (MovieTitle) -> Boolean,
    ): List<MovieTitle> {
        val out = ArrayList<MovieTitle>(limit)
        for (m in pool) {
            // Items that fail the test are not marked, so a later row can still take them.
            if (m.id in used || !predicate(m)) continue
            used.add(m.id)
            out.add(m)
            // The size check comes after the add, so the loop ends right after the item that fills
            // the limit.
            if (out.size >= limit) break
        }
        return out
    }

    /**
     * Always returns an empty page with no cursor and `hasMore` set to false, whatever row it is
     * given.
     */
    suspend fun loadMoreForRow(row: CatalogRow): PageResult {
        return PageResult(emptyList(), null, false)
    }

    /**
     * Runs `loadExploreSectionsResult` on the IO dispatcher: live YouTube and NASA in parallel,
     * and the archive cache only, not the cloud cache. Failures come back as `Result.failure`.
     */
    suspend fun loadExploreSections(forceRefresh: Boolean = false): Result<Map<String, List<MovieTitle>>> = withContext(Dispatchers.IO) {
        loadExploreSectionsResult(forceRefresh)
    }

    /**
     * Builds the fixed explore sections from one deduplicated pool. Live YouTube, then live open
     * media, then curated, then archive come first in that order, so earlier sources win
     * duplicates.
     */
    internal fun buildExploreSectionsMap(
        liveYt: List<MovieTitle>,
        liveNasa: List<MovieTitle>,
        archiveExtra: List<MovieTitle>,
    ): Map<String, List<MovieTitle>> {
        val pool = (liveYt + liveNasa + curatedStaticPool() + archiveExtra).let { dedupeTitles(it) }
        // Podcasts are removed once here, so no section can contain one.
        val playable = pool.filter { it.mediaType != MediaType.PODCAST }
        // Sections keep pool order, except "modern", which uses the same year-plus-score key as
        // the home recent row. The docs and series sections have no size cap.
        return mapOf(
            "trending" to playable.filter { it.releaseYear >= 2005 && it.mediaType == MediaType.MOVIE }.take(24),
            "modern" to playable.filter { it.releaseYear >= 2008 && it.mediaType == MediaType.MOVIE }
                .sortedByDescending { it.releaseYear + (it.imdbScore ?: 0.0) }.take(28),
            "scifi_horror" to playable.filter { it.releaseYear >= 1990 && it.mediaType == MediaType.MOVIE && it.genres.any { g -> g.contains("Terror", true) || g.contains("Ciencia", true) || g.contains("Suspen", true) } }.take(24),
            "spanish" to playable.filter { it.releaseYear >= 1990 && it.mediaType == MediaType.MOVIE && (it.languageLabel.contains("Español", true) || it.languageLabel.contains("Sub", true)) }.take(34),
            "docs" to playable.filter { it.mediaType == MediaType.DOCUMENTARY },
            "series" to playable.filter { it.mediaType == MediaType.SERIES },
        )
    }

    /**
     * Runs `searchAllCatalogsBody` on the IO dispatcher, so the blocking YouTube, NASA and
     * personal-server lookups stay off the caller's thread.
     */
    suspend fun searchAllCatalogs(query: String): Result<List<MovieTitle>> = withContext(Dispatchers.IO) {
        searchAllCatalogsBody(query)
    }

    /**
     * Fills the title's gaps from Cinemeta through `enrichTitleDetailsBody`, or returns it
     * unchanged when the lookup fails.
     */
    suspend fun enrichTitleDetails(base: MovieTitle): MovieTitle = withContext(Dispatchers.IO) {
        enrichTitleDetailsBody(base)
    }

    /**
     * Picks the item to play, builds the display strings, then tries sources in this order: direct
     * MP4, then YouTube, then an archive.org file lookup. Each URL that would be returned is first
     * checked with `AuthorizedHostPolicy.isAllowedStreamUrl`, which also allows the personal
     * server's custom hosts.
     */
    suspend fun resolvePlayableStream(title: MovieTitle, episode: EpisodeItem? = null): Result<PlayableStream> = withContext(Dispatchers.IO) {
        // A missing server manager or config gives an empty host list, so only the policy's
        // built-in hosts are allowed.
        val extraHosts = personalServerManager?.config?.value?.customHosts().orEmpty()
        // With no episode given, a series or podcast plays its first episode, but only if the
        // title has no direct MP4 of its own. Movies and documentaries never pick an episode.
        val targetEpisode = episode ?: if (title.mediaType == MediaType.SERIES || title.mediaType == MediaType.PODCAST) {
            if (title.directMp4Url.isNullOrBlank()) title.episodes.firstOrNull() else null
        } else null
        
        // A blank URL on the episode falls back to the title's URL, and a blank one there leaves
        // `directMp4` null.
        val directMp4 = targetEpisode?.directMp4Url?.ifBlank { null } ?: title.directMp4Url?.ifBlank { null }
        // For example, episode 2 of season 1 is shown as "Title • T1:E2 EpisodeTitle".
        val playbackTitle = if (targetEpisode != null) "${title.title} • T${targetEpisode.season}:E${targetEpisode.episodeNumber} ${targetEpisode.title}" else title.title
        // For an episode, a duration of 0 falls back to the title runtime. For example, year 2010
        // and a 32-minute episode give "2010 • 32m".
        val playbackSubtitle = "${title.releaseYear} • ${if (targetEpisode != null) "${targetEpisode.durationMinutes.takeIf { it > 0 } ?: title.runtimeMinutes}m" else title.formattedRuntime()}"
        val backdrop = targetEpisode?.thumbnailUrl?.ifBlank { null } ?: title.bestBackdrop()
        // Provides the expected duration below, which is floored at 30 minutes: a runtime of 0
        // gives 1,800,000 ms, and 104 minutes gives 6,240,000 ms.
        val effectiveRuntime = if (targetEpisode != null) {
            targetEpisode.durationMinutes.takeIf { it > 0 } ?: title.runtimeMinutes
        } else {
            title.runtimeMinutes
        }

        // When a direct MP4 exists, the result is final. A host the policy rejects fails at once
        // and never falls through to YouTube or the archive lookup.
        if (!directMp4.isNullOrBlank()) {
            // Only spaces are escaped, so file names with spaces still form a usable URL.
            val direct = directMp4.replace(" ", "%20")
            if (!AuthorizedHostPolicy.isAllowedStreamUrl(direct, extraHosts)) {
                return@withContext Result.failure(IllegalStateException("Fuente no disponible"))
            }
            return@withContext Result.success(
                PlayableStream(
                    titleId = targetEpisode?.id ?: title.id,
                    playbackTitle = playbackTitle,
                    subtitle = playbackSubtitle,
                    directMp4Url = direct,
                    downloadMp4Url = direct,
                    durationMs = effectiveRuntime.coerceAtLeast(30) * 60_000L,
                    sourceType = title.streamSourceType,
                    artworkUrl = backdrop,
                )
            )
        }
        
        // Episode ids take priority over title ids, and blank ids count as missing.
        val youtubeId = targetEpisode?.youtubeVideoId?.ifBlank { null } ?: title.youtubeVideoId?.ifBlank { null }
        // The archive lookup runs only when there is no YouTube id.
        if (youtubeId.isNullOrBlank()) {
            // A title-level archive identifier is used when the episode has none. That can stand
            // in the whole series' file for an episode.
            val archiveId = targetEpisode?.archiveIdentifier ?: title.archiveIdentifier
            if (!archiveId.isNullOrBlank()) {
                // `isEpisode` lowers the minimum file length, from 3100 to 1200 seconds.
                val fullMp4 = resolveFullArchiveMp4Url(archiveId, isEpisode = targetEpisode != null)
                // A URL the policy rejects is dropped silently, and control goes on to the generic
                // not-found failure at the end.
                if (!fullMp4.isNullOrBlank() && AuthorizedHostPolicy.isAllowedStreamUrl(fullMp4, extraHosts)) {
                    return@withContext Result.success(
                        PlayableStream(
                            titleId = targetEpisode?.id ?: title.id,
                            playbackTitle = playbackTitle,
                            subtitle = playbackSubtitle,
                            directMp4Url = fullMp4,
                            downloadMp4Url = fullMp4,
                            durationMs = effectiveRuntime.coerceAtLeast(30) * 60_000L,
                            sourceType = StreamSourceType.OPEN_ARCHIVE_HD,
                            artworkUrl = backdrop,
                        )
                    )
                }
            }
        } else {
            // Returns null when no streams can be resolved. That case is reported with its own
            // retry message instead of the not-found one.
            val streams = YouTubeStreamResolver.resolve(youtubeId)
            // Separate video and audio URLs are returned, together with fallbacks. `downloadMp4Url`
            // prefers the progressive MP4 and uses the primary video URL if there is none.
            if (streams != null) {
                return@withContext Result.success(
                    PlayableStream(
                        titleId = targetEpisode?.id ?: title.id,
                        playbackTitle = playbackTitle,
                        subtitle = playbackSubtitle,
                        directMp4Url = streams.primaryVideoUrl,
                        directAudioUrl = streams.primaryAudioUrl,
                        fallbackStreams = streams.fallbackStreams,
                        downloadMp4Url = streams.progressiveMp4Url ?: streams.primaryVideoUrl,
                        youtubeVideoId = streams.videoId,
                        dashManifestAvailable = streams.dashManifestAvailable,
                        durationMs = effectiveRuntime.coerceAtLeast(30) * 60_000L,
                        sourceType = StreamSourceType.OPEN_ARCHIVE_HD,
                        artworkUrl = backdrop,
                    )
                )
            } else {
                return@withContext Result.failure(
                    IllegalStateException("No se pudo iniciar la reproducción de ${title.title}. Inténtalo nuevamente.")
                )
            }
        }
        // Reached when there is no direct MP4, no YouTube id, and either no archive identifier or
        // no usable archive file.
        Result.failure(IllegalStateException("No se encontró video completo disponible para ${title.title}"))
    }

    /**
     * Always yields an empty list, so `cachedCloudVod` stays empty once it is filled.
     */
    internal suspend fun fetchCloudVodCatalog(): List<MovieTitle> = emptyList()

    /**
     * Searches archive.org for feature films licensed as public domain or Creative Commons. It
     * maps the results to `MovieTitle` and keeps at most 15 of the 30 requested rows. Any failure,
     * whether network, parsing or mapping, yields an empty list.
     */
    internal suspend fun fetchVerifiedFullLengthArchiveMovies(
        page: Int = 1,
        searchTerm: String? = null,
        spanishOnly: Boolean = false,
        modernOnly: Boolean = true
    ): List<MovieTitle> {
        return runCatching {
            // The year clause applies only when `modernOnly` is true, and every current caller
            // leaves it that way.
            val yearFilter = if (modernOnly) " AND year:[1995 TO 2026]" else ""
            val licenses = " AND (licenseurl:*publicdomain* OR licenseurl:*creativecommons*)"
            val blacklist = " AND NOT subject:(\"nudist\" OR \"erotica\" OR \"adult\" OR \"exploitation\" OR \"sex\" OR \"nudity\" OR \"burlesque\") AND NOT title:(\"nudist\" OR \"madness\" OR \"child bride\" OR \"teaserama\") AND NOT identifier:*test*"
            // The query requires the feature_films collection and an MPEG4 format on top of the
            // license and exclusion clauses, so items without an MP4 never come back.
            var q = "collection:(feature_films) AND format:\"MPEG4\"$yearFilter$licenses$blacklist"
            // Each optional clause wraps the query built so far in parentheses before adding AND,
            // which keeps the earlier clauses grouped.
            if (spanishOnly) {
                q = "($q) AND (language:Spanish OR language:spa OR title:(castellano OR español OR VOS))"
            }
            if (!searchTerm.isNullOrBlank()) {
                // Double quotes are stripped, so a quote in the user's term cannot break the
                // query's quoted phrases.
                val cleanSearch = searchTerm.replace("\"", "")
                q = "($q) AND title:($cleanSearch)"
            }
            val response = archive.searchMovies(
                query = q,
                rowsPerPage = 30,
                page = page
            )
            // Every title mapped in this batch gets the same `syncedAtMillis` time.
            val now = System.currentTimeMillis()
            // A second, client-side word check on the title and identifier, for items that got
            // past the query's exclusion clauses.
            val bannedWords = listOf("nudist", "erotic", "madness", "child bride", "teaserama", "sexy", "naked")
            response.response?.docs.orEmpty().mapNotNull { dto ->
                val id = dto.identifier ?: return@mapNotNull null
                // Items with no identifier, license URL or non-blank title are dropped.
                val licenseUrl = dto.licenseurl?.ifBlank { null } ?: return@mapNotNull null
                val titleStr = dto.title?.trim()?.ifBlank { null } ?: return@mapNotNull null
                if (bannedWords.any { titleStr.contains(it, ignoreCase = true) || id.contains(it, ignoreCase = true) }) return@mapNotNull null
                // A missing or unreadable runtime parses to 0 and is dropped by the 55-minute
                // floor that follows.
                val runtimeMinutes = parseRuntimeMinutes(dto.runtime)
                if (runtimeMinutes < 55) return@mapNotNull null
                // Takes the first four-digit year from 1900 to 2099 found in the year field. If
                // there is none, it defaults to 1960, which sends the item to the classics side of
                // the 1990 split.
                val year = Regex("(19\\d{2}|20\\d{2})").find(dto.year?.toString() ?: "")?.value?.toIntOrNull() ?: 1960
                // A string description has its HTML tags removed. If the field is a list, its
                // first element is used as is.
                val desc = (dto.description as? String)?.replace(Regex("<[^>]+>"), "")?.trim() ?: (dto.description as? List<*>)?.firstOrNull()?.toString() ?: ""
                val synopsis = desc.ifBlank { "Película de largometraje completo en alta definición." }
                val poster = "https://archive.org/services/img/$id"
                // Ids get an "ia:" prefix, so archive results share an id space with `fullMovie`
                // entries built from the same identifier.
                MovieTitle(
                    id = "ia:$id",
                    title = titleStr,
                    originalTitle = titleStr,
                    mediaType = MediaType.MOVIE,
                    releaseYear = year,
                    synopsis = synopsis,
                    posterUrl = poster,
                    backdropUrl = poster,
                    genres = listOf("Cine Completo"),
                    ageRating = "13+",
                    runtimeMinutes = runtimeMinutes,
                    playbackMode = PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
                    capability = ProviderCapability.AUTHORIZED_DIRECT_STREAM,
                    licenseLabel = licenseUrl,
                    languageLabel = if (spanishOnly) "Español / Sub" else "Inglés",
                    syncedAtMillis = now,
                    archiveIdentifier = id,
                )
            }.distinctBy { it.id }.take(15)
        }.getOrDefault(emptyList())
    }

    /**
     * Lists an archive.org item's files and picks one MP4 to stream, which it returns as a
     * download URL. Any failure yields null.
     */
    private suspend fun resolveFullArchiveMp4Url(identifier: String, isEpisode: Boolean = false): String? {
        return runCatching {
            val files = archive.getFiles(identifier).result.orEmpty()
            // The floor is in seconds: 1200 is 20 minutes for an episode, and 3100 is about 52
            // minutes for a movie.
            val minDuration = if (isEpisode) 1200.0 else 3100.0
            // Low-bitrate "512kb" copies, samples and trailers are excluded by file name.
            val mp4Files = files.filter { file ->
                val name = (file.name ?: "").lowercase()
                name.endsWith(".mp4") && !name.contains("512kb") && !name.contains("sample") && !name.contains("trailer")
            }
            // Prefers the longest MP4 that meets the floor. If none has a usable length that long,
            // it takes the largest MP4 by byte size, whatever its duration.
            val target = mp4Files
                .filter { (it.lengthSec?.toDoubleOrNull() ?: 0.0) >= minDuration }
                .maxByOrNull { it.lengthSec?.toDoubleOrNull() ?: 0.0 }
                ?: mp4Files.maxByOrNull { it.size?.toLongOrNull() ?: 0L }
            
            // Returns null when the item has no qualifying MP4.
            target?.name?.let { name ->
                "https://archive.org/download/$identifier/${name.replace(" ", "%20")}"
            }
        }.getOrNull()
    }

    /**
     * Keeps the first item for each id and drops any later item that repeats an id, archive
     * identifier, YouTube id, IMDb id or normalized title.
     */
    internal fun dedupeTitles(items: List<MovieTitle>): List<MovieTitle> {
        val seen = HashSet<String>()
        val seenArchive = HashSet<String>()
        val seenYoutube = HashSet<String>()
        val seenImdb = HashSet<String>()
        val seenTitle = HashSet<String>()
        val out = ArrayList<MovieTitle>(items.size)
        for (item in items) {
            // The title is lowercased and everything outside a to z and 0 to 9 is removed. For
            // example, "Star Wreck: In the Pirkinning" becomes "starwreckinthepirkinning", and
            // accented letters are dropped.
            val key = item.title.lowercase().replace(Regex("[^a-z0-9]"), "")
            val archiveId = item.archiveIdentifier
            // Blank secondary ids never count as duplicates. Each non-blank id is recorded even if
            // the item is then rejected on another key, so a later item that shares it is also
            // rejected.
            val isNewArchive = archiveId.isNullOrBlank() || seenArchive.add(archiveId)
            val ytId = item.youtubeVideoId
            val isNewYoutube = ytId.isNullOrBlank() || seenYoutube.add(ytId)
            val imdbId = item.imdbId
            val isNewImdb = imdbId.isNullOrBlank() || seenImdb.add(imdbId)
            // A title made only of characters removed by the normalization gives a blank key and
            // is never matched by title.
            val isNewTitle = key.isBlank() || seenTitle.add(key) // Evita títulos repetidos con distinto id
            // `seen.add` runs first and always records the id, even when a secondary key rejects
            // the item.
            if (seen.add(item.id) && isNewArchive && isNewYoutube && isNewImdb && isNewTitle) {
                out.add(item)
            }
        }
        return out
    }

    /**
     * Reads an archive runtime string, or the first element of a list, as whole minutes. Anything
     * null, blank or without digits gives 0.
     */
    private fun parseRuntimeMinutes(raw: Any?): Int {
        val value = when (raw) {
            is List<*> -> raw.firstOrNull()?.toString()
            else -> raw?.toString()
        } ?: return 0
        val trimmed = value.trim()
        if (trimmed.isBlank()) return 0
        // The number of colon-separated parts decides the format.
        val parts = trimmed.split(":")
        return when {
            // Three parts are read as hours, minutes and seconds, and seconds are ignored. For
            // example, "1:32:10" gives 60 + 32 = 92.
            parts.size == 3 -> {
                val h = parts[0].filter(Char::isDigit).toIntOrNull() ?: 0
                val m = parts[1].filter(Char::isDigit).toIntOrNull() ?: 0
                h * 60 + m
            }
            // Two parts are read as minutes and seconds, so "95:20" gives 95.
            parts.size == 2 -> parts[0].filter(Char::isDigit).toIntOrNull() ?: 0
            else -> Regex("(\\d+)").find(trimmed)?.value?.toIntOrNull() ?: 0
        }
    }

    /**
     * Maps a short genre code to keyword substrings and matches them against a title's genres.
     */
    internal fun matchesGenreCode(m: MovieTitle, genreCode: String?): Boolean {
        if (genreCode.isNullOrBlank()) return true
        // A null, blank or unrecognized code accepts every title.
        val keywords = when (genreCode) {
            "act" -> listOf("Acción", "Aventura", "Wéstern")
            "cmy" -> listOf("Comedia", "Romance")
            "crm" -> listOf("Crimen", "Misterio")
            "drm" -> listOf("Drama")
            "scf" -> listOf("Ciencia", "Fantas")
            "ani" -> listOf("Animac", "Familia")
            "hrr" -> listOf("Terror", "Suspen")
            else -> return true
        }
        // A match needs only one genre that contains one keyword, ignoring case.
        return m.genres.any { g -> keywords.any { k -> g.contains(k, ignoreCase = true) } }
    }

    /**
     * Builds a curated archive movie. The id is "ia:" plus the identifier, and the poster,
     * backdrop and logo come from an image host keyed by the IMDb id. The playable URL is the
     * archive download path for `mp4File`, with spaces escaped.
     */
    private fun fullMovie(
        ident: String,
        imdb: String,
        title: String,
        year: Int,
        runtimeMin: Int,
        genres: List<String>,
        synopsis: String,
        mp4File: String,
        score: Double,
        rating: String = "13+",
        lang: String = "Inglés",
        cast: List<String> = emptyList(),
        directors: List<String> = emptyList(),
    ): MovieTitle = MovieTitle(
        id = "ia:$ident",
        imdbId = imdb,
        title = title,
        originalTitle = title,
        mediaType = MediaType.MOVIE,
        releaseYear = year,
        synopsis = synopsis,
        posterUrl = "https://images.metahub.space/poster/medium/$imdb/img",
        backdropUrl = "https://images.metahub.space/background/medium/$imdb/img",
        logoUrl = "https://images.metahub.space/logo/medium/$imdb/img",
        genres = genres,
        ageRating = rating,
        runtimeMinutes = runtimeMin,
        imdbScore = score,
        cast = cast,
        directors = directors,
        playbackMode = PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
        capability = ProviderCapability.AUTHORIZED_DIRECT_STREAM,
        languageLabel = lang,
        directMp4Url = "https://archive.org/download/$ident/${mp4File.replace(" ", "%20")}",
        archiveIdentifier = ident,
    )

    /**
     * Returns the fixed list of hand-picked archive titles: one multi-episode series, followed by
     * `fullMovie` entries. A new list is built on every call.
     */
    private fun curatedFullFeatureCatalog(): List<MovieTitle> {
        val list = mutableListOf<MovieTitle>()
        
        // Pioneer One
        list.add(
            MovieTitle(
                id = "ia:PioneerOne",
                imdbId = "tt1748166",
                title = "Pioneer One",
                originalTitle = "Pioneer One",
                mediaType = MediaType.SERIES,
                releaseYear = 2010,
                synopsis = "Cuando un misterioso objeto cae del cielo en Norteamérica y esparce radiación, agentes federales descubren un sorprendente origen vinculado a la Guerra Fría.",
                posterUrl = "https://images.metahub.space/poster/medium/tt1748166/img",
                backdropUrl = "https://images.metahub.space/background/medium/tt1748166/img",
                logoUrl = "https://images.metahub.space/logo/medium/tt1748166/img",
                genres = listOf("Ciencia Ficción", "Drama", "Misterio"),
                ageRating = "13+",
                runtimeMinutes = 36,
                imdbScore = 6.6,
                cast = listOf("James Rich", "Alexandra Blatt", "Jack Haley"),
                playbackMode = PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
                capability = ProviderCapability.AUTHORIZED_DIRECT_STREAM,
                languageLabel = "Inglés",
                directMp4Url = "https://archive.org/download/pioneer-one-ep.-1-earthfall-pilot/PIONEER%20ONE%20Ep.1%20Earthfall-Pilot.ia.mp4",
                archiveIdentifier = "pioneer-one-ep.-1-earthfall-pilot",
                episodes = listOf(
                    EpisodeItem(
                        id = "po_s1_e1", seriesId = "ia:PioneerOne", season = 1, episodeNumber = 1,
                        title = "Earthfall (Piloto)", overview = "Un objeto no identificado se estrella en la frontera y revela una conexión inquietante.",
                        thumbnailUrl = "https://images.metahub.space/background/medium/tt1748166/img", directMp4Url = "https://archive.org/download/pioneer-one-ep.-1-earthfall-pilot/PIONEER%20ONE%20Ep.1%20Earthfall-Pilot.ia.mp4", durationMinutes = 32, archiveIdentifier = "pioneer-one-ep.-1-earthfall-pilot"
                    ),
                    EpisodeItem(
                        id = "po_s1_e2", seriesId = "ia:PioneerOne", season = 1, episodeNumber = 2,
                        title = "The Man From Mars", overview = "Los científicos y el agente Taylor intentan descifrar el mensaje del visitante.",
                        thumbnailUrl = "https://images.metahub.space/background/medium/tt1748166/img", directMp4Url = "https://archive.org/download/pioneer-one-ep.-2-the-man-from-mars_202608/PIONEER%20ONE%20Ep.2%20The%20Man%20From%20Mars.ia.mp4", durationMinutes = 39, archiveIdentifier = "pioneer-one-ep.-2-the-man-from-mars_202608"
                    ),
                    EpisodeItem(
                        id = "po_s1_e3", seriesId = "ia:PioneerOne", season = 1, episodeNumber = 3,
                        title = "Alone in the Night", overview = "Nuevas revelaciones ponen a prueba la lealtad dentro de la base militar.",
                        thumbnailUrl = "https://images.metahub.space/background/medium/tt1748166/img", directMp4Url = "https://archive.org/download/pioneer-one-ep.-3-alone-in-the-night/PIONEER%20ONE%20Ep.3%20Alone%20in%20the%20Night.ia.mp4", durationMinutes = 31, archiveIdentifier = "pioneer-one-ep.-3-alone-in-the-night"
                    ),
                    EpisodeItem(
                        id = "po_s1_e4", seriesId = "ia:PioneerOne", season = 1, episodeNumber = 4,
                        title = "Triangular Diploma", overview = "La investigación avanza mientras aumentan las tensiones diplomáticas.",
                        thumbnailUrl = "https://images.metahub.space/background/medium/tt1748166/img", directMp4Url = "https://archive.org/download/pioneer-one-ep.-4-triangular-diploma/PIONEER%20ONE%20Ep.4%20Triangular%20Diploma.ia.mp4", durationMinutes = 34, archiveIdentifier = "pioneer-one-ep.-4-triangular-diploma"
                    ),
                    EpisodeItem(
                        id = "po_s1_e5", seriesId = "ia:PioneerOne", season = 1, episodeNumber = 5,
                        title = "Sea Change", overview = "Un giro inesperado cambia por completo el destino de la operación.",
                        thumbnailUrl = "https://images.metahub.space/background/medium/tt1748166/img", directMp4Url = "https://archive.org/download/pioneer-one-ep.-5-sea-change/PIONEER%20ONE%20Ep.5%20Sea%20Change.mp4", durationMinutes = 38, archiveIdentifier = "pioneer-one-ep.-5-sea-change"
                    ),
                    EpisodeItem(
                        id = "po_s1_e6", seriesId = "ia:PioneerOne", season = 1, episodeNumber = 6,
                        title = "War of the World", overview = "Final de temporada: la verdad sobre el proyecto secreto sale a la luz.",
                        thumbnailUrl = "https://images.metahub.space/background/medium/tt1748166/img", directMp4Url = "https://archive.org/download/pioneer-one-ep.-6-war-of-the-world-3mp-4_202608/PIONEER%20ONE%20Ep.6%20War%20of%20the%20World3mp4.ia.mp4", durationMinutes = 44, archiveIdentifier = "pioneer-one-ep.-6-war-of-the-world-3mp-4_202608"
                    )
                )
            )
        )
        
        // 1. Ciencia ficción y comedia
        list.add(fullMovie(
            ident = "Star_Wreck_In_the_Pirkinning_VOScastellano",
            imdb = "tt0472566",
            title = "Star Wreck: In the Pirkinning",
            year = 2005,
            runtimeMin = 104,
            genres = listOf("Ciencia Ficción", "Acción", "Comedia"),
            synopsis = "Varado en la Tierra, el capitán Pirk trama un ambicioso plan para conquistar el futuro y reescribir la historia galáctica.",
            mp4File = "Star_Wreck_In_the_Pirkinning_VOScastellano.mp4",
            score = 6.6,
            lang = "Subtitulada Español",
            cast = listOf("Samuli Torssonen", "Atte Joutsen", "Timo Vuorensola"),
            directors = listOf("Timo Vuorensola")
        ))

        // 2. Animación y drama
        list.add(fullMovie(
            ident = "Sita_Sings_the_Blues",
            imdb = "tt1369706",
            title = "Sita Sings the Blues",
            year = 2008,
            runtimeMin = 82,
            genres = listOf("Animación", "Drama", "Comedia"),
            synopsis = "Largometraje animado galardonado que entrelaza el relato clásico del Ramayana con una historia contemporánea y música jazz.",
            mp4File = "SSTB_1080_FINAL_2009_02.mp4",
            score = 7.5,
            rating = "ATP",
            directors = listOf("Nina Paley")
        ))

        // 3. Terror y ciencia ficción
        list.add(fullMovie(
            ident = "Decay2012-TheLhcZombieFilmfullFilm",
            imdb = "tt2523692",
            title = "Decay",
            year = 2012,
            runtimeMin = 76,
            genres = listOf("Terror", "Ciencia Ficción"),
            synopsis = "Un fallo en un acelerador de partículas subterráneo desencadena un brote inesperado entre un grupo de jóvenes investigadores.",
            mp4File = "Decay_2012_Low.mp4",
            score = 5.4,
            rating = "16+"
        ))

        // 4. Charada (1963): suspenso, comedia, misterio y romance
        list.add(fullMovie(
            ident = "charade-1963-cary-grant-audrey-hepburn-comedy-mystery-romance-thriller-full-movie",
            imdb = "tt0056923",
            title = "Charada",
            year = 1963,
            runtimeMin = 113,
            genres = listOf("Suspenso", "Comedia", "Misterio", "Romance"),
            synopsis = "Reggie Lampert regresa a París y descubre que su esposo fue asesinado mientras cuatro excompañeros buscan una fortuna escondida.",
            mp4File = "Charade_READY.mp4",
            score = 7.8,
            cast = listOf("Cary Grant", "Audrey Hepburn", "Walter Matthau", "James Coburn"),
            directors = listOf("Stanley Donen")
        ).copy(id = "ia:Charade_1963"))

        // 5. La noche de los muertos vivientes (1968): terror
        list.add(fullMovie(
            ident = "Night.Of.The.Living.Dead_1080p",
            imdb = "tt0063350",
            title = "La noche de los muertos vivientes",
            year = 1968,
            runtimeMin = 96,
            genres = listOf("Terror", "Suspenso"),
            synopsis = "Un grupo de desconocidos queda atrapado en una granja de Pensilvania mientras los muertos regresan a la vida.",
            mp4File = "NightOfTheLivingDead.mp4",
            score = 7.8,
            rating = "16+",
            cast = listOf("Duane Jones", "Judith O'Dea", "Karl Hardman"),
            directors = listOf("George A. Romero")
        ))

        // Every entry here has an IMDb id and an archive identifier, so `dedupeTitles` can match
        // them against live and searched copies of the same title.
        return list
    }

    /**
     * Every field is nullable and has a default, so a JSON object with missing keys still maps
     * without error.
     */
    private data class CloudVodDto(
        val id: String? = null,
        val title: String? = null,
        val originalTitle: String? = null,
        val mediaType: String? = null,
        val releaseYear: Int? = null,
        val synopsis: String? = null,
        val posterUrl: String? = null,
        val backdropUrl: String? = null,
        val logoUrl: String? = null,
        val genres: List<String>? = null,
        val ageRating: String? = null,
        val runtimeMinutes: Int? = null,
        val imdbScore: Double? = null,
        val cast: List<String>? = null,
        val directors: List<String>? = null,
        val licenseLabel: String? = null,
        val licenseEvidenceUrl: String? = null,
        val languageLabel: String? = null,
        val directMp4Url: String? = null,
        val archiveIdentifier: String? = null,
        val youtubeVideoId: String? = null,
    )

    /**
     * One page of extra row items, with a cursor for the next page and a flag telling whether more
     * items follow.
     */
    data class PageResult(
        val items: List<MovieTitle>,
        val endCursor: String?,
        val hasMore: Boolean,
    )
}
