/*
 * Draws the TV home screen as a row with two parts: a left navigation rail that widens and shows
 * labels while it holds focus, and a main panel whose content follows the selected menu entry.
 * Catalog rows, loading flag, saved list, cast state and auth state are collected from the view
 * model and subscription manager, so any change to them recomposes the screen. The home content
 * keeps a "focused movie" that poster cards update as focus moves, and the hero area above the
 * rows shows its backdrop, metadata and play and list buttons. A row of quick buttons for search,
 * casting and the account dialog floats over the top-right corner of the panel.
 */
package com.mellevia.app.ui.screens

import android.app.Activity
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.CastConnected
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.mellevia.app.R
import com.mellevia.app.MelleViaApplication
import com.mellevia.app.auth.TitoAccountStatusDialog
import com.mellevia.app.auth.TitoAuthState
import com.mellevia.app.data.model.CatalogRow
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.theme.netflixBlack
import com.mellevia.app.ui.theme.netflixCardSurface
import com.mellevia.app.ui.theme.netflixTextMuted
import com.mellevia.app.ui.theme.netflixTextSecondary
import com.mellevia.app.ui.theme.titoCyan
import com.mellevia.app.ui.theme.titoPurple
import com.mellevia.app.ui.util.tvFocusable
import com.mellevia.app.ui.viewmodel.MovieViewModel

/**
 * Top-level TV screen; search opening is delegated to the caller through onOpenSearch, while
 * playback, list toggling, casting and account actions go to the view model or the subscription
 * manager.
 */
@Composable
fun MovieTvScreen(
    viewModel: MovieViewModel,
    onOpenSearch: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Null when the context is not an Activity; the value is passed to openCastSheet unchanged.
    val activity = context as? Activity
    // Each collectAsState subscribes to a view model flow, so an emission recomposes the screen
    // with the new value.
    val catalogRows by viewModel.catalogRows.collectAsState()
    val isLoadingHome by viewModel.isLoadingHome.collectAsState()
    val myList by viewModel.myList.collectAsState()
    val castState by viewModel.castState.collectAsState()
    val subscriptionManager = MelleViaApplication.instance.subscriptionManager
    val authState by subscriptionManager.authState.collectAsState()
    // The session is non-null only while the auth state is Authenticated; every account control
    // below is gated on it.
    val session = (authState as? TitoAuthState.Authenticated)?.session
    // These three flags are local UI state held by remember, so they survive recomposition but are
    // not shared with other screens.
    var showAccountDialog by remember { mutableStateOf(false) }
    var currentTvMenu by remember { mutableStateOf(TvNavMenu.HOME) }
    var isRailFocused by remember { mutableStateOf(false) }

    // The dialog needs both the flag and a live session; if the session drops to null the dialog
    // leaves the composition even while the flag stays true.
    if (showAccountDialog && session != null) {
        TitoAccountStatusDialog(
            serverName = "TVBox",
            session = session,
            onDismiss = { showAccountDialog = false },
            onVerify = { subscriptionManager.verifyNow() },
            onLogout = { subscriptionManager.logout() }
        )
    }

    // Holds the title shown in the hero area; poster cards replace it through onMovieFocused as
    // focus moves across rows.
    var focusedMovie by remember { mutableStateOf<MovieTitle?>(null) }

    // Initialize focused movie
    LaunchedEffect(catalogRows) {
        // The effect runs again whenever catalogRows changes, but it only fills an empty
        // selection, so a title the user already focused survives later catalog refreshes.
        if (focusedMovie == null && catalogRows.isNotEmpty()) {
            // Picks the first item of the first non-empty row; with rows [A: empty, B: x, y] it
            // selects x, and if every row is empty the value stays null.
            focusedMovie = catalogRows.firstOrNull { it.items.isNotEmpty() }?.items?.firstOrNull()
        }
    }

    // Rail widens while it holds focus
    val railWidth by animateDpAsState(
        targetValue = if (isRailFocused) 190.dp else 68.dp,
        label = "railWidth"
    )

    // The rail takes its animated width and the main panel takes all remaining width through
    // weight(1f); statusBarsPadding keeps both below the status bar.
    Row(
        modifier = modifier
            .fillMaxSize()
            .background(netflixBlack)
            .statusBarsPadding(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Left navigation rail
        Column(
            modifier = Modifier
                .width(railWidth)
                .fillMaxHeight()
                .background(Color(0xFF0F0F16))
                .padding(horizontal = 8.dp, vertical = 18.dp)
                .onFocusChanged { fs ->
                    isRailFocused = fs.hasFocus
                },
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Logo and menu entries are grouped in one column so the outer SpaceBetween
            // arrangement pushes the footer text to the bottom of the rail.
            Column {
                // Logo at top-left
                Row(
                    modifier = Modifier.padding(start = 6.dp, bottom = 28.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only the logo image is shown while the rail is collapsed to 68 dp; the name
                    // beside it appears once the rail gains focus.
                    Image(
                        painter = painterResource(id = R.drawable.app_logo),
                        contentDescription = "TVBox",
                        modifier = Modifier
                            .size(38.dp)
                            .clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.Fit
                    )
                    
                    // isRailFocused comes from hasFocus on the rail column, so it stays true while
                    // any entry inside the rail is focused, not only the rail itself.
                    if (isRailFocused) {
                        Spacer(modifier = Modifier.width(10.dp))
                        Text(
                            text = "TVBox",
                            color = Color.White,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1
                        )
                    }
                }

                // Navigation Options List
                TvNavMenu.values().forEach { menu ->
                    val isSelected = currentTvMenu == menu
                    // Each menu entry is a focusable row with a lighter background when it is the
                    // current menu; the when block below decides what a click does.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 6.dp)
                            .tvFocusable(
                                focusColor = Color.White,
                                onClick = {
                                    when (menu) {
                                        // Search and Account never change currentTvMenu, so after
                                        // opening search the main panel keeps showing whatever
                                        // menu was active before.
                                        TvNavMenu.SEARCH -> onOpenSearch()
                                        TvNavMenu.ACCOUNT -> {
                                            // Without a session the Account entry does nothing at
                                            // all.
                                            if (session != null) showAccountDialog = true
                                        }
                                        else -> currentTvMenu = menu
                                    }
                                },
                                scale = 1.06f,
                                cornerRadius = 8.dp
                            )
                            .background(
                                if (isSelected) Color.White.copy(alpha = 0.22f) else Color.Transparent,
                                RoundedCornerShape(8.dp)
                            )
                            .padding(horizontal = 10.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon is always visible, which keeps the entry identifiable while the
                        // rail is collapsed to icons only.
                        Icon(
                            imageVector = menu.icon,
                            contentDescription = menu.title,
                            modifier = Modifier.size(24.dp),
                            tint = if (isSelected) Color.White else netflixTextMuted
                        )

                        // Labels are composed only while the rail is focused, matching the wider
                        // 190 dp target width.
                        if (isRailFocused) {
                            Spacer(modifier = Modifier.width(12.dp))
                            Text(
                                text = menu.title,
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                                maxLines = 1
                            )
                        }
                    }
                }
            }

            // The footer shows only in the wide rail, like the other labels.
            if (isRailFocused) {
                Text(
                    text = "Smart TV Edition",
                    color = netflixTextMuted.copy(alpha = 0.6f),
                    fontSize = 11.sp,
                    modifier = Modifier.padding(start = 8.dp)
                )
            }
        }

        // Main workspace panel
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
        ) {
            // Only HOME and LIVE_TV draw content; the Search and Account branches are unreachable
            // from the rail because their clicks never make them current.
            when (currentTvMenu) {
                TvNavMenu.HOME -> {
                    // The spinner is shown only when a load is running and no rows exist yet, so a
                    // reload with rows already in memory keeps the old content on screen.
                    if (isLoadingHome && catalogRows.isEmpty()) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(color = titoPurple)
                        }
                    } else {
                        // Home state stays in this screen: the focused movie is kept here and
                        // changed only through onMovieFocused, and the list flag is recomputed on
                        // every recomposition.
                        TvHomeContent(
                            catalogRows = catalogRows,
                            focusedMovie = focusedMovie,
                            isMyList = myList.any { it.id == focusedMovie?.id },
                            onMovieFocused = { focusedMovie = it },
                            onPlayMovie = { viewModel.playTitle(it) },
                            onToggleMyList = { viewModel.toggleMyList(it) }
                        )
                    }
                }
                // Live TV reuses the same view model; the 44 dp top padding leaves room for the
                // floating quick buttons drawn over the panel.
                TvNavMenu.LIVE_TV -> {
                    LiveTvScreen(
                        viewModel = viewModel,
                        innerPadding = PaddingValues(top = 44.dp)
                    )
                }
                TvNavMenu.SEARCH, TvNavMenu.ACCOUNT -> { /* Handled by the rail's click actions */ }
            }

            // Overlay top action tags (Search, Cast, user) positioned top-right
            val isCastConnected = castState.connectedTv != null || castState.isWebCastActive
            // Declared after the menu content inside the Box, so it is drawn on top of it, aligned
            // to the top-right corner.
            Row(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 10.dp, end = 18.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Search quick button
                Row(
                    modifier = Modifier
                        .tvFocusable(
                            focusColor = Color.White,
                            onClick = onOpenSearch,
                            scale = 1.06f,
                            cornerRadius = 18.dp
                        )
                        .clip(RoundedCornerShape(18.dp))
                        .background(Color(0xB3161824))
                        .padding(horizontal = 12.dp, vertical = 7.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The search pill calls the same onOpenSearch callback as the Search entry in
                    // the rail.
                    Icon(Icons.Filled.Search, "Buscar", modifier = Modifier.size(18.dp), tint = Color.White)
                    Spacer(modifier = Modifier.width(6.dp))
                    Text("Buscar", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                }

                // Cast Quick button
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .tvFocusable(
                            focusColor = Color.White,
                            onClick = { viewModel.openCastSheet(activity) },
                            scale = 1.12f,
                            cornerRadius = 18.dp
                        )
                        .clip(CircleShape)
                        .background(Color(0xB3161824)),
                    contentAlignment = Alignment.Center
                ) {
                    // Connected state shows the connected icon in cyan; otherwise the plain cast
                    // icon in white.
                    Icon(
                        imageVector = if (isCastConnected) Icons.Filled.CastConnected else Icons.Filled.Cast,
                        contentDescription = "Transmitir a TV",
                        modifier = Modifier.size(20.dp),
                        tint = if (isCastConnected) titoCyan else Color.White
                    )
                }

                // User Profile button
                if (session != null) {
                    // The profile button exists only with a session and opens the same account
                    // dialog as the rail's Account entry.
                    Row(
                        modifier = Modifier
                            .tvFocusable(
                                focusColor = Color.White,
                                onClick = { showAccountDialog = true },
                                scale = 1.06f,
                                cornerRadius = 18.dp
                            )
                            .clip(RoundedCornerShape(18.dp))
                            .background(Color(0xB3161824))
                            .padding(horizontal = 12.dp, vertical = 7.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The tint is amber when session.isExpiringSoon() is true, otherwise cyan.
                        Icon(
                            imageVector = Icons.Filled.AccountCircle,
                            contentDescription = "Mi Perfil",
                            modifier = Modifier.size(18.dp),
                            tint = if (session.isExpiringSoon()) Color(0xFFFFB020) else Color(0xFF00E5FF)
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        // Shows the session username with no line limit, so a long name widens the
                        // pill.
                        Text(
                            text = session.username,
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
        }
    }
}

/**
 * Splits the height 48/52 between a hero preview of the focused movie and a lazy column of catalog
 * rows; it holds no state of its own apart from the list scroll state.
 */
@Composable
private fun TvHomeContent(
    catalogRows: List<CatalogRow>,
    focusedMovie: MovieTitle?,
    isMyList: Boolean,
    onMovieFocused: (MovieTitle) -> Unit,
    onPlayMovie: (MovieTitle) -> Unit,
    onToggleMyList: (MovieTitle) -> Unit
) {
    // Remembered so the catalog scroll position is kept across recompositions while this content
    // stays composed.
    val listState = rememberLazyListState()

    Column(modifier = Modifier.fillMaxSize()) {
        // ── Top Preview Area ──────────────────────────────────────────────────
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.48f)
        ) {
            // A blank backdrop string counts as missing, so the flat dark fallback box is drawn
            // instead of an empty image request.
            val backdrop = focusedMovie?.bestBackdrop()?.takeIf { it.isNotBlank() }
            if (backdrop != null) {
                AsyncImage(
                    model = backdrop,
                    contentDescription = focusedMovie?.title,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                // Plain fill used when there is no focused movie or no usable backdrop.
                Box(modifier = Modifier.fillMaxSize().background(Color(0xFF14141E)))
            }

            // Gradients to make text highly legible
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                netflixBlack.copy(alpha = 0.6f),
                                netflixBlack
                            ),
                            startY = 0f,
                            endY = Float.POSITIVE_INFINITY
                        )
                    )
            )
            // A fixed 1200 px end means the left-to-right fade covers the same pixel width on any
            // screen: 0.95 black at the left edge, clear from 1200 px on.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.horizontalGradient(
                            colors = listOf(
                                netflixBlack.copy(alpha = 0.95f),
                                netflixBlack.copy(alpha = 0.5f),
                                Color.Transparent
                            ),
                            startX = 0f,
                            endX = 1200f
                        )
                    )
            )

            // The text block is drawn only when a title is focused; inside it focusedMovie is
            // smart-cast to non-null because it is a parameter.
            if (focusedMovie != null) {
                // Takes 65% of the width from the bottom-left, over the darkest part of both
                // gradients.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 28.dp, bottom = 16.dp)
                        .fillMaxWidth(0.65f)
                ) {
                    // Long titles wrap to at most two lines and then end in an ellipsis.
                    Text(
                        text = focusedMovie.title,
                        color = Color.White,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.ExtraBold,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        lineHeight = 34.sp
                    )

                    Spacer(modifier = Modifier.height(6.dp))

                    // Badges (quality, year, runtime, rating)
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Quality badges
                        TvMetaBadge(label = "4K ULTRA HD", color = titoCyan)
                        // The two quality badges are fixed labels and appear for every title; the
                        // year, runtime and score after them depend on the movie.
                        TvMetaBadge(label = "DOLBY 5.1", color = titoPurple)
                        
                        // A year of zero or less is hidden rather than printed.
                        if (focusedMovie.releaseYear > 0) {
                            Text(
                                text = "${focusedMovie.releaseYear}",
                                color = netflixTextSecondary,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                        
                        // Runtime is hidden when zero or negative; 95 shows as "95 min".
                        if (focusedMovie.runtimeMinutes > 0) {
                            Text(
                                text = "${focusedMovie.runtimeMinutes} min",
                                color = netflixTextMuted,
                                fontSize = 13.sp
                            )
                        }

                        val imdbScore = focusedMovie.imdbScore
                        // Hidden when the score is null or not above 0.0; a score of 7.5 prints as
                        // "★ 7.5".
                        if (imdbScore != null && imdbScore > 0.0) {
                            Text(
                                text = "★ $imdbScore",
                                color = Color(0xFFFFD700),
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(8.dp))

                    // A blank synopsis is replaced with a fixed Spanish placeholder, and both
                    // versions are cut to two lines.
                    Text(
                        text = if (focusedMovie.synopsis.isBlank()) {
                            "Disfruta de esta película en máxima resolución con audio envolvente en TVBox."
                        } else {
                            focusedMovie.synopsis
                        },
                        color = netflixTextSecondary,
                        fontSize = 13.sp,
                        maxLines = 2,
                        lineHeight = 18.sp,
                        overflow = TextOverflow.Ellipsis
                    )

                    // The buttons below act on the focusedMovie captured at this composition; a
                    // new focus recomposes them with the new title.
                    Spacer(modifier = Modifier.height(14.dp))

                    // ── Play & Action Bar ──
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Main Play Button
                        Button(
                            onClick = { onPlayMovie(focusedMovie) },
                            modifier = Modifier
                                .tvFocusable(
                                    focusColor = titoCyan,
                                    onClick = { onPlayMovie(focusedMovie) },
                                    scale = 1.08f,
                                    cornerRadius = 8.dp
                                ),
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color.White
                            ),
                            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 8.dp)
                        ) {
                            // Both the Button onClick and the tvFocusable onClick call onPlayMovie
                            // with the same title.
                            Text("Reproducir", fontWeight = FontWeight.Bold)
                        }

                        // My List toggle button
                        Button(
                            onClick = { onToggleMyList(focusedMovie) },
                            modifier = Modifier
                                .tvFocusable(
                                    focusColor = titoPurple,
                                    onClick = { onToggleMyList(focusedMovie) },
                                    scale = 1.08f,
                                    cornerRadius = 8.dp
                                ),
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF262635)
                            ),
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
                        ) {
                            // The icon and label follow isMyList, which the parent computes from
                            // the saved list, so after a toggle they change only once myList emits
                            // again.
                            Icon(
                                imageVector = if (isMyList) Icons.Filled.Check else Icons.Filled.Add,
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = Color.White
                            )
                            // The list button routes both of its click paths to onToggleMyList,
                            // like the play button.
                            Spacer(modifier = Modifier.width(6.dp))
                            Text(
                                text = if (isMyList) "En mi lista" else "Mi lista",
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                }
            }
        }

        // ── Catalog Rows Area ──────────────────────────────────────────────────
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.52f),
            state = listState,
            contentPadding = PaddingValues(start = 28.dp, top = 0.dp, end = 28.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Rows are keyed by title, so titles must be unique within catalogRows, because
            // LazyColumn rejects duplicate keys.
            items(catalogRows, key = { it.title }) { row ->
                TvCatalogRow(
                    row = row,
                    onMovieFocused = onMovieFocused,
                    onMovieClick = onPlayMovie
                )
            }
        }
    }
}

/**
 * Small outlined label: the border uses the color at 0.8 alpha, the fill at 0.15, and the text
 * uses the full color.
 */
@Composable
private fun TvMetaBadge(label: String, color: Color) {
    // Border and background share the same 4 dp rounded shape, so the tinted fill stays inside the
    // outline corners.
    Box(
        modifier = Modifier
            .border(BorderStroke(1.dp, color.copy(alpha = 0.8f)), RoundedCornerShape(4.dp))
            .background(color.copy(alpha = 0.15f), RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp)
    ) {
        Text(
            text = label,
            color = color,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * One catalog row: its title above a horizontal list of poster cards, each reporting focus and
 * clicks with its own title.
 */
@Composable
private fun TvCatalogRow(
    row: CatalogRow,
    onMovieFocused: (MovieTitle) -> Unit,
    onMovieClick: (MovieTitle) -> Unit
) {
    Column {
        Text(
            text = row.title,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.height(8.dp))
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            contentPadding = PaddingValues(vertical = 10.dp)
        ) {
            items(row.items, key = { it.id }) { movie ->
                TvMoviePosterCard(
                    movie = movie,
                    onFocused = { onMovieFocused(movie) },
                    onClick = { onMovieClick(movie) }
                )
            }
        }
    }
}

/**
 * Public poster card used by catalog rows; its onFocused callback is how rows report the focused
 * title up to the hero area.
 */
@Composable
fun TvMoviePosterCard(
    movie: MovieTitle,
    onFocused: () -> Unit,
    onClick: () -> Unit
) {
    // A 120 dp width with a 2:3 ratio gives a card 180 dp tall; scale 1.12 is passed to
    // tvFocusable for the focused state.
    Box(
        modifier = Modifier
            .width(120.dp)
            .aspectRatio(2f / 3f) // 2:3 poster ratio
            .tvFocusable(
                focusColor = Color.White,
                onFocus = onFocused,
                onClick = onClick,
                scale = 1.12f,
                cornerRadius = 8.dp
            )
            .clip(RoundedCornerShape(8.dp))
            .background(netflixCardSurface)
    ) {
        // A null or blank poster URL falls back to a dark box with the title text, so every card
        // shows something readable.
        val posterUrl = movie.bestPoster()
        if (!posterUrl.isNullOrBlank()) {
            AsyncImage(
                model = posterUrl,
                contentDescription = movie.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            // Fallback tile; the title wraps freely inside 6 dp padding, and text longer than the
            // 120 × 180 dp card is clipped by the rounded clip above.
            Box(
                modifier = Modifier.fillMaxSize().background(Color(0xFF20202E)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = movie.title,
                    color = netflixTextMuted,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.padding(6.dp)
                )
            }
        }
    }
}
