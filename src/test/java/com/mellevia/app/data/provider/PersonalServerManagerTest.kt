/*
 * Each test writes a temporary media folder holding one movie (video, poster, backdrop and a
 * synopsis text) and a folder with one episode. It then starts a python3 script over that folder
 * on a free port and uses the first line the script prints as the base URL. The manager is pointed
 * at that URL with saveJellyfin or savePlex. fetchPersonalLibraryItems must then turn the listing
 * into MovieTitle values whose stream and art URLs return the bytes written here when read through
 * the app's shared OkHttp client.
 */
package com.mellevia.app.data.provider

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.mellevia.app.data.api.MovieRetrofitClient
import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** PersonalServerManager against the stubs/ Jellyfin/Plex stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class PersonalServerManagerTest {
    private lateinit var media: File
    private lateinit var server: Process
    private lateinit var base: String
    /**
     * A non-constant byte pattern, so a ranged read from the wrong offset fails the byte-for-byte
     * comparison with copyOfRange.
     */
    private val video = ByteArray(200_000) { (it * 7 % 251).toByte() }
    private val poster = ByteArray(321) { 1 }

    @Before
    fun startServer() {
        media = Files.createTempDirectory("media").toFile()
        // The assertions expect the title "Voces inocentes", year 2004 and the .txt text as the
        // synopsis, so these file names carry that data.
        File(media, "Voces inocentes (2004).mp4").writeBytes(video)
        File(media, "Voces inocentes (2004).jpg").writeBytes(poster)
        File(media, "Voces inocentes (2004)-backdrop.jpg").writeBytes(ByteArray(99) { 2 })
        File(media, "Voces inocentes (2004).txt").writeText("La infancia de Chava en la guerra.")
        // This folder with one episode is the SERIES item, which makes two items in all.
        File(media, "Mi Serie").mkdir()
        File(media, "Mi Serie/e1.mp4").writeBytes(ByteArray(10))
        // Port 0 lets the script pick a free port, and stderr is discarded so an unread error pipe
        // cannot fill and stall the process.
        server = ProcessBuilder(
            "python3", "stubs/personal_media_server.py", "--media", media.path,
            "--token", "tok", "--user-id", "u1", "--port", "0",
        ).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        // Blocks until the script writes its first stdout line; the tests assume it is the base
        // URL without a trailing slash.
        base = server.inputStream.bufferedReader().readLine()
    }

    @After
    fun stopServer() {
        server.destroy()
        media.deleteRecursively()
    }

    private fun manager() = PersonalServerManager(ApplicationProvider.getApplicationContext<Context>())

    /**
     * Goes through the same shared client the app uses, adding a Range header only when one is
     * given, and returns the status code with the whole body.
     */
    private fun get(url: String, range: String? = null) = MovieRetrofitClient.sharedOkHttpClient.newCall(
        Request.Builder().url(url).apply { range?.let { header("Range", it) } }.build()
    ).execute().use { it.code to it.body!!.bytes() }

    /**
     * The stream URL must pass AuthorizedHostPolicy when the manager's custom hosts are passed in
     * and must fail without them, so the personal server's address is accepted only through the
     * saved configuration.
     */
    private fun MovieTitle.assertAllowedOnlyAsPersonalHost(m: PersonalServerManager) {
        assertTrue(AuthorizedHostPolicy.isAllowedStreamUrl(directMp4Url!!, m.config.value.customHosts()))
        assertFalse(AuthorizedHostPolicy.isAllowedStreamUrl(directMp4Url!!))
    }

    @Test
    fun jellyfinItemsComeBackAsPlayableTitlesOfThatServer() = runBlocking {
        val m = manager()
        m.saveJellyfin("$base/", "tok", "u1")
        // The trailing slash given to saveJellyfin is gone from the stored URL.
        assertEquals(base, m.config.value.jellyfinUrl)

        val items = m.fetchPersonalLibraryItems()
        assertEquals(2, items.size)
        val movie = items.first { it.mediaType == MediaType.MOVIE }
        assertEquals("Voces inocentes", movie.title)
        assertEquals(2004, movie.releaseYear)
        assertEquals("La infancia de Chava en la guerra.", movie.synopsis)
        assertEquals(PlaybackMode.PERSONAL_JELLYFIN, movie.playbackMode)
        assertEquals("$base/Videos/${movie.id}/stream?static=true&api_key=tok", movie.directMp4Url)
        assertTrue(movie.canPlayInternally)
        // The series has no direct stream URL, while the movie gets a static Jellyfin stream URL
        // carrying the token as api_key.
        assertNull(items.first { it.mediaType == MediaType.SERIES }.directMp4Url)
        movie.assertAllowedOnlyAsPersonalHost(m)

        // The player seeks and the downloader reads through the built URLs.
        val (code, part) = get(movie.directMp4Url!!, "bytes=100-199")
        // "bytes=100-199" is inclusive, so 100 bytes come back with 206 Partial Content, matching
        // copyOfRange(100, 200), whose end is exclusive.
        assertEquals(206, code)
        assertArrayEquals(video.copyOfRange(100, 200), part)
        assertArrayEquals(poster, get(movie.posterUrl).second)
    }

    @Test
    fun plexItemsCarryTheirArtAndPartUrls() = runBlocking {
        val m = manager()
        m.savePlex("$base/", "tok")
        val movie = m.fetchPersonalLibraryItems().single { it.mediaType == MediaType.MOVIE }
        assertEquals(PlaybackMode.PERSONAL_PLEX, movie.playbackMode)
        assertTrue(movie.directMp4Url!!.startsWith("$base/library/parts/"))
        assertTrue(movie.backdropUrl.startsWith("$base/library/metadata/") && movie.backdropUrl.contains("/art/"))
        assertNotEquals(movie.posterUrl, movie.backdropUrl)
        movie.assertAllowedOnlyAsPersonalHost(m)
        val (code, body) = get(movie.directMp4Url!!)
        // Without a Range header the whole 200,000-byte file comes back with 200.
        assertEquals(200, code)
        assertArrayEquals(video, body)
    }

    @Test
    fun aWrongTokenGivesNoItems() = runBlocking {
        val m = manager()
        m.saveJellyfin(base, "wrong", "u1")
        m.savePlex(base, "wrong")
        // Saving does not check the token: both configurations are stored even though the server
        // will refuse them.
        assertTrue(m.config.value.hasJellyfin && m.config.value.hasPlex)
        // Refused requests end up as an empty list, not an exception.
        assertEquals(emptyList<MovieTitle>(), m.fetchPersonalLibraryItems())
        // And so does a server that is not there.
        m.saveJellyfin("http://127.0.0.1:1", "tok", "")
        // With Plex cleared, only the Jellyfin entry at loopback port 1, where nothing listens, is
        // asked.
        m.clearPlex()
        assertEquals(emptyList<MovieTitle>(), m.fetchPersonalLibraryItems())
    }
}
