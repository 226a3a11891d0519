/*
 * The TV layout, started as a television. Before MainActivity starts, the app is signed in, a
 * personal Jellyfin server of the test's own on 127.0.0.1 is stored where the app keeps it, and a
 * channel list on 127.0.0.1 goes into the live channel cache.
 */
package com.mellevia.app.ui.screens

import android.content.Context
import android.os.Looper
import android.view.InputDevice
import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.mellevia.app.MainActivity
import com.mellevia.app.MelleViaApplication
import com.mellevia.app.auth.LocalApi
import com.mellevia.app.auth.TitoAuthState
import com.mellevia.app.ui.viewmodel.MovieViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowInputDevice
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * Runs on Robolectric with a 960×540 dp landscape screen in the television UI mode, so the app
 * takes its TV layout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class MovieTvScreenTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Launches MainActivity only when its statement runs, and the chain below places that inside
     * stored.
     */
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Set in stored.before and stopped in stored.after; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var jellyfin: LocalJellyfin
    /**
     * Account server whose reply body is LocalApi.ACTIVE; signInBeforeStart points the replacement
     * subscription manager at its url, and stored.after closes it.
     */
    private val account = LocalApi().apply { body = LocalApi.ACTIVE }

    private val stored = object : ExternalResource() {
        override fun before() {
            jellyfin = LocalJellyfin()
            // commit writes synchronously, so the address and token are in place before the
            // activity reads them; the token matches LocalJellyfin's default, and any other value
            // would get 401 replies.
            context.getSharedPreferences("mellevia_personal_servers", Context.MODE_PRIVATE).edit()
                .putString("jf_url", jellyfin.url).putString("jf_token", "tok").commit()
            // Has to run before the activity starts, because it swaps the Application's
            // subscription manager.
            signInBeforeStart("ana", account)
            // A single channel whose stream points at the local server; the live TV check below
            // counts on there being exactly one.
            val channel = """{"id":"c1","name":"Canal Uno","category":"Noticias","streamUrl":"${jellyfin.url}/uno.m3u8"}"""
            context.getSharedPreferences("tito_live_channels_prefs", Context.MODE_PRIVATE).edit()
                .putInt("cached_channels_version", 5).putString("cached_channels_raw", "[$channel]").commit()
        }

        // Runs after the compose rule has closed the activity, since stored wraps it.
        override fun after() {
            jellyfin.stop()
            account.close()
        }
    }

    /**
     * Rules nest from outer to inner: the local network first, then the stored data, then the
     * activity. They are torn down in reverse.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(localNetworkWithJellyfin()).around(stored).around(compose)

    /**
     * Asked for on each use, after launch; ViewModelProvider gives back the same MovieViewModel
     * for the activity every time.
     */
    private val viewModel get() = ViewModelProvider(compose.activity)[MovieViewModel::class.java]

    /**
     * Clicks the first node described by the entry's title and fails if there is none.
     */
    private fun rail(entry: TvNavMenu) = compose.onAllNodesWithContentDescription(entry.title)[0].performClick()

    @Test
    fun railSwitchesPanelsPostersPlayAndCastAndAccountAct() {
        // jf1 is the one movie LocalJellyfin lists; this waits up to 15 s for it to reach the
        // catalogue rows.
        compose.settleUntil { viewModel.catalogRows.value.any { row -> row.items.any { it.id == "jf1" } } }
        // Scrolls the first scrollable container until a clickable Mi Película poster is composed,
        // since lazy rows only compose what is in view.
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasContentDescription("Mi Película") and hasClickAction())
        compose.onAllNodes(hasContentDescription("Mi Película") and hasClickAction())[0].performClick()
        // Clicking the poster starts playback; the wait ends once the player holds a stream.
        compose.settleUntil { viewModel.playerState.value.currentStream != null }
        assertEquals("jf1", viewModel.playerState.value.currentTitle?.id)
        viewModel.closePlayer()

        rail(TvNavMenu.LIVE_TV)
        // One channel was cached, so the live panel shows a count of 1.
        compose.onNodeWithText("1 CANALES EN DIRECTO").assertExists()
        rail(TvNavMenu.HOME)
        // Choosing Home removes the live panel's text, so the panels replace each other.
        compose.onNodeWithText("1 CANALES EN DIRECTO").assertDoesNotExist()
        rail(TvNavMenu.SEARCH)
        compose.onNodeWithContentDescription("Cerrar búsqueda").performClick()

        // The Cast stub never finds a device, yet this button still has to raise the cast sheet
        // flag in the view model.
        compose.onNodeWithContentDescription("Transmitir a TV").performClick()
        compose.waitForIdle()
        assertTrue(viewModel.showCastSheet.value)
        viewModel.dismissCastSheet()

        rail(TvNavMenu.ACCOUNT)
        compose.onNodeWithText("Verificar ahora").assertExists()
        compose.onNodeWithText("Cerrar sesión").performClick()
        compose.waitForIdle()
        // Signing out reaches the manager that signInBeforeStart installed, and it reports
        // SignedOut.
        assertEquals(TitoAuthState.SignedOut, MelleViaApplication.instance.subscriptionManager.authState.value)
    }

    /** Presses a key of a D-pad remote, as the activity receives it. */
    private fun press(vararg codes: Int) = codes.forEach { code ->
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { action ->
            compose.activity.dispatchKeyEvent(KeyEvent(0, 0, action, code, 0, 0, 0, 0, 0, InputDevice.SOURCE_DPAD).also { shadowOf(it).setDevice(remote) })
        }
        // Runs after each key's down and up, so the focus change from one key lands before the
        // next; every event carries the remote, a D-pad source.
        compose.waitForIdle()
    }

    @Test
    fun searchFromTheRailKeepsTheRemoteInTheOverlayUntilBack() {
        // Leaves touch mode so that focus moves by keys, as it does on a remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // Focus is put on the rail's search entry through semantics; the centre key then opens it.
        compose.onAllNodesWithContentDescription(TvNavMenu.SEARCH.title)[0].performSemanticsAction(SemanticsActions.RequestFocus)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        val field = compose.onNode(hasSetTextAction())
        // Opening search puts focus straight into its text field.
        field.assertIsFocused()
        "changjin".forEach { press(KeyEvent.keyCodeFromString("KEYCODE_${it.uppercaseChar()}")) }
        // Each letter is typed as its key code, e.g. 'c' becomes KEYCODE_C.
        field.assertTextContains("changjin")
        // Advances the main looper's clock 400 ms, past the typing pause the search waits for;
        // MovieViewModelRulesTest finds no results 200 ms after the last change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // The search itself finishes on other threads, so this waits in real time.
        compose.settleUntil { viewModel.searchResults.value.isNotEmpty() && !viewModel.isSearching.value }

        // Down moves focus from the field to the first result, and centre opens its detail.
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(viewModel.searchResults.value.first().id, viewModel.openedDetailTitle.value?.id)
        // The first Back closes only the detail.
        press(KeyEvent.KEYCODE_BACK)
        // Matches any node of the search overlay: the field, its close button, an Agregar Lista
        // button or the first result's title.
        val inOverlay = hasSetTextAction() or hasContentDescription("Cerrar búsqueda") or hasContentDescription("Agregar Lista") or
            hasText(viewModel.searchResults.value.first().title, substring = true)
        // Moves in every direction, left twice. After each move the focused node has to lie in the
        // overlay, so focus never escapes to the rail.
        listOf(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT).forEach {
            press(it)
            // onNode fails if no node, or more than one, is focused.
            compose.onNode(isFocused()).assert(inOverlay)
        }

        // The second Back closes the overlay.
        press(KeyEvent.KEYCODE_BACK)
        field.assertDoesNotExist()
        val focused = compose.onNode(isFocused()).fetchSemanticsNode()
        // boundsInRoot is in pixels; a left edge under 20 puts the focused node at the screen's
        // left edge, where the rail is.
        assertTrue(focused.boundsInRoot.left < 20f)
        // single throws unless the node has exactly one description, and that description has to
        // be a rail entry's title.
        assertTrue(focused.config[SemanticsProperties.ContentDescription].single() in TvNavMenu.entries.map { it.title })
    }

    private companion object {
        /**
         * Built once for all tests; press attaches it to every key event.
         */
        val remote: InputDevice = ShadowInputDevice.makeInputDeviceNamed("Mando").also {
            // Its sources are set by reflection so that the device reports itself as a D-pad.
            ReflectionHelpers.setField(it, "mSources", InputDevice.SOURCE_DPAD)
        }
    }
}
