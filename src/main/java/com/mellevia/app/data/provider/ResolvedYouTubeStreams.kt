/*
 * Bundles a video id with its resolved stream URLs; every field beyond the primary video URL
 * defaults to null, empty or false.
 */
package com.mellevia.app.data.provider

data class ResolvedYouTubeStreams(
    val videoId: String,
    val primaryVideoUrl: String,
    val primaryAudioUrl: String? = null,
    val fallbackStreams: List<Pair<String, String?>> = emptyList(),
    val progressiveMp4Url: String? = null,
    val dashManifestAvailable: Boolean = false,
)
