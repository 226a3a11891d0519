/*
 * A callable that stores each new text value in the shared Jellyfin URL state.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.MutableState

private class SetJellyfinUrl(
    private val jfUrl: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) { jfUrl.value = it }
}
