/*
 * Fixed composable content for a video player overlay: back, close, subtitle, rotation and
 * floating-window icons, two bold text badges, and four playback controls. Every entry is a
 * top-level val with no parameters, so each lambda is built once and shared. All of it is drawn in
 * white, not theme colors, so it stays readable over video.
 */
package com.mellevia.app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.PictureInPictureAlt
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.ScreenRotation
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Arrow icon at the default size; its description still says the player closes.
 */
internal val PlayerCloseArrowIcon =
    @Composable
    { Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Cerrar reproductor",
                            tint = Color.White
                        ) }

/**
 * Bold 11 sp badge text; its 6 by 2 dp padding spaces it inside any background the caller draws.
 */
internal val PlayerLiveHdBadge =
    @Composable
    { Text(
                        "HD EN VIVO",
                        modifier = Modifier
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold
                    ) }

/**
 * Plain close icon with default size, taking all its settings inline.
 */
internal val PlayerCloseIcon =
    @Composable
    { Icon(Icons.Filled.Close, contentDescription = "Cerrar", tint = Color.White) }

/**
 * Subtitles icon whose description covers both audio and subtitle choices.
 */
internal val PlayerSubtitlesIcon =
    @Composable
    { Icon(
                        Icons.Filled.Subtitles,
                        contentDescription = "Audio y subtítulos",
                        tint = Color.White
                    ) }

/**
 * Rotation icon at the default size, with no size modifier.
 */
internal val PlayerRotateIcon =
    @Composable
    { Icon(
                        Icons.Filled.ScreenRotation,
                        contentDescription = "Girar pantalla",
                        tint = Color.White
                    ) }

/**
 * Picture-in-picture icon described as a floating window.
 */
internal val PlayerPipIcon =
    @Composable
    { Icon(
                        Icons.Filled.PictureInPictureAlt,
                        contentDescription = "Ventana flotante",
                        tint = Color.White
                    ) }

/**
 * The fractional 11.5 sp size is valid for sp units; the 8 by 3 dp padding is a little wider than
 * the badge above.
 */
internal val PlayerRestartLabel =
    @Composable
    { Text(
                        "Reiniciar",
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 3.dp),
                        color = Color.White,
                        fontSize = 11.5.sp,
                        fontWeight = FontWeight.Bold
                    ) }

/**
 * The four controls below share a 38 dp size, larger than the 24 dp default, making them the
 * largest touch icons here.
 */
internal val PlayerPreviousChannelIcon =
    @Composable
    { Icon(
                        Icons.Filled.SkipPrevious,
                        contentDescription = "Canal anterior",
                        modifier = Modifier.size(38.dp),
                        tint = Color.White
                    ) }

/**
 * Replay icon whose description gives the 10 second step.
 */
internal val PlayerReplay10Icon =
    @Composable
    { Icon(
                        Icons.Filled.Replay10,
                        contentDescription = "Retroceder 10s",
                        modifier = Modifier.size(38.dp),
                        tint = Color.White
                    ) }

/**
 * Next-channel icon, paired with the previous-channel one above.
 */
internal val PlayerNextChannelIcon =
    @Composable
    { Icon(
                        Icons.Filled.SkipNext,
                        contentDescription = "Siguiente canal",
                        modifier = Modifier.size(38.dp),
                        tint = Color.White
                    ) }

/**
 * Forward icon mirroring the replay control with the same 10 second step.
 */
internal val PlayerForward10Icon =
    @Composable
    { Icon(
                        Icons.Filled.Forward10,
                        contentDescription = "Adelantar 10s",
                        modifier = Modifier.size(38.dp),
                        tint = Color.White
                    ) }
