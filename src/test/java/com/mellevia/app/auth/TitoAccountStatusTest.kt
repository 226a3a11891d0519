/*
 * Compose tests for the Tito account UI. The button shows the session's username and passes a tap
 * to its onClick. The dialog shows the stored user, and its "Cerrar sesión" action signs out
 * through a real TitoSubscriptionManager built on a session stored in preferences, then calls
 * onDismiss. The rule chain registers ComponentActivity with Robolectric's package manager before
 * the compose rule starts, and that order is required for setContent to work.
 */
package com.mellevia.app.auth

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import androidx.test.core.app.ApplicationProvider
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TitoAccountStatusTest {
    /**
     * Not annotated as a rule itself. It runs only as the inner rule of the chain, so the activity
     * is registered first.
     */
    private val rule = createComposeRule()

    /** createComposeRule hosts the content in a ComponentActivity, which the app's manifest does not declare. */
    @get:Rule val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(rule)

    @Test
    fun buttonShowsTheUserAndOpensOnClick() {
        var clicks = 0
        // A Long.MAX_VALUE expiry keeps the session far from running out, so the button renders it
        // as signed in.
        rule.setContent { TitoAccountStatusButton(session = TitoSession("t", "lucia", Long.MAX_VALUE), onClick = { clicks++ }) }
        rule.onNodeWithText("lucia").performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun dialogShowsTheUserAndSignsOutThroughTheManager() {
        storeTestSession(username = "lucia")
        // The block callback does nothing here. Only currentSession and logout are used, and the
        // session comes from the preferences storeTestSession just wrote.
        val manager = TitoSubscriptionManager(contextWithServer("http://127.0.0.1:9"), "movies") {}
        val session = manager.currentSession()!!
        var dismissed = false
        rule.setContent {
            TitoAccountStatusDialog(serverName = "TVBox", session = session, onDismiss = { dismissed = true },
                onVerify = { manager.verifyNow() }, onLogout = { manager.logout() })
        }
        rule.onNodeWithText("lucia").assertExists()
        rule.onNodeWithText("Cerrar sesión").performClick()
        // The manager's state must be SignedOut and onDismiss must have run, both from the one
        // click.
        assertEquals(TitoAuthState.SignedOut, manager.authState.value)
        assertTrue(dismissed)
    }
}
