/*
 * A callable that stores each new text value in the shared Jellyfin token state.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.MutableState

private class SetJellyfinToken(
    private val jfToken: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) { jfToken.value = it }
}
