/*
 * Turns YouTube video titles into catalog entries. cleanMovieTitle strips symbols and promotional
 * phrases to leave a bare title, and inferGenres maps keywords in free text to Spanish genre
 * labels, falling back to supplied defaults. ytMovie then assembles a MovieTitle whose images come
 * from metahub by IMDb id or from YouTube thumbnails. The nested data classes carry per-channel
 * feed settings and parsed feed entries; no state is shared between calls.
 */
package com.mellevia.app.data.provider

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle

internal class YouTubeOfficialCatalogSource {

    /**
     * Elimina emojis y símbolos del título, descarta los fragmentos promocionales
     * ("película completa", "full movie", etc.) y deja solo el nombre de la película.
     */
    private fun cleanMovieTitle(raw: String): String {
        // Emoji and other symbols, unassigned and format code points, and variation selectors
        // become spaces rather than vanishing, so the words around them stay separated.
        val noEmoji = raw.replace(Regex("[\\p{So}\\p{Cn}\\p{Cf}\\uFE0E\\uFE0F]"), " ").trim()
        // Takes the first part that is not blank and not a promotional lead-in, e.g. "Película
        // completa | El Faro | HD" gives "El Faro"; if every part is rejected, the text before the
        // first "|" is used.
        val splitCandidates = noEmoji.split("|", "•", "//", "\\", " - Película")
            .map { it.trim() }
            .firstOrNull { part ->
                val lowered = part.lowercase()
                // The trailing space in "con " and "com " keeps titles such as "Comando" from
                // being rejected.
                part.isNotBlank() &&
                    !lowered.startsWith("película completa") &&
                    !lowered.startsWith("pelicula completa") &&
                    !lowered.startsWith("full movie") &&
                    !lowered.startsWith("doblada") &&
                    !lowered.startsWith("con ") &&
                    !lowered.startsWith("com ")
            } ?: noEmoji.substringBefore("|").trim()

        // Removes a trailing "- Película de …" and the promo keywords, then cleans the empty
        // brackets they leave, e.g. "El Faro (HD) 4K" becomes "El Faro () " and then "El Faro".
        val stripped = splitCandidates
            .replace(Regex("(?i)\\s*-\\s*Pel[ií]cula\\s+de\\s+.*$"), "")
            .replace(Regex("(?i)\\b(pel[ií]cula\\s+completa(\\s+en\\s+espa[nñ]ol(\\s+latino)?)?|full\\s+movie|doblada(\\s+en\\s+espa[nñ]ol(\\s+latino)?)?|en\\s+espa[nñ]ol(\\s+latino)?|free\\s+movie|hd|4k)\\b"), "")
            .replace(Regex("\\(\\s*\\)"), "")
            .replace(Regex("\\[\\s*]"), "")
            .replace(Regex("\\s{2,}"), " ")
            .trim(' ', '-', ':', '/', '|')

        // If cleaning removes everything, the first 40 raw characters are returned, emoji
        // included, so the result is blank only for blank input.
        return stripped.ifBlank { raw.take(40) }
    }

    private fun inferGenres(raw: String, defaults: List<String>): List<String> {
        val lower = raw.lowercase()
        // Each check is independent, so one title can yield several genres in this fixed order.
        // Matching is by substring, so "melodrama" also adds Drama and "famil" covers both
        // "familia" and "family".
        return buildList {
            if ("terror" in lower || "horror" in lower) add("Terror")
            if ("acción" in lower || "accion" in lower || "action" in lower) add("Acción")
            if ("ciencia ficción" in lower || "sci fi" in lower || "sci-fi" in lower) add("Ciencia Ficción")
            if ("suspenso" in lower || "suspense" in lower || "thriller" in lower) add("Suspenso")
            if ("comedia" in lower || "comedy" in lower) add("Comedia")
            if ("drama" in lower) add("Drama")
            if ("misterio" in lower || "mystery" in lower) add("Misterio")
            if ("aventura" in lower || "adventure" in lower) add("Aventura")
            if ("crimen" in lower || "crime" in lower) add("Crimen")
            if ("animac" in lower || "animad" in lower) add("Animación")
            if ("famil" in lower) add("Familia")
        }.ifEmpty { defaults }
    }

    /**
     * The id is prefixed "yt:", and playback is always an official YouTube embed with rating
     * "13+".
     */
    private fun ytMovie(
        videoId: String,
        imdbId: String?,
        title: String,
        year: Int,
        runtimeMin: Int,
        genres: List<String>,
        synopsis: String,
        spanishAudio: Boolean,
        score: Double?,
        posterOverride: String? = null,
        useMaxResThumb: Boolean = true,
        mediaType: MediaType = MediaType.MOVIE
    ): MovieTitle {
        val maxRes = "https://i.ytimg.com/vi/$videoId/maxresdefault.jpg"
        val sdRes = "https://i.ytimg.com/vi/$videoId/sddefault.jpg"
        val mqRes = "https://i.ytimg.com/vi/$videoId/mqdefault.jpg"
        // Póster: el indicado explícitamente, luego el de metahub por IMDb y, si no, la miniatura de YouTube
        val poster = posterOverride?.takeIf { it.isNotBlank() } ?: imdbId?.takeIf { it.isNotBlank() }?.let { "https://images.metahub.space/poster/medium/$it/img" } ?: if (useMaxResThumb) maxRes else mqRes
        // The backdrop always comes from the YouTube thumbnail, even when the poster comes from an
        // override or metahub.
        val bg = if (useMaxResThumb) maxRes else mqRes
        // Unlike the poster, a blank imdbId still produces a logo URL here, because only null is
        // checked.
        val logo = imdbId?.let { "https://images.metahub.space/logo/medium/$it/img" }
        val playbackMode = PlaybackMode.OFFICIAL_YOUTUBE_EMBED
        val capability = ProviderCapability.OFFICIAL_EMBED
        val availabilityLabel = if (mediaType == MediaType.DOCUMENTARY) "Documental completo" else "Película completa"
        val audioLabel = if (spanishAudio) "Español Latino" else "Inglés"
        return MovieTitle(
            id = "yt:$videoId",
            imdbId = imdbId,
            title = title,
            originalTitle = title,
            type = mediaType,
            year = year,
            overview = synopsis,
            posterUrl = poster,
            backdropUrl = bg,
            logoUrl = logo,
            genres = genres,
            rating = "13+",
            runtimeMinutes = runtimeMin,
            mediaRatingValue = score,
            playbackMode = playbackMode,
            capability = capability,
            availabilityLabel = availabilityLabel,
            isOfficial = true,
            audioLabel = audioLabel,
            youtubeVideoId = videoId
        )
    }

    /**
     * Per-channel settings, where defaultGenres has the same shape as the fallback list
     * inferGenres takes.
     */
    internal data class OfficialChannelConfig(
        val feedUrl: String,
        val isSpanishPrimary: Boolean,
        val defaultGenres: List<String>,
        val mediaType: MediaType = MediaType.MOVIE
    )

    /**
     * One parsed feed entry, with the publication date already reduced to a year.
     */
    internal data class RssVideoEntry(
        val videoId: String,
        val rawTitle: String,
        val linkHref: String,
        val description: String,
        val publishedYear: Int
    )

    private data class StudioMetaMatch(
        val first: String,
        val second: Int,
        val third: Double?,
        val fourth: String?
    )
}
