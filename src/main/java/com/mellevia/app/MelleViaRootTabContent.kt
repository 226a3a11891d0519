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
            // Both callbacks only switch to MY_NETFLIX, where downloads and servers are; nothing
            // else is passed on.
            NetflixTab.HOME -> HomeScreen(
                viewModel = viewModel,
                innerPadding = innerPadding,
                onGoToDownloads = SelectMyNetflixTabAction(currentTab),
                onGoToProfile = SelectMyNetflixTabFromHomeAction(currentTab),
            )
            // A new cast callback object is built each time this branch recomposes.
            NetflixTab.EXPLORE -> NewAndHotScreen(viewModel, innerPadding, onCastTitleClick = OpenCastSheetForTitleAction(viewModel, activity))
            NetflixTab.LIVE_TV -> LiveTvScreen(viewModel, innerPadding)
            NetflixTab.MY_NETFLIX -> MyNetflixScreen(viewModel, innerPadding)
            else -> Unit
        }
    }
}
