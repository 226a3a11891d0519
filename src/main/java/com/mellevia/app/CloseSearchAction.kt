/*
 * Callback that closes search by setting the shared search-open state to false.
 */
package com.mellevia.app

import androidx.compose.runtime.MutableState

internal class CloseSearchAction(private val isSearchOpen: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isSearchOpen.value = false
    }
}
