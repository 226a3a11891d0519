/*
 * Immutable data for one series episode, placed by season and episode number, with up to three
 * optional playback sources.
 */
package com.mellevia.app.data.model

/**
 * Text fields default to empty strings, the duration to 45 minutes, and each source field to null.
 */
data class EpisodeItem(
    val id: String,
    val seriesId: String,
    val season: Int,
    val episodeNumber: Int,
    val title: String,
    val overview: String = "",
    val thumbnailUrl: String = "",
    val released: String = "",
    val durationMinutes: Int = 45,
    val directMp4Url: String? = null,
    val archiveIdentifier: String? = null,
    val youtubeVideoId: String? = null
)
