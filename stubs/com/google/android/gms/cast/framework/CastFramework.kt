/*
 * Stand-in for the Google Cast sender framework (com.google.android.gms.cast.framework), which no
 * registry here serves. It has only the classes and members the app calls. CastContext reads the
 * options provider named in the manifest like the real framework; no Cast device is ever found, so
 * the cast state stays NO_DEVICES_AVAILABLE and no session starts.
 */
package com.google.android.gms.cast.framework

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.media.RemoteMediaClient

interface OptionsProvider {
    fun getCastOptions(context: Context): CastOptions

    fun getAdditionalSessionProviders(context: Context): List<SessionProvider>?
}

class CastOptions private constructor(val receiverApplicationId: String) {
    class Builder {
        private var receiverApplicationId = ""

        fun setReceiverApplicationId(id: String): Builder = apply { receiverApplicationId = id }

        fun build(): CastOptions = CastOptions(receiverApplicationId)
    }
}

abstract class SessionProvider

abstract class Session

class CastSession internal constructor(
    val castDevice: CastDevice,
    val remoteMediaClient: RemoteMediaClient?,
) : Session()

object CastState {
    const val NO_DEVICES_AVAILABLE = 1
    const val NOT_CONNECTED = 2
    const val CONNECTING = 3
    const val CONNECTED = 4
}

interface SessionManagerListener<T : Session> {
    fun onSessionStarting(session: T)
    fun onSessionStarted(session: T, sessionId: String)
    fun onSessionStartFailed(session: T, error: Int)
    fun onSessionEnding(session: T)
    fun onSessionEnded(session: T, error: Int)
    fun onSessionResuming(session: T, sessionId: String)
    fun onSessionResumed(session: T, wasSuspended: Boolean)
    fun onSessionResumeFailed(session: T, error: Int)
    fun onSessionSuspended(session: T, reason: Int)
}

class SessionManager internal constructor() {
    private val listeners = mutableListOf<SessionManagerListener<CastSession>>()

    /** Always null here: without a Cast device no session can start. */
    val currentCastSession: CastSession? = null

    @Suppress("UNCHECKED_CAST")
    fun <T : Session> addSessionManagerListener(listener: SessionManagerListener<T>, sessionClass: Class<T>) {
        if (sessionClass == CastSession::class.java) listeners += listener as SessionManagerListener<CastSession>
    }

    fun endCurrentSession(stopCasting: Boolean) {
        val session = currentCastSession ?: return
        listeners.forEach { it.onSessionEnded(session, 0) }
    }
}

class CastContext private constructor(val castOptions: CastOptions) {
    val sessionManager = SessionManager()

    /** Device discovery finds nothing, so this never leaves NO_DEVICES_AVAILABLE. */
    val castState: Int get() = CastState.NO_DEVICES_AVAILABLE

    companion object {
        const val OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"

        @Volatile private var shared: CastContext? = null

        /**
         * Built once from the OptionsProvider class named in the application's manifest
         * meta-data; without that entry it throws IllegalStateException, as the real one does.
         */
        @JvmStatic
        fun getSharedInstance(context: Context): CastContext = shared ?: synchronized(this) {
            shared ?: run {
                val app = context.applicationContext
                val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
                val providerName = info.metaData?.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY)
                    ?: throw IllegalStateException("The fully qualified name of the implementation of OptionsProvider must be provided as a metadata in the AndroidManifest.xml with key $OPTIONS_PROVIDER_CLASS_NAME_KEY.")
                val provider = Class.forName(providerName).getDeclaredConstructor().newInstance() as OptionsProvider
                CastContext(provider.getCastOptions(app)).also { shared = it }
            }
        }
    }
}
