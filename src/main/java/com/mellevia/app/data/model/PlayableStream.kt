package com.mellevia.app.data.model

/** Resultado de resolver un stream desde cualquier proveedor de contenido. */
data class PlayableStream(
    val titleId: String,
    val playbackTitle: String,
    val subtitle: String,
    val directMp4Url: String? = null,
    val directAudioUrl: String? = null,
    val fallbackStreams: List<Pair<String, String?>> = emptyList(),
    val downloadMp4Url: String? = null,
    val youtubeVideoId: String? = null,
    val dashManifestAvailable: Boolean = false,
    val localVideoUri: String? = null,
    val localAudioUri: String? = null,
    val durationMs: Long = 0L,
    val sourceType: StreamSourceType = StreamSourceType.OPEN_ARCHIVE_HD,
    val artworkUrl: String = "",
)
