/*
 * Holds one catalog entry (movie, series, podcast or documentary) with its metadata, playback
 * source fields and saved watch state, and computes display text and capability flags from them.
 * Playback decisions combine playbackMode with whichever source field is non-blank. A downloaded
 * copy or a YouTube embed always plays internally. Otherwise the mode must be allowed and a direct
 * URL, archive identifier or episode source must exist. Runtime text, season lists and progress
 * are recomputed on every read, and since all fields are vals, changes are made with copy.
 */
package com.mellevia.app.data.model

import com.mellevia.app.data.provider.PlaybackMode
import com.mellevia.app.data.provider.ProviderCapability

/**
 * syncedAtMillis defaults to the clock at construction, so two instances built at different times
 * with otherwise equal fields are not equal.
 */
data class MovieTitle(
    val id: String,
    val imdbId: String? = null,
    val tmdbId: String? = null,
    val title: String,
    val originalTitle: String = "",
    val mediaType: MediaType = MediaType.MOVIE,
    val releaseYear: Int = 2024,
    val synopsis: String = "",
    val posterUrl: String = "",
    val backdropUrl: String = "",
    val logoUrl: String? = null,
    val genres: List<String> = emptyList(),
    val ageRating: String = "13+",
    val runtimeMinutes: Int = 90,
    val imdbScore: Double? = null,
    val cast: List<String> = emptyList(),
    val directors: List<String> = emptyList(),
    val primaryPlatformCode: String = "tito",
    val primaryPlatformName: String = "MelleVia",
    val platformOffers: List<PlatformOffer> = emptyList(),
    val playbackMode: PlaybackMode = PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
    val capability: ProviderCapability = ProviderCapability.AUTHORIZED_DIRECT_STREAM,
    val licenseLabel: String = "Película completa",
    val licenseEvidenceUrl: String? = null,
    val requiresFreeAccount: Boolean = false,
    val adSupported: Boolean = false,
    val country: String = "CO",
    val languageLabel: String = "Español",
    val syncedAtMillis: Long = System.currentTimeMillis(),
    val directMp4Url: String? = null,
    val archiveIdentifier: String? = null,
    val youtubeVideoId: String? = null,
    val episodes: List<EpisodeItem> = emptyList(),
    val lastWatchPositionMs: Long = 0L,
    val lastWatchDurationMs: Long = 0L,
    val isDownloaded: Boolean = false,
    val localVideoUri: String? = null,
    val localAudioUri: String? = null,
) {
    /** Modo embed oficial de YouTube con un id de video. */
    fun isYouTubeEmbed(): Boolean =
        playbackMode == PlaybackMode.OFFICIAL_YOUTUBE_EMBED &&
            !youtubeVideoId.isNullOrBlank()

    /** Puede descargarse para verse sin conexión (modo compatible y alguna fuente definida). */
    val supportsOfflineDownload: Boolean
        get() {
            // The mode check runs first. Unlike canPlayInternally, this ignores episode-level
            // sources and isDownloaded, so a series whose only links are on episodes reports
            // false.
            if (playbackMode !in OFFLINE_CAPABLE) return false
            return !directMp4Url.isNullOrBlank() ||
                !archiveIdentifier.isNullOrBlank() ||
                !youtubeVideoId.isNullOrBlank()
        }

    /** Puede proyectarse en TV cuando se puede reproducir dentro de la app. */
    val supportsTvCast: Boolean get() = canPlayInternally

    /** Puede reproducirse dentro de la app (streams directos, descargas o YouTube oficial). */
    val canPlayInternally: Boolean
        get() {
            // isDownloaded returns true whatever playbackMode is. isYouTubeEmbed already requires
            // the embed mode plus a video id.
            if (isDownloaded || isYouTubeEmbed()) return true
            if (playbackMode !in INTERNAL_PLAYBACK) return false
            if (!directMp4Url.isNullOrBlank()) return true
            if (!archiveIdentifier.isNullOrBlank()) return true
            // One episode with any source is enough, so a series without title-level links can
            // still play internally.
            return episodes.any { ep ->
                !ep.directMp4Url.isNullOrBlank() ||
                    !ep.archiveIdentifier.isNullOrBlank() ||
                    !ep.youtubeVideoId.isNullOrBlank()
            }
        }

    /** Tipo de fuente según el modo de reproducción. */
    val streamSourceType: StreamSourceType get() = when (playbackMode) {
        // Every other mode, including the YouTube embed, maps to OPEN_ARCHIVE_HD.
        PlaybackMode.PERSONAL_JELLYFIN -> StreamSourceType.PERSONAL_JELLYFIN
        PlaybackMode.PERSONAL_PLEX -> StreamSourceType.PERSONAL_PLEX
        else -> StreamSourceType.OPEN_ARCHIVE_HD
    }

    /** Temporadas disponibles (1, 2, 3…) para series. */
    val seasonNumbers: List<Int>
        get() = episodes
            .map { it.season }
            .filter { it > 0 }
            .distinct()
            .sorted()

    /** Progreso de visualización entre 0f y 1f. */
    val watchProgressFraction: Float
        get() {
            // Zero or negative values return 0 before dividing, which avoids division by zero. For
            // example, 30000 of 120000 ms gives 0.25, and a position past the duration is clamped
            // to 1.
            if (lastWatchDurationMs <= 0 || lastWatchPositionMs <= 0) return 0f
            return (lastWatchPositionMs.toFloat() / lastWatchDurationMs.toFloat()).coerceIn(0f, 1f)
        }

    fun formattedRuntime(): String {
        // Episodes with season 0 or below are dropped by seasonNumbers, so coerceAtLeast(1) still
        // yields "1 temporada" when no episode has a positive season.
        if (mediaType == MediaType.SERIES && episodes.isNotEmpty()) {
            val seasons = seasonNumbers.size.coerceAtLeast(1)
            return if (seasons == 1) "1 temporada" else "$seasons temporadas"
        }
        if (mediaType == MediaType.PODCAST && episodes.isNotEmpty()) {
            return "${episodes.size} episodios"
        }
        // Series and podcasts reach this point only when episodes is empty. A non-positive runtime
        // then falls back to a type label.
        if (runtimeMinutes <= 0) {
            return when (mediaType) {
                MediaType.SERIES -> "Serie"
                MediaType.PODCAST -> "Podcast"
                MediaType.DOCUMENTARY -> "Documental"
                else -> "Película"
            }
        }
        // For example, 135 minutes gives h=2 and m=15, so "2h 15m", while 45 minutes gives "45m".
        val h = runtimeMinutes / 60
        val m = runtimeMinutes % 60
        return if (h > 0) "${h}h ${m}m" else "${m}m"
    }

    // Falls back to the poster. If both are blank the result is still blank.
    fun bestBackdrop(): String = backdropUrl.ifBlank { posterUrl }

    fun bestPoster(): String = posterUrl.ifBlank { backdropUrl }

    companion object {
        /**
         * Both sets currently hold the same four modes, so the offline and internal checks differ
         * only in how they treat episodes and downloads.
         */
        private val INTERNAL_PLAYBACK = setOf(
            PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
            PlaybackMode.PERSONAL_JELLYFIN,
            PlaybackMode.PERSONAL_PLEX,
            PlaybackMode.OFFICIAL_YOUTUBE_EMBED,
        )
        private val OFFLINE_CAPABLE = setOf(
            PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
            PlaybackMode.OFFICIAL_YOUTUBE_EMBED,
            PlaybackMode.PERSONAL_JELLYFIN,
            PlaybackMode.PERSONAL_PLEX,
        )
    }
}
