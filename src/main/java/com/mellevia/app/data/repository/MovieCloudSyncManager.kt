/*
 * Keeps the user's movie library lists in step with a server. On every login it pulls the remote
 * lists over HTTP, hands them to the library manager to merge, and then pushes the local lists
 * back. Local edits call triggerDebouncedSync, which pushes 3.5 seconds after the last call.
 * syncNow runs an immediate pull-and-push. All network work runs in an IO coroutine scope, and the
 * shared isSyncing flag stops pull-and-merge passes from overlapping.
 */
package com.mellevia.app.data.repository

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.mellevia.app.auth.TitoAuthState
import com.mellevia.app.auth.TitoSubscriptionManager
import com.mellevia.app.data.model.MovieTitle
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class MovieCloudSyncManager(
    private val context: Context,
    private val subscriptionManager: TitoSubscriptionManager,
    private val libraryManager: MovieLibraryManager
) {
    /**
     * Because of the SupervisorJob, a failed child coroutine does not cancel the scope, so the
     * login collector and later pushes keep running.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val gson = Gson()
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    private var debouncedPushJob: Job? = null
    /**
     * Set while pullAndMergeSync runs. A call that arrives while it is set returns at once and
     * does nothing.
     */
    private val isSyncing = AtomicBoolean(false)

    init {
        // Automatically pull & merge user states from Cloud when they log in
        scope.launch {
            // collectLatest cancels a pull that is still running when a new auth state arrives, so
            // only the latest login's token is used.
            subscriptionManager.authState.collectLatest { state ->
                if (state is TitoAuthState.Authenticated) {
                    pullAndMergeSync(state.session.token)
                }
            }
        }
    }

    /**
     * Triggers a 3.5s debounced push sync to Cloud.
     */
    fun triggerDebouncedSync() {
        // Cancelling the previous job restarts the wait. Five calls one second apart give a single
        // push 3.5 seconds after the fifth call.
        debouncedPushJob?.cancel()
        debouncedPushJob = scope.launch {
            delay(3500L)
            // If no session exists when the delay ends, the push is skipped.
            val session = subscriptionManager.currentSession() ?: return@launch
            pushSync(session.token)
        }
    }

    /**
     * Immediate manual synchronization trigger.
     */
    suspend fun syncNow() = withContext(Dispatchers.IO) {
        val session = subscriptionManager.currentSession() ?: return@withContext
        pullAndMergeSync(session.token)
    }

    internal suspend fun pullAndMergeSync(token: String) = withContext(Dispatchers.IO) {
        if (!isSyncing.compareAndSet(false, true)) return@withContext
        try {
            // 1. Pull from server api/app/sync?appId=movies
            val url = "${subscriptionManager.getServerUrl()}/api/app/sync?appId=movies"
            val request = Request.Builder()
                .url(url)
                .header("Authorization", "Bearer $token")
                .get()
                .build()

            // execute blocks the calling thread, which is why this runs on Dispatchers.IO.
            val response = httpClient.newCall(request).execute()
            if (response.isSuccessful) {
                // An empty or non-object body makes parsing throw. The catch below logs it, and
                // the push then does not run.
                val bodyStr = response.body?.string() ?: ""
                val json = JsonParser.parseString(bodyStr).asJsonObject
                
                val isOk = json.get("ok")?.asBoolean ?: false
                // Data is merged only when ok is true and data is non-null. Otherwise the merge is
                // skipped, but the push below still runs.
                if (isOk && json.has("data") && !json.get("data").isJsonNull) {
                    val dataObj = json.getAsJsonObject("data")

                    val movieTitleListType = object : TypeToken<List<MovieTitle>>() {}.type

                    // A missing key passes null to mergeFromCloud, not an empty list.
                    val remoteMyList: List<MovieTitle>? = if (dataObj.has("myList")) {
                        gson.fromJson(dataObj.get("myList"), movieTitleListType)
                    } else null

                    val remoteLiked: List<MovieTitle>? = if (dataObj.has("liked")) {
                        gson.fromJson(dataObj.get("liked"), movieTitleListType)
                    } else null

                    val remoteWatching: List<MovieTitle>? = if (dataObj.has("continueWatching")) {
                        gson.fromJson(dataObj.get("continueWatching"), movieTitleListType)
                    } else null

                    // Merge back into library manager
                    libraryManager.mergeFromCloud(
                        remoteMyList,
                        remoteLiked,
                        remoteWatching
                    )
                }
            } else {
                response.close()
            }

            // 2. Perform a push right after to make sure server has the updated items
            pushSync(token)
        } catch (e: Exception) {
            // Any HTTP, parsing or merge exception is logged and swallowed, and the finally block
            // still clears isSyncing.
            Log.w("MovieCloudSyncManager", "Error in pullAndMergeSync: ${e.message}")
        } finally {
            isSyncing.set(false)
        }
    }

    /**
     * Sends the complete current lists each time rather than only what changed.
     */
    private suspend fun pushSync(token: String) = withContext(Dispatchers.IO) {
        try {
            val url = "${subscriptionManager.getServerUrl()}/api/app/sync"
            val payload = JsonObject().apply {
                addProperty("appId", "movies")
                val dataObj = JsonObject().apply {
                    add("myList", gson.toJsonTree(libraryManager.myList.value))
                    add("liked", gson.toJsonTree(libraryManager.likedTitles.value))
                    // Only the first 30 continue-watching entries are sent.
                    add("continueWatching", gson.toJsonTree(libraryManager.continueWatching.value.take(30)))
                }
                add("data", dataObj)
            }

            val mediaType = "application/json".toMediaType()
            val body = payload.toString().toRequestBody(mediaType)
            val request = Request.Builder()
                .url(url)
                .header("Authorization", "Bearer $token")
                .post(body)
                .build()

            // use closes the response. Its status and body are ignored.
            httpClient.newCall(request).execute().use { }
        } catch (e: Exception) {
            // Failures are only logged. Nothing here retries, so the next push happens only on a
            // later trigger or login.
            Log.w("MovieCloudSyncManager", "Error in pushSync: ${e.message}")
        }
    }
}
