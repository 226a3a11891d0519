/*
 * A callable that stores each new text value in the shared Jellyfin user ID state.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.MutableState

private class SetJellyfinUserId(
    private val jfUserId: MutableState<String>
) : (String) -> Unit {
    override fun invoke(v: String) { jfUserId.value = v }
}
