/*
 * The live channel list as the application builds its repository: bundled, or the cached list,
 * favourites kept across a restart, and the remote list taking over only when it parses to
 * channels. Every channel given here streams from 127.0.0.1 and none is played; the remote feed
 * is answered by LocalProxy, so nothing leaves this machine.
 */
package com.mellevia.app.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.mellevia.app.data.provider.LiveTvChannelsCatalog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveChannelsRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The same preferences file the repository reads, so the tests can seed the cache and
     * favourites directly.
     */
    private val prefs = context.getSharedPreferences("tito_live_channels_prefs", Context.MODE_PRIVATE)
    private var proxy: LocalProxy? = null

    /**
     * The two entries use different key names on purpose: "logo" versus "logoUrl", and a
     * "backupUrls" array versus a single "backupStreamUrl". Only the second sets country and isHd.
     */
    private val cachedList = """[
        {"id":"loc1","name":"Local Uno","category":"Noticias","logo":"http://127.0.0.1:9/uno.png","streamUrl":"http://127.0.0.1:9/uno/index.m3u8","backupUrls":["http://127.0.0.1:9/uno2/index.m3u8"]},
        {"id":"loc2","name":"Local Dos","category":"Deportes","logoUrl":"http://127.0.0.1:9/dos.png","streamUrl":"http://127.0.0.1:9/dos/index.m3u8","backupStreamUrl":"http://127.0.0.1:9/dos2/index.m3u8","country":"México","isHd":false}
    ]"""
    private val remoteList = """{"channels":[{"id":"rem1","name":"Remota","category":"Cine","streamUrl":"http://127.0.0.1:9/rem/index.m3u8"}]}"""

    @After fun closeProxy() { proxy?.close() }

    private fun cache(raw: String) {
        // commit() writes synchronously, so the repository built next sees the cache. Version 5 is
        // the one the repository accepts: the version-4 test below gets no channels from an older
        // cache.
        prefs.edit().putInt("cached_channels_version", 5).putString("cached_channels_raw", raw).commit()
    }

    /** Builds the repository behind a proxy and waits until `until` holds, by default until its sync has asked both feed addresses. */
    private fun syncedRepository(until: ((LiveChannelsRepository) -> Boolean)? = null, serve: (String) -> Pair<Int, String>?): LiveChannelsRepository {
        // The previous proxy is closed first so the new one records the original system
        // properties, not its predecessor's.
        proxy?.close()
        // The query is stripped before `serve`, so the lambdas compare bare paths such as
        // "/channels.json".
        val p = LocalProxy(listOf("channels-host.example")) { _, path -> serve(path.substringBefore("?")) }
        proxy = p
        val repo = LiveChannelsRepository(context)
        val deadline = System.currentTimeMillis() + 20_000
        // Without `until`, the wait ends once both feed addresses have been asked. With `serve`
        // returning null, both get 502.
        val done = until ?: { p.requests.size >= 2 }
        // Polls every 50 ms for up to 20 s. On timeout the repository is returned anyway and the
        // assertions decide.
        while (!done(repo) && System.currentTimeMillis() < deadline) Thread.sleep(50)
        return repo
    }

    @Test
    fun bundledListStateAndFavouritesAcrossARestart() {
        // No cache and both feeds failing leave the bundled catalogue in its own order.
        val repo = syncedRepository { null }
        assertEquals(LiveTvChannelsCatalog.DEFAULT_CHANNELS.map { it.id }, repo.channels.value.map { it.id })
        // Index 3 needs at least four bundled channels.
        val id = repo.channels.value[3].id
        repo.setCategory("Noticias")
        repo.setSearchQuery("caracol")
        assertEquals("Noticias" to "caracol", repo.selectedCategory.value to repo.searchQuery.value)

        repo.toggleFavorite(id)
        assertTrue(repo.channels.value.single { it.id == id }.isFavorite)
        // A new repository on the same preferences acts as a restart; the favourite is read back
        // from storage.
        val restarted = syncedRepository { null }
        assertEquals(listOf(id), restarted.channels.value.filter { it.isFavorite }.map { it.id })
        restarted.toggleFavorite(id)
        assertTrue(syncedRepository { null }.channels.value.none { it.isFavorite })
    }

    @Test
    fun cachedListParsesBothLogoNamesAndBackupForms() {
        cache(cachedList)
        // Favourites are stored as the set "fav_channel_ids", seeded here before the repository is
        // built.
        prefs.edit().putStringSet("fav_channel_ids", setOf("loc2")).commit()
        val channels = syncedRepository { null }.channels.value
        assertEquals(listOf("loc1", "loc2"), channels.map { it.id })
        val (uno, dos) = channels
        assertEquals("http://127.0.0.1:9/uno.png" to listOf("http://127.0.0.1:9/uno2/index.m3u8"), uno.logoUrl to uno.fallbackUrls)
        assertEquals("http://127.0.0.1:9/dos.png" to listOf("http://127.0.0.1:9/dos2/index.m3u8"), dos.logoUrl to dos.fallbackUrls)
        // The first channel sets neither country nor isHd, so "Colombia" and true are the defaults
        // the parser fills in.
        assertEquals(listOf("Colombia", "México"), channels.map { it.country })
        assertEquals(listOf(true, false), channels.map { it.isHd })
        assertEquals(listOf(false, true), channels.map { it.isFavorite })
    }

    @Test
    fun remoteListReplacesTheCurrentOneOnlyWhenItParsesToChannels() {
        cache(cachedList)
        // An empty channel array from the first address and an HTML body from the second both
        // leave the cached list in place.
        val kept = syncedRepository { path -> if (path == "/channels.json") 200 to """{"channels":[]}""" else 200 to "<html>mantenimiento</html>" }
        // Each entry is "host path", so substringAfter(" ") leaves the path. The addresses are
        // asked in this order.
        assertEquals(listOf("/channels.json", "/api/app/channels"), proxy!!.requests.map { it.substringAfter(" ").substringBefore("?") })
        assertEquals(listOf("loc1", "loc2"), kept.channels.value.map { it.id })

        // The first address fails with 500, so the second's JSON replaces the list. The wait is
        // for "rem1" to appear, not for a request count.
        val replaced = syncedRepository({ r -> r.channels.value.any { it.id == "rem1" } }) { path -> if (path == "/channels.json") 500 to "" else 200 to remoteList }
        assertEquals(listOf("rem1"), replaced.channels.value.map { it.id })
        // The remote body is stored verbatim as the new cache and read back on the next start with
        // both feeds failing.
        assertEquals(remoteList, prefs.getString("cached_channels_raw", null))
        assertEquals(listOf("rem1"), syncedRepository { null }.channels.value.map { it.id })
    }

    @Test
    fun anOutdatedOrUnreadableCacheGivesNoChannelsFromIt() {
        // A version-4 cache is ignored in favour of the bundled list, and the stored version is
        // rewritten to 5.
        prefs.edit().putInt("cached_channels_version", 4).putString("cached_channels_raw", cachedList).commit()
        assertEquals(LiveTvChannelsCatalog.DEFAULT_CHANNELS.size, syncedRepository { null }.channels.value.size)
        assertEquals(5, prefs.getInt("cached_channels_version", 0))
        cache("{no es json")
        // Unreadable JSON under the current version yields an empty list, not the bundled one.
        assertTrue(syncedRepository { null }.channels.value.isEmpty())
    }
}
