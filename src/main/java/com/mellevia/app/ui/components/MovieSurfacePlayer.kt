/*
 * Embeds a media3 PlayerView, inflated from a layout, in Compose and maps playback errors to short
 * Portuguese labels. The factory builds the view once with the initial player, resize mode and
 * screen-on flag, and update reapplies the current arguments to that same view. The error
 * formatter checks the exception's cause before its error code.
 */
package com.mellevia.app.ui.components

import android.view.LayoutInflater
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.mellevia.app.R
import android.app.Activity
import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.CastConnected
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.HighQuality
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PictureInPictureAlt
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.ScreenRotation
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.mellevia.app.data.model.formatMsToTimestamp
import com.mellevia.app.playback.MoviePlayerState
import com.mellevia.app.ui.theme.NetflixCardSurface
import com.mellevia.app.ui.theme.NetflixSurface
import com.mellevia.app.ui.theme.NetflixTextPrimary
import com.mellevia.app.ui.theme.NetflixTextSecondary
import com.mellevia.app.ui.theme.TitoCyan
import com.mellevia.app.ui.theme.TitoPink
import com.mellevia.app.ui.theme.TitoPurple
import com.mellevia.app.ui.util.DeviceDetector
import com.mellevia.app.ui.util.DeviceFormFactor
import com.mellevia.app.ui.util.tvFocusable
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector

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
@androidx.annotation.OptIn(UnstableApi::class)
fun formatMoviePlaybackError(e: PlaybackException): String {
    val cause = e.cause
    // Matching on the cause's class name ignores case; a null cause or a null simpleName skips
    // straight to the error code.
    if (cause != null && cause::class.simpleName?.contains("DecoderQuery", ignoreCase = true) == true) {
        return "Decoder / capacidade do stream"
    }
    // Several related codes share one label, and any code not listed gets the generic label.
    return when (e.errorCode) {
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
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

/*
 * Draws the full-screen movie and live-TV player overlay on top of the video surface and routes
 * every touch, remote-control key and sheet choice to the callbacks the caller passes in. All
 * playback facts are read from MoviePlayerState; only view state (chrome visibility, scrubbing,
 * seek badge, open sheets, zoom and forced orientation) is kept locally in remembered state. Every
 * user action bumps a shared interaction counter, and that counter is a key of the auto-hide
 * effect, so the 3600 ms hide countdown restarts on each interaction. Focus moves between the root
 * box and the play/pause button as the chrome shows or hides, so D-pad keys either act directly or
 * move focus among the buttons. The speed sheet, audio and subtitle sheet, and resolution dialog
 * are composed after the main box and open or close through their own boolean flags.
 */
/**
 * Stateless toward playback: it never changes the player itself, except by handing it to
 * TitoMoviePlayerSurface, and reports every action through a callback. Track, resolution,
 * resume-banner and live-channel callbacks default to no-ops, so a caller that leaves them out
 * gets buttons that only close their sheet or bump the interaction counter. The two Int arguments
 * of the track callbacks are passed through unchanged from each track's id and index, and
 * subtitles also receive (-1, -1) for "off".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NetflixCinemaPlayerOverlay(
    player: Player,
    playerState: MoviePlayerState,
    isCasting: Boolean,
    onClose: () -> Unit,
    onToggleFullscreen: () -> Unit,
    onTogglePlayPause: () -> Unit,
    onSeekToFraction: (Float) -> Unit,
    onSeekByDelta: (Long) -> Unit,
    onToggleLock: (Boolean) -> Unit,
    onChangeSpeed: (Float) -> Unit,
    onNextTitleOrEpisode: () -> Unit,
    onCastClick: () -> Unit,
    onEnterPipClick: () -> Unit,
    onSelectAudioTrack: (Int, Int) -> Unit = { _, _ -> },
    onSelectSubtitleTrack: (Int, Int) -> Unit = { _, _ -> },
    onSelectVideoResolution: (String) -> Unit = {},
    onRestartFromBeginning: () -> Unit = {},
    onDismissResumeBanner: () -> Unit = {},
    onNextLiveChannel: () -> Unit = {},
    onPreviousLiveChannel: () -> Unit = {},
) {
    // Both the context and the activity are read once per composition and handed to
    // applyImmersivePlayerWindow; the activity is null when the context is not an Activity, and it
    // is passed on as null in that case.
    val context = LocalContext.current
    val activity = context as? Activity
    // Starts true, so the controls are on screen when the overlay first appears, and the auto-hide
    // effect then starts counting if playback is running.
    val chromeVisible = remember { mutableStateOf(true) }
    // Its value means nothing; it only serves as a key of the auto-hide effect. Each increment
    // cancels the running delay and starts a new one, e.g. a tap at 0 s and another at 2 s while
    // playing hides the chrome at about 5.6 s instead of 3.6 s.
    val fullChromeInteractionTicker = remember { mutableIntStateOf(0) }
    // True only between the slider's first onValueChange and its onValueChangeFinished; while true
    // the slider shows scrubFraction instead of the player's progress and auto-hide is suspended.
    val scrubbingTimeline = remember { mutableStateOf(false) }
    // Holds the slider position during a drag in the slider's default 0f..1f range, and is what
    // gets sent to onSeekToFraction when the drag ends.
    val scrubFraction = remember { mutableFloatStateOf(0f) }
    // Text of the transient "+10s"/"-10s" badge; null hides it, and a separate effect resets it to
    // null 750 ms after it is set.
    val postSeekBadge = remember { mutableStateOf<String?>(null) }
    // Picks the side and icon of the badge: true puts a fast-forward icon at the right edge, false
    // a rewind icon at the left edge.
    val postSeekBadgeOnRight = remember { mutableStateOf(true) }
    // The two sheets and the resolution dialog each have their own flag; the Back key clears all
    // three together rather than one at a time.
    val speedSheetOpen = remember { mutableStateOf(false) }
    val audioSubtitleSheetOpen = remember { mutableStateOf(false) }
    val resolutionDialogOpen = remember { mutableStateOf(false) }
    // Toggled only by the "Zoom" chip and passed straight to TitoMoviePlayerSurface, so zoom state
    // lives only as long as this composable.
    val zoomFill = remember { mutableStateOf(false) }
    // Three states: null means no manual choice, true is set when Rotate is pressed in landscape,
    // false when pressed in portrait. It is a key of the window effect below, so each change
    // re-applies the window settings.
    val manualForcePortrait = remember { mutableStateOf<Boolean?>(null) }
    // The same configuration serves as the remember key for the TV check and as the source of the
    // current orientation in both rotate handlers.
    val configuration = LocalConfiguration.current
    // Recomputed only when the configuration object changes; on TV the fullscreen, Rotate and
    // top-bar rotation buttons are left out of the layout.
    val isTelevision = remember(configuration) {
        DeviceDetector.detect(context) == DeviceFormFactor.TV
    }

    // Keyed on fullscreen and the forced orientation, so whenever either changes Compose first
    // runs the previous onDispose and then this block again, meaning every change passes through
    // the reset call before the new settings are applied.
    DisposableEffect(
        playerState.isFullscreen,
        manualForcePortrait.value,
    ) {
        // Called with the current fullscreen flag, true in the third argument and the
        // forced-orientation choice, which may be null; the reset call in onDispose passes false,
        // false and null instead.
        applyImmersivePlayerWindow(
            activity,
            playerState.isFullscreen,
            true,
            manualForcePortrait.value,
        )
        // Runs both when a key changes and when the overlay leaves composition, so the window is
        // always handed back with the reset arguments when the player closes.
        onDispose {
            applyImmersivePlayerWindow(activity, false, false, null)
        }
    }

    // Auto-hide the controls while playing, unless the user is scrubbing.
    LaunchedEffect(
        chromeVisible.value,
        playerState.isPlaying,
        fullChromeInteractionTicker.intValue,
        scrubbingTimeline.value,
    ) {
        // Stops without scheduling anything when the chrome is already hidden, playback is paused
        // or the user is dragging the slider, so a paused player keeps its controls on screen
        // indefinitely.
        if (!chromeVisible.value || !playerState.isPlaying || scrubbingTimeline.value) {
            return@LaunchedEffect
        }
        // Cancelled and restarted whenever any key changes, so only 3600 ms of uninterrupted
        // playback with no interaction reaches the line that hides the chrome.
        delay(3600L)
        chromeVisible.value = false
    }

    // Keyed on the badge text, so a new non-null value starts the 750 ms countdown and the reset
    // to null re-runs the effect, which then does nothing.
    LaunchedEffect(postSeekBadge.value) {
        if (postSeekBadge.value != null) {
            delay(750L)
            postSeekBadge.value = null
        }
    }

    // Prefers the stream's playbackTitle, falls back to the current title's name, and ends as an
    // empty string when neither exists, so the Text below never receives null.
    val headline = playerState.currentStream?.playbackTitle ?: playerState.currentTitle?.title.orEmpty()
    // Empty when there is no stream or it has no subtitle; the top bar then omits the second line
    // entirely because it checks isNotBlank.
    val supportingLabel = playerState.currentStream?.subtitle.orEmpty()

    // Attached to the root box, which must hold focus for its onKeyEvent to see keys while no
    // button is focused.
    val overlayInitialFocusRequester = remember { FocusRequester() }
    // Attached to the central play/pause button so that remote users land on it when the chrome
    // appears.
    val playPauseFocusRequester = remember { FocusRequester() }

    // Runs once on entry so remote keys reach the root handler from the first press.
    LaunchedEffect(Unit) {
        overlayInitialFocusRequester.requestFocus()
    }
    // Also runs on first composition; because chromeVisible starts true, focus is asked for the
    // play/pause button there as well. Afterwards, hiding returns focus to the root so the
    // hidden-chrome key branches work, and showing moves it to the play/pause button, which the
    // locked chrome leaves out.
    LaunchedEffect(chromeVisible.value) {
        if (!chromeVisible.value) {
            overlayInitialFocusRequester.requestFocus()
        } else if (!playerState.isLocked) {
            playPauseFocusRequester.requestFocus()
        }
    }

    // Black background fills any letterbox area; focusRequester plus focusable make this box a
    // focus target, and because it is the ancestor of every button, keys those buttons leave
    // unconsumed also reach this onKeyEvent.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .focusRequester(overlayInitialFocusRequester)
            .focusable()
            .onKeyEvent { keyEvent: KeyEvent ->
                if (keyEvent.type != KeyEventType.KeyDown) {
                    // Only KeyDown is handled, so each press acts once; key-up and other event
                    // types are left unconsumed.
                    return@onKeyEvent false
                }
                when (keyEvent.key) {
                    // Confirm keys only reveal the chrome when it is hidden; once visible they
                    // return false so the focused button can treat the press as a click.
                    Key.DirectionCenter, Key.Enter, Key.NumPadEnter, Key.Spacebar -> {
                        if (!chromeVisible.value) {
                            chromeVisible.value = true
                            fullChromeInteractionTicker.intValue += 1
                            true
                        } else {
                            false
                        }
                    }

                    // Always consumed: toggles playback and shows the chrome regardless of its
                    // current state.
                    Key.MediaPlayPause -> {
                        onTogglePlayPause()
                        chromeVisible.value = true
                        fullChromeInteractionTicker.intValue += 1
                        true
                    }

                    // Play never pauses: it toggles only when playback is stopped, so repeated
                    // presses leave the player playing.
                    Key.MediaPlay -> {
                        if (!playerState.isPlaying) {
                            onTogglePlayPause()
                        }
                        chromeVisible.value = true
                        fullChromeInteractionTicker.intValue += 1
                        true
                    }

                    // Mirror of the Play branch: toggles only when playing, so a Pause press while
                    // already paused just shows the chrome.
                    Key.MediaPause -> {
                        if (playerState.isPlaying) {
                            onTogglePlayPause()
                        }
                        chromeVisible.value = true
                        fullChromeInteractionTicker.intValue += 1
                        true
                    }

                    // With the chrome hidden, Left or Rewind seeks back 10 000 ms and shows "-10s"
                    // on the left; with it visible the key is left unconsumed so focus can move
                    // between buttons.
                    Key.DirectionLeft, Key.MediaRewind -> {
                        if (!chromeVisible.value) {
                            onSeekByDelta(-10_000L)
                            postSeekBadgeOnRight.value = false
                            postSeekBadge.value = "-10s"
                            chromeVisible.value = true
                            fullChromeInteractionTicker.intValue += 1
                            true
                        } else {
                            false
                        }
                    }

                    // Same as the Left branch in the other direction: seeks forward 10 000 ms and
                    // shows "+10s" on the right, only while the chrome is hidden.
                    Key.DirectionRight, Key.MediaFastForward -> {
                        if (!chromeVisible.value) {
                            onSeekByDelta(10_000L)
                            postSeekBadgeOnRight.value = true
                            postSeekBadge.value = "+10s"
                            chromeVisible.value = true
                            fullChromeInteractionTicker.intValue += 1
                            true
                        } else {
                            false
                        }
                    }

                    // Up and Down only wake the chrome; while it is visible they fall through to
                    // normal focus movement.
                    Key.DirectionUp, Key.DirectionDown -> {
                        if (!chromeVisible.value) {
                            chromeVisible.value = true
                            fullChromeInteractionTicker.intValue += 1
                            true
                        } else {
                            false
                        }
                    }

                    // Back works in three steps: first it closes any open sheet or dialog, then it
                    // hides the chrome, and only when nothing is open and the chrome is hidden
                    // does it return false and leave the press unhandled here.
                    Key.Back -> {
                        // All three flags are cleared together even if only one was open, and
                        // focus goes back to the root so later keys are handled here.
                        if (resolutionDialogOpen.value || speedSheetOpen.value || audioSubtitleSheetOpen.value) {
                            resolutionDialogOpen.value = false
                            speedSheetOpen.value = false
                            audioSubtitleSheetOpen.value = false
                            overlayInitialFocusRequester.requestFocus()
                            true
                        } else if (chromeVisible.value) {
                            chromeVisible.value = false
                            overlayInitialFocusRequester.requestFocus()
                            true
                        } else {
                            false
                        }
                    }

                    else -> false
                }
            },
    ) {
        // Drawn first, so the gesture layer, badge, spinner and chrome that follow in this box all
        // paint above the video.
        TitoMoviePlayerSurface(
            player,
            zoomFill.value,
            playerState.isPlaying,
            Modifier.fillMaxSize(),
        )

        // Unlocked mode splits the screen into two equal halves for tap and double-tap; locked
        // mode replaces them with one tap target that only toggles the chrome.
        if (!playerState.isLocked) {
            Row(modifier = Modifier.fillMaxSize()) {
                // Left half: double tap seeks back 10 s and shows the left badge; a single tap
                // shows the chrome. A double tap only bumps the counter and does not reveal the
                // chrome.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .pointerInput(Unit) {
                            // Because onDoubleTap is supplied, detectTapGestures reports onTap
                            // only after the double-tap timeout passes without a second tap, so a
                            // single tap shows the chrome slightly late.
                            detectTapGestures(
                                onDoubleTap = {
                                    onSeekByDelta(-10_000L)
                                    postSeekBadgeOnRight.value = false
                                    postSeekBadge.value = "-10s"
                                    fullChromeInteractionTicker.intValue += 1
                                },
                                onTap = {
                                    chromeVisible.value = true
                                    fullChromeInteractionTicker.intValue += 1
                                },
                            )
                        },
                )
                // Right half, same as the left but seeking forward 10 s and placing the badge on
                // the right.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .pointerInput(Unit) {
                            detectTapGestures(
                                onDoubleTap = {
                                    onSeekByDelta(10_000L)
                                    postSeekBadgeOnRight.value = true
                                    postSeekBadge.value = "+10s"
                                    fullChromeInteractionTicker.intValue += 1
                                },
                                onTap = {
                                    chromeVisible.value = true
                                    fullChromeInteractionTicker.intValue += 1
                                },
                            )
                        },
                )
            }
        } else {
            // No ripple is drawn because indication is null and the interaction source is private,
            // so the locked screen shows no touch feedback.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        // A tap toggles rather than only shows, so in locked mode tapping again
                        // hides the unlock pill at once.
                        chromeVisible.value = !chromeVisible.value
                        fullChromeInteractionTicker.intValue += 1
                    },
            )
        }

        // Rendered only while the badge text is non-null; it sits 42 dp in from the chosen edge,
        // vertically centred.
        postSeekBadge.value?.let { badgeText ->
            Box(
                modifier = Modifier
                    .align(if (postSeekBadgeOnRight.value) Alignment.CenterEnd else Alignment.CenterStart)
                    .padding(horizontal = 42.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.72f))
                    .padding(horizontal = 20.dp, vertical = 14.dp),
                contentAlignment = Alignment.Center,
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(
                        imageVector = if (postSeekBadgeOnRight.value) Icons.Filled.FastForward else Icons.Filled.FastRewind,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = TitoCyan,
                    )
                    Text(
                        text = badgeText,
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }

        // Shown only with the chrome hidden, because the visible chrome's play/pause button draws
        // its own spinner while buffering.
        if (playerState.isBuffering && !chromeVisible.value) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(48.dp),
                color = TitoPurple,
                strokeWidth = 3.5.dp,
            )
        }

        // The chrome fades in and out as one block; everything inside is composed only while
        // chromeVisible is true or its exit fade is running.
        AnimatedVisibility(
            visible = chromeVisible.value,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Darker at the top and bottom and lighter in the middle, so the top bar and the
            // bottom controls stay readable over bright video.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Black.copy(alpha = 0.78f),
                                Color.Black.copy(alpha = 0.25f),
                                Color.Black.copy(alpha = 0.85f),
                            ),
                        ),
                    ),
            ) {
                // While locked, the chrome offers only the unlock pill; all other controls are
                // left out of composition, so neither touch nor D-pad can reach them.
                if (playerState.isLocked) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 36.dp)
                            .clip(RoundedCornerShape(24.dp))
                            .background(Color.Black.copy(alpha = 0.75f))
                            .clickable {
                                // Unlocking reports false to the caller and bumps the counter, so
                                // a playing video gives the user a fresh 3600 ms before the chrome
                                // hides.
                                onToggleLock(false)
                                fullChromeInteractionTicker.intValue += 1
                            }
                            .padding(horizontal = 18.dp, vertical = 10.dp),
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                imageVector = Icons.Filled.LockOpen,
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = TitoCyan,
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(
                                "Desbloquear pantalla",
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                    }
                } else {
                    // The top bar pads below the status bar so its buttons stay clear of it.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .statusBarsPadding()
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The same onClose callback is passed to both the button and tvFocusable
                        // so it fires from a touch or from the remote.
                        IconButton(
                            onClick = onClose,
                            modifier = Modifier.tvFocusable(
                                focusColor = TitoCyan,
                                cornerRadius = 20.dp,
                                onClick = onClose,
                            ),
                        ) {
                            Icon(Icons.Filled.Close, null, tint = Color.White)
                        }
                        Spacer(Modifier.width(4.dp))
                        // Taking the remaining width with weight(1f) pushes the action icons to
                        // the right edge and lets long titles ellipsize instead of displacing
                        // them.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = headline,
                                color = Color.White,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                            if (supportingLabel.isNotBlank()) {
                                Text(
                                    supportingLabel,
                                    color = TitoCyan,
                                    fontSize = 11.sp,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            }
                        }
                        // Opens the audio and subtitle sheet; it does not bump the counter, so
                        // auto-hide keeps running behind the sheet.
                        IconButton(
                            onClick = { audioSubtitleSheetOpen.value = true },
                            modifier = Modifier.tvFocusable(
                                focusColor = TitoCyan,
                                cornerRadius = 20.dp,
                                onClick = { audioSubtitleSheetOpen.value = true },
                            ),
                        ) {
                            Icon(Icons.Filled.Subtitles, null, tint = Color.White)
                        }
                        // Opens the resolution dialog, the same one the bottom quality chip opens.
                        IconButton(
                            onClick = { resolutionDialogOpen.value = true },
                            modifier = Modifier.tvFocusable(
                                focusColor = TitoCyan,
                                cornerRadius = 20.dp,
                                onClick = { resolutionDialogOpen.value = true },
                            ),
                        ) {
                            // Its content description carries the selected resolution label rather
                            // than a fixed word.
                            Icon(
                                Icons.Filled.HighQuality,
                                contentDescription = playerState.selectedResolutionLabel,
                                tint = Color.White,
                            )
                        }
                        // Left out on TV. Pressing it forces the opposite orientation of the
                        // current one (landscape gives true, which requests portrait) and enters
                        // fullscreen if not already there, then restarts the hide countdown.
                        if (!isTelevision) {
                            IconButton(
                                onClick = {
                                    val isLandscape =
                                        configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                                    manualForcePortrait.value = isLandscape
                                    if (!playerState.isFullscreen) {
                                        // Only enters fullscreen; if already fullscreen it is left
                                        // as is, so a second rotate press only changes the forced
                                        // orientation.
                                        onToggleFullscreen()
                                    }
                                    fullChromeInteractionTicker.intValue += 1
                                },
                                modifier = Modifier.tvFocusable(
                                    focusColor = Color.White,
                                    cornerRadius = 20.dp,
                                ),
                            ) {
                                Icon(Icons.Filled.ScreenRotation, null, tint = Color.White)
                            }
                        }
                        // Picture-in-picture is left entirely to the caller; this composable
                        // changes no local state for it.
                        IconButton(
                            onClick = onEnterPipClick,
                            modifier = Modifier.tvFocusable(
                                focusColor = TitoCyan,
                                cornerRadius = 20.dp,
                                onClick = onEnterPipClick,
                            ),
                        ) {
                            Icon(Icons.Filled.PictureInPictureAlt, null, tint = Color.White)
                        }
                        // The caller owns the cast session; this button only reports the press.
                        IconButton(
                            onClick = onCastClick,
                            modifier = Modifier.tvFocusable(
                                focusColor = TitoCyan,
                                cornerRadius = 20.dp,
                                onClick = onCastClick,
                            ),
                        ) {
                            // The isCasting parameter picks both the icon and its tint, so the
                            // connected state is visible at a glance.
                            Icon(
                                if (isCasting) Icons.Filled.CastConnected else Icons.Filled.Cast,
                                null,
                                tint = if (isCasting) TitoCyan else Color.White,
                            )
                        }
                    }

                    // Shown only when the state asks for it and the resume point is past 5000 ms;
                    // e.g. resumeFromMs = 3000 hides it, while 65000 shows it with that position
                    // formatted by formatMsToTimestamp.
                    if (playerState.showResumeBanner && playerState.resumeFromMs > 5000L) {
                        Surface(
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .padding(top = 70.dp),
                            shape = RoundedCornerShape(24.dp),
                            color = Color.Black.copy(alpha = 0.88f),
                            border = BorderStroke(1.dp, TitoPurple),
                        ) {
                            Row(
                                modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    "Continuando desde " + formatMsToTimestamp(playerState.resumeFromMs),
                                    color = Color.White,
                                    fontSize = 12.sp,
                                )
                                Spacer(Modifier.width(10.dp))
                                // Restart and dismiss are separate callbacks; the banner never
                                // hides itself, it disappears only when showResumeBanner turns
                                // false.
                                Text(
                                    "Ver desde el inicio",
                                    color = TitoCyan,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    modifier = Modifier.clickable(onClick = onRestartFromBeginning),
                                )
                                Spacer(Modifier.width(10.dp))
                                // A 16 dp close icon that calls onDismissResumeBanner.
                                Icon(
                                    Icons.Filled.Close,
                                    null,
                                    tint = Color.White,
                                    modifier = Modifier
                                        .size(16.dp)
                                        .clickable(onClick = onDismissResumeBanner),
                                )
                            }
                        }
                    }

                    // The centre row holds back, play/pause and forward, and swaps 10-second seeks
                    // for channel switching when the state is a live channel.
                    Row(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalArrangement = Arrangement.spacedBy(34.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Live channels have no seek, so the left slot switches to the previous
                        // channel instead of rewinding.
                        if (playerState.isLiveChannel) {
                            IconButton(
                                onClick = {
                                    onPreviousLiveChannel()
                                    fullChromeInteractionTicker.intValue += 1
                                },
                                modifier = Modifier
                                    .size(54.dp)
                                    .tvFocusable(
                                        focusColor = TitoCyan,
                                        cornerRadius = 27.dp,
                                        onClick = {
                                            onPreviousLiveChannel()
                                            fullChromeInteractionTicker.intValue += 1
                                        },
                                    ),
                            ) {
                                Icon(Icons.Filled.SkipPrevious, null, tint = Color.White)
                            }
                        } else {
                            // Both the touch click and the TV click run the same back-seek and
                            // counter bump.
                            IconButton(
                                onClick = {
                                    onSeekByDelta(-10_000L)
                                    fullChromeInteractionTicker.intValue += 1
                                },
                                modifier = Modifier
                                    .size(54.dp)
                                    .tvFocusable(
                                        focusColor = TitoCyan,
                                        cornerRadius = 27.dp,
                                        onClick = {
                                            onSeekByDelta(-10_000L)
                                            fullChromeInteractionTicker.intValue += 1
                                        },
                                    ),
                            ) {
                                Icon(Icons.Filled.Replay10, null, tint = Color.White)
                            }
                        }
                        // This box is the target of the chrome-shown focus request. tvFocusable
                        // handles remote clicks and scales it to 1.15 when focused, while
                        // clickable handles touch; both toggle play and restart the hide
                        // countdown.
                        Box(
                            modifier = Modifier
                                .size(68.dp)
                                .focusRequester(playPauseFocusRequester)
                                .tvFocusable(
                                    focusColor = TitoCyan,
                                    focusedScale = 1.15f,
                                    cornerRadius = 34.dp,
                                    onClick = {
                                        onTogglePlayPause()
                                        fullChromeInteractionTicker.intValue += 1
                                    },
                                )
                                .clip(CircleShape)
                                .background(TitoPurple.copy(alpha = 0.72f))
                                .clickable {
                                    onTogglePlayPause()
                                    fullChromeInteractionTicker.intValue += 1
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            // While buffering, the spinner replaces the play/pause icon, which is
                            // why the standalone spinner outside the chrome is hidden while the
                            // chrome is visible.
                            if (playerState.isBuffering) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(36.dp),
                                    color = TitoCyan,
                                    strokeWidth = 3.5.dp,
                                )
                            } else {
                                Icon(
                                    imageVector = if (playerState.isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                                    contentDescription = if (playerState.isPlaying) "Pausar" else "Reproducir",
                                    modifier = Modifier.size(44.dp),
                                    tint = Color.White,
                                )
                            }
                        }
                        // Right slot mirrors the left: next channel for live, a 10-second forward
                        // seek otherwise.
                        if (playerState.isLiveChannel) {
                            IconButton(
                                onClick = {
                                    onNextLiveChannel()
                                    fullChromeInteractionTicker.intValue += 1
                                },
                                modifier = Modifier
                                    .size(54.dp)
                                    .tvFocusable(
                                        focusColor = TitoCyan,
                                        cornerRadius = 27.dp,
                                        onClick = {
                                            onNextLiveChannel()
                                            fullChromeInteractionTicker.intValue += 1
                                        },
                                    ),
                            ) {
                                Icon(Icons.Filled.SkipNext, null, tint = Color.White)
                            }
                        } else {
                            IconButton(
                                onClick = {
                                    onSeekByDelta(10_000L)
                                    fullChromeInteractionTicker.intValue += 1
                                },
                                modifier = Modifier
                                    .size(54.dp)
                                    .tvFocusable(
                                        focusColor = TitoCyan,
                                        cornerRadius = 27.dp,
                                        onClick = {
                                            onSeekByDelta(10_000L)
                                            fullChromeInteractionTicker.intValue += 1
                                        },
                                    ),
                            ) {
                                Icon(Icons.Filled.Forward10, null, tint = Color.White)
                            }
                        }
                    }

                    // Read into a local first so the null check smart-casts and Text receives a
                    // non-null String.
                    val errorMessage = playerState.errorMessage
                    // Null and blank messages both suppress the pink banner.
                    if (errorMessage != null && errorMessage.isNotBlank()) {
                        Surface(
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .padding(start = 20.dp, top = 74.dp, end = 20.dp),
                            shape = RoundedCornerShape(8.dp),
                            color = TitoPink.copy(alpha = 0.92f),
                        ) {
                            Text(
                                errorMessage,
                                color = Color.White,
                                fontSize = 12.sp,
                                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                            )
                        }
                    }

                    // Pads above the navigation bar so the slider and chips stay clear of it.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .navigationBarsPadding()
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                    ) {
                        // Live channels show a status row in place of the timeline, since a seek
                        // bar and position/duration have no meaning for them.
                        if (playerState.isLiveChannel) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 8.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // The dot and the "EN VIVO" label share the same literal
                                    // colour so they read as one marker.
                                    Box(
                                        modifier = Modifier
                                            .size(10.dp)
                                            .clip(CircleShape)
                                            .background(Color(0xFFFF2A4B)),
                                    )
                                    Text(
                                        "EN VIVO",
                                        color = Color(0xFFFF2A4B),
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Black,
                                        letterSpacing = 1.sp,
                                    )
                                    // Falls back to a fixed label when there is no liveChannel or
                                    // it has no category.
                                    val category = playerState.liveChannel?.category ?: "Se\u00f1al Oficial"
                                    Text(
                                        "\u2022 $category",
                                        color = TitoCyan,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.SemiBold,
                                    )
                                }
                                Surface(
                                    shape = RoundedCornerShape(4.dp),
                                    color = Color.White.copy(alpha = 0.12f),
                                ) {
                                    Text(
                                        "TV",
                                        color = Color.White,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.Bold,
                                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                                    )
                                }
                            }
                        } else {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The thumb follows the drag locally and the player is seeked only
                                // once, on release, with the final fraction. Values stay in the
                                // default 0f..1f range; e.g. releasing at a quarter of the track
                                // sends 0.25f.
                                Slider(
                                    value = if (scrubbingTimeline.value) scrubFraction.floatValue else playerState.progress,
                                    onValueChange = { v ->
                                        scrubbingTimeline.value = true
                                        scrubFraction.floatValue = v
                                        fullChromeInteractionTicker.intValue += 1
                                    },
                                    modifier = Modifier.weight(1f),
                                    onValueChangeFinished = {
                                        onSeekToFraction(scrubFraction.floatValue)
                                        scrubbingTimeline.value = false
                                        fullChromeInteractionTicker.intValue += 1
                                    },
                                    colors = SliderDefaults.colors(
                                        thumbColor = TitoCyan,
                                        activeTrackColor = TitoPurple,
                                        inactiveTrackColor = Color.White.copy(alpha = 0.3f),
                                    ),
                                )
                                Spacer(Modifier.width(8.dp))
                                // Shows position and duration from the state, not from the drag,
                                // so the times do not move while scrubbing.
                                Text(
                                    formatMsToTimestamp(playerState.currentPositionMs) + " / " +
                                        formatMsToTimestamp(playerState.durationMs),
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium,
                                )
                            }
                        }
                        Spacer(Modifier.height(6.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // For live channels the first chip steps to the previous channel and
                            // restarts the hide countdown.
                            if (playerState.isLiveChannel) {
                                PlayerBottomChip(Icons.Filled.SkipPrevious, "Anterior") {
                                    onPreviousLiveChannel()
                                    fullChromeInteractionTicker.intValue += 1
                                }
                            } else {
                                // The label is the raw Float text plus "x", e.g. 1.0f shows "1.0x"
                                // and 1.25f shows "1.25x".
                                PlayerBottomChip(Icons.Filled.Speed, playerState.playbackSpeed.toString() + "x") {
                                    speedSheetOpen.value = true
                                }
                            }
                            // Uses the selected resolution label as chip text and opens the same
                            // dialog as the top-bar quality icon.
                            PlayerBottomChip(Icons.Filled.HighQuality, playerState.selectedResolutionLabel) {
                                resolutionDialogOpen.value = true
                            }
                            // Locks through the caller and hides the chrome at once; with isLocked
                            // true the next tap shows only the unlock pill.
                            PlayerBottomChip(Icons.Filled.Lock, "Bloquear") {
                                onToggleLock(true)
                                chromeVisible.value = false
                            }
                            // The fullscreen and rotate chips are left out on TV, like the top-bar
                            // rotate button.
                            if (!isTelevision) {
                                PlayerBottomChip(
                                    if (playerState.isFullscreen) Icons.Filled.FullscreenExit else Icons.Filled.Fullscreen,
                                    "Pantalla",
                                ) {
                                    // Clears any forced orientation before toggling, so leaving or
                                    // entering fullscreen this way never keeps a previous Rotate
                                    // choice.
                                    manualForcePortrait.value = null
                                    onToggleFullscreen()
                                }
                                // Same steps as the top-bar rotate button: force the opposite
                                // orientation, enter fullscreen if needed, restart the hide
                                // countdown.
                                PlayerBottomChip(Icons.Filled.ScreenRotation, "Girar") {
                                    val isLandscape =
                                        configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                                    manualForcePortrait.value = isLandscape
                                    if (!playerState.isFullscreen) {
                                        onToggleFullscreen()
                                    }
                                    fullChromeInteractionTicker.intValue += 1
                                }
                            }
                            // Only flips the local fill flag; it is not reported to the caller and
                            // resets when the overlay leaves composition.
                            PlayerBottomChip(Icons.Filled.Settings, "Zoom") {
                                zoomFill.value = !zoomFill.value
                            }
                            if (playerState.isLiveChannel) {
                                PlayerBottomChip(Icons.Filled.SkipNext, "Siguiente") {
                                    onNextLiveChannel()
                                    fullChromeInteractionTicker.intValue += 1
                                }
                            } else {
                                // For titles the callback is passed as is, so this chip, unlike
                                // the live-channel one, does not bump the interaction counter.
                                PlayerBottomChip(Icons.Filled.SkipNext, "Siguiente", onNextTitleOrEpisode)
                            }
                        }
                    }
                }
            }
        }
    }

    // Composed outside the main box; skipPartiallyExpanded opens the sheet fully in one step.
    if (speedSheetOpen.value) {
        ModalBottomSheet(
            onDismissRequest = { speedSheetOpen.value = false },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = NetflixSurface,
            contentColor = NetflixTextPrimary,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 26.dp),
            ) {
                Text(
                    "Velocidad de reproducci\u00f3n",
                    color = NetflixTextPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(10.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The selected highlight uses exact Float equality with playbackSpeed, so a
                    // speed not in this list (e.g. 0.75f) highlights no option. Choosing one
                    // reports it and closes the sheet.
                    listOf(0.5f, 1.0f, 1.25f, 1.5f, 2.0f).forEach { speed ->
                        val selected = playerState.playbackSpeed == speed
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(if (selected) TitoPurple else NetflixCardSurface)
                                .clickable {
                                    onChangeSpeed(speed)
                                    speedSheetOpen.value = false
                                }
                                .padding(horizontal = 12.dp, vertical = 8.dp),
                        ) {
                            Text("${speed}x", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                        }
                    }
                }
            }
        }
    }

    // Each choice in this sheet reports the track's id and index and closes the sheet at once.
    if (audioSubtitleSheetOpen.value) {
        ModalBottomSheet(
            onDismissRequest = { audioSubtitleSheetOpen.value = false },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = NetflixSurface,
            contentColor = NetflixTextPrimary,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 28.dp),
            ) {
                Text(
                    "Audio y subt\u00edtulos",
                    color = NetflixTextPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    "Pistas de audio",
                    color = TitoCyan,
                    fontSize = 12.5.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.height(6.dp))
                // An empty audio list shows an explanatory line instead of buttons; selection is
                // then impossible.
                if (playerState.audioTracks.isEmpty()) {
                    Text(
                        "Pista \u00fanica incluida en el archivo",
                        color = NetflixTextSecondary,
                        fontSize = 13.sp,
                    )
                } else {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Only the first four audio tracks are offered; any beyond them cannot be
                        // chosen from this sheet.
                        playerState.audioTracks.take(4).forEach { pick ->
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(if (pick.isSelected) TitoPurple else NetflixCardSurface)
                                    .clickable {
                                        onSelectAudioTrack(pick.id, pick.index)
                                        audioSubtitleSheetOpen.value = false
                                    }
                                    .padding(horizontal = 12.dp, vertical = 8.dp),
                            ) {
                                Text(
                                    pick.label,
                                    color = Color.White,
                                    fontSize = 12.5.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    softWrap = false,
                                    maxLines = 1,
                                )
                            }
                        }
                    }
                }
                Spacer(Modifier.height(14.dp))
                Text(
                    "Subt\u00edtulos",
                    color = TitoCyan,
                    fontSize = 12.5.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.height(6.dp))
                // With no subtitle tracks the "off" button is not shown either, only the
                // explanatory text.
                if (playerState.subtitleTracks.isEmpty()) {
                    Text(
                        "Este archivo de video no incluye pistas de subt\u00edtulos separadas",
                        color = NetflixTextSecondary,
                        fontSize = 12.5.sp,
                    )
                } else {
                    // The "off" button is highlighted exactly when no subtitle track reports
                    // isSelected.
                    val anySubtitleSelected = playerState.subtitleTracks.any { it.isSelected }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(
                                    if (!anySubtitleSelected) {
                                        TitoPurple
                                    } else {
                                        NetflixCardSurface
                                    },
                                )
                                .clickable {
                                    // Turning subtitles off is reported with (-1, -1) for id and
                                    // index.
                                    onSelectSubtitleTrack(-1, -1)
                                    audioSubtitleSheetOpen.value = false
                                }
                                .padding(horizontal = 12.dp, vertical = 8.dp),
                        ) {
                            Text("Desactivados", color = Color.White, fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold)
                        }
                        // After the "off" button at most three subtitle tracks are listed, so the
                        // row holds at most four buttons.
                        playerState.subtitleTracks.take(3).forEach { pick ->
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(if (pick.isSelected) TitoPurple else NetflixCardSurface)
                                    .clickable {
                                        onSelectSubtitleTrack(pick.id, pick.index)
                                        audioSubtitleSheetOpen.value = false
                                    }
                                    .padding(horizontal = 12.dp, vertical = 8.dp),
                            ) {
                                Text(
                                    pick.label,
                                    color = Color.White,
                                    fontSize = 12.5.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    softWrap = false,
                                    maxLines = 1,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // A plain Dialog, not a bottom sheet. Dismissing it by outside tap or Back also returns focus
    // to the root box so remote keys keep working afterwards.
    if (resolutionDialogOpen.value) {
        Dialog(onDismissRequest = {
            resolutionDialogOpen.value = false
            overlayInitialFocusRequester.requestFocus()
        }) {
            Surface(
                shape = RoundedCornerShape(16.dp),
                color = NetflixSurface,
                border = BorderStroke(1.5.dp, TitoPurple.copy(alpha = 0.8f)),
                modifier = Modifier
                    .widthIn(max = 460.dp)
                    .padding(16.dp),
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    // One row per available label, with the selected one shown in cyan; an empty
                    // list gives an empty card that can only be dismissed.
                    playerState.availableResolutionLabels.forEach { optionRes ->
                        Text(
                            text = optionRes,
                            color = if (optionRes == playerState.selectedResolutionLabel) TitoCyan else Color.White,
                            fontSize = 14.sp,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Reports the label text itself, closes the dialog and
                                    // refocuses the root, matching the dismiss path.
                                    onSelectVideoResolution(optionRes)
                                    resolutionDialogOpen.value = false
                                    overlayInitialFocusRequester.requestFocus()
                                }
                                .padding(12.dp)
                        )
                    }
                }
            }
        }
    }
}

/*
 * Reads and writes Compose state holders of several types (Boolean, nullable Boolean, Int, Float,
 * String) for the cinema player overlay, and draws a small focusable icon-and-label chip. Each
 * getter returns the holder's current value, and each setter assigns a new one to the same holder
 * it is given. The caller creates and owns every holder, so a getter and a setter only share state
 * when both receive that same instance. Reading a value during composition subscribes the reader,
 * so a later write from any setter recomposes it.
 */
// State accessors for the cinema player overlay, and the bottom chip composable.

internal fun getChromeVisible(state: MutableState<Boolean>): Boolean = state.value

/**
 * Assigning a value makes any composable that read this holder during its last composition
 * recompose, even when other code performed the write.
 */
internal fun setChromeVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * MutableIntState exposes intValue as a primitive Int, so these accessors read and write it
 * without boxing.
 */
internal fun getInteractionTicker(state: MutableIntState): Int = state.intValue

internal fun setInteractionTicker(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun getScrubbingTimeline(state: MutableState<Boolean>): Boolean = state.value

internal fun setScrubbingTimeline(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * floatValue is the primitive Float view of MutableFloatState, which keeps frequent updates free
 * of boxing.
 */
internal fun getScrubFraction(state: MutableFloatState): Float = state.floatValue

internal fun setScrubFraction(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun getPostSeekBadge(state: MutableState<String>): String = state.value

internal fun setPostSeekBadge(state: MutableState<String>, value: String) {
    state.value = value
}

private fun getPostSeekBadgeOnRight(state: MutableState<Boolean>): Boolean = state.value

internal fun setPostSeekBadgeOnRight(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getSpeedSheetOpen(state: MutableState<Boolean>): Boolean = state.value

internal fun setSpeedSheetOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getAudioSubtitleSheetOpen(state: MutableState<Boolean>): Boolean = state.value

internal fun setAudioSubtitleSheetOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getResolutionDialogOpen(state: MutableState<Boolean>): Boolean = state.value

internal fun setResolutionDialogOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun getZoomFill(state: MutableState<Boolean>): Boolean = state.value

internal fun setZoomFill(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The nullable Boolean holds three states: true, false and null. Callers must treat null as a case
 * distinct from false.
 */
private fun getManualForcePortrait(state: MutableState<Boolean?>): Boolean? = state.value

internal fun setManualForcePortrait(state: MutableState<Boolean?>, value: Boolean?) {
    state.value = value
}

/** Small focusable icon + label chip with a translucent rounded background. */
@Composable
private fun PlayerBottomChip(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
) {
    // Modifier order matters here. The clip comes after tvFocusable, so whatever tvFocusable draws
    // is not clipped to the rounded shape. The clip comes before the background, so the 8% white
    // fill takes the 8dp corners. Padding comes last, so the 8dp horizontal and 6dp vertical inset
    // sits inside the fill.
    Row(
        modifier = Modifier
            .tvFocusable(Color.White, 1.08f, 8.dp, onClick = onClick)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White.copy(alpha = 0.08f))
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription leaves the icon out of accessibility announcements, so the
        // label text alone describes the chip.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.White,
        )
        // This keeps a fixed 4dp gap between the 16dp icon and the label.
        Spacer(Modifier.width(4.dp))
        // maxLines = 1 with Ellipsis truncates a long label with an ellipsis instead of wrapping
        // it, so the chip keeps a single-line height.
        Text(
            text = label,
            color = Color.White,
            fontSize = 10.5.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
