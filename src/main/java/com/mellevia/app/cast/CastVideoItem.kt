/*
 * Holds what a cast sender needs for one video: display metadata plus several alternative sources,
 * any of which may be absent.
 */
package com.mellevia.app.cast

data class CastVideoItem(
    val id: String,
    val title: String,
    val author: String = "MelleVia",
    val thumbnailUrl: String = "",
    val durationSeconds: Int = 0,
    val localVideoUri: String? = null,
    val localAudioUri: String? = null,
    val directMp4Url: String? = null,
    val youtubeVideoId: String? = null,
    val dashManifestAvailable: Boolean = false,
    val isLive: Boolean = false,
)
