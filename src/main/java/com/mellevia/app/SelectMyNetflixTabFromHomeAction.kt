/*
 * Sets the shared tab state to MY_NETFLIX, the same effect as SelectMyNetflixTabAction, for use as
 * a callback.
 */
package com.mellevia.app

import androidx.compose.runtime.MutableState

internal class SelectMyNetflixTabFromHomeAction(
    private val currentTab: MutableState<NetflixTab>,
) : () -> Unit {
    override fun invoke() {
        currentTab.value = NetflixTab.MY_NETFLIX
    }
}
