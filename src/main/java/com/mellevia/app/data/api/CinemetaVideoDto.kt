/*
 * Converts one series video entry into an EpisodeItem, substituting season, episode, title, id and
 * thumbnail when the source leaves them out or blank.
 */
package com.mellevia.app.data.api

import com.mellevia.app.data.model.EpisodeItem

data class CinemetaVideoDto(
    val id: String? = null,
    val title: String? = null,
    val name: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val number: Int? = null,
    val overview: String? = null,
    val thumbnail: String? = null,
    val released: String? = null
) {
    fun toEpisodeItem(seriesId: String, fallbackBackdrop: String): EpisodeItem {
        val sNum = season ?: 1
        // A non-null episode wins over number, and with neither the episode is 1.
        val eNum = episode ?: number ?: 1
        // A blank but non-null name is not replaced by title and falls straight to "Episodio N".
        val eTitle = (name ?: title)?.takeIf { it.isNotBlank() } ?: "Episodio $eNum"
        // Without an id, one is built, so series "tt1", season 2, episode 5 gives "tt1_s2_e5".
        val eId = id?.takeIf { it.isNotBlank() } ?: "${seriesId}_s${sNum}_e$eNum"
        val eOverview = overview ?: ""
        val eThumb = thumbnail?.takeIf { it.isNotBlank() } ?: fallbackBackdrop
        val eReleased = released?.take(10) ?: "" // Tomar solo la parte de la fecha YYYY-MM-DD
        
        return EpisodeItem(
            id = eId,
            seriesId = seriesId,
            season = sNum,
            episodeNumber = eNum,
            title = eTitle,
            overview = eOverview,
            thumbnailUrl = eThumb,
            released = eReleased,
            durationMinutes = 45
        )
    }
}
