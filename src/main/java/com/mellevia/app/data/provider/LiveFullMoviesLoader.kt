/*
 * Gathers candidate full movies from every official channel feed, verifies them concurrently and
 * keeps recent results in a shared cache. Feeds are fetched in parallel. Eligible entries that are
 * not curated are limited per channel and deduplicated by videoId. Each one is then verified, and
 * the resulting titles are deduplicated by id. The cached list and its timestamp live on
 * YouTubeOfficialCatalogSource and are read and written here.
 */
package com.mellevia.app.data.provider

import com.mellevia.app.data.model.MovieTitle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// ─── Live RSS movies ──────────────────────────────────────────────────────────
// Flujo:
// 1. RSS feed de cada canal oficial
// 2. Excluir videos ya cubiertos por curatedFullYouTubeMovies() y curatedFullYouTubeDocs()
// 3. Filtrar por elegibilidad
// 4. Verificar y construir MovieTitle por cada candidato
// 5. Cachear 2 minutos
internal class LiveFullMoviesLoader(private val forceRefresh: Boolean) {
    suspend fun CoroutineScope.load(): List<MovieTitle> {
        // The time is taken before fetching, so the cache age is counted from the start of this
        // load.
        val now = System.currentTimeMillis()
        // The cached list is reused when it is under two minutes old and not empty. For example,
        // if it was stored at 10_000 and now is 100_000, the age is 90_000, which is below
        // 120_000.
        if (!forceRefresh && (now - YouTubeOfficialCatalogSource.cachedRssTimestamp) < 120_000L &&
            YouTubeOfficialCatalogSource.cachedRssMovies.isNotEmpty()
        ) {
            return YouTubeOfficialCatalogSource.cachedRssMovies
        }

        // These IDs are collected into a HashSet so each entry's exclusion check is a
        // constant-time lookup.
        val curatedIds = (YouTubeOfficialCatalogSource.curatedFullYouTubeMovies() +
            YouTubeOfficialCatalogSource.curatedFullYouTubeDocs())
            .mapNotNull { it.youtubeVideoId }.toHashSet()

        // Fetch RSS feeds de todos los canales en PARALELO
        val rssDeferred = YouTubeOfficialCatalogSource.officialFeeds.map { cfg -> async { ChannelFeedFetcher(cfg)() } }
        // awaitAll fails if any single feed fetch fails.
        val rssResults = rssDeferred.awaitAll()

        // Pre-filtrar por elegibilidad RSS
        val candidates = rssResults.flatMap { (cfg, entries) ->
            entries.asSequence()
                .filter(CuratedExclusionFilter(curatedIds, cfg))
                .take(4)  // máximo 4 candidatos por canal
                .map(ConfigEntryPairer(cfg))
                .toList()
        }.distinctBy { (_, entry) -> entry.videoId }

        // Verificar en paralelo
        val verifiedDeferred = candidates.map { (cfg, entry) ->
            async { VerifiedMovieBuilder(entry, cfg)() }
        }
        // Entries that fail verification return null and are removed here.
        val verified = verifiedDeferred.awaitAll().filterNotNull()

        // Deduplicar por id
        val deduped = verified.distinctBy { it.id }

        // An empty result is never cached, so the next call fetches again instead of serving an
        // empty list for two minutes.
        if (deduped.isNotEmpty()) {
            YouTubeOfficialCatalogSource.cachedRssMovies    = deduped
            YouTubeOfficialCatalogSource.cachedRssTimestamp = now
        }
        return deduped
    }
}
