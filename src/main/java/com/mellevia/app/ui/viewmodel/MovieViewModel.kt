/*
 * Acts as the single screen-state holder for the movie app, turning data from the shared
 * application managers and a locally built catalog repository into observable flows. Home content
 * is shown at once from a cached instant catalog, then replaced by a background network sync that
 * runs at startup, on filter changes and from a ticker roughly every four minutes. Opening a title
 * seeds its saved watch progress, then enriches it asynchronously. Playback prefers a finished
 * download and otherwise resolves a stream before handing it to the player manager. Every started
 * stream, and any title picked in the cast sheet, is mirrored to a connected TV or web cast
 * session. A subscription block closes the player on screen.
 */
package com.mellevia.app.ui.viewmodel

import android.app.Activity
import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.mellevia.app.MelleViaApplication
import com.mellevia.app.auth.TitoAuthState
import com.mellevia.app.cast.CastVideoItem
import com.mellevia.app.cast.SmartTvDevice
import com.mellevia.app.cast.toCastTarget
import com.mellevia.app.cast.toCastVideoItem
import com.mellevia.app.data.model.CatalogRow
import com.mellevia.app.data.model.EpisodeItem
import com.mellevia.app.data.model.LiveChannel
import com.mellevia.app.data.model.MovieCategories
import com.mellevia.app.data.model.MovieCategory
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.data.model.PlayableStream
import com.mellevia.app.data.model.StreamSourceType
import com.mellevia.app.data.provider.YouTubeStreamResolver
import com.mellevia.app.data.repository.MovieRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Reads its collaborators from the application object, so the Application instance must be
 * MelleViaApplication or the cast in the first field throws at construction.
 */
class MovieViewModel(application: Application) : AndroidViewModel(application) {

    private val app = application as MelleViaApplication
    private val personalServerManager = app.personalServerManager
    /**
     * Built per view model rather than taken from the application, and given the personal server
     * manager so catalog loads include configured Jellyfin or Plex servers.
     */
    private val repository = MovieRepository(
        personalServerManager = personalServerManager,
        cacheDir = application.cacheDir
    )
    private val library = app.libraryManager
    private val downloads = app.downloadManager
    private val castManager = app.castManager
    val playerManager = app.moviePlayerManager

    val playerState = playerManager.state
    val myList = library.myList
    val likedTitles = library.likedTitles
    val continueWatching = library.continueWatching
    val downloadedTitles = downloads.downloadedTitles
    val downloadProgress = downloads.downloadProgress
    val isOnline = app.networkMonitor.isOnline
    val castState = castManager.state
    val personalServerConfig = personalServerManager.config
    val liveChannelsRepository = app.liveChannelsRepository
    val liveChannels = liveChannelsRepository.channels
    val liveCategory = liveChannelsRepository.selectedCategory
    val liveSearchQuery = liveChannelsRepository.searchQuery

    fun setLiveCategory(category: String) = liveChannelsRepository.setCategory(category)
    fun setLiveSearchQuery(query: String) = liveChannelsRepository.setSearchQuery(query)
    fun toggleChannelFavorite(channelId: String) = liveChannelsRepository.toggleFavorite(channelId)

    /**
     * Clears any open detail and YouTube title before showing the player, so the live channel is
     * the only thing on screen.
     */
    fun playLiveChannel(channel: LiveChannel) {
        _openedDetailTitle.value = null
        _activeYouTubeTitle.value = null
        _isPlayerVisible.value = true
        playerManager.playLiveChannel(channel)
    }

    /**
     * Steps forward through the current channel list and wraps to the first channel after the
     * last; a current channel missing from the list also gives index -1 and falls to the first.
     * With four channels and the current at index 3, index 3 is not in 0 until 3, so channel 0
     * plays.
     */
    fun nextLiveChannel() {
        val current = playerState.value.liveChannel ?: return
        val list = liveChannels.value
        if (list.isEmpty()) return
        val index = list.indexOfFirst { it.id == current.id }
        val next = if (index in 0 until list.lastIndex) list[index + 1] else list.first()
        playLiveChannel(next)
    }

    /**
     * Steps backward and wraps: at index 0, or when the current channel is absent (index -1), the
     * last channel plays. Nothing happens when no live channel is playing or the list is empty.
     */
    fun previousLiveChannel() {
        val current = playerState.value.liveChannel ?: return
        val list = liveChannels.value
        if (list.isEmpty()) return
        val index = list.indexOfFirst { it.id == current.id }
        val previous = if (index > 0) list[index - 1] else list.last()
        playLiveChannel(previous)
    }

    /**
     * Filter codes start at "ALL"; the platform and mode values are passed unchanged to both the
     * instant and the networked catalog loads.
     */
    private val _selectedPlatformFilter = MutableStateFlow("ALL")
    val selectedPlatformFilter: StateFlow<String> = _selectedPlatformFilter.asStateFlow()

    private val _selectedModeFilter = MutableStateFlow("ALL")
    val selectedModeFilter: StateFlow<String> = _selectedModeFilter.asStateFlow()

    private val _selectedCategory = MutableStateFlow(MovieCategories.all.first())
    val selectedCategory: StateFlow<MovieCategory> = _selectedCategory.asStateFlow()

    private val _heroTitle = MutableStateFlow<MovieTitle?>(null)
    val heroTitle: StateFlow<MovieTitle?> = _heroTitle.asStateFlow()

    private val _catalogRows = MutableStateFlow<List<CatalogRow>>(emptyList())
    val catalogRows: StateFlow<List<CatalogRow>> = _catalogRows.asStateFlow()

    private val _isLoadingHome = MutableStateFlow(false)
    val isLoadingHome: StateFlow<Boolean> = _isLoadingHome.asStateFlow()

    private val _homeError = MutableStateFlow<String?>(null)
    val homeError: StateFlow<String?> = _homeError.asStateFlow()

    /**
     * Keyed by section name; only replaced with a non-empty map, so an empty load keeps what is
     * already shown.
     */
    private val _freeLiveSections = MutableStateFlow<Map<String, List<MovieTitle>>>(emptyMap())
    val freeLiveSections: StateFlow<Map<String, List<MovieTitle>>> = _freeLiveSections.asStateFlow()

    private val _isLoadingFreeLive = MutableStateFlow(false)
    val isLoadingFreeLive: StateFlow<Boolean> = _isLoadingFreeLive.asStateFlow()

    private val _openedDetailTitle = MutableStateFlow<MovieTitle?>(null)
    val openedDetailTitle: StateFlow<MovieTitle?> = _openedDetailTitle.asStateFlow()

    private val _isLoadingDetail = MutableStateFlow(false)
    val isLoadingDetail: StateFlow<Boolean> = _isLoadingDetail.asStateFlow()

    private val _isPlayerVisible = MutableStateFlow(false)
    val isPlayerVisible: StateFlow<Boolean> = _isPlayerVisible.asStateFlow()

    private val _activeYouTubeTitle = MutableStateFlow<MovieTitle?>(null)
    val activeYouTubeTitle: StateFlow<MovieTitle?> = _activeYouTubeTitle.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    private val _searchResults = MutableStateFlow<List<MovieTitle>>(emptyList())
    val searchResults: StateFlow<List<MovieTitle>> = _searchResults.asStateFlow()

    private val _isSearching = MutableStateFlow(false)
    val isSearching: StateFlow<Boolean> = _isSearching.asStateFlow()

    private val _showCastSheet = MutableStateFlow(false)
    val showCastSheet: StateFlow<Boolean> = _showCastSheet.asStateFlow()
    /**
     * Holds the item the cast sheet will send; set by openCastSheet and read first by
     * currentCastTarget.
     */
    private var pendingCastTarget: CastVideoItem? = null

    /**
     * Kept so each new search keystroke can cancel the previous debounced search.
     */
    private var searchJob: Job? = null

    /**
     * Prevents a second background sync from starting while one is running; reset in a finally
     * block so a failing load does not leave it set.
     */
    @Volatile private var isSyncingBackground = false
    /**
     * Zero means no catalog sync has succeeded yet, which refreshIfStale and selectPlatformFilter
     * both treat as stale.
     */
    @Volatile private var lastBackgroundSyncMs = 0L

    /**
     * The instant catalog is applied before the first sync so the home screen has rows while the
     * network load runs.
     */
    init {
        app.onPlayNextEpisodeRequested = { playNextAvailableTitle() }
        applyInstantCatalogState()
        syncLiveInBackground(forceRefresh = false)
        startRealtimeSyncTicker()
        viewModelScope.launch {
            app.subscriptionManager.authState.collect { if (it is TitoAuthState.Blocked) closePlayer() }
        }
    }

    /**
     * Loads synchronously from the repository's instant source and clears loading and error state,
     * since a result is always produced. Explore sections are only replaced when the instant set
     * is non-empty.
     */
    private fun applyInstantCatalogState() {
        val catalog = repository.loadInstantHomeCatalog(
            platformFilter = _selectedPlatformFilter.value,
            typeFilter = _selectedModeFilter.value,
            genreCode = _selectedCategory.value.jwGenreCode
        )
        _heroTitle.value = catalog.first
        _catalogRows.value = catalog.second
        _isLoadingHome.value = false
        _homeError.value = null
        val instantFree = repository.loadInstantExploreSections()
        if (instantFree.isNotEmpty()) _freeLiveSections.value = instantFree
    }

    /**
     * Runs until viewModelScope is cancelled. With a 4 minute tick and a 3 minute stale threshold,
     * each tick normally triggers a refresh unless a user action synced in the last three minutes.
     */
    private fun startRealtimeSyncTicker() {
        viewModelScope.launch {
            while (coroutineContext[Job]?.isActive != false) {
                delay(4 * 60_000L)
                refreshIfStale()
            }
        }
    }

    /**
     * Starts a cloud sync and a forced catalog sync when no sync has succeeded or the last success
     * is over 180_000 ms old. At 200_000 ms since the last sync it refreshes; at 100_000 ms it
     * does nothing.
     */
    fun refreshIfStale() {
        val now = System.currentTimeMillis()
        if (lastBackgroundSyncMs == 0L || now - lastBackgroundSyncMs > 3 * 60_000L) {
            viewModelScope.launch { app.cloudSyncManager.syncNow() }
            syncLiveInBackground(forceRefresh = true)
        }
    }

    /**
     * Catalog and explore loads run one after the other in the same coroutine; the explore load
     * still runs when the catalog load fails.
     */
    private fun syncLiveInBackground(forceRefresh: Boolean) {
        if (isSyncingBackground) return
        viewModelScope.launch {
            isSyncingBackground = true
            val platform = _selectedPlatformFilter.value
            val mode = _selectedModeFilter.value
            val genre = _selectedCategory.value.jwGenreCode
            try {
                val catalogResult = repository.loadHomeCatalog(
                    platformFilter = platform,
                    typeFilter = mode,
                    genreCode = genre,
                    forceRefresh = forceRefresh
                )
                // Only a successful catalog load stamps lastBackgroundSyncMs, so failures leave
                // the data stale and the next check retries. A load for filters changed meanwhile
                // is dropped the same way.
                catalogResult.onSuccess { (hero, rows) ->
                    if (platform != _selectedPlatformFilter.value || mode != _selectedModeFilter.value ||
                        genre != _selectedCategory.value.jwGenreCode
                    ) return@onSuccess
                    lastBackgroundSyncMs = System.currentTimeMillis()
                    // An already shown hero is kept, so a sync never swaps the hero the user is
                    // looking at.
                    if (_heroTitle.value == null && hero != null) {
                        _heroTitle.value = hero
                    }
                    // Rows are compared by their flattened item ids in order; replacing them only
                    // when the ids differ avoids re-emitting identical content, and an empty
                    // result never wipes existing rows.
                    val currentIds = _catalogRows.value.flatMap { r -> r.items.map { it.id } }
                    val newIds = rows.flatMap { r -> r.items.map { it.id } }
                    if (currentIds != newIds && rows.isNotEmpty()) {
                        _catalogRows.value = rows
                    }
                }
                val freeResult = repository.loadExploreSections(forceRefresh = forceRefresh)
                freeResult.onSuccess { sections ->
                    if (sections.isNotEmpty()) _freeLiveSections.value = sections
                }
            } finally {
                isSyncingBackground = false
                // A platform chosen while this sync ran was skipped by the check above; it syncs now.
                if (platform != _selectedPlatformFilter.value) syncLiveInBackground(forceRefresh)
            }
        }
    }

    /**
     * Re-selecting the same platform is ignored only while rows exist, so an empty catalog can
     * still be reloaded. The "SERVER" code always starts a network sync; other codes sync only
     * when the last success is over three minutes old.
     */
    fun selectPlatformFilter(platformCode: String) {
        if (_selectedPlatformFilter.value == platformCode && _catalogRows.value.isNotEmpty()) return
        _selectedPlatformFilter.value = platformCode
        applyInstantCatalogState()
        if (platformCode == "SERVER" || System.currentTimeMillis() - lastBackgroundSyncMs > 3 * 60_000L) {
            syncLiveInBackground(forceRefresh = false)
        }
    }

    /**
     * Unlike the platform filter, mode and category changes only reapply the instant catalog and
     * start no network sync.
     */
    fun selectModeFilter(mode: String) {
        if (_selectedModeFilter.value == mode && _catalogRows.value.isNotEmpty()) return
        _selectedModeFilter.value = mode
        applyInstantCatalogState()
    }

    fun selectCategory(category: MovieCategory) {
        _selectedCategory.value = category
        applyInstantCatalogState()
    }

    /**
     * Shows instant content immediately, then syncs; the sync is skipped if one is already
     * running.
     */
    fun refreshHome(forceRefresh: Boolean = false) {
        applyInstantCatalogState()
        syncLiveInBackground(forceRefresh)
    }

    /**
     * The instant state is only reapplied when no explore sections are loaded yet, which keeps
     * current rows untouched on repeat visits.
     */
    fun loadFreeAndLiveSections(forceRefresh: Boolean = false) {
        if (_freeLiveSections.value.isEmpty()) applyInstantCatalogState()
        syncLiveInBackground(forceRefresh)
    }

    /**
     * Publishes the title straight away with stored progress, then replaces it with enriched
     * details. Stored progress is only applied when the saved position is positive.
     */
    fun openDetail(title: MovieTitle) {
        val storedPos = library.getWatchPosition(title.id)
        val storedDur = library.getWatchDuration(title.id)
        val seeded = if (storedPos > 0L) {
            title.copy(lastWatchPositionMs = storedPos, lastWatchDurationMs = storedDur)
        } else title
        _openedDetailTitle.value = seeded

        // Uses the title's own YouTube id, falling back to the first episode's id; blank ids count
        // as absent.
        val youtubeSeedId = title.youtubeVideoId?.takeIf { it.isNotBlank() }
            ?: title.episodes.firstOrNull()?.youtubeVideoId?.takeIf { it.isNotBlank() }
        if (youtubeSeedId != null) {
            // Resolves the YouTube stream ahead of playback on the IO dispatcher; the result is
            // discarded and any error is swallowed by runCatching.
            viewModelScope.launch(Dispatchers.IO) {
                runCatching { YouTubeStreamResolver.resolve(youtubeSeedId) }
            }
        }

        viewModelScope.launch {
            _isLoadingDetail.value = true
            val enriched = repository.enrichTitleDetails(seeded)
            // The enriched copy is applied only if the same title is still open, so a late result
            // cannot overwrite a different or closed detail. Progress is read again because it may
            // have changed during enrichment, and positive live values win.
            if (_openedDetailTitle.value?.id == title.id) {
                val livePos = library.getWatchPosition(title.id)
                val liveDur = library.getWatchDuration(title.id)
                _openedDetailTitle.value = enriched.copy(
                    lastWatchPositionMs = if (livePos > 0L) livePos else enriched.lastWatchPositionMs,
                    lastWatchDurationMs = if (liveDur > 0L) liveDur else enriched.lastWatchDurationMs
                )
            }
            _isLoadingDetail.value = false
        }
    }

    fun closeDetail() {
        _openedDetailTitle.value = null
    }

    /**
     * forceRestart makes the start position 0; otherwise the stored position is used only when it
     * falls inside the title. With knownDuration 600_000, a stored 590_000 fails the check against
     * 585_000, as does a stored 2_000 against the 3_000 minimum, and the title's own
     * lastWatchPositionMs is used instead.
     */
    fun playTitle(title: MovieTitle, episode: EpisodeItem? = null, forceRestart: Boolean = false) {
        _activeYouTubeTitle.value = null

        val knownDuration = library.getWatchDuration(title.id).takeIf { it > 0L } ?: title.lastWatchDurationMs
        val savedPos = if (forceRestart) 0L else library.getWatchPosition(title.id)
            .takeIf { it > 0L && knownDuration > 30_000L && it > 3_000L && it < knownDuration - 15_000L }
            ?: title.lastWatchPositionMs

        val resumable = title.copy(
            lastWatchPositionMs = savedPos,
            lastWatchDurationMs = knownDuration
        )

        // A download is only used when no episode was requested and its local URI is non-blank;
        // episodes always go through stream resolution.
        if (episode == null) {
            val offline = downloads.getDownloadedTitle(resumable.id)
            if (offline?.localVideoUri?.isNotBlank() == true) {
                // Duration comes from runtime minutes with a floor of 30: a runtime of 0 gives
                // 1_800_000 ms, and 95 minutes gives 5_700_000 ms.
                val localStream = PlayableStream(
                    titleId = offline.id,
                    playbackTitle = offline.title,
                    subtitle = "${offline.releaseYear} • Sin conexión",
                    localVideoUri = offline.localVideoUri,
                    durationMs = offline.runtimeMinutes.coerceAtLeast(30) * 60_000L,
                    sourceType = StreamSourceType.OPEN_ARCHIVE_HD,
                    artworkUrl = offline.bestBackdrop()
                )
                _isPlayerVisible.value = true
                playerManager.playStream(offline, localStream, startPositionMs = savedPos)
                syncToConnectedTv(localStream)
                return
            }
        }

        _isPlayerVisible.value = true
        // The player is shown in a loading state before resolution so the user sees feedback while
        // the repository works.
        playerManager.setBufferingLoading(resumable)
        viewModelScope.launch {
            val result = repository.resolvePlayableStream(resumable, episode)
            result.onSuccess { stream ->
                playerManager.playStream(resumable, stream, startPositionMs = savedPos)
                syncToConnectedTv(stream)
            }
            // On failure the error message is shown when present, and both the player manager and
            // the visibility flag are reset so no empty player stays open.
            result.onFailure { error ->
                Toast.makeText(
                    app,
                    error.message ?: "No se pudo iniciar la reproducción",
                    Toast.LENGTH_SHORT
                ).show()
                playerManager.closePlayer()
                _isPlayerVisible.value = false
            }
        }
    }

    fun restartPlaybackFromBeginning() = playerManager.restartFromBeginning()

    fun dismissResumeBanner() = playerManager.dismissResumeBanner()

    fun selectVideoResolution(choiceId: String) = playerManager.selectVideoResolution(choiceId)

    fun persistPlayerPosition() = playerManager.persistNow()

    fun closeYouTubePlayer() {
        _activeYouTubeTitle.value = null
    }

    /**
     * Called by the application when the next episode is requested; it does nothing unless a title
     * is loaded and autoplay is on.
     */
    fun playNextAvailableTitle() {
        val current = playerState.value.currentTitle ?: return
        if (!playerState.value.autoPlayNext) return

        val currentStreamTitleId = playerState.value.currentStream?.titleId
        // Episodes are matched against the current stream's titleId, so the next episode plays
        // only when that id names an episode that is not the last.
        if (current.episodes.isNotEmpty() && !currentStreamTitleId.isNullOrBlank()) {
            val currentIndex = current.episodes.indexOfFirst { it.id == currentStreamTitleId }
            if (currentIndex >= 0 && currentIndex + 1 < current.episodes.size) {
                playTitle(current, current.episodes[currentIndex + 1])
                return
            }
        }

        // The fallback pool is every internally playable title across the home rows, deduplicated
        // by id in row order.
        val streamPool = _catalogRows.value
            .flatMap { row -> row.items }
            .filter { it.canPlayInternally }
            .distinctBy { it.id }

        val currentIndex = streamPool.indexOfFirst { it.id == current.id }
        // After the last title in the pool, or when the current title is absent from it, the first
        // other title is chosen. With pool [A, B, C] and current C, index 2 plus 1 equals the size
        // 3, so A plays.
        val nextTitle = when {
            currentIndex >= 0 && currentIndex + 1 < streamPool.size -> streamPool[currentIndex + 1]
            else -> streamPool.firstOrNull { it.id != current.id }
        }
        if (nextTitle != null) playTitle(nextTitle)
    }

    fun closePlayer() {
        playerManager.closePlayer()
        _isPlayerVisible.value = false
    }

    fun toggleFullscreen() = playerManager.setFullscreen(!playerState.value.isFullscreen)

    fun togglePlayPause() = playerManager.togglePlayPause()

    fun seekToFraction(fraction: Float) = playerManager.seekToFraction(fraction)

    fun seekByDelta(deltaMs: Long) = playerManager.seekByDelta(deltaMs)

    fun setPlaybackSpeed(speed: Float) = playerManager.setPlaybackSpeed(speed)
    fun setLocked(locked: Boolean) = playerManager.setLocked(locked)

    /**
     * Acts as a toggle: titles that allow downloads are deleted when already downloaded, ignored
     * while downloading, and otherwise resolved and queued.
     */
    fun downloadTitle(title: MovieTitle) {
        if (!title.supportsOfflineDownload) {
            Toast.makeText(app, "Este título está disponible solo para ver en línea", Toast.LENGTH_SHORT).show()
            return
        }
        if (downloads.isDownloaded(title.id)) {
            downloads.deleteDownload(title.id)
            Toast.makeText(app, "Eliminada de Descargas", Toast.LENGTH_SHORT).show()
            return
        }
        if (downloads.isDownloading(title.id)) return
        viewModelScope.launch {
            Toast.makeText(app, "Descargando ${title.title}...", Toast.LENGTH_SHORT).show()
            val result = repository.resolvePlayableStream(title)
            // Custom hosts from the personal server config are passed so downloads from configured
            // servers can be fetched.
            result.onSuccess { stream ->
                downloads.downloadAuthorizedMovie(
                    movie = title,
                    stream = stream,
                    customAllowedHosts = personalServerManager.config.value.customHosts()
                )
            }
            if (result.isFailure) Toast.makeText(app, "No se pudo iniciar la descarga", Toast.LENGTH_SHORT).show()
        }
    }

    fun deleteDownload(titleId: String) = downloads.deleteDownload(titleId)

    /**
     * Each change cancels the prior search job; the query runs only after 320 ms without further
     * input. A blank query clears results at once, and a failed search keeps the previous results.
     */
    fun onSearchQueryChanged(query: String) {
        _searchQuery.value = query
        searchJob?.cancel()
        if (query.isBlank()) {
            _searchResults.value = emptyList()
            _isSearching.value = false
            return
        }
        searchJob = viewModelScope.launch {
            delay(320)
            _isSearching.value = true
            repository.searchAllCatalogs(query)
                .onSuccess { results -> _searchResults.value = results }
            _isSearching.value = false
        }
    }

    /**
     * Library changes trigger a debounced cloud sync rather than an immediate one, so quick
     * repeated toggles can share one upload.
     */
    fun toggleMyList(item: MovieTitle) {
        library.toggleMyList(item)
        app.cloudSyncManager.triggerDebouncedSync()
    }

    fun toggleLike(item: MovieTitle) {
        library.toggleLike(item)
        app.cloudSyncManager.triggerDebouncedSync()
    }

    /**
     * Saving or clearing a server calls refreshHome so the catalog picks up the changed server
     * config right away.
     */
    fun saveJellyfinServer(url: String, token: String, userId: String) {
        personalServerManager.saveJellyfin(url, token, userId)
        Toast.makeText(app, "Servidor Jellyfin guardado. Actualizando catálogo...", Toast.LENGTH_SHORT).show()
        refreshHome()
    }

    fun clearJellyfinServer() {
        personalServerManager.clearJellyfin()
        Toast.makeText(app, "Servidor Jellyfin desconectado", Toast.LENGTH_SHORT).show()
        refreshHome()
    }

    fun savePlexServer(url: String, token: String) {
        personalServerManager.savePlex(url, token)
        Toast.makeText(app, "Servidor Plex guardado. Actualizando catálogo...", Toast.LENGTH_SHORT).show()
        refreshHome()
    }

    fun clearPlexServer() {
        personalServerManager.clearPlex()
        Toast.makeText(app, "Servidor Plex desconectado", Toast.LENGTH_SHORT).show()
        refreshHome()
    }

    /**
     * Streams with no cast form are not mirrored.
     */
    private fun syncToConnectedTv(stream: PlayableStream) {
        val castVideo = stream.toCastVideoItem() ?: return
        syncCastTargetToConnectedTv(castVideo)
    }

    /**
     * A connected TV starts the item from position 0 and the local player is paused in the
     * callback; without a TV the item only updates an active web cast session.
     */
    private fun syncCastTargetToConnectedTv(castVideo: CastVideoItem) {
        val connected = castManager.state.value.connectedTv
        if (connected != null) {
            castManager.castVideo(connected, castVideo, 0) {
                playerManager.pause()
            }
        } else {
            castManager.syncWebCastVideoIfActive(castVideo)
        }
    }

    /**
     * Binding the activity is optional; scanning and showing the sheet always happen.
     */
    fun openCastSheet(activity: Activity?, targetTitle: MovieTitle? = null) {
        activity?.let { castManager.bindActivityCastContext(it) }
        castManager.scanForSmartTvs()
        _showCastSheet.value = true

        val state = playerState.value

        // Prefer the live source when a live channel is playing, otherwise the current stream or the active YouTube title.
        val livePlayerCast = when {
            state.isLiveChannel && state.liveChannel != null ->
                state.liveChannel?.toCastVideoItem()
            else -> state.currentStream?.toCastVideoItem() ?: _activeYouTubeTitle.value?.toCastTarget()
        }

        // A title that supports TV casting takes priority over what is playing. The player's
        // stream is reused only when that same title is loaded.
        if (targetTitle != null && targetTitle.supportsTvCast) {
            val stream = if (state.currentTitle?.id == targetTitle.id) state.currentStream else null
            pendingCastTarget = targetTitle.toCastTarget(stream)
            // When the target has no direct MP4 URL, a stream is resolved in the background and,
            // if it converts, replaces the pending target and updates an active web cast.
            if (pendingCastTarget?.directMp4Url.isNullOrBlank()) {
                viewModelScope.launch {
                    repository.resolvePlayableStream(targetTitle).onSuccess { resolvedStream ->
                        val castTarget = resolvedStream.toCastVideoItem()
                        if (castTarget != null) {
                            pendingCastTarget = castTarget
                            castManager.syncWebCastVideoIfActive(castTarget)
                        }
                    }
                }
            }
        } else {
            pendingCastTarget = livePlayerCast
        }
    }

    fun dismissCastSheet() {
        _showCastSheet.value = false
    }

    /**
     * Chooses in order: the pending target, the playing live channel, the active YouTube title,
     * then the current stream. Null means nothing can be cast.
     */
    fun currentCastTarget(): CastVideoItem? =
        pendingCastTarget
            ?: playerState.value.liveChannel?.let { if (playerState.value.isLiveChannel) it.toCastVideoItem() else null }
            ?: _activeYouTubeTitle.value?.toCastTarget()
            ?: playerState.value.currentStream?.toCastVideoItem()

    fun scanTvs() = castManager.scanForSmartTvs()

    fun selectTv(device: SmartTvDevice) {
        val target = currentCastTarget()
        // Live channels and titles other than the player's stream start at 0; otherwise the player
        // position is converted to whole seconds, so 125_400 ms starts at 125.
        val startSeconds = if (playerState.value.isLiveChannel || target?.id != playerState.value.currentStream?.titleId) 0 else (playerState.value.currentPositionMs / 1000L).toInt().coerceAtLeast(0)
        if (target != null) {
            castManager.castVideo(device, target, startSeconds) {
                playerManager.pause()
            }
        } else {
            // With nothing to cast the device is only connected.
            castManager.connectDevice(device)
        }
    }

    fun toggleRemoteCastPlayPause() = castManager.sendRemotePlayPause()

    fun stopCasting() = castManager.stopCasting()

    fun toggleWebCast() {
        castManager.toggleWebCast(currentCastTarget())
    }

    /**
     * Uses the same target and start position rules as selectTv; the target may be null and is
     * passed on as is.
     */
    fun prepareForNativeGoogleCast() {
        val target = currentCastTarget()
        val startSeconds = if (playerState.value.isLiveChannel || target?.id != playerState.value.currentStream?.titleId) {
            0
        } else {
            (playerState.value.currentPositionMs / 1000L).toInt().coerceAtLeast(0)
        }
        castManager.prepareCurrentVideoForNativeCastSelection(target, startSeconds) {
            playerManager.pause()
        }
    }

    fun clearCastStatusMessage() = castManager.clearStatusMessage()

    /**
     * Accepts a row id and returns Unit without changing any state.
     */
    fun loadMoreRow(rowId: String) = Unit
}
