/*
 * Stand-ins for the Google Cast media and device types (com.google.android.gms.cast) that the app
 * builds or reads; they only hold their values. See framework/CastFramework.kt.
 */
package com.google.android.gms.cast

class CastDevice internal constructor(val deviceId: String, val friendlyName: String)

class MediaMetadata(val mediaType: Int) {
    /**
     * Values can only be written here: the real MediaMetadata returns them through getString, but
     * this stub gives no way to read them back.
     */
    private val strings = mutableMapOf<String, String>()

    fun putString(key: String, value: String) {
        strings[key] = value
    }

    companion object {
        const val MEDIA_TYPE_MOVIE = 1
        const val KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE"
        const val KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE"
    }
}

class MediaInfo private constructor(
    val contentId: String,
    val streamType: Int,
    val contentType: String?,
    val metadata: MediaMetadata?,
) {
    class Builder(private val contentId: String) {
        private var streamType = STREAM_TYPE_BUFFERED
        private var contentType: String? = null
        private var metadata: MediaMetadata? = null

        fun setStreamType(type: Int): Builder = apply { streamType = type }
        fun setContentType(type: String): Builder = apply { contentType = type }
        fun setMetadata(data: MediaMetadata): Builder = apply { metadata = data }
        fun build(): MediaInfo = MediaInfo(contentId, streamType, contentType, metadata)
    }

    companion object {
        const val STREAM_TYPE_BUFFERED = 1
        const val STREAM_TYPE_LIVE = 2
    }
}
