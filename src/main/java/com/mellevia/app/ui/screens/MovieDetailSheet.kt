/*
 * Builds a title's detail screen as one scrolling list: a hero block, an action row with tabs, an
 * optional loading indicator, and then either the selected season's episodes or a similar-titles
 * section. The screen keeps only local UI state: the chosen season, whether the season menu is
 * open, and the active tab. Every user action goes out through the callbacks. formatMs turns a
 * millisecond count into clock-style text.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellevia.app.data.model.EpisodeItem
import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.theme.NetflixBlack
import com.mellevia.app.ui.theme.NetflixTextPrimary
import com.mellevia.app.ui.theme.NetflixTextSecondary
import com.mellevia.app.ui.theme.TitoCyan

@Composable
fun MovieDetailScreen(
    movie: MovieTitle,
    isLoadingDetail: Boolean,
    inMyList: Boolean,
    isLiked: Boolean,
    isDownloaded: Boolean,
    downloadProgress: Float?,
    similarTitles: List<MovieTitle>,
    onClose: () -> Unit,
    onPlayMain: () -> Unit,
    onPlayEpisode: (EpisodeItem) -> Unit,
    onPlayFromBeginning: () -> Unit = {},
    onToggleMyList: () -> Unit,
    onToggleLike: () -> Unit,
    onDownloadClick: () -> Unit,
    onCastClick: () -> Unit,
    onOpenSimilar: (MovieTitle) -> Unit
) {
    val seasons = movie.seasonNumbers
    // Episodes appear only for SERIES or PODCAST titles that have at least one episode, so any
    // other media type gets only the similar tab even if it carries episodes.
    val hasEpisodes = movie.episodes.isNotEmpty() &&
        (movie.mediaType == MediaType.SERIES || movie.mediaType == MediaType.PODCAST)
    // The state is keyed on the id and season list, so opening another title starts at its first
    // season. It falls back to season 1 when the title lists no seasons.
    var selectedSeason by remember(movie.id, seasons) { mutableIntStateOf(seasons.firstOrNull() ?: 1) }
    var seasonMenuOpen by remember { mutableStateOf(false) }
    // The tab resets to the first one whenever the movie id changes.
    var activeTab by remember(movie.id) { mutableIntStateOf(0) }
    // Tab indices depend on hasEpisodes. With episodes, 0 is Episodios and 1 is the similar tab.
    // Without them, 0 is the similar tab.
    val tabs = if (hasEpisodes) listOf("Episodios", "Títulos similares") else listOf("Títulos similares")

    // Episodes of the selected season, without duplicate ids
    val episodesForSeason = remember(movie.episodes, selectedSeason) {
        // distinctBy keeps the first item for each id, which the LazyColumn keys below require to
        // be unique.
        movie.episodes.filter { it.season == selectedSeason }.distinctBy { it.id }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(NetflixBlack)
            .navigationBarsPadding(),
        contentPadding = PaddingValues(bottom = 36.dp)
    ) {
        item { heroSection(movie, onPlayMain, onCastClick, onClose) }
        item {
            actionRow(
                movie = movie,
                onPlayMain = onPlayMain,
                onPlayFromBeginning = onPlayFromBeginning,
                onDownloadClick = onDownloadClick,
                hasEpisodes = hasEpisodes,
                downloadProgress = downloadProgress,
                isDownloaded = isDownloaded,
                inMyList = inMyList,
                onToggleMyList = onToggleMyList,
                isLiked = isLiked,
                onToggleLike = onToggleLike,
                onCastClick = onCastClick,
                tabs = tabs,
                selectedTab = activeTab,
                onTabSelected = { activeTab = it }
            )
        }
        // The loading indicator sits between the action row and the tab content, and the rest of
        // the list still renders while it shows.
        if (isLoadingDetail) {
            item { loadingIndicator() }
        }

        // activeTab is not reset when hasEpisodes changes. If it is 1 and episodes later become
        // empty, tabs has one entry, getOrElse falls back to the first tab, and the similar
        // section shows.
        val current = tabs.getOrElse(activeTab) { tabs.first() }
        when (current) {
            "Episodios" -> {
                // The season picker appears only when there is more than one season to choose
                // from.
                if (seasons.size > 1) {
                    item {
                        seasonMenu(
                            seasonMenuOpen = seasonMenuOpen,
                            onMenuOpenChange = { seasonMenuOpen = it },
                            selectedSeason = selectedSeason,
                            onSelectSeason = { selectedSeason = it },
                            seasons = seasons
                        )
                    }
                }
                // At most 40 episodes of the season are shown, keyed by their deduplicated ids.
                items(episodesForSeason.take(40), key = { it.id }) { ep ->
                    episodeRow(ep = ep, onPlayEpisode = onPlayEpisode, movie = movie)
                }
            }
            else -> {
                item { similarSection(similarTitles, movie, onOpenSimilar) }
            }
        }
    }
}

/**
 * A compact icon-over-label button. When active, the icon is tinted TitoCyan and the label
 * switches to the primary text colour. The label stays on one line.
 */
@Composable
private fun DetailQuickAction(icon: ImageVector, label: String, active: Boolean, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = icon,
            contentDescription = label,
            modifier = Modifier.size(24.dp),
            tint = if (active) TitoCyan else NetflixTextPrimary
        )
        Spacer(Modifier.height(4.dp))
        Text(
            label,
            color = if (active) NetflixTextPrimary else NetflixTextSecondary,
            fontSize = 11.sp,
            softWrap = false,
            maxLines = 1
        )
    }
}

/**
 * Drops sub-second milliseconds and clamps negative input to zero. For example, 3_725_000 gives
 * 3725 s, which is h=1, m=2, s=5, so "1:02:05". 125_000 has no hours and gives "02:05". Hours are
 * never zero-padded.
 */
private fun formatMs(ms: Long): String {
    val total = (ms / 1000).coerceAtLeast(0)
    val h = total / 3600
    val m = (total % 3600) / 60
    val s = total % 60
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%02d:%02d".format(m, s)
}
