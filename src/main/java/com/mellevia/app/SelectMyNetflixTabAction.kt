/*
 * Switches the shared tab state to MY_NETFLIX, so composables reading that state recompose with
 * the new tab.
 */
package com.mellevia.app

import androidx.compose.runtime.MutableState

internal class SelectMyNetflixTabAction(
    private val currentTab: MutableState<NetflixTab>,
) : () -> Unit {
    override fun invoke() {
        currentTab.value = NetflixTab.MY_NETFLIX
    }
}
