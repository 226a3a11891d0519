/*
 * The root's jobs, each from MainActivity as the manifest starts it: the phone layout, home,
 * explore, search, the detail, playing and the lifecycle. The bundled catalogue gives the rows;
 * the live sources reach only the local origin of LocalOnlyNetwork, which also serves a short
 * video and a Cinemeta record for the titles a test plays from this machine.
 */
package com.mellevia.app

import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.mellevia.app.cast.DlnaTestTv
import com.mellevia.app.data.model.EpisodeItem
import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * A smallest width of 400dp is under DeviceDetector's 600dp tablet bound, so the phone layout is
 * shown; the tall height gives lazy lists room to compose more of their items.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class MainActivityTest {
    /**
     * Order 0 makes this the outer rule, so the proxies and origin are in place before the
     * activity starts and are restored only after it ends. Only the two paths below get a body;
     * the meta record belongs to localSeries' imdbId, and every other path is answered 404.
     */
    @get:Rule(order = 0)
    val network = LocalOnlyNetwork { path ->
        when (path) {
            "/media.mp4" -> media
            "/meta/series/tt9000001.json" ->
                """{"meta":{"description":"Sinopsis enriquecida","videos":[{"season":2,"episode":1,"name":"Regreso enriquecido"}]}}""".toByteArray()
            else -> null
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Asks the activity's own provider, so it gets the same view model instance the screen is
     * drawing from.
     */
    private val vm: MovieViewModel get() = ViewModelProvider(rule.activity)[MovieViewModel::class.java]
    private val app get() = rule.activity.application as MelleViaApplication

    @Test
    fun phoneLayoutShowsHeaderAndTabsAndSwitchesBodyAndTitle() {
        rule.onNodeWithContentDescription("TVBox").assertExists()
        rule.onNode(hasText("TVBox")).assertExists()
        rule.onNodeWithContentDescription("Transmitir").assertExists()
        rule.onNodeWithContentDescription("Buscar").assertExists()
        // Exactly four selectable nodes: the tabs, which tab() finds by label.
        rule.onAllNodes(isSelectable()).assertCountEquals(4)
        rule.onNodeWithText("Categorías ▾").assertExists()

        tab("TV en Vivo").performClick()
        // Apart from the selectable tab, the label must appear twice, which the test takes as the
        // header title and the body both switching.
        rule.onAllNodes(hasText("TV en Vivo") and !isSelectable()).assertCountEquals(2)
        rule.onNodeWithText("Categorías ▾").assertDoesNotExist()

        tab("Mi Cuenta").performClick()
        rule.onNodeWithText("Mi TVBox").assertExists()
        rule.onNodeWithText("No tienes descargas guardadas").assertExists()
    }

    @Test
    fun homeShowsTheCatalogueAtOnceAndItsFiltersCardsHeroAndContinueWatchingAct() {
        // Rows are read before settle(), so the bundled catalogue must already fill them before
        // any sync finishes.
        val rows = vm.catalogRows.value
        assertTrue(rows.isNotEmpty())
        settle()
        val hero = vm.heroTitle.value!!
        rule.onNodeWithText(rows.first().title).assertExists()

        rule.onNodeWithText("Documentales").performClick()
        settle()
        assertTrue(vm.catalogRows.value.flatMap { it.items }.all { it.mediaType == MediaType.DOCUMENTARY })
        rule.onNodeWithText(vm.catalogRows.value.first().title).assertExists()
        rule.onNodeWithText("Todo").performClick()
        rule.onNodeWithText("Categorías ▾").performClick()
        rule.onNodeWithText("Drama").performClick()
        rule.onNodeWithText("Drama ▾").assertExists()
        // contains lets a genre such as "Drama histórico" pass the Drama filter too.
        assertTrue(vm.catalogRows.value.flatMap { it.items }.all { t -> t.genres.any { it.contains("Drama") } })
        rule.onNodeWithText("Drama ▾").performClick()
        rule.onNodeWithText("Todas las categorías").performClick()

        // A card other than the hero, so the click cannot land on the hero's own title; titled
        // matches text or content description, as a card may carry either.
        val card = vm.catalogRows.value.first().items.first { it.id != hero.id }
        rule.onAllNodes(titled(card.title)).onFirst().performClick()
        assertEquals(card.id, vm.openedDetailTitle.value?.id)
        rule.onNodeWithContentDescription("Cerrar").performClick()

        // This is the hero's button; its label turning to "En Mi lista" and the library check both
        // show the hero was added.
        rule.onNodeWithText("Mi lista").performClick()
        rule.onNodeWithText("En Mi lista").assertExists()
        assertTrue(app.libraryManager.isInMyList(hero.id))
        rule.onAllNodes(titled(hero.title)).onFirst().performClick()
        assertEquals(hero.id, vm.openedDetailTitle.value?.id)
        rule.onNodeWithContentDescription("Cerrar").performClick()

        // 600 000 ms watched of 5 400 000 puts the title in continue watching; Continuar must then
        // start it with resumeFromMs 600 000.
        val resumable = vm.catalogRows.value.flatMap { it.items }.first { it.directMp4Url.orEmpty().contains("archive.org") }
        rule.runOnUiThread { app.libraryManager.recordWatchProgress(resumable, 600_000, 5_400_000) }
        rule.onNodeWithText("Seguir viendo").assertExists()
        rule.onNodeWithContentDescription("Continuar").performClick()
        waitFor { vm.playerState.value.currentStream != null }
        assertEquals(resumable.id, vm.playerState.value.currentTitle?.id)
        assertEquals(600_000L, vm.playerState.value.resumeFromMs)
        back()

        // startedBy catches the title as it passes, so the hero is seen even if its stream closes
        // the player again.
        assertEquals(hero.id, startedBy { rule.onNodeWithText("Reproducir").performClick() }.first())
    }

    @Test
    fun exploreChipsSwitchSectionsAndCardsAct() {
        tab("Explorar").performClick()
        settle()
        // getValue throws if the "docs" section is absent, so the sync must have filled it.
        val docs = vm.freeLiveSections.value.getValue("docs")
        rule.onNodeWithText(docs.first().title).assertDoesNotExist()
        rule.onNodeWithText("Documentales").performClick()
        val first = docs.first()
        rule.onNodeWithText(first.title).performClick()
        assertEquals(first.id, vm.openedDetailTitle.value?.id)
        rule.onNodeWithContentDescription("Cerrar").performClick()

        rule.onAllNodesWithText("Mi lista").onFirst().performClick()
        assertTrue(app.libraryManager.isInMyList(first.id))
        // Exactly one "En lista" shows the button toggled only that card.
        rule.onAllNodesWithText("En lista").assertCountEquals(1)
        rule.onAllNodesWithContentDescription("Transmitir a TV").onFirst().performClick()
        assertTrue(vm.showCastSheet.value)
        // Dismissed directly so the sheet does not cover the next clicks.
        rule.runOnUiThread { vm.dismissCastSheet() }
        assertEquals(first.id, startedBy { rule.onAllNodesWithText("Reproducir").onFirst().performClick() }.first())
    }

    @Test
    fun searchShowsMatchesAfterThePauseOpensOneClearsOnBlankAndCloses() {
        rule.onNodeWithContentDescription("Buscar").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Changjin")
        // Two steps of 200 ms: no "+" may appear after the first, and results must come after the
        // second, so the view model's pause before searching falls between them.
        idle(200)
        rule.onAllNodesWithContentDescription("Agregar Lista").assertCountEquals(0)
        idle(200)
        waitFor { vm.searchResults.value.isNotEmpty() && !vm.isSearching.value }
        assertTrue(vm.searchResults.value.any { it.title.contains("Changjin") })
        // One "+" per result; the count matches only when the results hold no repeated id, since
        // the overlay drops repeats.
        rule.onAllNodesWithContentDescription("Agregar Lista").assertCountEquals(vm.searchResults.value.size)

        // Clicks the row that holds the first "+", which opens that result's detail rather than
        // toggling my list.
        rule.onAllNodes(hasAnyChild(hasContentDescription("Agregar Lista"))).onFirst().performClick()
        assertEquals(vm.searchResults.value.first().id, vm.openedDetailTitle.value?.id)
        rule.onNodeWithContentDescription("Cerrar").performClick()

        rule.onNode(hasSetTextAction()).performTextClearance()
        // Checked right after clearing, with no wait, so a blank query must empty the results at
        // once.
        assertTrue(vm.searchResults.value.isEmpty())
        rule.onAllNodesWithContentDescription("Agregar Lista").assertCountEquals(0)
        rule.onNodeWithContentDescription("Cerrar búsqueda").performClick()
        // No text field left means the overlay has closed.
        rule.onNode(hasSetTextAction()).assertDoesNotExist()
    }

    @Test
    fun detailOpensEnrichesAndItsActionsAct() {
        settle()
        val series = localSeries()
        rule.runOnUiThread {
            allowThisMachine()
            app.libraryManager.recordWatchProgress(series, 30_000, 600_000)
            vm.openDetail(series)
        }
        rule.onAllNodesWithText("Serie de Prueba").onLast().assertExists()
        // The enriched synopsis can only come from the meta record the local server answers.
        waitFor { rule.onAllNodesWithText("Sinopsis enriquecida").fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithText("Reanudar", substring = true).performClick()
        waitFor { vm.playerState.value.currentStream != null }
        assertEquals(30_000L, vm.playerState.value.resumeFromMs)
        back()
        rule.onNodeWithText("Ver desde el inicio").performClick()
        waitFor { vm.playerState.value.currentStream != null }
        assertEquals(0L, vm.playerState.value.resumeFromMs)
        back()

        // Season 2 and the name "Regreso enriquecido" show the record's videos entry replacing the
        // bundled episode name; the episode number shown is 1.
        rule.onNodeWithText("Temporada 1").performClick()
        rule.onNodeWithText("Temporada 2").performClick()
        rule.onNodeWithText("1. Regreso enriquecido").performClick()
        waitFor { vm.playerState.value.currentStream != null }
        // The stream carries the episode's id, not the series id.
        assertEquals("local:s2e1", vm.playerState.value.currentStream?.titleId)
        back()

        // onLast because the home screen behind the detail also has a "Mi lista" button.
        rule.onAllNodesWithText("Mi lista").onLast().performClick()
        rule.onNodeWithText("Me gusta").performClick()
        assertTrue(app.libraryManager.isInMyList(series.id) && app.libraryManager.isLiked(series.id))
        rule.onNodeWithText("Descargar sin conexión").performClick()
        // The download only succeeds because the served media exceeds the downloads' minimum size;
        // see media below.
        waitFor { vm.downloadedTitles.value.any { it.id == series.id } }
        rule.onNodeWithText("Descargada (toca para eliminar)").assertExists()
        rule.onNodeWithText("Transmitir").performClick()
        assertTrue(vm.showCastSheet.value)
        rule.runOnUiThread { vm.dismissCastSheet() }

        rule.onNodeWithText("Títulos similares").performClick()
        // The first catalogue title with the exact genre "Drama" is expected among the similar
        // titles, as the series is Drama.
        val similar = vm.catalogRows.value.flatMap { it.items }.first { t -> t.genres.contains("Drama") }
        rule.onAllNodes(titled(similar.title)).onLast().performClick()
        assertEquals(similar.id, vm.openedDetailTitle.value?.id)
        rule.onNodeWithContentDescription("Cerrar").performClick()
        // Closing the detail clears the opened title to null.
        assertEquals(null, vm.openedDetailTitle.value)
    }

    @Test
    fun playOpensThePlayerItsControlsActCloseReturnsAndTheTitleContinues() {
        val movie = localMovie()
        rule.runOnUiThread {
            allowThisMachine()
            vm.openDetail(movie)
        }
        rule.onAllNodesWithText("Reproducir").onLast().performClick()
        waitFor { vm.playerState.value.durationMs > 0 && vm.playerState.value.isPlaying }
        rule.onAllNodesWithText("Cine de Prueba").onLast().assertExists()
        idle(1_000)

        rule.onNodeWithContentDescription("Pausar").performClick()
        waitFor { !vm.playerState.value.isPlaying }
        rule.onNodeWithText("1.0x").performClick()
        rule.onNodeWithText("1.5x").performClick()
        assertEquals(1.5f, vm.playerState.value.playbackSpeed)

        // The player's close button is the unlabelled one at the top left, beside the title.
        val nearTitle = rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("Cine de Prueba")))
        // Among the clickable siblings of the title text, the last one inside the top-left 100 by
        // 200 px area is taken as the close button.
        nearTitle[nearTitle.fetchSemanticsNodes().indexOfLast { it.boundsInRoot.left < 100f && it.boundsInRoot.top < 200f }].performClick()
        // Closing the player leaves the detail open underneath, so its Cerrar is clicked next.
        assertTrue(!vm.isPlayerVisible.value)
        rule.onNodeWithContentDescription("Cerrar").performClick()
        rule.onNodeWithText("Seguir viendo").assertExists()
        // The movie just watched heads continue watching.
        assertEquals(movie.id, vm.continueWatching.value.first().id)
    }

    @Test
    fun aTvPickedForAnotherTitleStartsItFromTheBeginningAndForThePlayerFromItsPosition() = DlnaTestTv().use { tv ->
        val movie = playLocalMovieForThreeSeconds()
        rule.runOnUiThread { vm.openCastSheet(null, movie.copy(id = "local:otra", title = "Otra película")) }
        waitFor { vm.currentCastTarget()?.id == "local:otra" }
        rule.runOnUiThread { vm.selectTv(tv.device) }
        // Casting a title other than the one playing sends two SOAP calls, the URI then Play, and
        // the TV fetches media twice over HTTP.
        assertTrue(tv.nextSoap().startsWith("SetAVTransportURI: "))
        assertTrue(tv.nextSoap().startsWith("Play: "))
        waitFor { app.castManager.state.value.isRemotePlaying }
        assertEquals(2, tv.http.requestCount)

        // A null target casts what the player holds: the metadata names the local movie, the
        // second SOAP message is taken without checks, and the third must seek to under ten
        // seconds, matching about three seconds played.
        rule.runOnUiThread { vm.openCastSheet(null) }
        rule.runOnUiThread { vm.selectTv(tv.device) }
        assertTrue(tv.nextSoap().contains("&lt;dc:title&gt;Cine de Prueba&lt;/dc:title&gt;"))
        tv.nextSoap()
        assertTrue(tv.nextSoap().contains("<Target>00:00:0"))
    }

    @Test
    fun pauseSavesThePlayerPositionAndResumeRefreshesStaleContent() {
        val movie = playLocalMovieForThreeSeconds()
        // Nothing is saved while playing; moving to STARTED, as on pause, must store at least 2
        // 000 ms of the three seconds played.
        assertEquals(0L, app.libraryManager.getWatchPosition(movie.id))
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        assertTrue(app.libraryManager.getWatchPosition(movie.id) >= 2_000)

        rule.runOnUiThread { vm.closePlayer() }
        waitFor { lastSync() > 0 }
        // Cleared only after a sync has succeeded, so requests seen from here on come from the
        // resume alone.
        network.requests.clear()
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        Thread.sleep(500)
        idle(100)
        assertTrue(network.requests.none { !it.startsWith("127.0.0.1") })
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        // 181 s back is just past the three-minute bound, so the next resume must refresh and
        // reach a live source.
        lastSync(System.currentTimeMillis() - 181_000)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        waitFor { network.requests.any { !it.startsWith("127.0.0.1") } }
    }

    /** When the view model's last catalogue sync succeeded; three minutes later it counts as stale. */
    private fun lastSync(at: Long? = null): Long = vmField("lastBackgroundSyncMs").run {
        // With a value it writes the field first, then returns what the field holds.
        at?.let { setLong(vm, it) }
        getLong(vm)
    }

    /** Waits out the view model's catalogue sync. */
    private fun settle() = waitFor { !vmField("isSyncingBackground").getBoolean(vm) }

    /**
     * The name must match a declared field of MovieViewModel, or getDeclaredField throws
     * NoSuchFieldException.
     */
    private fun vmField(name: String) = MovieViewModel::class.java.getDeclaredField(name).apply { isAccessible = true }

    @Test
    fun homeKeepsContinueWatchingToTheUnfilteredFeedAndSendsAnEmptyServerToTheAccount() {
        settle()
        val title = vm.catalogRows.value.first().items.first()
        rule.runOnUiThread { app.libraryManager.recordWatchProgress(title, 600_000, 5_400_000) }
        rule.onNodeWithText("Seguir viendo").assertExists()
        rule.onNodeWithText("Categorías ▾").performClick()
        rule.onNodeWithText("Drama").performClick()
        // Continue watching shows only in the unfiltered feed, so a genre filter hides it and
        // clearing the filter brings it back.
        rule.onNodeWithText("Seguir viendo").assertDoesNotExist()
        rule.onNodeWithText("Drama ▾").performClick()
        rule.onNodeWithText("Todas las categorías").performClick()
        rule.onNodeWithText("Seguir viendo").assertExists()

        rule.onNodeWithText("Mi servidor").assertDoesNotExist()
        rule.runOnUiThread { allowThisMachine() }
        settle()
        // The "Mi servidor" chip appears only after a server is saved; with an empty library it
        // offers "Configurar servidor", which must select the account tab.
        rule.onNodeWithText("Mi servidor").performClick()
        rule.onNodeWithText("Seguir viendo").assertDoesNotExist()
        rule.onNodeWithText("Configurar servidor").performClick()
        tab("Mi Cuenta").assertIsSelected()
    }

    /**
     * The titles the player starts while the action runs. A stream that can't be reached from
     * here closes the player again at once, so they are caught as they pass.
     */
    private fun startedBy(action: () -> Unit): List<String> {
        val started = mutableListOf<String>()
        // Main.immediate with UNDISPATCHED starts collecting at once, before action runs, so a
        // title started and closed during the action is still recorded; the watcher is cancelled
        // right after.
        val watcher = MainScope().launch(Dispatchers.Main.immediate, CoroutineStart.UNDISPATCHED) {
            vm.playerState.collect { state -> state.currentTitle?.let { started += it.id } }
        }
        action()
        watcher.cancel()
        return started
    }

    private fun titled(title: String) = hasText(title) or hasContentDescription(title)

    private fun tab(label: String): SemanticsNodeInteraction = rule.onNode(isSelectable() and hasText(label))

    private fun back() {
        // Goes through the dispatcher on the UI thread, so the screen's own back handlers decide
        // what closes.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    private fun idle(ms: Long) {
        // Advances the main looper's clock by ms, then waits for Compose to be idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        rule.waitForIdle()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Up to 1 000 tries, each sleeping 10 ms of real time and running 16 ms of looper time, so
        // about 10 s real and 16 s virtual before the failure message with the latest toast,
        // player state and last eight requests.
        repeat(1_000) {
            if (condition()) return rule.waitForIdle()
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        throw AssertionError("condition not met; toast: ${ShadowToast.getTextOfLatestToast()}; player: ${vm.playerState.value}; requests: ${network.requests.toList().takeLast(8)}")
    }

    private fun playLocalMovieForThreeSeconds(): MovieTitle {
        val movie = localMovie()
        rule.runOnUiThread {
            allowThisMachine()
            vm.playTitle(movie)
        }
        waitFor { vm.playerState.value.durationMs > 0 && vm.playerState.value.isPlaying }
        // Three seconds of looper time pass while playing, so the position is then about 3 000 ms.
        idle(3_000)
        return movie
    }

    /** The personal server set to this machine makes 127.0.0.1 a host the stream policy allows. */
    private fun allowThisMachine() = vm.saveJellyfinServer(network.origin, "clave", "")

    private fun localMovie() = MovieTitle(
        id = "local:cine", title = "Cine de Prueba", runtimeMinutes = 10, genres = listOf("Drama"),
        directMp4Url = "${network.origin}/media.mp4",
    )

    private fun localSeries() = MovieTitle(
        id = "local:serie", imdbId = "tt9000001", title = "Serie de Prueba", mediaType = MediaType.SERIES,
        genres = listOf("Drama"), directMp4Url = "${network.origin}/media.mp4",
        episodes = listOf(
            EpisodeItem("local:s1e1", "local:serie", 1, 1, "Piloto", directMp4Url = "${network.origin}/media.mp4"),
            EpisodeItem("local:s2e1", "local:serie", 2, 1, "Regreso", directMp4Url = "${network.origin}/media.mp4"),
        ),
    )

    private companion object {
        /**
         * Ten minutes of a 16x16 black MPEG-4 video, which no decoder here plays, so the player's
         * clock runs the position; a trailing free box lifts it over the downloads' minimum size.
         */
        val media: ByteArray by lazy {
            // The resource is looked up beside this class's package; !! fails at once if it is
            // missing.
            val video = MainActivityTest::class.java.getResourceAsStream("blank.mp4")!!.readBytes()
            // After the video, a big-endian size of 100 000 and the type "free" start a box that
            // covers its own 8-byte header plus 99 992 zero bytes, ending exactly at the buffer's
            // end.
            ByteBuffer.allocate(video.size + 100_000).put(video).putInt(100_000).put("free".toByteArray()).array()
        }
    }
}
