/*
 * Builds the home feed as a single vertical lazy list. HomeScreen collects the view model's state
 * flows and picks what to show: a downloads banner and filter tabs always, then a hero billboard,
 * then either an empty, loading or error state or the continue-watching row and catalog rows. The
 * view model owns all data and selection; the screen keeps only the category-picker visibility and
 * lookup sets derived from the collected lists. Choosing a category closes the overlay and
 * forwards the choice to selectCategory. The horizontal row and billboard composables are
 * internal, so other screens can reuse them with their own click callbacks.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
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
import coil.compose.AsyncImage
import com.mellevia.app.data.model.CatalogRow
import com.mellevia.app.data.model.MovieCategories
import com.mellevia.app.data.model.MovieCategory
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.data.model.RowStyle
import com.mellevia.app.data.model.StreamingPlatforms
import com.mellevia.app.ui.theme.NetflixBlack
import com.mellevia.app.ui.components.OfflineBanner
import com.mellevia.app.ui.theme.NetflixTextPrimary
import com.mellevia.app.ui.theme.NetflixTextSecondary
import com.mellevia.app.ui.theme.TitoCyan
import com.mellevia.app.ui.theme.TitoPurple
import com.mellevia.app.ui.viewmodel.MovieViewModel

@Composable
fun HomeScreen(
    viewModel: MovieViewModel,
    innerPadding: PaddingValues,
    onGoToDownloads: () -> Unit,
    onGoToProfile: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each collectAsState subscribes while HomeScreen is composed, so a new value in any of these
    // flows recomposes the screen.
    val selectedPlatform by viewModel.selectedPlatformFilter.collectAsState()
    val selectedCategory by viewModel.selectedCategory.collectAsState()
    val heroTitle by viewModel.heroTitle.collectAsState()
    val catalogRows by viewModel.catalogRows.collectAsState()
    val isLoadingHome by viewModel.isLoadingHome.collectAsState()
    val homeError by viewModel.homeError.collectAsState()
    val continueWatching by viewModel.continueWatching.collectAsState()
    val myList by viewModel.myList.collectAsState()
    val downloadedTitles by viewModel.downloadedTitles.collectAsState()
    val isOnline by viewModel.isOnline.collectAsState()
    val personalServerConfig by viewModel.personalServerConfig.collectAsState()

    // Overlay visibility lives in plain remember, not the view model, so it is held only while
    // this composition lives and is not saved across recreation.
    val categoryPicker = remember { mutableStateOf(false) }
    var showCategoryPicker by categoryPicker
    // The ID sets are rebuilt only when a new list instance arrives and give each card a
    // constant-time membership check instead of a list scan.
    val downloadedIds = remember(downloadedTitles) { downloadedTitles.map { it.id }.toHashSet() }
    val myListIds = remember(myList) { myList.map { it.id }.toHashSet() }

    // The "SERVER" tab is only offered when a personal Jellyfin or Plex server is configured
    val filterTabs = remember(personalServerConfig.hasJellyfin, personalServerConfig.hasPlex) {
        // Keyed on the two booleans alone, so other changes to the server config do not rebuild
        // the tab list.
        if (personalServerConfig.hasJellyfin || personalServerConfig.hasPlex) {
            StreamingPlatforms.all
        } else {
            StreamingPlatforms.all.filter { it.code != "SERVER" }
        }
    }

    // The gradient holds the theme black for its lower two thirds, so only the top of the screen
    // carries the custom tint.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xFF19122B), NetflixBlack, NetflixBlack)))
    ) {
        // Only the scaffold's vertical insets are applied, plus 14dp at the bottom so the last row
        // clears the bottom bar.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                top = innerPadding.calculateTopPadding(),
                bottom = innerPadding.calculateBottomPadding() + 14.dp
            )
        ) {
            // The banner and tabs sit outside the branch below, so they stay visible during
            // loading, errors and empty results.
            item {
                OfflineBanner(isOnline, downloadedTitles.size, onGoToDownloads)
            }
            item {
                FilterRowItem(
                    filterTabs = filterTabs,
                    selectedPlatform = rememberUpdatedState(selectedPlatform),
                    viewModel = viewModel,
                    selectedCategory = rememberUpdatedState(selectedCategory),
                    showCategoryPicker = categoryPicker
                ).Content()
            }

            // The hero is withheld while loading even if an old title is still cached; its key
            // includes the ID, so a new hero title gets a fresh item and fresh remembered state.
            heroTitle?.takeIf { !isLoadingHome }?.let { title ->
                item(key = "hero_${title.id}") {
                    val hero = rememberUpdatedState<MovieTitle?>(title)
                    NetflixHeroBillboard(
                        movie = title,
                        inMyList = title.id in myListIds,
                        onPlayClick = PlayHeroAction(viewModel, hero),
                        onMyListClick = ToggleHeroMyListAction(viewModel, hero),
                        onInfoClick = OpenHeroDetailAction(viewModel, hero)
                    )
                }
            }

            // Branch order decides precedence. With the SERVER tab, no rows and no load running,
            // the server empty state wins even when homeError is set. Loading and error states
            // appear only when there are no rows, so a reload or failure with rows already present
            // keeps showing those rows.
            if (selectedPlatform == "SERVER" && catalogRows.isEmpty() && !isLoadingHome) {
                item { ServerEmptyState(onGoToProfile) }
            } else if (isLoadingHome && catalogRows.isEmpty()) {
                item { LoadingPlaceholder() }
            } else if (!homeError.isNullOrBlank() && catalogRows.isEmpty()) {
                item { ErrorState(homeError, viewModel) }
            } else {
                // Continue watching is limited to the unfiltered feed: any platform except SERVER,
                // and a category with no genre code.
                if (
                    continueWatching.isNotEmpty() &&
                    selectedPlatform != "SERVER" &&
                    selectedCategory.jwGenreCode == null
                ) {
                    item(key = "continue_watching_row") {
                        ContinueWatchingSection(
                            rememberUpdatedState(continueWatching),
                            viewModel
                        )(this)
                    }
                }

                // Lazy list keys must be unique, so CatalogRowKey has to give a distinct value for
                // every row in catalogRows.
                items(
                    count = catalogRows.size,
                    key = { index -> catalogRows[index].let(CatalogRowKey) }
                ) { index ->
                    CatalogRowItem(
                        catalogRows,
                        downloadedIds,
                        viewModel
                    )(this, index)
                }
            }
        }

        // Drawn after the LazyColumn in the same Box, so the overlay covers the feed. Selecting
        // closes it before the view model is told.
        if (showCategoryPicker) {
            CategoryOverlayModal(
                selected = selectedCategory,
                onSelect = { category ->
                    showCategoryPicker = false
                    viewModel.selectCategory(category)
                },
                onDismiss = { showCategoryPicker = false }
            )
        }
    }
}

/**
 * Selected pills fill with the highlight colour at 24% alpha and get a solid border; unselected
 * ones use white at 6% fill and a 24% border.
 */
@Composable
internal fun NetflixFilterPill(
    label: String,
    selected: Boolean,
    highlightBorder: Color = TitoPurple,
    onClick: () -> Unit
) {
    // Clipping comes before clickable so the ripple stays inside the rounded shape, and padding
    // comes after it so the padded area also takes taps.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(18.dp))
            .background(
                if (selected) highlightBorder.copy(alpha = 0.24f)
                else Color.White.copy(alpha = 0.06f)
            )
            .border(
                width = 1.dp,
                color = if (selected) highlightBorder else Color.White.copy(alpha = 0.24f),
                shape = RoundedCornerShape(18.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 13.dp, vertical = 6.dp)
    ) {
        Text(
            text = label,
            color = NetflixTextPrimary,
            fontSize = 12.5.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
internal fun NetflixHeroBillboard(
    movie: MovieTitle,
    inMyList: Boolean,
    onPlayClick: () -> Unit,
    onMyListClick: () -> Unit,
    onInfoClick: () -> Unit
) {
    // The fallback flag is keyed on the movie ID and logo URL, so a different title or logo gets
    // another load attempt instead of inheriting an earlier failure.
    var logoFailed by remember(movie.id, movie.logoUrl) { mutableStateOf(false) }
    // Height is held between 340dp and 420dp. A tap anywhere on the card opens info, while the two
    // buttons below handle their own clicks.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 6.dp)
            .heightIn(min = 340.dp, max = 420.dp)
            .clip(RoundedCornerShape(12.dp))
            .border(
                width = 1.dp,
                brush = Brush.verticalGradient(listOf(TitoCyan.copy(alpha = 0.35f), TitoPurple.copy(alpha = 0.45f))),
                shape = RoundedCornerShape(12.dp)
            )
            .clickable(onClick = onInfoClick)
    ) {
        AsyncImage(
            model = movie.bestPoster(),
            contentDescription = movie.title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The scrim stays clear to mid-height and turns almost opaque at the bottom, where the
        // logo, metadata and buttons sit.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0f to Color.Transparent,
                        0.45f to Color.Black.copy(alpha = 0.14f),
                        0.76f to Color(0xCC0A0A0F),
                        1f to Color(0xF70A0A0F)
                    )
                )
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = 14.dp, vertical = 14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val logoUrl = movie.logoUrl
            // A blank or missing logo URL, or a failed load reported through onError, switches to
            // the two-line text title. For example, a 404 on the logo recomposes once with the
            // text instead.
            if (!logoUrl.isNullOrBlank() && !logoFailed) {
                AsyncImage(
                    model = logoUrl,
                    contentDescription = movie.title,
                    modifier = Modifier
                        .fillMaxWidth(0.72f)
                        .height(54.dp),
                    contentScale = ContentScale.Fit,
                    onError = { logoFailed = true }
                )
            } else {
                Text(
                    text = movie.title,
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Black,
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    lineHeight = 27.sp
                )
            }

            Spacer(Modifier.height(6.dp))

            // Takes at most two genres, then the year and runtime, joined by bullets: genres
            // Drama, Crime and Thriller with year 2019 give "Drama • Crime • 2019 • " followed by
            // the formatted runtime.
            Text(
                text = (movie.genres.take(2) + movie.releaseYear.toString() + movie.formattedRuntime()).joinToString(" • "),
                color = Color.White.copy(alpha = 0.9f),
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Ellipsis
            )

            Spacer(Modifier.height(12.dp))

            // Both buttons have weight 1, so they split the row width equally less the 10dp gap.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                Button(
                    onClick = onPlayClick,
                    modifier = Modifier
                        .weight(1f)
                        .height(38.dp),
                    shape = RoundedCornerShape(6.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black),
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
                ) {
                    with(PlayButtonContent(false, movie, false)) { invoke() }
                }

                Button(
                    onClick = onMyListClick,
                    modifier = Modifier
                        .weight(1f)
                        .height(38.dp),
                    shape = RoundedCornerShape(6.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xCC242438), contentColor = Color.White),
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
                ) {
                    // The icon has no content description because the label next to it already
                    // says whether the title is in the list.
                    Icon(
                        imageVector = if (inMyList) Icons.Default.Check else Icons.Default.Add,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        text = if (inMyList) "En Mi lista" else "Mi lista",
                        fontSize = 13.5.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        softWrap = false,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

@Composable
internal fun CatalogHorizontalRow(
    row: CatalogRow,
    downloadedIds: Set<String>,
    onMovieClick: (MovieTitle) -> Unit
) {
    // Duplicates by ID are removed and the first occurrence kept, because the item keys below are
    // built from the ID and would otherwise clash. Items A, B, A become A, B.
    val items = remember(row.items) { row.items.distinctBy { it.id } }
    Column(modifier = Modifier.padding(top = 16.dp), horizontalAlignment = Alignment.Start) {
        Text(
            text = row.title,
            color = NetflixTextPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        // Each row remembers its own scroll position while it stays composed in the parent list.
        val rowState = rememberLazyListState()
        LazyRow(
            state = rowState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The numbered style shows at most the first ten unique items. Each item's index goes
            // to its card and into its key.
            if (row.style == RowStyle.TOP_10_NUMBERED) {
                itemsIndexed(
                    items = items.take(10),
                    key = CatalogTop10Key(row)
                ) { index, item ->
                    CatalogTop10Content(items, onMovieClick)(this, index)
                }
            } else {
                items(
                    count = items.size,
                    key = { index -> "${row.title}_${items[index].id}" }
                ) { index ->
                    CatalogItemsContent(
                        items,
                        downloadedIds,
                        onMovieClick
                    )(this, index)
                }
            }
        }
    }
}

@Composable
private fun CategoryOverlayModal(
    selected: MovieCategory,
    onSelect: (MovieCategory) -> Unit,
    onDismiss: () -> Unit
) {
    // The dimmed backdrop takes taps anywhere outside the category items and closes the overlay.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xEB0A0A0F))
            .clickable(onClick = onDismiss)
    ) {
        // The 90dp bottom padding keeps the list clear of the close button, which reaches 78dp
        // from the bottom (52dp size plus 26dp offset).
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 80.dp, bottom = 90.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Categories come from the static MovieCategories.all list, keyed through CategoryKey.
            // The current selection is passed to each item.
            items(
                count = MovieCategories.all.size,
                key = { index -> MovieCategories.all[index].let(CategoryKey) }
            ) { index ->
                CategoryItemsContent(MovieCategories.all, selected, onSelect)(this, index)
            }
        }

        // The round close button is laid out after the list in the same Box, so it draws above it
        // and dismisses the overlay just as a backdrop tap does.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 26.dp)
                .size(52.dp)
                .clip(CircleShape)
                .background(TitoPurple)
                .clickable(onClick = onDismiss),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Cerrar categorías",
                modifier = Modifier.size(24.dp),
                tint = Color.White
            )
        }
    }
}

/**
 * Shown on the SERVER tab when the personal servers gave no title; the button leads to the account
 * tab, where the servers are set.
 */
@Composable
private fun ServerEmptyState(onGoToProfile: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Tu servidor no tiene títulos todavía",
            color = NetflixTextPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = "Conecta Jellyfin o Plex en Mi Cuenta para ver aquí tu biblioteca.",
            color = NetflixTextSecondary,
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(14.dp))
        Button(
            onClick = onGoToProfile,
            colors = ButtonDefaults.buttonColors(containerColor = TitoPurple, contentColor = Color.White)
        ) {
            Text("Configurar servidor", fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
private fun LoadingPlaceholder() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 64.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = TitoPurple)
    }
}

/**
 * The home load failed with no rows to show: the message and a retry that reloads the catalogue
 * from the network.
 */
@Composable
private fun ErrorState(message: String?, viewModel: MovieViewModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = message.orEmpty(),
            color = NetflixTextSecondary,
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(14.dp))
        Button(
            onClick = { viewModel.refreshHome(forceRefresh = true) },
            colors = ButtonDefaults.buttonColors(containerColor = TitoPurple, contentColor = Color.White)
        ) {
            Text("Reintentar", fontWeight = FontWeight.Bold)
        }
    }
}
