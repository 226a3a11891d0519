/*
 * My list, likes and continue watching as the application builds the library manager; a second
 * manager on the same preferences stands for a restart of the app's process.
 */
package com.mellevia.app.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MovieLibraryManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private fun title(id: String, type: MediaType = MediaType.MOVIE) = MovieTitle(id = id, title = "Título $id", mediaType = type)

    @Test
    fun listsToggleRecordProgressAndSurviveARestart() {
        val library = MovieLibraryManager(context)
        library.toggleMyList(title("a"))
        library.toggleMyList(title("b"))
        library.toggleLike(title("a"))
        library.toggleLike(title("c"))
        // Toggling "c" twice leaves it unliked.
        library.toggleLike(title("c"))
        // 540,000 of 5,400,000 ms, kept as position and duration.
        library.recordWatchProgress(title("a"), 540_000L, 5_400_000L)
        library.recordWatchProgress(title("b"), 30_000L, 3_000_000L)

        val restarted = MovieLibraryManager(context)
        // The newest addition comes first: "b" was added after "a".
        assertEquals(listOf("b", "a"), restarted.myList.value.map { it.id })
        assertEquals(listOf("a"), restarted.likedTitles.value.map { it.id })
        assertTrue(restarted.isInMyList("a") && restarted.isLiked("a") && !restarted.isLiked("c"))
        assertEquals(listOf("b", "a"), restarted.continueWatching.value.map { it.id })
        assertEquals(540_000L, restarted.getWatchPosition("a"))
        assertEquals(5_400_000L, restarted.getWatchDuration("a"))

        restarted.toggleMyList(title("b"))
        // Removing from continue watching also clears the stored position, which reads as 0
        // afterwards.
        restarted.removeFromContinueWatching("a")
        val again = MovieLibraryManager(context)
        assertEquals(listOf("a"), again.myList.value.map { it.id })
        assertEquals(listOf("b"), again.continueWatching.value.map { it.id })
        assertEquals(0L, again.getWatchPosition("a"))
    }

    @Test
    fun progressNeedsAKnownDurationKeepsTheNewest35AndNoPodcasts() {
        val library = MovieLibraryManager(context)
        // A duration of 0 records nothing, not even the duration.
        library.recordWatchProgress(title("live"), 10_000L, 0L)
        // Items whose id starts with "pod:" and items of type PODCAST are refused by continue
        // watching, my list and likes alike.
        library.recordWatchProgress(title("pod:1"), 10_000L, 60_000L)
        library.recordWatchProgress(title("p", MediaType.PODCAST), 10_000L, 60_000L)
        library.toggleMyList(title("p", MediaType.PODCAST))
        library.toggleLike(title("pod:2"))
        assertTrue(library.continueWatching.value.isEmpty())
        assertEquals(0L, library.getWatchDuration("live"))
        assertFalse(library.isInMyList("p") || library.isLiked("pod:2"))

        (1..36).forEach { library.recordWatchProgress(title("t$it"), it * 1000L, 100_000L) }
        // Recording t5 again moves it to the front and replaces its position.
        library.recordWatchProgress(title("t5"), 50_000L, 100_000L)
        val ids = library.continueWatching.value.map { it.id }
        assertEquals(35, ids.size)
        assertEquals("t5", ids.first())
        assertFalse("the oldest entry falls off", "t1" in ids)
        assertEquals(50_000L, library.getWatchPosition("t5"))
    }
}
