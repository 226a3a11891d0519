/*
 * Callback that opens search by setting the shared search-open state to true.
 */
package com.mellevia.app

import androidx.compose.runtime.MutableState

internal class OpenSearchFromCastAction(private val isSearchOpen: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { isSearchOpen.value = true }
}
