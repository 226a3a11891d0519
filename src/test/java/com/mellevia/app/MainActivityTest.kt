package com.mellevia.app

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsTheFourTabsAndSwitchesOnClick() {
        NetflixTab.entries.forEach { rule.onNodeWithText(it.label).assertExists() }
        rule.onNodeWithText("Explorar").performClick()
        rule.onNodeWithText("Explorar").assertIsSelected()
    }
}
