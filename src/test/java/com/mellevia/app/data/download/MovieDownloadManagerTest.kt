/*
 * Offline downloads as the application builds its download manager: a file served on 127.0.0.1
 * (allowed as a personal server host, the way the app passes those hosts) is fetched with
 * progress into the app's files, survives a restart and is deleted; what the host policy refuses
 * is never fetched.
 */
package com.mellevia.app.data.download

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.data.model.PlayableStream
import com.mellevia.app.data.repository.LocalProxy
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MovieDownloadManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val proxy = LocalProxy()
    /**
     * Counts every request that reaches the server. This lets a test prove that a refused download
     * fetched nothing and that starting the same title twice fetched it once.
     */
    private val hits = AtomicInteger()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            hits.incrementAndGet()
            // Paths ending in corto.mp4 get 5 000 bytes and every other path gets 400 000. The
            // short file is the one expected to end as a failed download.
            val size = if (ex.requestURI.path.endsWith("corto.mp4")) 5_000 else 400_000
            ex.sendResponseHeaders(200, size.toLong())
            // The body is written in 1 000-byte chunks with a 40 ms pause before chunks 0, 50, 100
            // and so on. A 400 000-byte file is 400 chunks with 8 pauses, which leaves time to
            // observe progress values between the two ends.
            ex.responseBody.use { out -> repeat(size / 1_000) { out.write(ByteArray(1_000)); out.flush(); if (it % 50 == 0) Thread.sleep(40) } }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    private val movie = MovieTitle(id = "ia:peli/1", title = "Película local")

    @After fun stop() { server.stop(0); proxy.close() }

    private fun stream(url: String, audio: String? = null) =
        PlayableStream(titleId = movie.id, playbackTitle = movie.title, subtitle = "", directMp4Url = url, directAudioUrl = audio)

    /**
     * Polls for up to 20 seconds and idles the main looper each round so that posted state updates
     * and toasts land. The last idle runs even after a timeout, and the caller's asserts then
     * report the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun allowedUrlIsFetchedWithProgressKeptAcrossARestartAndDeleted() {
        val downloads = MovieDownloadManager(context)
        // The second start of the same title must not cause a second request, which the hits check
        // below confirms.
        repeat(2) { downloads.downloadAuthorizedMovie(movie, stream("$base/peli.mp4"), customAllowedHosts = setOf("127.0.0.1")) }
        val seen = mutableSetOf<Float>()
        // Records every progress value seen while waiting, and treats the first toast as the
        // signal that the download has ended.
        waitFor { downloads.downloadProgress.value[movie.id]?.let { seen.add(it) }; ShadowToast.getTextOfLatestToast() != null }
        assertTrue("progress between start and end: $seen", seen.any { it > 0.05f && it < 0.96f })
        // A finished title is removed from the progress map.
        assertTrue(downloads.downloadProgress.value.isEmpty())
        val saved = downloads.getDownloadedTitle(movie.id)!!
        val file = File(Uri.parse(saved.localVideoUri).path!!)
        // The id ia:peli/1 becomes mov_ia_peli_1.mp4 under movie_downloads, with ':' and '/'
        // replaced by '_'.
        assertEquals(File(context.filesDir, "movie_downloads/mov_ia_peli_1.mp4"), file)
        assertEquals(400_000L, file.length())
        assertEquals(1, hits.get())
        assertTrue(saved.isDownloaded)
        assertEquals("Descargado sin conexión: Película local", ShadowToast.getTextOfLatestToast())

        // A new manager on the same context reads the saved list back, which is what a restart
        // relies on.
        val restarted = MovieDownloadManager(context)
        assertEquals(listOf(movie.id), restarted.downloadedTitles.value.map { it.id })
        restarted.deleteDownload(movie.id)
        waitFor { restarted.downloadedTitles.value.isEmpty() }
        assertFalse(file.exists())
        // A third instance confirms that the deletion was persisted and not only removed from
        // memory.
        assertTrue(MovieDownloadManager(context).downloadedTitles.value.isEmpty())
    }

    @Test
    fun refusedHostsSeparateAudioAndShortFilesAreNotDownloaded() {
        val downloads = MovieDownloadManager(context)
        // The first call passes no custom hosts, so the policy refuses the loopback URL. The
        // second call allows the host but adds a separate audio URL and is refused too. Neither
        // call makes a request.
        downloads.downloadAuthorizedMovie(movie, stream("$base/peli.mp4"))
        downloads.downloadAuthorizedMovie(movie, stream("$base/peli.mp4", audio = "$base/audio.m4a"), setOf("127.0.0.1"))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(0, hits.get())
        assertTrue(downloads.downloadProgress.value.isEmpty())
        assertEquals("Este título no está autorizado para descarga directa", ShadowToast.getTextOfLatestToast())

        downloads.downloadAuthorizedMovie(movie, stream("$base/corto.mp4"), setOf("127.0.0.1"))
        waitFor { ShadowToast.getTextOfLatestToast() == "No se pudo descargar Película local" }
        // The short file is requested once and then discarded, leaving the title neither
        // downloaded nor in progress.
        assertEquals(1, hits.get())
        assertFalse(downloads.isDownloaded(movie.id) || downloads.isDownloading(movie.id))
        assertNull(downloads.getDownloadedTitle(movie.id))
    }
}
