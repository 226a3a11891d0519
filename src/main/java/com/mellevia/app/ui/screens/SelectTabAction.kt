/*
 * Click callback that writes its fixed idx into the shared selectedTab state when invoked.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.MutableIntState

private class SelectTabAction(
    private val idx: Int,
    private val selectedTab: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        selectedTab.intValue = idx
    }
}
