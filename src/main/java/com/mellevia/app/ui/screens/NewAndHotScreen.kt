/*
 * Renders a category browser: a row of six tab chips chooses a key, and the list stored under that
 * key in the view model's freeLiveSections map is shown as a vertical list of feature cards. The
 * selected tab index is the only local state, and the active key and the deduplicated rows are
 * derived from it. Each card takes its "in my list" flag from a set of ids built from the view
 * model's myList flow. Card taps, play and list toggles go straight to the view model, while the
 * cast action is handed to the caller, so this screen never starts casting itself.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.theme.NetflixBlack
import com.mellevia.app.ui.theme.NetflixCardSurface
import com.mellevia.app.ui.theme.NetflixDivider
import com.mellevia.app.ui.theme.NetflixSurface
import com.mellevia.app.ui.theme.NetflixTextPrimary
import com.mellevia.app.ui.theme.NetflixTextSecondary
import com.mellevia.app.ui.theme.TitoCyan
import com.mellevia.app.ui.theme.TitoPurple
import com.mellevia.app.ui.viewmodel.MovieViewModel

/**
 * The top of innerPadding is applied to the whole column, but the bottom is added to the list's
 * content padding instead, so the last card can scroll clear of a bottom bar while the list still
 * draws behind it.
 */
@Composable
fun NewAndHotScreen(
    viewModel: MovieViewModel,
    innerPadding: PaddingValues,
    onCastTitleClick: (MovieTitle) -> Unit,
    modifier: Modifier = Modifier
) {
    // sections maps tab keys to title lists; a key with no entry yields an empty list through
    // orEmpty below rather than failing.
    val sections by viewModel.freeLiveSections.collectAsState()
    val isLoading by viewModel.isLoadingFreeLive.collectAsState()
    val myList by viewModel.myList.collectAsState()
    // Each pair is a lookup key into sections and a visible label; selectedTab indexes this list,
    // so a new tab needs a matching key in the sections map to show anything.
    val tabs = listOf(
        "trending" to "Tendencias",
        "modern" to "Recientes",
        "docs" to "Documentales",
        "series" to "Series",
        "scifi_horror" to "Terror y Sci-Fi",
        "spanish" to "En Español"
    )
    // Starts on the first tab and is kept only while this composable stays in composition, since
    // plain remember is used.
    var selectedTab by remember { mutableIntStateOf(0) }

    val activeKey = tabs[selectedTab].first
    // Recomputed only when the map or the active key changes. distinctBy keeps the first title for
    // each id, which keeps the list keys below unique, because a lazy list throws on duplicate
    // keys; for example ids [5, 7, 5] become [5, 7].
    val rows = remember(sections, activeKey) {
        sections[activeKey].orEmpty().distinctBy { it.id }
    }
    // A hash set gives each card a constant-time membership check instead of scanning myList once
    // per card, and it is rebuilt only when myList emits.
    val myListIds = remember(myList) { myList.map { it.id }.toHashSet() }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(NetflixBlack)
            .padding(top = innerPadding.calculateTopPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The chips scroll horizontally, so the labels are never squeezed to fit the screen width.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            itemsIndexed(tabs) { index, pair ->
                val active = selectedTab == index
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(if (active) TitoPurple else NetflixCardSurface)
                        .clickable { selectedTab = index }
                        .padding(horizontal = 13.dp, vertical = 6.dp)
                ) {
                    Text(
                        text = pair.second,
                        color = if (active) Color.White else NetflixTextSecondary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        // The spinner shows only while loading and the current tab has nothing yet; rows already
        // present stay visible during a reload. When loading is over and the tab is empty, an
        // empty list is shown with no message.
        if (isLoading && rows.isEmpty()) {
            Box(modifier = Modifier.fillMaxWidth().padding(vertical = 64.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = TitoPurple)
            }
        } else {
            LazyColumn(
                contentPadding = PaddingValues(
                    start = 16.dp,
                    end = 16.dp,
                    top = 6.dp,
                    bottom = innerPadding.calculateBottomPadding() + 14.dp
                ),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // Keys are prefixed with the tab key, so a title that appears under two tabs gets
                // a different key in each and its item state is not carried across a tab switch.
                itemsIndexed(rows, key = { _, item -> "$activeKey-${item.id}" }) { _, title ->
                    ExploreFeatureCard(
                        title = title,
                        inMyList = title.id in myListIds,
                        onCardClick = { viewModel.openDetail(title) },
                        onPlayClick = { viewModel.playTitle(title) },
                        onToggleMyList = { viewModel.toggleMyList(title) },
                        onCastClick = { onCastTitleClick(title) }
                    )
                }
            }
        }
    }
}

/**
 * Stateless card that renders a title and reports taps through its four callbacks; inMyList comes
 * from the caller, so the list button changes only after the parent's myList state changes.
 */
@Composable
internal fun ExploreFeatureCard(
    title: MovieTitle,
    inMyList: Boolean,
    onCardClick: () -> Unit,
    onPlayClick: () -> Unit,
    onToggleMyList: () -> Unit,
    onCastClick: () -> Unit
) {
    // clip comes before background and clickable so that the fill and the ripple both follow the
    // rounded corners, and the border uses the same shape so it lines up with them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(NetflixSurface)
            .border(1.dp, NetflixDivider, RoundedCornerShape(12.dp))
            .clickable(onClick = onCardClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When there is no usable backdrop, the whole 16:9 image area is left out and the card
        // starts with its text, so cards in the list can differ in height.
        if (title.bestBackdrop().isNotBlank()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .background(Color.Black)
            ) {
                AsyncImage(
                    model = title.bestBackdrop(),
                    contentDescription = title.title,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // Drawn over the image, this gradient fades from transparent at the top to 65%
                // black at the bottom.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(Color.Transparent, Color.Black.copy(alpha = 0.65f))
                            )
                        )
                )
            }
        }

        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = title.title,
                color = NetflixTextPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Spacer(Modifier.height(4.dp))
            // The year and runtime are always included, and up to two genres follow. For example,
            // genres [Drama, Crime, Thriller] give "year • runtime • Drama • Crime". With no
            // genres, nothing is added after the runtime, so the line never ends in a separator.
            val meta = buildString {
                append(title.releaseYear)
                append(" • ")
                append(title.formattedRuntime())
                if (title.genres.isNotEmpty()) {
                    append(" • ")
                    append(title.genres.take(2).joinToString(" • "))
                }
            }
            Text(
                text = meta,
                color = TitoCyan,
                fontSize = 11.5.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The spacer sits inside the check, so a card with no synopsis has no empty gap before
            // the buttons.
            if (title.synopsis.isNotBlank()) {
                Spacer(Modifier.height(6.dp))
                Text(
                    text = title.synopsis,
                    color = NetflixTextSecondary,
                    fontSize = 12.5.sp,
                    lineHeight = 17.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }
            Spacer(Modifier.height(12.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the play button take all the width the list button and the
                // optional cast button leave free, so it widens when casting is not supported.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .height(38.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(TitoPurple)
                        .clickable(onClick = onPlayClick)
                        .padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Filled.PlayArrow, null, modifier = Modifier.size(18.dp), tint = Color.White)
                    Spacer(Modifier.width(5.dp))
                    Text(
                        "Reproducir",
                        color = Color.White,
                        fontSize = 12.5.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // The list button is only as wide as its icon and label, so switching between "Mi
                // lista" and "En lista" can change its width slightly.
                Row(
                    modifier = Modifier
                        .height(38.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(NetflixCardSurface)
                        .clickable(onClick = onToggleMyList)
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon, its tint and the label below are all driven by the same inMyList
                    // flag, so they switch together.
                    Icon(
                        imageVector = if (inMyList) Icons.Filled.Check else Icons.Filled.Add,
                        contentDescription = null,
                        modifier = Modifier.size(17.dp),
                        tint = if (inMyList) TitoCyan else Color.White
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        text = if (inMyList) "En lista" else "Mi lista",
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // The cast button appears only for titles that support TV casting; it is the only
                // action icon with a content description.
                if (title.supportsTvCast) {
                    Box(
                        modifier = Modifier
                            .size(38.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(NetflixCardSurface)
                            .clickable(onClick = onCastClick),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(Icons.Filled.Cast, contentDescription = "Transmitir a TV", modifier = Modifier.size(18.dp), tint = TitoCyan)
                    }
                }
            }
        }
    }
}
