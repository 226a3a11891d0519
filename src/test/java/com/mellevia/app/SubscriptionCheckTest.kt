/*
 * The subscription check as the app starts: a stored session is checked with the account server
 * of the test (on 127.0.0.1) before MainActivity starts, and a block, at start or while a title
 * plays, runs through the Application's own block callback.
 */
package com.mellevia.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.mellevia.app.auth.LocalApi
import com.mellevia.app.auth.TitoAuthState
import com.mellevia.app.cast.SmartTvDevice
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.screens.settleUntil
import com.mellevia.app.ui.screens.signInBeforeStart
import com.mellevia.app.ui.viewmodel.MovieViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Each test starts the real MainActivity with a session already stored and waits on the
 * Application's shared subscription manager. The app's check only ever reaches the LocalApi server
 * in the account field, so flipping that server's body decides whether a check confirms or
 * refuses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class SubscriptionCheckTest {
    /**
     * Order 0 puts this rule outside the compose rule, so it applies for the compose rule's whole
     * life. Its handler returns the blank.mp4 resource next to this class for the path /media.mp4
     * and null for every other path.
     */
    @get:Rule(order = 0)
    val network = LocalOnlyNetwork { path -> if (path == "/media.mp4") javaClass.getResourceAsStream("blank.mp4")?.readBytes() else null }

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    /**
     * A fresh server per test, closed in stop. Its default body is {}, and the first test relies
     * on the app treating that as a refusal.
     */
    private val account = LocalApi()
    private val app get() = MelleViaApplication.instance
    /**
     * Read from the live state on each call, so settleUntil can poll it until the block lands.
     */
    private val blocked get() = app.subscriptionManager.authState.value is TitoAuthState.Blocked

    @After fun stop() = account.close()

    @Test
    fun aStoredSessionTheServerRefusesIsBlockedSoonAfterStartWithoutATap() {
        // The session must be stored before launch, because the check under test is the one the
        // app makes as it starts.
        signInBeforeStart("lucia", account)
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.settleUntil { blocked }
            rule.onNodeWithText("lucia").assertDoesNotExist()
            // single() fails on zero or several calls, so this also proves the start check ran
            // exactly once, with appId=movies in the query.
            assertEquals("/api/app/subscription?appId=movies", account.calls.single().uri)
        }
    }

    @Test
    fun aBlockWhileATitlePlaysLeavesNoPlayerOnScreenAndStopsCasting() {
        // ACTIVE makes the start check confirm, so playback can begin before the block is
        // triggered.
        account.body = LocalApi.ACTIVE
        signInBeforeStart("lucia", account)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var vm: MovieViewModel
            scenario.onActivity { activity ->
                vm = ViewModelProvider(activity)[MovieViewModel::class.java]
                vm.saveJellyfinServer(network.origin, "clave", "")
                vm.playTitle(MovieTitle(id = "local:cine", title = "Cine de Prueba", directMp4Url = "${network.origin}/media.mp4"))
            }
            rule.settleUntil { vm.playerState.value.isPlaying }
            // The "1.0x" speed label serves as the mark that the player is on screen.
            rule.onNodeWithText("1.0x").assertExists()
            app.castManager.connectDevice(SmartTvDevice(id = "tv", name = "TV del salón", hostIp = "127.0.0.1"))

            // Swapping the body to {} turns the next check into a refusal, as in the first test,
            // while playback and casting are live.
            account.body = "{}"
            app.subscriptionManager.verifyNow()
            rule.settleUntil { blocked }
            assertFalse(vm.isPlayerVisible.value)
            rule.onNodeWithText("1.0x").assertDoesNotExist()
            // A null connectedTv shows the block also dropped the TV connected at the
            // connectDevice call above.
            assertNull(app.castManager.state.value.connectedTv)
        }
    }
}
