/*
 * Builds the personal library screen as one lazy list. It collects the view model's list, liked,
 * continue-watching, downloaded and server-config flows as Compose state and lays out sections
 * from them in a fixed order. The server fields are edited as local drafts seeded from the saved
 * config, and only the save callbacks send those drafts back to the view model. Small private
 * helpers supply the shared stat card, section title, empty-state card and text field colours.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mellevia.app.ui.theme.NetflixBlack
import com.mellevia.app.ui.theme.NetflixCardSurface
import com.mellevia.app.ui.theme.NetflixSurface
import com.mellevia.app.ui.theme.NetflixTextMuted
import com.mellevia.app.ui.theme.NetflixTextPrimary
import com.mellevia.app.ui.theme.NetflixTextSecondary
import com.mellevia.app.ui.theme.TitoCyan
import com.mellevia.app.ui.viewmodel.MovieViewModel

@Composable
fun MyNetflixScreen(
    viewModel: MovieViewModel,
    innerPadding: PaddingValues,
    modifier: Modifier = Modifier,
) {
    // Each collectAsState call recomposes the screen when its flow emits, so section counts and
    // visibility below always follow the latest values.
    val myList by viewModel.myList.collectAsState()
    val likedTitles by viewModel.likedTitles.collectAsState()
    val continueWatching by viewModel.continueWatching.collectAsState()
    val downloadedTitles by viewModel.downloadedTitles.collectAsState()
    val serverConfig by viewModel.personalServerConfig.collectAsState()

    // The settings panel starts collapsed each time this screen enters composition.
    var showServerSettings by remember { mutableStateOf(false) }
    // Each draft is keyed on its saved value, so a new emission from the view model resets the
    // draft and drops unsaved typing. While the saved value stays the same, edits survive
    // recomposition. For example, if the saved URL is "a" and the user types "ab" and saves, a new
    // emission of "ab" reseeds the draft to "ab".
    var jfUrl by remember(serverConfig.jellyfinUrl) { mutableStateOf(serverConfig.jellyfinUrl) }
    var jfToken by remember(serverConfig.jellyfinToken) { mutableStateOf(serverConfig.jellyfinToken) }
    var jfUserId by remember(serverConfig.jellyfinUserId) { mutableStateOf(serverConfig.jellyfinUserId) }
    var pxUrl by remember(serverConfig.plexUrl) { mutableStateOf(serverConfig.plexUrl) }
    var pxToken by remember(serverConfig.plexToken) { mutableStateOf(serverConfig.plexToken) }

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
            MyNetflixHeader(downloadedTitles.size, myList.size, likedTitles.size)
        }

        item {
            // The save lambdas read the draft variables when they are clicked, so they send
            // whatever is typed at that moment. The clear callbacks pass no draft values.
            ServerSettingsSection(
                showServerSettings = showServerSettings,
                onToggle = { showServerSettings = !showServerSettings },
                currentConfig = serverConfig,
                jfUrl = jfUrl,
                onJfUrlChange = { jfUrl = it },
                jfToken = jfToken,
                onJfTokenChange = { jfToken = it },
                jfUserId = jfUserId,
                onJfUserIdChange = { jfUserId = it },
                pxUrl = pxUrl,
                onPxUrlChange = { pxUrl = it },
                pxToken = pxToken,
                onPxTokenChange = { pxToken = it },
                onSaveJellyfin = { viewModel.saveJellyfinServer(jfUrl, jfToken, jfUserId) },
                onClearJellyfin = { viewModel.clearJellyfinServer() },
                onSavePlex = { viewModel.savePlexServer(pxUrl, pxToken) },
                onClearPlex = { viewModel.clearPlexServer() },
            )
        }

        item {
            DownloadedSectionHeader(downloadedTitles.size)
        }
        // Downloads always keep a header and show a placeholder when empty. Continue watching and
        // liked titles are left out entirely when they are empty.
        if (downloadedTitles.isEmpty()) {
            item {
                EmptyDownloadsItem()
            }
        } else {
            // One entry per id so the item keys stay unique.
            items(
                items = downloadedTitles.distinctBy { it.id },
                key = { movieKey(it) },
            ) { movie ->
                DownloadedTitleItem(movie, viewModel)
            }
        }

        // Header and row are separate items, so each can be recycled on its own during scrolling.
        if (continueWatching.isNotEmpty()) {
            item {
                ContinueWatchingHeader()
            }
            item {
                ContinueWatchingRow(continueWatching, viewModel)
            }
        }

        item {
            MyListHeader(myList.size)
        }
        if (myList.isEmpty()) {
            item {
                EmptyMyListItem()
            }
        } else {
            // The whole list goes into a single item, and the row composable handles its
            // horizontal layout.
            item {
                MyListRow(myList, viewModel)
            }
        }

        if (likedTitles.isNotEmpty()) {
            item {
                LikedHeader()
            }
            item {
                LikedRow(likedTitles, viewModel)
            }
        }
    }
}

/**
 * The colours come from a composable defaults call, so this must run inside composition. Focused
 * fields get a TitoCyan border and label, and unfocused fields get the card surface border with a
 * muted label.
 */
@Composable
private fun serverFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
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
private fun SectionHeaderRow(title: String) {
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
private fun EmptySectionCard(title: String, subtitle: String) {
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
            subtitle,
            color = NetflixTextMuted,
            fontSize = 12.sp,
        )
    }
}
