/*
 * Turns one catalog metadata record into a catalog-only MovieTitle, parsing the year and runtime
 * out of free text and building image URLs from the id when they are missing. Each video with a
 * season number goes through CinemetaVideoDto.toEpisodeItem to form the episode list.
 */
package com.mellevia.app.data.api

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.data.provider.PlaybackMode
import com.mellevia.app.data.provider.ProviderCapability

/**
 * Every field is nullable with a null default, so a record with missing keys still builds, and
 * toCatalogMovie decides which gaps are fatal.
 */
data class CinemetaMetaDto(
    val id: String? = null,
    val imdb_id: String? = null,
    val type: String? = null,
    val name: String? = null,
    val poster: String? = null,
    val background: String? = null,
    val logo: String? = null,
    val description: String? = null,
    val releaseInfo: String? = null,
    val imdbRating: String? = null,
    val runtime: String? = null,
    val genres: List<String>? = null,
    val cast: List<String>? = null,
    val director: List<String>? = null,
    val videos: List<CinemetaVideoDto>? = null
) {
    fun toCatalogMovie(): MovieTitle? {
        // Returns null when neither id nor imdb_id is present, or when name is absent, so callers
        // must expect records to be dropped.
        val targetId = this.id ?: this.imdb_id ?: return null
        val rawName = this.name ?: return null
        // A null or unrecognized type yields a movie.
        val isSeries = this.type?.equals("series", ignoreCase = true) == true
        
        // Takes the first 19xx or 20xx run, so "2011–2019" gives 2011, and no match falls back to
        // 2024.
        val yearMatch = Regex("(19\\d{2}|20\\d{2})").find(this.releaseInfo ?: "")
        val year = yearMatch?.value?.toIntOrNull() ?: 2024

        // Takes the first run of digits, so "58 min" gives 58, and no digits falls back to 110.
        val minsMatch = Regex("(\\d+)").find(this.runtime ?: "")
        val mins = minsMatch?.value?.toIntOrNull() ?: 110
        
        // This poster-then-empty chain only feeds episode thumbnails, while the title's own
        // backdrop below falls back to a URL built from the id.
        val cleanBackdrop = this.background ?: this.poster ?: ""
        
        // Extraer episodios con temporada válida, sin repetir ids
        val episodesList = this.videos
            ?.filter { (it.season ?: 0) > 0 }
            ?.map { it.toEpisodeItem(targetId, cleanBackdrop) }
            ?.distinctBy { it.id }
            ?: emptyList()

        return MovieTitle(
            id = targetId,
            imdbId = targetId,
            title = rawName,
            originalTitle = rawName,
            mediaType = if (isSeries) MediaType.SERIES else MediaType.MOVIE,
            releaseYear = year,
            synopsis = this.description ?: "",
            posterUrl = this.poster ?: "https://images.metahub.space/poster/medium/$targetId/img",
            backdropUrl = this.background ?: "https://images.metahub.space/background/medium/$targetId/img",
            logoUrl = this.logo ?: "https://images.metahub.space/logo/medium/$targetId/img",
            genres = this.genres ?: emptyList(),
            runtimeMinutes = mins,
            imdbScore = this.imdbRating?.toDoubleOrNull(),
            cast = this.cast ?: emptyList(),
            directors = this.director ?: emptyList(),
            languageLabel = "CATALOG_ONLY",
            playbackMode = PlaybackMode.CATALOG_ONLY,
            capability = ProviderCapability.CATALOG_METADATA,
            licenseLabel = "Catálogo informativo (requiere verificar disponibilidad)",
            episodes = episodesList
        )
    }
}
