/*
 * Stand-in for the Google Cast framework's RemoteMediaClient, with only the members the app calls.
 * It is handed out only by a CastSession, which the stand-in framework never starts.
 */
package com.google.android.gms.cast.framework.media

import com.google.android.gms.cast.MediaInfo

class RemoteMediaClient internal constructor() {
    private var mediaInfo: MediaInfo? = null
    private var position: Long = 0
    private var isPlaying = false

    fun load(mediaInfo: MediaInfo, autoplay: Boolean, playPosition: Long) {
        this.mediaInfo = mediaInfo
        position = playPosition
        isPlaying = autoplay
    }

    fun togglePlayback() {
        isPlaying = !isPlaying
    }
}
