/*
 * Builds a title's detail screen as one scrolling list: a hero block, an action row with tabs, an
 * optional loading indicator, and then either the selected season's episodes or a similar-titles
 * section. The screen keeps only local UI state: the chosen season, whether the season menu is
 * open, and the active tab. Every user action goes out through the callbacks. formatMs turns a
 * millisecond count into clock-style text. The season picker holds its two states as objects, which
 * the season menu's open, close and item actions write.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.mellevia.app.data.model.EpisodeItem
import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.theme.NetflixBlack
import com.mellevia.app.ui.theme.NetflixCardSurface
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
    val selectedSeasonState = remember(movie.id, seasons) { mutableIntStateOf(seasons.firstOrNull() ?: 1) }
    val selectedSeason by selectedSeasonState
    val seasonMenuOpen = remember { mutableStateOf(false) }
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
        item { HeroSection(movie, onPlayMain, onCastClick, onClose) }
        item {
            ActionRow(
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
            item { LoadingIndicator() }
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
                        SeasonMenu(
                            seasons = seasons,
                            selectedSeason = selectedSeasonState,
                            showSeasonMenu = seasonMenuOpen
                        )
                    }
                }
                // At most 40 episodes of the season are shown, keyed by their deduplicated ids.
                items(episodesForSeason.take(40), key = { it.id }) { ep ->
                    EpisodeRow(ep = ep, onPlayEpisode = onPlayEpisode, movie = movie)
                }
            }
            else -> {
                item { SimilarTitlesItem(similarTitles, movie, onOpenSimilar) }
            }
        }
    }
}

/**
 * The backdrop under a scrim that fades into the page, with the title and its metadata over it; the
 * play mark in the middle plays the title, and the top corner holds cast and close.
 */
@Composable
private fun HeroSection(movie: MovieTitle, onPlayMain: () -> Unit, onCastClick: () -> Unit, onClose: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 11f)
            .background(Color.Black)
    ) {
        AsyncImage(
            model = movie.bestBackdrop(),
            contentDescription = movie.title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(0.45f to Color.Transparent, 1f to NetflixBlack))
        )
        IconButton(
            onClick = PlayMainAction(onPlayMain),
            modifier = Modifier
                .align(Alignment.Center)
                .size(64.dp)
        ) {
            Icon(Icons.Filled.PlayCircleOutline, contentDescription = "Reproducir título", modifier = Modifier.size(56.dp), tint = Color.White)
        }
        Row(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(6.dp)
        ) {
            IconButton(onClick = CastClickAction(onCastClick)) {
                Icon(Icons.Filled.Cast, contentDescription = "Transmitir a TV", tint = Color.White)
            }
            IconButton(onClick = CloseAction(onClose)) {
                Icon(Icons.Filled.Close, contentDescription = "Cerrar", tint = Color.White)
            }
        }
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(horizontal = 16.dp, vertical = 10.dp)
        ) {
            Text(
                movie.title,
                color = NetflixTextPrimary,
                fontSize = 24.sp,
                fontWeight = FontWeight.Black,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(4.dp))
            Text(
                (listOf(movie.releaseYear.toString(), movie.ageRating, movie.formattedRuntime()) + movie.genres.take(2)).joinToString(" • "),
                color = TitoCyan,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Play (or resume, with the saved position as a bar and a restart beside it), download, the
 * synopsis, the quick actions and the tab strip. A saved position counts when it is above zero.
 */
@Composable
private fun ActionRow(
    movie: MovieTitle,
    onPlayMain: () -> Unit,
    onPlayFromBeginning: () -> Unit,
    onDownloadClick: () -> Unit,
    hasEpisodes: Boolean,
    downloadProgress: Float?,
    isDownloaded: Boolean,
    inMyList: Boolean,
    onToggleMyList: () -> Unit,
    isLiked: Boolean,
    onToggleLike: () -> Unit,
    onCastClick: () -> Unit,
    tabs: List<String>,
    selectedTab: Int,
    onTabSelected: (Int) -> Unit
) {
    val hasResumeProgress = movie.lastWatchPositionMs > 0L
    Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(
            onClick = onPlayMain,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(6.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black)
        ) {
            with(PlayButtonContent(hasResumeProgress, movie, hasEpisodes)) { invoke() }
        }
        if (hasResumeProgress) {
            LinearProgressIndicator(
                progress = ProgressFraction(movie.watchProgressFraction),
                modifier = Modifier.fillMaxWidth(),
                color = TitoCyan,
                trackColor = NetflixCardSurface
            )
            Button(
                onClick = onPlayFromBeginning,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(containerColor = NetflixCardSurface, contentColor = Color.White)
            ) {
                Icon(Icons.Filled.Replay, contentDescription = null, modifier = Modifier.size(20.dp))
                Spacer(Modifier.width(8.dp))
                Text("Ver desde el inicio", fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold)
            }
        }
        Button(
            onClick = onDownloadClick,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(6.dp),
            colors = ButtonDefaults.buttonColors(containerColor = NetflixCardSurface, contentColor = Color.White)
        ) {
            with(DownloadButtonContent(downloadProgress, isDownloaded)) { invoke() }
        }
        if (movie.synopsis.isNotBlank()) {
            Text(movie.synopsis, color = NetflixTextSecondary, fontSize = 13.sp, lineHeight = 18.sp)
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            DetailQuickAction(if (inMyList) Icons.Filled.Check else Icons.Filled.Add, "Mi lista", inMyList, onToggleMyList)
            DetailQuickAction(if (isLiked) Icons.Filled.ThumbUp else Icons.Outlined.ThumbUp, "Me gusta", isLiked, onToggleLike)
            DetailQuickAction(Icons.Filled.Cast, "Transmitir", false, onCastClick)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(18.dp)) {
            tabs.forEachIndexed { index, label ->
                val active = index == selectedTab
                Column(
                    modifier = Modifier
                        .clickable { onTabSelected(index) }
                        .padding(vertical = 6.dp)
                ) {
                    Text(
                        label,
                        color = if (active) NetflixTextPrimary else NetflixTextSecondary,
                        fontSize = 14.sp,
                        fontWeight = if (active) FontWeight.Bold else FontWeight.Medium
                    )
                    Spacer(Modifier.height(4.dp))
                    Box(
                        Modifier
                            .height(3.dp)
                            .width(36.dp)
                            .background(if (active) TitoCyan else Color.Transparent)
                    )
                }
            }
        }
    }
}

@Composable
private fun LoadingIndicator() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(modifier = Modifier.size(28.dp), color = TitoCyan, strokeWidth = 2.5.dp)
    }
}

/**
 * The current season as a button; it opens a dropdown of every season, and picking one selects it
 * and closes the dropdown.
 */
@Composable
private fun SeasonMenu(seasons: List<Int>, selectedSeason: MutableIntState, showSeasonMenu: MutableState<Boolean>) {
    Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .background(NetflixCardSurface)
                .clickable(onClick = OpenSeasonMenuAction(showSeasonMenu))
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Temporada ${selectedSeason.intValue}", color = NetflixTextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Icon(Icons.Filled.ArrowDropDown, contentDescription = null, tint = NetflixTextPrimary)
        }
        DropdownMenu(expanded = showSeasonMenu.value, onDismissRequest = CloseSeasonMenuAction(showSeasonMenu)) {
            with(SeasonMenuContent(seasons, selectedSeason, showSeasonMenu)) { invoke() }
        }
    }
}

/**
 * One episode: its picture (the title's backdrop when it has none), number, name, length and
 * overview. A tap plays it.
 */
@Composable
private fun EpisodeRow(ep: EpisodeItem, onPlayEpisode: (EpisodeItem) -> Unit, movie: MovieTitle) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onPlayEpisode(ep) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .width(128.dp)
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(6.dp))
                .background(Color.Black),
            contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                model = ep.thumbnailUrl.ifBlank { movie.bestBackdrop() },
                contentDescription = ep.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            Icon(Icons.Filled.PlayArrow, contentDescription = null, tint = Color.White)
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                "${ep.episodeNumber}. ${ep.title}",
                color = NetflixTextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Text("${ep.durationMinutes} min", color = NetflixTextSecondary, fontSize = 12.sp)
            if (ep.overview.isNotBlank()) {
                Text(ep.overview, color = NetflixTextSecondary, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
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
internal fun formatMs(ms: Long): String {
    val total = (ms / 1000).coerceAtLeast(0)
    val h = total / 3600
    val m = (total % 3600) / 60
    val s = total % 60
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%02d:%02d".format(m, s)
}
