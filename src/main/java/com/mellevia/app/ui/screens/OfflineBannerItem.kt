/*
 * Shows the offline banner from live connectivity and the count of downloaded titles.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.components.OfflineBanner

internal class OfflineBannerItem(
    private val onGoToDownloads: () -> Unit,
    private val isOnline: State<Boolean>,
    private val downloadedTitles: State<List<MovieTitle>>,
) {
  @Composable
  fun Content() {
    // Reading both State values here makes the banner recompose when either changes; only the
    // list's size is passed on.
    OfflineBanner(
        isOnline.value,
        downloadedTitles.value.size,
        onGoToDownloads,
    )
  }
}
