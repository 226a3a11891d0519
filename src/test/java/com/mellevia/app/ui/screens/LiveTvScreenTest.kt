/*
 * The live TV tab from the app's start. The channel list lies on 127.0.0.1 (a server of the test's
 * own) and reaches the app through the repository's own channel cache, written before MainActivity
 * starts.
 */
package com.mellevia.app.ui.screens

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.mellevia.app.LocalOnlyNetwork
import com.mellevia.app.MainActivity
import com.mellevia.app.MelleViaApplication
import com.mellevia.app.data.repository.LiveChannelsRepository
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Tall enough that the grid composes all three channel cards. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class LiveTvScreenTest {
    /**
     * The same context serves the preferences written below and the repository rebuilt in the
     * favourites test.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Built here but started by the chain below, so MainActivity launches only after the cache is
     * written.
     */
    private val compose = createAndroidComposeRule<MainActivity>()
    private lateinit var streams: HttpServer

    /** Three channels whose streams point at this machine; "Religión" is no catalogue category. */
    private val channelCache = object : ExternalResource() {
        override fun before() {
            // Port 0 takes any free port; every path answers 404, so playing checks only the
            // chosen channel, never media.
            streams = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { it.sendResponseHeaders(404, -1); it.close() }
                start()
            }
            val base = "http://127.0.0.1:${streams.address.port}"
            // The names, categories and countries here are what the search and chip tests match
            // against.
            val json = """[
                {"id":"c1","name":"Canal Uno","category":"Noticias","country":"Colombia","streamUrl":"$base/uno.m3u8"},
                {"id":"c2","name":"Canal Dos","category":"Deportes","country":"México","streamUrl":"$base/dos.m3u8"},
                {"id":"c3","name":"Canal Tres","category":"Religión","country":"Perú","streamUrl":"$base/tres.m3u8"}
            ]"""
            // commit() writes synchronously, so the cache is in place before the compose rule
            // starts the activity.
            context.getSharedPreferences("tito_live_channels_prefs", Context.MODE_PRIVATE).edit()
                .putInt("cached_channels_version", 5)
                .putString("cached_channels_raw", json)
                .commit()
        }

        // Runs after the inner compose rule has finished, so the activity is gone before the
        // server stops.
        override fun after() = streams.stop(0)
    }

    /**
     * Rules start outside in: the network rule, then the cache, then the activity; they finish in
     * reverse.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(LocalOnlyNetwork()).around(channelCache).around(compose)

    private fun openLiveTab() {
        compose.onNodeWithText("TV en Vivo").performClick()
        // The header count proves all three cached channels were read.
        compose.onNodeWithText("3 CANALES EN DIRECTO").assertExists()
    }

    /** Waits until exactly the named channels are on screen. */
    private fun shown(vararg names: String) = compose.settleUntil {
        // Holds only when each of the three cards is present exactly if its name was asked for.
        listOf("Canal Uno", "Canal Dos", "Canal Tres").all { name ->
            compose.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty() == (name in names)
        }
    }

    @Test
    fun favouriteIsListedAndKeptAndChannelPlaysWithNextPreviousAndPause() {
        openLiveTab()
        // The second star in the grid; the favourites filter below shows it belongs to Canal Dos.
        compose.onAllNodesWithContentDescription("Favorito")[1].performClick()
        compose.onNodeWithText("⭐ Favoritos").performScrollTo().performClick()
        shown("Canal Dos")
        // A repository built anew, as after a restart, reads the favourite back.
        assertTrue(LiveChannelsRepository(context).channels.value.single { it.id == "c2" }.isFavorite)

        compose.onNodeWithText("Todos").performScrollTo().performClick()
        compose.onNodeWithText("Canal Uno").performClick()
        compose.waitForIdle()
        // The application's single manager, the one the screen plays channels through.
        val player = MelleViaApplication.instance.moviePlayerManager
        assertEquals("c1", player.state.value.liveChannel?.id)
        // From c1, next gives c2; two steps back give c1 and then wrap round to the last channel,
        // c3.
        compose.onNodeWithContentDescription("Siguiente").performClick()
        compose.waitForIdle()
        assertEquals("c2", player.state.value.liveChannel?.id)
        compose.onNodeWithContentDescription("Anterior").performClick()
        compose.onNodeWithContentDescription("Anterior").performClick()
        compose.waitForIdle()
        assertEquals("c3", player.state.value.liveChannel?.id)
        // Whichever way it starts, the button must flip it.
        val wasPlaying = player.player.playWhenReady
        compose.onNodeWithContentDescription("Pausar/Reanudar").performClick()
        compose.waitForIdle()
        assertNotEquals(wasPlaying, player.player.playWhenReady)
    }

    @Test
    fun chipsFollowTheCatalogueThenOtherCategoriesAndSearchMatchesNameCategoryOrCountry() {
        openLiveTab()
        // Catalogue chips carry an emoji, an extra category like Religión shows as plain text, and
        // a catalogue chip with no channels is expected to be absent.
        compose.onNodeWithText("📰 Noticias").assertExists()
        compose.onAllNodesWithText("Religión")[0].assertExists()
        compose.onNodeWithText("🎵 Música").assertDoesNotExist()
        compose.onNodeWithText("⚽ Deportes").performScrollTo().performClick()
        shown("Canal Dos")
        compose.onAllNodesWithText("Religión")[0].performScrollTo().performClick()
        shown("Canal Tres")
        compose.onNodeWithText("⭐ Favoritos").performScrollTo().performClick()
        // No channel is a favourite in this test, so the empty message appears.
        compose.onNodeWithText("No se encontraron canales en esta categoría").assertExists()

        compose.onNodeWithText("Todos").performScrollTo().performClick()
        compose.onNodeWithContentDescription("Buscar Canal").performClick()
        // Lower case with accent matches the country México.
        compose.onNode(hasSetTextAction()).performTextInput("méx")
        shown("Canal Dos")
        // Upper case matches the category Noticias, so matching ignores case.
        compose.onNode(hasSetTextAction()).performTextReplacement("NOTIC")
        shown("Canal Uno")
        // Matches the channel name.
        compose.onNode(hasSetTextAction()).performTextReplacement("tres")
        shown("Canal Tres")
    }
}
