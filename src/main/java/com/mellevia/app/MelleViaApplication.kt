/*
 * Holds the app-wide managers as lazily built properties on the Application and wires them
 * together through callbacks. The player saves progress into the library and forwards next-episode
 * requests to whatever handler is set, and the subscription manager's block callback closes the
 * player and stops casting. onCreate publishes the instance and forces the cloud sync manager,
 * which builds the subscription and library managers it is given.
 */
package com.mellevia.app

import android.app.Application
import com.mellevia.app.auth.TitoSubscriptionManager
import com.mellevia.app.cast.SmartTvCastManager
import com.mellevia.app.data.download.MovieDownloadManager
import com.mellevia.app.data.network.NetworkMonitor
import com.mellevia.app.data.provider.PersonalServerManager
import com.mellevia.app.data.repository.LiveChannelsRepository
import com.mellevia.app.data.repository.MovieCloudSyncManager
import com.mellevia.app.data.repository.MovieLibraryManager
import com.mellevia.app.playback.MoviePlayerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MelleViaApplication : Application() {

    /**
     * Stays null until some screen assigns it; while null, the player's next-episode callback does
     * nothing.
     */
    var onPlayNextEpisodeRequested: (() -> Unit)? = null

    val libraryManager by lazy { MovieLibraryManager(this) }
    val downloadManager by lazy { MovieDownloadManager(this) }
    val personalServerManager by lazy { PersonalServerManager(this) }
    val networkMonitor by lazy { NetworkMonitor(this) }
    
    val liveChannelsRepository by lazy { LiveChannelsRepository(this) }
    
    val castManager by lazy { SmartTvCastManager(this) }

    /**
     * The callbacks read libraryManager and onPlayNextEpisodeRequested only when invoked, so both
     * are resolved at call time, not when the player is built.
     */
    val moviePlayerManager by lazy {
        MoviePlayerManager(
            context = this,
            onSaveProgress = { item, pos, dur ->
                libraryManager.recordWatchProgress(item, pos, dur)
            },
            onNextEpisode = {
                onPlayNextEpisodeRequested?.invoke()
            }
        )
    }

    val subscriptionManager by lazy {
        TitoSubscriptionManager(
            context = this,
            appName = "movies",
            onBlock = {
                moviePlayerManager.closePlayer()
                castManager.stopCasting()
            }
        )
    }

    val cloudSyncManager by lazy {
        MovieCloudSyncManager(
            context = this,
            subscriptionManager = subscriptionManager,
            libraryManager = libraryManager
        )
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        cloudSyncManager // Inicializa la sincronización inmediatamente
        
        // Inicializa el gestor de suscripción en segundo plano, ignorando errores
        CoroutineScope(Dispatchers.IO).launch {
            runCatching { subscriptionManager }
        }
    }

    companion object {
        /**
         * Set once in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: MelleViaApplication
            private set
    }
}
