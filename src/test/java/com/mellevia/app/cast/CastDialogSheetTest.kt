/*
 * Renders CastDialogSheet in place of MainActivity's content, with one TV that is both found and
 * connected plus a message. Every callback appends a tag to clicks. The test clicks the visible
 * controls in a fixed order and compares the list. That shows which callback each control reaches
 * and that each one fires once, in click order. onDismiss and onOpenSearch are never triggered, so
 * their tags must not appear.
 */
package com.mellevia.app.cast

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.mellevia.app.MainActivity
import com.mellevia.app.ui.components.CastDialogSheet
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sheet shows the TVs found, the connected one and the message, and reports the user's picks. */
@RunWith(RobolectricTestRunner::class)
class CastDialogSheetTest {
    /**
     * An empty rule, because the activity comes from ActivityScenario rather than from the rule.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun sheetShowsTheTvsFoundAndReportsClicks() {
        // The device has an AV transport URL and a host IP. The sheet is expected to label it in
        // the DLNA form that contains 10.0.0.5.
        val tv = SmartTvDevice(id = "tv_1", name = "TV del salón", hostIp = "10.0.0.5", avTransportControlUrl = "http://10.0.0.5/ctl")
        val clicks = mutableListOf<String>()
        // setContent on the launched activity swaps its UI for the sheet alone, so text lookups
        // only match the sheet.
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity ->
            activity.setContent {
                CastDialogSheet(
                    state = CastUiState(discoveredTvs = listOf(tv), connectedTv = tv, message = "Reproduciendo en TV del salón"),
                    onDismiss = { clicks += "dismiss" },
                    onScan = { clicks += "scan" },
                    onSelectTv = { clicks += "tv ${it.id}" },
                    onStop = { clicks += "stop" },
                    onToggleWebCast = { clicks += "web" },
                    onRemotePlayPause = { clicks += "playpause" },
                    onNativeGoogleCast = { clicks += "googlecast" },
                    onClearMessage = { clicks += "clear" },
                    onOpenSearch = { clicks += "search" },
                )
            }
        }
        rule.onNodeWithText("Smart TV • DLNA (10.0.0.5)").assertExists()
        // "Conectado" appears because connectedTv is the same device as the one in discoveredTvs.
        rule.onNodeWithText("Conectado").assertExists()
        rule.onNodeWithText("TV del salón").performClick()
        rule.onNodeWithContentDescription("Ocultar mensaje").performClick()
        rule.onNodeWithText("Reproducir en TV").performClick()
        rule.onNodeWithText("Desconectar").performClick()
        rule.onNodeWithText("Proyectar").performClick()
        rule.onNodeWithText("Google Cast").performClick()
        rule.onNodeWithText("Buscar TVs").performClick()
        // Each tag maps to one click above. The TV row gives "tv tv_1", "Ocultar mensaje" gives
        // clear, "Reproducir en TV" gives playpause, "Desconectar" gives stop, "Proyectar" gives
        // web, then "Google Cast" and "Buscar TVs".
        assertEquals(listOf("tv tv_1", "clear", "playpause", "stop", "web", "googlecast", "scan"), clicks)
    }
}
