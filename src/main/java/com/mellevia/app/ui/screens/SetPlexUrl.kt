/*
 * A callable that stores each new text value in the shared Plex URL state.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.MutableState

private class SetPlexUrl(
    private val pxUrl: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) { pxUrl.value = it }
}
