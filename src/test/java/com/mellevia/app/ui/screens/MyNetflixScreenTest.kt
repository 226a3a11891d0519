/*
 * The account tab and the offline banner from the app's start, with a personal Jellyfin server of
 * the test's own on 127.0.0.1, signed in and with the system reporting a network with internet
 * before MainActivity starts.
 */
package com.mellevia.app.ui.screens

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.mellevia.app.MainActivity
import com.mellevia.app.MelleViaApplication
import com.mellevia.app.auth.LocalApi
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Tall, so that the open server form lies above the bottom bar. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class MyNetflixScreenTest {
    /**
     * Application context, used to reach the connectivity service before launch.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Started in server.before; connectJellyfin types its address into the form.
     */
    private lateinit var jellyfin: LocalJellyfin
    private val account = LocalApi().apply { body = LocalApi.ACTIVE }

    /**
     * No personal server is stored beforehand; the tests connect one through the account form.
     */
    private val server = object : ExternalResource() {
        override fun before() {
            jellyfin = LocalJellyfin()
            signInBeforeStart("ana", account)
            val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
            val internet = ShadowNetworkCapabilities.newInstance()
            shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            // Gives the active network the internet capability, so the system reports a connection
            // with internet before the activity starts.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        }

        // Runs after the activity is closed, since server wraps the compose rule.
        override fun after() {
            jellyfin.stop()
            account.close()
        }
    }

    /**
     * The local network is outermost, then sign-in and connectivity, then the activity; they are
     * torn down in reverse.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(localNetworkWithJellyfin()).around(server).around(compose)

    private val app get() = MelleViaApplication.instance
    private val viewModel get() = ViewModelProvider(compose.activity)[MovieViewModel::class.java]

    /**
     * A label may be set as text or as a content description; this matcher accepts either when it
     * is exactly equal to the label.
     */
    private fun shows(label: String) = SemanticsMatcher("shows $label") { node ->
        hasText(label).matches(node) || hasContentDescription(label).matches(node)
    }

    /**
     * Searches the unmerged tree, so text inside merged clickable cards still counts; waits up to
     * 15 s.
     */
    private fun waitFor(label: String) = compose.settleUntil {
        compose.onAllNodes(shows(label), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun openAccountTab() = compose.onAllNodesWithText("Mi Cuenta")[0].performClick()

    /**
     * Scrolls the first scrollable container to a node whose text contains the label, and fails if
     * none does.
     */
    private fun scrollTo(label: String) =
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText(label, substring = true))

    /**
     * Opens the personal server section, fills in the address and the token LocalJellyfin expects,
     * and presses Conectar.
     */
    private fun connectJellyfin() {
        openAccountTab()
        compose.onNodeWithText("Servidor Personal (Jellyfin / Plex)").performClick()
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput(jellyfin.url)
        fields[1].performTextInput("tok")
        // performScrollTo brings the first Conectar into view before the click.
        compose.onAllNodesWithText("Conectar")[0].performScrollTo().performClick()
    }

    /** Sets the server, then downloads its movie through the view model, as the detail's button does. */
    private fun downloadTheServersMovie(): MovieTitle {
        connectJellyfin()
        compose.onNodeWithText("Servidor Personal (Jellyfin / Plex)").performClick()
        // Waits until the server's movie jf1 reaches the catalogue rows.
        compose.settleUntil { viewModel.catalogRows.value.any { row -> row.items.any { it.id == "jf1" } } }
        val movie = viewModel.catalogRows.value.flatMap { it.items }.first { it.id == "jf1" }
        viewModel.downloadTitle(movie)
        // Waits until the download of LocalJellyfin's 200 000-byte stream is listed.
        compose.settleUntil { app.downloadManager.downloadedTitles.value.isNotEmpty() }
        return movie
    }

    @Test
    fun jellyfinFormSavesTheServerWhoseTitlesHomeShowsUnderItsFilterAndDisconnects() {
        connectJellyfin()
        compose.onNodeWithText("Jellyfin conectado").assertExists()
        compose.onAllNodesWithText("Inicio")[0].performClick()
        // With the Mi servidor filter chosen, home has to show Mi Película.
        compose.onNodeWithText("Mi servidor").performClick()
        waitFor("Mi Película")

        openAccountTab()
        compose.onNodeWithText("Servidor Personal (Jellyfin / Plex)").performClick()
        // Takes the first Desconectar, scrolled into view; afterwards the form's prompt returns
        // and the stored config no longer holds Jellyfin.
        compose.onAllNodesWithText("Desconectar")[0].performScrollTo().performClick()
        compose.onNodeWithText("Conecta tu PC o NAS para reproducir tu biblioteca").assertExists()
        assertFalse(app.personalServerManager.config.value.hasJellyfin)
    }

    /**
     * Conectar stays disabled until both fields hold something other than blanks.
     */
    @Test
    fun connectNeedsBothAddressAndToken() {
        openAccountTab()
        compose.onNodeWithText("Servidor Personal (Jellyfin / Plex)").performClick()
        val connect = compose.onAllNodesWithText("Conectar")[0]
        connect.assertIsNotEnabled()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(jellyfin.url)
        connect.assertIsNotEnabled()
        // A token made only of spaces still leaves the button disabled.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("   ")
        connect.assertIsNotEnabled()
        // performTextInput inserts at the cursor, so the token field now holds "   tok", which is
        // not blank.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("tok")
        connect.assertIsEnabled()
    }

    @Test
    fun libraryRowsOpenTheDetailAndADownloadDeletes() {
        val movie = downloadTheServersMovie()
        // Adds the movie to my list, likes it and records progress, so each library row holds it.
        viewModel.toggleMyList(movie)
        viewModel.toggleLike(movie)
        // Records 120 000 ms watched of 5 400 000, the runtime LocalJellyfin lists: 54 000 000 000
        // ticks of 100 ns.
        app.libraryManager.recordWatchProgress(movie, 120_000L, 5_400_000L)

        openAccountTab()
        compose.onNodeWithContentDescription("Mi cuenta").assertExists()
        compose.onNodeWithText("Descargas sin conexión (1)").assertExists()

        // Each row's first card below its header opens the detail (continue watching through its info button).
        listOf("Seguir viendo" to "Info", "Mi lista (1)" to "Mi Película", "Títulos que te gustaron" to "Mi Película")
            .forEach { (header, card) ->
                val top = compose.onNodeWithText(header).fetchSemanticsNode().boundsInRoot.bottom
                // The same title sits in several rows, so this collects every clickable node that
                // shows the card's label.
                val cards = compose.onAllNodes(shows(card) and hasClickAction())
                // The first card whose top lies below the header belongs to that row. indexOfFirst
                // gives -1 if there is none, and the lookup then fails.
                cards[cards.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.top > top }].performClick()
                compose.waitForIdle()
                // The header serves as the failure message, naming the row that opened the wrong
                // title.
                assertEquals(header, "jf1", viewModel.openedDetailTitle.value?.id)
                viewModel.closeDetail()
                compose.waitForIdle()
            }

        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasContentDescription("Eliminar descarga"))
        compose.onNodeWithContentDescription("Eliminar descarga").performClick()
        // The deletion is awaited in the download manager rather than in the UI.
        compose.settleUntil { app.downloadManager.downloadedTitles.value.isEmpty() }
        // The empty message has to be reachable by scrolling; performScrollToNode fails otherwise.
        scrollTo("No tienes descargas guardadas")
    }

    @Test
    fun offlineBannerShowsWhileTheSystemReportsNoNetworkAndLeadsToDownloadsThatPlayFromTheirFile() {
        downloadTheServersMovie()
        compose.onAllNodesWithText("Inicio")[0].performClick()
        // Internet was reported before launch, so no banner shows yet.
        compose.onNodeWithText("Sin conexión a internet").assertDoesNotExist()

        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        // Tells every registered network callback that the active network was lost, as the system
        // would.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        compose.onNodeWithText("Sin conexión a internet").assertExists()
        compose.onNodeWithText("Descargas disponibles: 1").assertExists()
        compose.onNodeWithText("Ver descargas").performClick()
        compose.onNodeWithText("Descargas sin conexión (1)").assertExists()
        // Tapping the downloaded entry plays it, and the stream has to come from a file: URI, not
        // from the server.
        compose.onNodeWithText("Disponible sin conexión").performClick()
        compose.waitForIdle()
        assertTrue(viewModel.playerState.value.currentStream?.localVideoUri.orEmpty().startsWith("file:"))
    }
}
