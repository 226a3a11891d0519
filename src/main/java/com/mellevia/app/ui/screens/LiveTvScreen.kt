/*
 * Renders the live TV browser: it collects the channel list, the selected category, the search
 * text and the player state from the view model. From those it derives a filtered channel list and
 * an ordered list of category chips. The layout is a header with a search toggle, an optional
 * search field, a row of category chips, and either a grid of channel cards or an empty-state
 * message. When a live channel is playing and not fullscreen, a mini-player bar floats over the
 * bottom of the screen. Every user action is sent back to the view model; the only state kept here
 * is whether the search field is visible.
 */
package com.mellevia.app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import com.mellevia.app.data.model.LiveChannel
import com.mellevia.app.data.provider.LiveTvChannelsCatalog
import com.mellevia.app.ui.theme.netflixBlack
import com.mellevia.app.ui.theme.netflixCardSurface
import com.mellevia.app.ui.theme.netflixTextMuted
import com.mellevia.app.ui.theme.netflixTextPrimary
import com.mellevia.app.ui.theme.titoCyan
import com.mellevia.app.ui.theme.titoPurple
import com.mellevia.app.ui.util.tvFocusable
import com.mellevia.app.ui.viewmodel.MovieViewModel

/**
 * Stateless apart from the search-box toggle: the view model owns all data, and each collected
 * flow triggers recomposition when it emits. The derived lists below are remembered so they are
 * only rebuilt when their inputs change.
 */
@Composable
fun LiveTvScreen(viewModel: MovieViewModel, innerPadding: PaddingValues) {
    // collectAsState subscribes for as long as this composable is in composition, so the four
    // values always reflect the view model's latest emissions.
    val liveChannels by viewModel.liveChannels.collectAsState()
    val liveCategory by viewModel.liveCategory.collectAsState()
    val searchQuery by viewModel.liveSearchQuery.collectAsState()
    val playerState by viewModel.playerState.collectAsState()

    // Hiding the search field only flips this flag and never clears the query in the view model,
    // so a typed filter keeps narrowing the grid while the field is hidden.
    var showSearchBox by remember { mutableStateOf(false) }

    val filteredChannels = remember(liveChannels, liveCategory, searchQuery) {
        liveChannels.filter { channel ->
            val matchesCategory = when (liveCategory) {
                "Todos" -> true
                "Favoritos" -> channel.isFavorite
                else -> channel.category.equals(liveCategory, ignoreCase = true)
            }
            // Reading the delegated state once into a local keeps every channel in this pass
            // compared against the same query value.
            val query = searchQuery
            // A query that is empty or only whitespace matches every channel, so only the category
            // decides.
            val matchesSearch = if (query.isBlank()) {
                true
            } else {
                // The query is a case-insensitive substring match against any of name, category or
                // country, so "co" would match a channel whose country contains "Co" even if its
                // name does not.
                channel.name.contains(query, ignoreCase = true) ||
                        channel.category.contains(query, ignoreCase = true) ||
                        channel.country.contains(query, ignoreCase = true)
            }
            // A channel must satisfy both the category chip and the search text to appear.
            matchesCategory && matchesSearch
        }
    }

    // Unique categories from list
    val categories = remember(liveChannels) {
        // Collects the real categories present in the data, dropping blank ones and duplicates,
        // and keeping the order in which each first appears.
        val available = liveChannels.asSequence()
            .map { it.category }
            .filter { it.isNotBlank() }
            .distinct()
            .toList()
        // The two sentinel chips always come first, whatever the data contains.
        val cats = mutableListOf("Todos", "Favoritos")
        // Keep the order in which they appear in LiveTvChannelsCatalog.CATEGORIES
        LiveTvChannelsCatalog.CATEGORIES.filter { it != "Todos" && it != "Favoritos" }.forEach { cat ->
            if (available.contains(cat) || liveChannels.isEmpty()) {
                // Catalog categories are kept only if some channel uses them. While the channel
                // list is still empty, every catalog category is shown instead, so the chip row is
                // never reduced to the two sentinels.
                cats.add(cat)
            }
        }
        // Add any missing dynamic categories
        available.forEach { cat ->
            if (!cats.contains(cat)) {
                cats.add(cat)
            }
        }
        cats
    }

    // The outer Box exists so the mini-player can be stacked above the Column. Only the top inset
    // is applied here; the Column and the mini-player each add the bottom inset themselves.
    Box(
        Modifier
            .fillMaxSize()
            .background(netflixBlack)
            .padding(top = innerPadding.calculateTopPadding())
    ) {
        // The bottom inset is applied to the Column so the weighted grid or empty state ends above
        // whatever occupies the bottom padding.
        Column(Modifier.fillMaxSize().padding(bottom = innerPadding.calculateBottomPadding())) {
            // Header & Search Controls
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Left side of the header: the gradient logo tile plus the title and channel
                // counter.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(Brush.linearGradient(listOf(titoPurple, titoCyan))),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            Icons.Default.LiveTv,
                            "TV en Vivo",
                            modifier = Modifier.size(20.dp),
                            tint = Color.White,
                        )
                    }
                    Spacer(Modifier.width(10.dp))
                    Column {
                        Text(
                            "TV en Vivo",
                            color = netflixTextPrimary,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Black,
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Box(
                                Modifier
                                    .size(6.dp)
                                    .clip(CircleShape)
                                    .background(Color(0xFFFF2A4B)),
                            )
                            Spacer(Modifier.width(5.dp))
                            // The counter shows the size of the whole channel list, not of the
                            // filtered one, so it does not change with the category or search.
                            Text(
                                "${liveChannels.size} CANALES EN DIRECTO",
                                color = Color(0xFFFF5E74),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = 0.5.sp,
                            )
                        }
                    }
                }

                // Search toggle: the click is handled through tvFocusable, so it works with both
                // touch and remote focus. Both the background tint and the icon switch on
                // showSearchBox, so the button reads as a close action while the field is open.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .tvFocusable(
                            focusColor = Color.White,
                            focusScale = 1.12f,
                            cornerRadius = 20.dp,
                            onClick = { showSearchBox = !showSearchBox },
                        )
                        .clip(CircleShape)
                        .background(if (showSearchBox) titoCyan.copy(alpha = 0.15f) else Color.White.copy(alpha = 0.08f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        if (showSearchBox) Icons.Default.Close else Icons.Default.Search,
                        contentDescription = "Buscar Canal",
                        modifier = Modifier.size(20.dp),
                        tint = if (showSearchBox) titoCyan else Color.White,
                    )
                }
            }

            // Search text field box
            AnimatedVisibility(
                visible = showSearchBox,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // The field's value comes straight from the view model's flow and every keystroke
                // goes through setLiveSearchQuery. The text shown is always the view model's copy,
                // and the filter above recomputes on each change.
                OutlinedTextField(
                    value = searchQuery,
                    onValueChange = viewModel::setLiveSearchQuery,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                    placeholder = { Text("Buscar canal...", color = netflixTextMuted) },
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        focusedBorderColor = titoCyan,
                        unfocusedBorderColor = Color.White.copy(alpha = 0.15f),
                        focusedContainerColor = Color(0xFF141824),
                        unfocusedContainerColor = Color(0xFF10131E),
                    ),
                )
            }

            // Category Row Filter Scroll
            Row(
                Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Selection is compared without regard to case against the raw category name.
                // Clicking a chip stores that raw name in the view model, which in turn drives
                // both the highlight and the filter.
                categories.forEach { cat ->
                    val isSelected = liveCategory.equals(cat, ignoreCase = true)
                    Box(
                        modifier = Modifier
                            .tvFocusable(
                                focusColor = Color.White,
                                focusScale = 1.08f,
                                cornerRadius = 20.dp,
                                onClick = { viewModel.setLiveCategory(cat) },
                            )
                            .clip(RoundedCornerShape(20.dp))
                            .background(
                                if (isSelected) titoCyan.copy(alpha = 0.28f) else Color.White.copy(alpha = 0.08f),
                            )
                            .padding(horizontal = 14.dp, vertical = 7.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        val catTitle = when (cat) {
                            "Música" -> "🎵 Música"
                            "Infantil" -> "👶 Infantiles"
                            "Deportes" -> "⚽ Deportes"
                            "Noticias" -> "📰 Noticias"
                            "Anime" -> "⚡ Anime"
                            "Entretenimiento" -> "🎬 Entretenimiento"
                            "Nacionales" -> "🇨🇴 Nacionales"
                            "Cine & Series" -> "🍿 Cine & Series"
                            "Favoritos" -> "⭐ Favoritos"
                            else -> cat
                        }
                        Text(
                            text = catTitle,
                            color = if (isSelected) Color.White else netflixTextMuted,
                            fontSize = 12.sp,
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                        )
                    }
                }
            }

            // Grid Layout showing Live Channels
            if (filteredChannels.isEmpty()) {
                // Shown whenever the filter yields nothing: no channels loaded yet, no favourites,
                // or no search match. weight(1f) makes it fill the height left under the chips so
                // the message is centred there.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        Modifier.padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text("📺", fontSize = 42.sp)
                        Spacer(Modifier.height(10.dp))
                        Text(
                            "No se encontraron canales en esta categoría",
                            color = netflixTextPrimary,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(Modifier.height(6.dp))
                        Text(
                            "Prueba seleccionando 'Todos' o buscando por otro término.",
                            color = netflixTextMuted,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            } else {
                // Adaptive columns fit as many 160dp-minimum cells as the width allows. For
                // example, about 332dp of usable width after the 28dp horizontal padding, with
                // 10dp spacing, gives (332+10)/(160+10) = 2 columns of about 161dp each. The 90dp
                // bottom padding lets the last row scroll clear of the floating mini-player.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(160.dp),
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(start = 14.dp, top = 6.dp, end = 14.dp, bottom = 90.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Items are keyed by channel id, so cards keep their identity when the filter
                    // reorders or removes entries. Ids must be unique within the list, because a
                    // lazy grid rejects duplicate keys at runtime.
                    items(
                        filteredChannels,
                        key = { it.id },
                    ) { channel ->
                        val isPlaying = playerState.isLiveChannel && playerState.liveChannel?.id == channel.id
                        // The card receives plain callbacks; playback and favourite changes go
                        // back to the view model, and the new state comes back through the
                        // collected flows.
                        LiveChannelCard(
                            channel = channel,
                            isPlaying = isPlaying,
                            onPlay = { viewModel.playLiveChannel(channel) },
                            onToggleFavorite = { viewModel.toggleChannelFavorite(channel.id) },
                        )
                    }
                }
            }
        }

        // Floating Mini-Player overlay controller when media is streaming
        val activeLiveChannel = playerState.liveChannel
        // activeLiveChannel is copied into a local so the null check smart-casts it for the rest
        // of the block. The bar appears only for a non-null live channel and disappears once
        // fullscreen is on.
        if (playerState.isLiveChannel && activeLiveChannel != null && !playerState.isFullscreen) {
            // The bar is aligned to the bottom of the outer Box, which has no bottom padding, so
            // the bottom inset plus 8dp is added here to lift it above the same area the Column
            // avoids.
            Box(
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 12.dp)
                    .padding(bottom = innerPadding.calculateBottomPadding() + 8.dp),
            ) {
                // Tapping anywhere on the bar toggles fullscreen. Because fullscreen is one of the
                // conditions that hides the bar, this tap also removes the bar itself.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = { viewModel.toggleFullscreen() }),
                    shape = RoundedCornerShape(14.dp),
                    color = Color(0xF2161A28),
                    shadowElevation = 12.dp,
                    border = BorderStroke(1.dp, titoCyan.copy(alpha = 0.5f)),
                ) {
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Small channel logo
                        Box(
                            modifier = Modifier
                                .size(42.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color.Black.copy(alpha = 0.6f)),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The logo shows a small spinner while loading. If loading fails, it
                            // falls back to the first character of the channel name, which is an
                            // empty string when the name is empty.
                            SubcomposeAsyncImage(
                                model = activeLiveChannel.logoUrl,
                                contentDescription = activeLiveChannel.name,
                                modifier = Modifier.size(34.dp).padding(2.dp),
                                loading = {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(14.dp),
                                        color = titoCyan,
                                        strokeWidth = 2.dp,
                                    )
                                },
                                error = {
                                    Text(
                                        activeLiveChannel.name.take(1),
                                        color = Color.White,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold,
                                    )
                                },
                                contentScale = ContentScale.Fit,
                            )
                        }
                        // The fixed-size logo and this spacer come first, so the weighted title
                        // column only receives the width left after the controls are measured.
                        Spacer(Modifier.width(10.dp))

                        // Title details
                        Column(Modifier.weight(1f)) {
                            // The red dot and "EN VIVO" label are fixed decoration; they do not
                            // depend on whether playback is paused.
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Box(
                                    Modifier
                                        .size(7.dp)
                                        .clip(CircleShape)
                                        .background(Color(0xFFFF2A4B)),
                                )
                                Spacer(Modifier.width(4.dp))
                                Text(
                                    "EN VIVO",
                                    color = Color(0xFFFF2A4B),
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Black,
                                )
                            }
                            // Limited to one line with an ellipsis, so a long name cannot push the
                            // control buttons off the row.
                            Text(
                                text = activeLiveChannel.name,
                                color = Color.White,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }

                        // Player action controls
                        Box(
                            modifier = Modifier.size(34.dp).tvFocusable(
                                focusColor = Color.White,
                                focusScale = 1.12f,
                                cornerRadius = 17.dp,
                                onClick = { viewModel.previousLiveChannel() }, // Channel back / previous
                            ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The previous, play/pause and next buttons only call view-model
                            // methods. The screen changes when the player state emits again, not
                            // because of anything the click does locally.
                            Icon(Icons.Default.SkipPrevious, "Anterior", modifier = Modifier.size(20.dp), tint = Color.White)
                        }
                        Box(
                            modifier = Modifier.size(38.dp).tvFocusable(
                                focusColor = Color.White,
                                focusScale = 1.12f,
                                cornerRadius = 19.dp,
                                onClick = { viewModel.togglePlayPause() }, // Pause / Play
                            ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The icon follows playerState.isPlaying, so it shows the action a
                            // click would take: pause while playing, play while paused.
                            Icon(
                                if (playerState.isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                                "Pausar/Reanudar",
                                modifier = Modifier.size(26.dp),
                                tint = titoCyan,
                            )
                        }
                        Box(
                            modifier = Modifier.size(34.dp).tvFocusable(
                                focusColor = Color.White,
                                focusScale = 1.12f,
                                cornerRadius = 17.dp,
                                onClick = { viewModel.nextLiveChannel() }, // Channel forward / next
                            ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Choosing the next channel is left entirely to nextLiveChannel;
                            // the grid's filtered order is not passed to it.
                            Icon(Icons.Default.SkipNext, "Siguiente", modifier = Modifier.size(20.dp), tint = Color.White)
                        }
                        Box(
                            modifier = Modifier.size(34.dp).tvFocusable(
                                focusColor = Color.White,
                                focusScale = 1.12f,
                                cornerRadius = 17.dp,
                                onClick = { viewModel.toggleFullscreen() },
                            ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The fullscreen button does the same thing as tapping the bar's
                            // surface.
                            Icon(Icons.Default.Fullscreen, "Pantalla Completa", modifier = Modifier.size(20.dp), tint = Color.White)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Stateless card: everything it shows comes from the channel and the isPlaying flag, and both
 * actions are handed up as callbacks.
 */
@Composable
private fun LiveChannelCard(
    channel: LiveChannel,
    isPlaying: Boolean,
    onPlay: () -> Unit,
    onToggleFavorite: () -> Unit,
) {
    val cardShape = RoundedCornerShape(12.dp)
    // isPlaying drives the border colour and width, the card background, the title colour and the
    // overlay on the logo, all computed once here or inline below.
    val borderColor = if (isPlaying) titoCyan else Color.White.copy(alpha = 0.08f)
    val cardColor = if (isPlaying) Color(0xFF1B2338) else netflixCardSurface

    // The whole card is the play target through tvFocusable, so a remote can select it as one
    // focusable unit.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .tvFocusable(
                focusColor = Color.White,
                focusScale = 1.08f,
                cornerRadius = 12.dp,
                onClick = onPlay,
            ),
        shape = cardShape,
        color = cardColor,
        border = BorderStroke(if (isPlaying) 1.5.dp else 1.dp, borderColor),
    ) {
        Column(Modifier.fillMaxWidth().padding(10.dp)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The category tag shows the raw category string, without the emoji decoration
                // used on the chips.
                Surface(
                    shape = RoundedCornerShape(4.dp),
                    color = titoPurple.copy(alpha = 0.2f),
                ) {
                    Text(
                        text = channel.category,
                        color = Color.White,
                        fontSize = 10.sp,
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                    )
                }
                // The favourite button has its own click handler, separate from the card's onPlay.
                // Its icon and tint read channel.isFavorite, the same field the "Favoritos" filter
                // uses, so a toggle shows up in both places once the list emits again.
                IconButton(
                    onClick = onToggleFavorite,
                    modifier = Modifier.size(24.dp),
                ) {
                    Icon(
                        if (channel.isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                        "Favorito",
                        tint = if (channel.isFavorite) titoCyan else netflixTextMuted,
                        modifier = Modifier.size(16.dp),
                    )
                }
            }

            Spacer(Modifier.height(8.dp))

            // Image Logos mapping with safe dark background
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = 0.45f)),
                contentAlignment = Alignment.Center,
            ) {
                // Same loading and error handling as the mini-player logo, at a larger size.
                // ContentScale.Fit keeps the whole logo visible inside the 64dp-high box.
                SubcomposeAsyncImage(
                    model = channel.logoUrl,
                    contentDescription = channel.name,
                    modifier = Modifier.fillMaxSize().padding(6.dp),
                    loading = {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            color = titoCyan,
                            strokeWidth = 2.dp,
                        )
                    },
                    error = {
                        Text(
                            channel.name.take(1),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    },
                    contentScale = ContentScale.Fit,
                )
                // Drawn after the image inside the same Box, so it lies on top: a light tint over
                // the logo plus a small badge in the top-end corner.
                if (isPlaying) {
                    Box(
                        Modifier
                            .fillMaxSize()
                            .background(titoCyan.copy(alpha = 0.12f)),
                        contentAlignment = Alignment.TopEnd,
                    ) {
                        Surface(
                            modifier = Modifier.padding(2.dp),
                            shape = RoundedCornerShape(bottomStart = 6.dp),
                            color = Color(0xFFFF2A4B),
                        ) {
                            Text(
                                "▶",
                                modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
                                color = Color.White,
                                fontSize = 9.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
            }

            Spacer(Modifier.height(10.dp))

            // Branding text title
            Text(
                text = channel.name,
                color = if (isPlaying) titoCyan else Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            Spacer(Modifier.height(4.dp))

            // The footer row pairs the fixed live label with the channel's country, pushed apart
            // by SpaceBetween.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        Modifier
                            .size(5.dp)
                            .clip(CircleShape)
                            .background(Color(0xFFFF2A4B)),
                    )
                    Spacer(Modifier.width(3.dp))
                    Text(
                        "EN VIVO",
                        color = Color(0xFFFF5E74),
                        fontSize = 9.5.sp,
                        fontWeight = FontWeight.Black,
                    )
                }
                Surface(
                    shape = RoundedCornerShape(3.dp),
                    color = Color.White.copy(alpha = 0.08f)
                ) {
                    // Country is shown as given; an empty country leaves only the small tinted
                    // chip.
                    Text(
                        channel.country,
                        color = netflixTextMuted,
                        fontSize = 9.sp,
                        modifier = Modifier.padding(horizontal = 3.dp, vertical = 0.5.dp),
                    )
                }
            }
        }
    }
}
