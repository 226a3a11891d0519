/*
 * Fills gaps in a title with Cinemeta metadata fetched by IMDb id, and keeps every value already
 * present. For series, each episode is matched to a Cinemeta video by season and episode and
 * patched field by field.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.api.CinemetaVideoDto
import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle

/**
 * Per-title enrichment from Cinemeta.
 * For SERIES: merges per-episode titles/thumbnails/plots/release dates.
 * For all titles: fills synopsis, logo, genres, IMDb score and credits if missing.
 */
internal suspend fun MovieRepository.enrichTitleDetailsBody(base: MovieTitle): MovieTitle {
    // Without an IMDb id there is nothing to look up, so the title comes back unchanged.
    val imdb = base.imdbId ?: return base
    val cinemetaType = if (base.mediaType == MediaType.SERIES) "series" else "movie"
    // A failed call or a null meta also returns the title untouched.
    val metaDto = runCatching { cinemeta.getMeta(cinemetaType, imdb).meta }.getOrNull() ?: return base

    // Episodes for series
    val updatedEpisodes = if (base.mediaType == MediaType.SERIES && base.episodes.isNotEmpty()) {
        // Keyed by (season, episode); associateBy keeps the last video when two share a key.
        val videoMap: Map<Pair<Int, Int>, CinemetaVideoDto> = (metaDto.videos ?: emptyList())
            .associateBy { video ->
                val s = video.season ?: 1
                // A video with no season and no episode or number maps to (1, 1).
                val e = video.episode ?: video.number ?: 1
                s to e
            }
        base.episodes.map { ep ->
            val v = videoMap[ep.season to ep.episodeNumber]
            if (v == null) ep
            else ep.copy(
                title = v.name?.takeIf { it.isNotBlank() } ?: ep.title,
                overview = v.overview?.takeIf { it.isNotBlank() } ?: ep.overview,
                thumbnailUrl = v.thumbnail?.takeIf { it.isNotBlank() } ?: ep.thumbnailUrl,
                released = v.released?.take(10) ?: ep.released,
            )
        }
    } else {
        base.episodes
    }

    // Fill any missing overview/credits.
    return base.copy(
        synopsis = base.synopsis.ifBlank { metaDto.description.orEmpty() },
        logoUrl = base.logoUrl ?: "https://images.metahub.space/logo/medium/$imdb/img",
        genres = base.genres.ifEmpty { metaDto.genres.orEmpty() },
        imdbScore = base.imdbScore ?: metaDto.imdbRating?.toDoubleOrNull(),
        cast = base.cast.ifEmpty { metaDto.cast.orEmpty() },
        directors = base.directors.ifEmpty { metaDto.director.orEmpty() },
        episodes = updatedEpisodes,
    )
}
