/*
 * Chooses which screen fills the scaffold body from the shared current-tab state, giving each
 * screen the view model and the inner padding. Because currentTab.value is read inside the
 * composable, any write to that state recomposes this content and swaps the screen. The home
 * screen's download callbacks and the explore screen's cast callback are built here from the held
 * tab state and activity.
 */
package com.mellevia.app

import android.app.Activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.mellevia.app.ui.screens.HomeScreen
import com.mellevia.app.ui.screens.LiveTvScreen
import com.mellevia.app.ui.screens.MyNetflixScreen
import com.mellevia.app.ui.screens.NewAndHotScreen
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class MelleViaRootTabContent(
    private val viewModel: MovieViewModel,
    private val currentTab: MutableState<NetflixTab>,
    private val activity: Activity,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Any tab value not matched below falls to the else branch and leaves the body empty.
        when (currentTab.value) {
            // Both download callbacks only switch to MY_NETFLIX; nothing about the chosen download
            // is passed on.
            NetflixTab.HOME -> HomeScreen(
                viewModel = viewModel,
                paddingValues = innerPadding,
                onNavigateToDownloads = { currentTab.value = NetflixTab.MY_NETFLIX },
                onOpenDownload = { currentTab.value = NetflixTab.MY_NETFLIX },
            )
            // A new cast callback object is built each time this branch recomposes.
            NetflixTab.EXPLORE -> NewAndHotScreen(viewModel, innerPadding, onCast = OpenCastSheetForTitleAction(viewModel, activity))
            NetflixTab.LIVE_TV -> LiveTvScreen(viewModel, innerPadding)
            NetflixTab.MY_NETFLIX -> MyNetflixScreen(viewModel, innerPadding)
            else -> Unit
        }
    }
}
