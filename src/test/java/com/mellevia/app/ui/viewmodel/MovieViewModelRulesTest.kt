/*
 * The view model rules the home and search screens rest on: the platform filters and categories
 * that shape the rows, and the search that waits for a pause in typing and clears on a blank query.
 */
package com.mellevia.app.ui.viewmodel

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.mellevia.app.LocalOnlyNetwork
import com.mellevia.app.MelleViaApplication
import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieCategories
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MovieViewModelRulesTest {
    /**
     * The app's data client sends its requests to this rule's origin.
     */
    @get:Rule
    val network = LocalOnlyNetwork()

    /**
     * Built on first use inside a test, after the rule is in place.
     */
    private val vm by lazy { MovieViewModel(ApplicationProvider.getApplicationContext<MelleViaApplication>()) }

    @Test
    fun platformFiltersAndCategoriesShapeTheRows() {
        vm.selectPlatformFilter("MOVIES")
        settle()
        // The background sync sets lastBackgroundSyncMs, so a value above zero shows that a sync
        // ran.
        assertTrue(syncField("lastBackgroundSyncMs").getLong(vm) > 0)
        assertTrue(vm.catalogRows.value.flatMap { it.items }.all { it.mediaType == MediaType.MOVIE })
        assertEquals(MediaType.MOVIE, vm.heroTitle.value?.mediaType)
        vm.selectPlatformFilter("SERIES")
        val series = vm.catalogRows.value
        assertTrue(series.isNotEmpty() && series.flatMap { it.items }.all { it.mediaType == MediaType.SERIES })
        // Choosing the filter already selected keeps the very same list object, not an equal copy.
        vm.selectPlatformFilter("SERIES")
        assertSame(series, vm.catalogRows.value)

        vm.selectPlatformFilter("ALL")
        // With ALL and the hrr category, every title's genres have to include Terror or Suspen.
        vm.selectCategory(MovieCategories.all.first { it.id == "hrr" })
        val horror = vm.catalogRows.value.flatMap { it.items }
        assertTrue(horror.isNotEmpty() && horror.all { t -> t.genres.any { it.contains("Terror") || it.contains("Suspen") } })
        // The first category lets through titles outside those genres.
        vm.selectCategory(MovieCategories.all.first())
        assertTrue(vm.catalogRows.value.flatMap { it.items }.any { t -> t.genres.none { it.contains("Terror") || it.contains("Suspen") } })
    }

    @Test
    fun searchWaitsForAPauseAndABlankQueryClears() {
        // Timing: a change at 0 and another at 200 ms leave no results at 400 ms, while 120 ms
        // more brings them. So the search waits more than 200 ms and at most 320 ms after the last
        // change.
        vm.onSearchQueryChanged("Chang")
        idle(200)
        vm.onSearchQueryChanged("Changjin")
        idle(200)
        assertFalse(vm.isSearching.value)
        assertTrue(vm.searchResults.value.isEmpty())
        idle(120)
        waitFor { vm.searchResults.value.isNotEmpty() && !vm.isSearching.value }
        assertTrue(vm.searchResults.value.any { it.title.contains("Changjin") })

        // A blank query clears the results at once and keeps the text as typed. After 500 ms of
        // looper time and 300 ms of real time no search has run, neither for it nor for the query
        // with a trailing space before it.
        vm.onSearchQueryChanged("Changjin ")
        vm.onSearchQueryChanged("   ")
        assertTrue(vm.searchResults.value.isEmpty())
        assertEquals("   ", vm.searchQuery.value)
        idle(500)
        Thread.sleep(300)
        idle(10)
        assertTrue(vm.searchResults.value.isEmpty())
        assertFalse(vm.isSearching.value)
    }

    /** Waits out the catalogue syncs: the one the view model starts, and one for a filter chosen meanwhile. */
    private fun settle() = waitFor { !syncField("isSyncingBackground").getBoolean(vm) }

    private fun syncField(name: String) = MovieViewModel::class.java.getDeclaredField(name).apply { isAccessible = true }

    /**
     * Advances the main looper's clock by ms and runs what falls due in that time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Up to 500 rounds of a 10 ms sleep and 10 ms of looper time, so both background threads and
     * main-looper work move forward.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            if (condition()) return
            Thread.sleep(10)
            idle(10)
        }
        throw AssertionError("condition not met")
    }
}
