/*
 * The launcher activity: sets the app's root content. On a phone the root is a Scaffold with
 * MelleViaRootHeader as its top bar, a bottom navigation bar that switches between the NetflixTab
 * tabs and MelleViaRootTabContent as its body; on a television it is the TV layout. Over it, each while the view model's state says so,
 * lie the search overlay, the title detail, the player overlay and the cast sheet; Back closes the
 * topmost of them. A lifecycle observer refreshes stale content on resume and saves the player
 * position on pause.
 */
package com.mellevia.app

import android.app.Activity
import android.app.PictureInPictureParams
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import com.mellevia.app.cast.CastUiState
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.playback.MoviePlayerState
import com.mellevia.app.ui.components.CastDialogSheet
import com.mellevia.app.ui.components.NetflixCinemaPlayerOverlay
import com.mellevia.app.ui.screens.MovieDetailScreen
import com.mellevia.app.ui.screens.MovieTvScreen
import com.mellevia.app.ui.screens.SearchOverlay
import com.mellevia.app.ui.theme.NetflixBlack
import com.mellevia.app.ui.theme.NetflixSurface
import com.mellevia.app.ui.theme.NetflixTextPrimary
import com.mellevia.app.ui.theme.NetflixTextSecondary
import com.mellevia.app.ui.theme.TitoPurple
import com.mellevia.app.ui.util.DeviceDetector
import com.mellevia.app.ui.util.DeviceFormFactor
import com.mellevia.app.ui.viewmodel.MovieViewModel

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory builds the AndroidViewModel with this activity's application.
        val viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[MovieViewModel::class.java]
        setContent {
            MaterialTheme(colorScheme = darkColorScheme(background = NetflixBlack, surface = NetflixSurface)) {
                MelleViaRoot(viewModel, this)
            }
        }
    }
}

@Composable
fun MelleViaRoot(viewModel: MovieViewModel, activity: Activity) {
    val currentTab = rememberSaveable { mutableStateOf(NetflixTab.HOME) }
    val isSearchOpen = rememberSaveable { mutableStateOf(false) }
    val castState = viewModel.castState.collectAsState()
    val openedDetail by viewModel.openedDetailTitle.collectAsState()
    val isPlayerVisible by viewModel.isPlayerVisible.collectAsState()
    val playerState by viewModel.playerState.collectAsState()
    val showCastSheet by viewModel.showCastSheet.collectAsState()

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> viewModel.refreshIfStale()
                Lifecycle.Event.ON_PAUSE -> viewModel.persistPlayerPosition()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
    // Each visit to Explore loads its sections; the view model keeps rows already shown.
    LaunchedEffect(currentTab.value) {
        if (currentTab.value == NetflixTab.EXPLORE) viewModel.loadFreeAndLiveSections()
    }
    // A live channel that is not fullscreen plays in the live tab's own bar, so the full player
    // covers the app only for titles and for fullscreen live TV.
    val showPlayer = isPlayerVisible && (playerState.isFullscreen || !playerState.isLiveChannel)

    BackHandler(enabled = showCastSheet || showPlayer || openedDetail != null || isSearchOpen.value) {
        when {
            showCastSheet -> viewModel.dismissCastSheet()
            showPlayer -> viewModel.closePlayer()
            openedDetail != null -> viewModel.closeDetail()
            else -> isSearchOpen.value = false
        }
    }

    val isTelevision = DeviceDetector.detect(LocalContext.current) == DeviceFormFactor.TV

    Box(Modifier.fillMaxSize()) {
        if (isTelevision) {
            MovieTvScreen(viewModel, onOpenSearch = OpenSearchAction(isSearchOpen))
        } else Scaffold(
            containerColor = NetflixBlack,
            topBar = { MelleViaRootHeader(currentTab, viewModel, activity, castState, isSearchOpen)() },
            bottomBar = {
                NavigationBar(containerColor = NetflixSurface) {
                    NetflixTab.entries.forEach { tab ->
                        val selected = tab == currentTab.value
                        NavigationBarItem(
                            selected = selected,
                            onClick = { currentTab.value = tab },
                            icon = { Icon(if (selected) tab.selectedIcon else tab.unselectedIcon, contentDescription = null) },
                            label = { Text(tab.label) },
                            colors = NavigationBarItemDefaults.colors(
                                selectedIconColor = NetflixTextPrimary,
                                selectedTextColor = NetflixTextPrimary,
                                unselectedIconColor = NetflixTextSecondary,
                                unselectedTextColor = NetflixTextSecondary,
                                indicatorColor = TitoPurple.copy(alpha = 0.35f),
                            ),
                        )
                    }
                }
            },
        ) { padding ->
            MelleViaRootTabContent(viewModel, currentTab, activity)(padding)
        }

        if (isSearchOpen.value) {
            SearchOverlay(viewModel, CloseSearchAction(isSearchOpen))
        }
        openedDetail?.let { detail -> RootDetail(viewModel, activity, detail) }
        if (showPlayer) {
            RootPlayer(viewModel, activity, playerState, castState.value.connectedTv != null || castState.value.isWebCastActive)
        }
        if (showCastSheet) {
            RootCastSheet(viewModel, castState.value, isSearchOpen)
        }
    }
}

/**
 * The detail of the opened title with the root actions bound to it. Similar titles are the other
 * titles of the home rows that hold it, or else those sharing one of its genres.
 */
@Composable
private fun RootDetail(viewModel: MovieViewModel, activity: Activity, detail: MovieTitle) {
    val isLoadingDetail by viewModel.isLoadingDetail.collectAsState()
    val myList by viewModel.myList.collectAsState()
    val likedTitles by viewModel.likedTitles.collectAsState()
    val downloadedTitles by viewModel.downloadedTitles.collectAsState()
    val downloadProgress by viewModel.downloadProgress.collectAsState()
    val catalogRows by viewModel.catalogRows.collectAsState()
    val similarTitles = remember(catalogRows, detail.id) {
        catalogRows.filter { row -> row.items.any { it.id == detail.id } }.flatMap { it.items }
            .ifEmpty { catalogRows.flatMap { it.items }.filter { it.genres.any(detail.genres::contains) } }
    }
    MovieDetailScreen(
        movie = detail,
        isLoadingDetail = isLoadingDetail,
        inMyList = myList.any { it.id == detail.id },
        isLiked = likedTitles.any { it.id == detail.id },
        isDownloaded = downloadedTitles.any { it.id == detail.id },
        downloadProgress = downloadProgress[detail.id],
        similarTitles = similarTitles,
        onClose = CloseDetailAction(viewModel),
        onPlayMain = PlayTitleAction(viewModel, detail),
        onPlayEpisode = PlayEpisodeAction(viewModel, detail),
        onPlayFromBeginning = PlayTitleAction(viewModel, detail, forceRestart = true),
        onToggleMyList = ToggleMyListAction(viewModel, detail),
        onToggleLike = ToggleLikeAction(viewModel, detail),
        onDownloadClick = DownloadTitleAction(viewModel, detail),
        onCastClick = OpenCastSheetAction(viewModel, activity, detail),
        onOpenSimilar = OpenDetailAction(viewModel),
    )
}

@Composable
private fun RootPlayer(viewModel: MovieViewModel, activity: Activity, playerState: MoviePlayerState, isCasting: Boolean) {
    NetflixCinemaPlayerOverlay(
        player = viewModel.playerManager.player,
        playerState = playerState,
        isCasting = isCasting,
        onClose = ClosePlayerAction(viewModel),
        onToggleFullscreen = ToggleFullscreenAction(viewModel),
        onTogglePlayPause = TogglePlayPauseAction(viewModel),
        onSeekToFraction = SeekToFractionAction(viewModel),
        onSeekByDelta = SeekByDeltaAction(viewModel),
        onToggleLock = SetLockedAction(viewModel),
        onChangeSpeed = SetPlaybackSpeedAction(viewModel),
        onNextTitleOrEpisode = viewModel::playNextAvailableTitle,
        onCastClick = OpenCastSheetFromMenuAction(viewModel, activity),
        onEnterPipClick = {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
            }
        },
        onSelectAudioTrack = viewModel.playerManager::selectAudioTrack,
        onSelectSubtitleTrack = viewModel.playerManager::selectSubtitleTrack,
        onSelectVideoResolution = viewModel::selectVideoResolution,
        onRestartFromBeginning = viewModel::restartPlaybackFromBeginning,
        onDismissResumeBanner = viewModel::dismissResumeBanner,
        onNextLiveChannel = NextLiveChannelAction(viewModel),
        onPreviousLiveChannel = PreviousLiveChannelAction(viewModel),
    )
}

@Composable
private fun RootCastSheet(viewModel: MovieViewModel, castState: CastUiState, isSearchOpen: MutableState<Boolean>) {
    CastDialogSheet(
        state = castState,
        onDismiss = DismissCastSheetAction(viewModel),
        onScan = ScanTvsAction(viewModel),
        onSelectTv = SelectTvAction(viewModel),
        onStop = StopCastingAction(viewModel),
        onToggleWebCast = ToggleWebCastAction(viewModel),
        onRemotePlayPause = ToggleRemoteCastPlayPauseAction(viewModel),
        onNativeGoogleCast = PrepareForNativeGoogleCastAction(viewModel),
        onClearMessage = ClearCastStatusMessageAction(viewModel),
        onOpenSearch = OpenSearchFromCastAction(isSearchOpen),
    )
}
