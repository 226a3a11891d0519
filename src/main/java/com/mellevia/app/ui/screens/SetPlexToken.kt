/*
 * A callable that stores each new text value in the shared Plex token state.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.MutableState

private class SetPlexToken(
    private val pxToken: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) { pxToken.value = it }
}
