/*
 * The search overlay the header opens: a text field that feeds the view model's query and, under
 * it, the matching titles as SearchHorizontalTitleRow entries. The view model waits for a pause in
 * typing before it searches and clears the results on a blank query. A row opens the title's
 * detail, its "+" toggles the title in my list, and the back arrow closes the overlay. The remote's
 * focus starts in the text field and stays inside the overlay while it is open.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import com.mellevia.app.ui.components.SearchHorizontalTitleRow
import com.mellevia.app.ui.theme.NetflixBlack
import com.mellevia.app.ui.theme.NetflixCardSurface
import com.mellevia.app.ui.theme.NetflixTextPrimary
import com.mellevia.app.ui.theme.NetflixTextSecondary
import com.mellevia.app.ui.theme.TitoPurple
import com.mellevia.app.ui.viewmodel.MovieViewModel

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchOverlay(viewModel: MovieViewModel, onClose: () -> Unit) {
    val query by viewModel.searchQuery.collectAsState()
    val results by viewModel.searchResults.collectAsState()
    val isSearching by viewModel.isSearching.collectAsState()
    val fieldFocus = remember { FocusRequester() }
    LaunchedEffect(Unit) { fieldFocus.requestFocus() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(NetflixBlack)
            .statusBarsPadding()
            .focusProperties { exit = { FocusRequester.Cancel } }
            .focusGroup()
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onClose) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Cerrar búsqueda", tint = NetflixTextPrimary)
            }
            TextField(
                value = query,
                onValueChange = viewModel::onSearchQueryChanged,
                placeholder = { Text("Buscar películas, series y documentales", color = NetflixTextSecondary) },
                singleLine = true,
                modifier = Modifier.weight(1f).focusRequester(fieldFocus),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = NetflixCardSurface,
                    unfocusedContainerColor = NetflixCardSurface,
                    focusedTextColor = NetflixTextPrimary,
                    unfocusedTextColor = NetflixTextPrimary,
                    cursorColor = TitoPurple,
                    focusedIndicatorColor = TitoPurple
                )
            )
        }
        if (isSearching) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = TitoPurple)
        }
        // One row per id, so the list keys stay unique.
        LazyColumn(contentPadding = PaddingValues(bottom = 16.dp)) {
            items(results.distinctBy { it.id }, key = { it.id }) { movie ->
                SearchHorizontalTitleRow(
                    movie = movie,
                    onActionClick = { viewModel.toggleMyList(movie) },
                    onDetailClick = { viewModel.openDetail(movie) }
                )
            }
        }
    }
}
