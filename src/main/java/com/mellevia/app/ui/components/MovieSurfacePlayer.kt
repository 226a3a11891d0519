/*
 * Embeds a media3 PlayerView, inflated from a layout, in Compose and maps playback errors to short
 * Portuguese labels. The factory builds the view once with the initial player, resize mode and
 * screen-on flag, and update reapplies the current arguments to that same view. The error
 * formatter checks the exception's cause before its error code.
 */
package com.mellevia.app.ui.components

import android.view.LayoutInflater
import androidx.annotation.OptIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.mellevia.app.R

// Hosts a media3 PlayerView inside Compose and keeps its player, resize mode
// and screen-on setting in sync.
@Composable
fun TitoMoviePlayerSurface(
    player: Player,
    resizeZoom: Boolean = false,
    keepScreenOn: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // Focus is turned off in the factory only, so update never restores it.
    AndroidView(
        factory = { ctx ->
            val root = LayoutInflater.from(ctx).inflate(R.layout.tito_movie_player_view, null) as PlayerView
            root.player = player
            root.isFocusable = false
            root.isFocusableInTouchMode = false
            root.resizeMode = if (resizeZoom) AspectRatioFrameLayout.RESIZE_MODE_ZOOM else AspectRatioFrameLayout.RESIZE_MODE_FIT
            root.keepScreenOn = keepScreenOn
            root
        },
        modifier = modifier,
        update = { view ->
            if (view.player !== player) {
                // Identity (!==), not equality, decides whether a new player instance is attached.
                view.player = player
            }
            val mode = if (resizeZoom) AspectRatioFrameLayout.RESIZE_MODE_ZOOM else AspectRatioFrameLayout.RESIZE_MODE_FIT
            if (view.resizeMode != mode) {
                // The mode is written only when it changed, e.g. resizeZoom turning true switches
                // FIT to ZOOM once.
                view.resizeMode = mode
            }
            view.keepScreenOn = keepScreenOn
        },
    )
}

/** Reduz ruído de [PlaybackException] em strings e logs. */
@OptIn(UnstableApi::class)
fun formatMoviePlaybackError(e: PlaybackException): String {
    val nope = e.cause
    // Matching on the cause's class name ignores case; a null cause or a null simpleName skips
    // straight to the error code.
    if (nope != null && nope::class.simpleName?.contains("DecoderQuery", ignoreCase = true) == true) {
        return "Decoder / capacidade do stream"
    }
    // Several related codes share one label, and any code not listed gets the generic label.
    return when (e.errorCode) {
        PlaybackException.ERROR_CODE_IO_NETWORK_UNAVAILABLE,
        PlaybackException.ERROR_CODE_IO_NO_PERMISSION -> "Rede ou permissão"
        PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> "HTTP inválido"
        PlaybackException.ERROR_CODE_IO_UNSPECIFIED -> "I/O"
        PlaybackException.ERROR_CODE_DECODING_FAILED,
        PlaybackException.ERROR_CODE_DECODER_INIT_FAILED,
        PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED -> "Falha no decode"
        PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED,
        PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED -> "Formato ou contentor"
        PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> "Fora da janela live"
        PlaybackException.ERROR_CODE_TIMEOUT -> "Timeout"
        else -> "Falha reproduzindo"
    }
}
