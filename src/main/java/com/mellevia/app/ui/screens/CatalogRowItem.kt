/*
 * Renders the catalog row at a lazy-list index as a horizontal row. It passes along the downloaded
 * ids, and title taps open details through the view model.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.Composable

internal class CatalogRowItem(
    private val items: List<com.mellevia.app.data.model.CatalogRow>,
    private val downloadedIds: Set<String>,
    private val viewModel: com.mellevia.app.ui.viewmodel.MovieViewModel
) {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        // The index comes from the lazy list and must fall within items.
        val row = items[index]
        CatalogHorizontalRow(row, downloadedIds, OpenDetailAction(viewModel))
    }
}
