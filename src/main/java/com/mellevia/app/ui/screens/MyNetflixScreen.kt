/*
 * Builds the personal library screen as one lazy list. It collects the view model's list, liked,
 * continue-watching, downloaded and server-config flows as Compose state and lays out sections
 * from them in a fixed order. The server fields are edited as local drafts seeded from the saved
 * config, and only the save buttons send those drafts back to the view model. Small
 * helpers supply the shared stat card, section title, empty-state card and text field colours.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.DownloadDone
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.mellevia.app.data.model.MovieTitle

import com.mellevia.app.ui.theme.NetflixBlack
import com.mellevia.app.ui.theme.NetflixCardSurface
import com.mellevia.app.ui.theme.NetflixSurface
import com.mellevia.app.ui.theme.NetflixTextMuted
import com.mellevia.app.ui.theme.NetflixTextPrimary
import com.mellevia.app.ui.theme.NetflixTextSecondary
import com.mellevia.app.ui.theme.TitoCyan
import com.mellevia.app.ui.theme.TitoGreen
import com.mellevia.app.ui.theme.TitoPurple
import com.mellevia.app.ui.viewmodel.MovieViewModel

@Composable
fun MyNetflixScreen(
    viewModel: MovieViewModel,
    innerPadding: PaddingValues,
    modifier: Modifier = Modifier,
) {
    // Each collectAsState call recomposes the screen when its flow emits, so section counts and
    // visibility below always follow the latest values.
    val myList = viewModel.myList.collectAsState()
    val likedTitles = viewModel.likedTitles.collectAsState()
    val continueWatching = viewModel.continueWatching.collectAsState()
    val downloadedTitles = viewModel.downloadedTitles.collectAsState()
    val serverConfig = viewModel.personalServerConfig.collectAsState()

    // The settings panel starts collapsed each time this screen enters composition.
    val showServerSettings = remember { mutableStateOf(false) }
    // Each draft is keyed on its saved value, so a new emission from the view model resets the
    // draft and drops unsaved typing. While the saved value stays the same, edits survive
    // recomposition. For example, if the saved URL is "a" and the user types "ab" and saves, a new
    // emission of "ab" reseeds the draft to "ab".
    val jfUrl = remember(serverConfig.value.jellyfinUrl) { mutableStateOf(serverConfig.value.jellyfinUrl) }
    val jfToken = remember(serverConfig.value.jellyfinToken) { mutableStateOf(serverConfig.value.jellyfinToken) }
    val jfUserId = remember(serverConfig.value.jellyfinUserId) { mutableStateOf(serverConfig.value.jellyfinUserId) }
    val pxUrl = remember(serverConfig.value.plexUrl) { mutableStateOf(serverConfig.value.plexUrl) }
    val pxToken = remember(serverConfig.value.plexToken) { mutableStateOf(serverConfig.value.plexToken) }

    // The content padding adds the scaffold insets plus 6dp at the top and 14dp at the bottom. The
    // list can still scroll under the bars, but its first and last items come to rest clear of
    // them.
    LazyColumn(
        modifier
            .fillMaxSize()
            .background(NetflixBlack),
        contentPadding = PaddingValues(
            top = innerPadding.calculateTopPadding() + 6.dp,
            bottom = innerPadding.calculateBottomPadding() + 14.dp,
        ),
    ) {
        item {
            MyNetflixHeader(downloadedTitles.value.size, myList.value.size, likedTitles.value.size)
        }

        item {
            // The save buttons read the draft states when they are clicked, so they send
            // whatever is typed at that moment. The clear buttons pass no draft values.
            ServerSettingsItem(showServerSettings, serverConfig, jfUrl, jfToken, jfUserId, pxUrl, pxToken, viewModel)
        }

        item {
            DownloadsHeaderItem(downloadedTitles)
        }
        // Downloads always keep a header and show a placeholder when empty. Continue watching and
        // liked titles are left out entirely when they are empty.
        if (downloadedTitles.value.isEmpty()) {
            item(content = NoDownloadsCard.content)
        } else {
            // One entry per id so the item keys stay unique.
            items(
                items = downloadedTitles.value.distinctBy { it.id },
                key = DownloadKey,
            ) { movie ->
                DownloadedTitleItem(movie, viewModel)
            }
        }

        // Header and row are separate items, so each can be recycled on its own during scrolling.
        if (continueWatching.value.isNotEmpty()) {
            item(content = ContinueWatchingHeader.content)
            item {
                ContinueWatchingItem(continueWatching, viewModel)
            }
        }

        item {
            MyListHeaderItem(myList)
        }
        if (myList.value.isEmpty()) {
            item(content = EmptyMyListCard.content)
        } else {
            // The whole list goes into a single item, and the row composable handles its
            // horizontal layout.
            item {
                MyListRow(myList.value, viewModel)
            }
        }

        if (likedTitles.value.isNotEmpty()) {
            item(content = LikedTitlesHeader.content)
            item {
                LikedTitlesRow(likedTitles, viewModel)
            }
        }
    }
}

/**
 * The screen title above three stat cards of equal width: downloads, saved list and liked titles.
 */
@Composable
private fun MyNetflixHeader(downloadedCount: Int, myListCount: Int, likedCount: Int) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text("Mi Cuenta", color = NetflixTextPrimary, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
        Spacer(Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ProfileStatCard(Icons.Default.DownloadDone, TitoGreen, downloadedCount, "Descargas", Modifier.weight(1f))
            ProfileStatCard(Icons.Default.Add, TitoCyan, myListCount, "Mi lista", Modifier.weight(1f))
            ProfileStatCard(Icons.Default.ThumbUp, TitoPurple, likedCount, "Me gusta", Modifier.weight(1f))
        }
    }
}

/**
 * One downloaded title: a tap plays it (from the stored file when one exists), the bin deletes the
 * download.
 */
@Composable
private fun DownloadedTitleItem(movie: MovieTitle, viewModel: MovieViewModel) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = PlayTitleAction(viewModel, movie))
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = movie.bestBackdrop(),
            contentDescription = null,
            modifier = Modifier.width(120.dp).height(68.dp).clip(RoundedCornerShape(6.dp)).background(NetflixCardSurface),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                movie.title,
                color = NetflixTextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Text("Disponible sin conexión", color = TitoCyan, fontSize = 11.5.sp)
        }
        IconButton(onClick = DeleteDownloadAction(viewModel, movie), content = DeleteDownloadIcon.content)
    }
}

/**
 * The saved titles as one horizontal row of posters, spaced like the liked-titles row.
 */
@Composable
private fun MyListRow(myList: List<MovieTitle>, viewModel: MovieViewModel) {
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
    ) {
        items(count = myList.size, key = { MyListKey(myList[it]) }) { index ->
            MyListItemContent(myList, viewModel, index)
        }
    }
}

/**
 * The colours come from a composable defaults call, so this must run inside composition. Focused
 * fields get a TitoCyan border and label, and unfocused fields get the card surface border with a
 * muted label.
 */
@Composable
internal fun serverFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = NetflixTextPrimary,
    unfocusedTextColor = NetflixTextPrimary,
    focusedContainerColor = NetflixBlack,
    unfocusedContainerColor = NetflixBlack,
    focusedBorderColor = TitoCyan,
    unfocusedBorderColor = NetflixCardSurface,
    focusedLabelColor = TitoCyan,
    unfocusedLabelColor = NetflixTextMuted,
)

/**
 * The shape is clipped before the background so the surface is drawn rounded. The padding comes
 * after the background, so the 4dp/12dp spacing lies inside the tinted area. The icon has a null
 * content description, so screen readers skip it and rely on the label text. The label stays on
 * one line with an ellipsis, so long labels cannot make one card taller than the others.
 */
@Composable
private fun ProfileStatCard(
    icon: ImageVector,
    tint: Color,
    count: Int,
    label: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier
            .clip(RoundedCornerShape(10.dp))
            .background(NetflixSurface)
            .padding(horizontal = 4.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(22.dp), tint = tint)
        Spacer(Modifier.height(4.dp))
        Text(
            count.toString(),
            color = NetflixTextPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.ExtraBold,
        )
        Text(
            label,
            color = NetflixTextSecondary,
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}

/**
 * The 18dp top padding separates each title from the section above, and one line with an ellipsis
 * keeps header heights uniform.
 */
@Composable
internal fun SectionHeaderRow(title: String) {
    Text(
        title,
        modifier = Modifier.padding(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 8.dp),
        color = NetflixTextPrimary,
        fontSize = 16.5.sp,
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

/**
 * The first padding sits before the clip, so the 16dp side margin lies outside the rounded
 * background. The final 14dp padding sits inside it.
 */
@Composable
internal fun EmptySectionCard(title: String, message: String) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(NetflixCardSurface)
            .padding(14.dp),
    ) {
        Text(
            title,
            color = NetflixTextPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            message,
            color = NetflixTextMuted,
            fontSize = 12.sp,
        )
    }
}
