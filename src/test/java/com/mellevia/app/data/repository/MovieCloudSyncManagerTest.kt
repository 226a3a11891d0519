/*
 * Library sync as the application joins it: the subscription manager and the library manager
 * handed to MovieCloudSyncManager, against a sync server on 127.0.0.1 that the test starts.
 */
package com.mellevia.app.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.mellevia.app.auth.LocalApi
import com.mellevia.app.auth.TitoSubscriptionManager
import com.mellevia.app.auth.contextWithServer
import com.mellevia.app.auth.idleUntil
import com.mellevia.app.auth.storeTestSession
import com.mellevia.app.data.model.MovieTitle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MovieCloudSyncManagerTest {
    /**
     * The recorded calls expose method, uri, auth and body. `body` is what the server answers
     * with, changed by the tests between passes.
     */
    private val api = LocalApi().apply { subscription = LocalApi.ACTIVE }
    private val gson = Gson()
    /**
     * The same library instance is handed to the sync manager and read after syncing, so merges
     * show up here.
     */
    private val library = MovieLibraryManager(ApplicationProvider.getApplicationContext<Context>())

    private fun title(id: String, name: String = "Título $id") = MovieTitle(id = id, title = name)

    private fun syncManager(): MovieCloudSyncManager {
        val context = contextWithServer(api.url)
        // The subscription manager gets the app id "movies", which appears in the pull query and
        // the pushed JSON.
        return MovieCloudSyncManager(context, TitoSubscriptionManager(context, "movies") {}, library)
    }

    /**
     * Collects the "id" field of each object in a JSON array.
     */
    private fun ids(json: com.google.gson.JsonElement) = json.asJsonArray.map { it.asJsonObject["id"].asString }

    @After fun stop() = api.close()

    @Test
    fun signedOutSyncDoesNothing() {
        val sync = syncManager()
        sync.triggerDebouncedSync()
        runBlocking { sync.syncNow() }
        // 3.9 s is longer than the debounce delay the next test measures (at least 3.4 s), so a
        // scheduled push would already have been seen.
        Thread.sleep(3_900)
        assertTrue(api.calls.isEmpty())
    }

    @Test
    fun signInPullsMergesAndPushesAndAChangePushesOnceAfterTheLastOne() {
        storeTestSession(token = "tok-9")
        library.toggleMyList(title("b"))
        api.body = """{"ok":true,"data":{"myList":${gson.toJson(listOf(title("a")))}}}"""
        val sync = syncManager()
        // Building the manager with a session starts a pull followed by a push, with no call from
        // the test.
        idleUntil { api.calls.size == 2 }
        val (pull, push) = api.calls
        assertEquals("GET /api/app/sync?appId=movies Bearer tok-9", "${pull.method} ${pull.uri} ${pull.auth}")
        assertEquals("POST /api/app/sync Bearer tok-9", "${push.method} ${push.uri} ${push.auth}")
        // The remote "a" comes first, then the local-only "b".
        assertEquals(listOf("a", "b"), library.myList.value.map { it.id })
        val pushed = JsonParser.parseString(push.body).asJsonObject
        assertEquals("movies", pushed["appId"].asString)
        assertEquals(listOf("a", "b"), ids(pushed["data"].asJsonObject["myList"]))

        // Two triggers 1 s apart give one POST, at least 3.4 s after the second trigger, so each
        // trigger restarts the delay.
        sync.triggerDebouncedSync()
        Thread.sleep(1_000)
        sync.triggerDebouncedSync()
        val last = System.currentTimeMillis()
        idleUntil { api.calls.size == 3 }
        assertTrue(System.currentTimeMillis() - last >= 3_400)
        Thread.sleep(1_000)
        assertEquals(3, api.calls.size)
        assertEquals("POST", api.calls[2].method)
    }

    @Test
    fun remoteListsComeFirstAndWinMissingListsStayAndThePushCarriesTheLocalLists() {
        storeTestSession()
        library.toggleMyList(title("b"))
        library.toggleMyList(title("a", "Local"))
        library.toggleLike(title("l"))
        (1..32).forEach { library.recordWatchProgress(title("w$it"), 1_000L, 60_000L) }
        api.body = """{"ok":true,"data":{"myList":${gson.toJson(listOf(title("a", "Remota"), title("c")))},""" +
            """"continueWatching":${gson.toJson(listOf(title("pod:9"), title("x")))}}}"""
        syncManager()
        idleUntil { api.calls.size == 2 }

        // The remote order comes first and the remote copy of "a" wins over the local one; the
        // local-only "b" follows.
        assertEquals(listOf("a", "c", "b"), library.myList.value.map { it.id })
        assertEquals("Remota", library.myList.value.first().title)
        // The remote data has no liked list, so the local likes stay.
        assertEquals(listOf("l"), library.likedTitles.value.map { it.id })
        // "pod:9" is dropped, "x" comes first, then the newest local entry, so 1 + 32 = 33 entries
        // remain.
        assertEquals(listOf("x", "w32"), library.continueWatching.value.take(2).map { it.id })
        assertEquals(33, library.continueWatching.value.size)
        val data = JsonParser.parseString(api.calls[1].body).asJsonObject["data"].asJsonObject
        assertEquals(listOf("a", "c", "b"), ids(data["myList"]))
        assertEquals(listOf("l"), ids(data["liked"]))
        // The push carries only 30 of the 33 continue-watching entries.
        assertEquals(30, data["continueWatching"].asJsonArray.size())
    }

    @Test
    fun aRefusedPullMergesNothingButPushesAndABodyThatIsNoObjectSkipsThePush() {
        storeTestSession()
        library.toggleMyList(title("b"))
        // With "ok" false nothing is merged, but the local list is still pushed.
        api.body = """{"ok":false,"data":{"myList":${gson.toJson(listOf(title("a")))}}}"""
        val sync = syncManager()
        idleUntil { api.calls.size == 2 }
        assertEquals(listOf("b"), library.myList.value.map { it.id })
        assertEquals("POST", api.calls[1].method)

        // A body that is a JSON array, not an object, ends the pass after its GET, with no POST.
        api.body = "[]"
        // The first pass may still be finishing after the server saw its push: retry until it has.
        idleUntil { runBlocking { sync.syncNow() }; api.calls.size == 3 }
        assertEquals(listOf("GET", "POST", "GET"), api.calls.map { it.method })
    }
}
