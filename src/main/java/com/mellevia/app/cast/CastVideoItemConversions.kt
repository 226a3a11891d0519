/*
 * Converts live channels, playable streams and catalog titles into CastVideoItem values.
 * MovieTitle.toCastTarget tries the stream first and falls back to a YouTube-only item, so it
 * returns null only when neither gives a castable source.
 */
package com.mellevia.app.cast

import com.mellevia.app.data.model.LiveChannel
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.data.model.PlayableStream

fun LiveChannel.toCastVideoItem(): CastVideoItem = CastVideoItem(
    id = id,
    title = name,
    author = "$category • EN VIVO",
    thumbnailUrl = logoUrl,
    durationSeconds = 0,
    directMp4Url = streamUrl,
    isLive = true
)

fun PlayableStream.toCastVideoItem(): CastVideoItem? {
    // A direct MP4 is only usable when it does not need a separate audio track
    val mp4 = downloadMp4Url ?: directMp4Url?.takeIf { directAudioUrl.isNullOrBlank() }
    // Null when nothing castable remains: no usable MP4, local video or YouTube id.
    if (mp4.isNullOrBlank() && localVideoUri.isNullOrBlank() && youtubeVideoId.isNullOrBlank()) return null
    // Live means an HLS URL, or an MP4 with no positive duration. For example, durationMs 90500 on
    // a plain MP4 is not live and gives 90 seconds.
    val isLive = (mp4 != null && mp4.contains(".m3u8", ignoreCase = true)) ||
        (durationMs <= 0 && !mp4.isNullOrBlank())
    return CastVideoItem(
        id = titleId,
        title = playbackTitle,
        author = subtitle.ifBlank { "MelleVia" },
        thumbnailUrl = artworkUrl,
        durationSeconds = (durationMs / 1000).toInt(),
        localVideoUri = localVideoUri,
        localAudioUri = localAudioUri,
        directMp4Url = mp4,
        youtubeVideoId = youtubeVideoId,
        dashManifestAvailable = dashManifestAvailable,
        isLive = isLive
    )
}

fun MovieTitle.toCastTarget(directStream: PlayableStream? = null): CastVideoItem? {
    directStream?.toCastVideoItem()?.let { return it }
    val yt = youtubeVideoId
    if (!yt.isNullOrBlank()) {
        // Runtime is floored at 60 minutes, so a 45-minute title reports 3600 seconds.
        return CastVideoItem(
            id = id,
            title = title,
            author = "$releaseYear • ${formattedRuntime()}",
            thumbnailUrl = bestPoster(),
            durationSeconds = runtimeMinutes.coerceAtLeast(60) * 60,
            youtubeVideoId = yt
        )
    }
    return null
}
