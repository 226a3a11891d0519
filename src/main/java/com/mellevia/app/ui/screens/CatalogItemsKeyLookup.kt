/*
 * Adapts a per-title key function to index-based lookup through items[index]; an out-of-range
 * index throws.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.MovieTitle

internal class CatalogItemsKeyLookup(
    private val key: (MovieTitle) -> Any,
    private val items: List<MovieTitle>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
