/*
 * Adapts a per-category key function to index-based lookup through items[index]; an out-of-range
 * index throws.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.MovieCategory

internal class CategoryItemsKeyLookup(
    private val key: (MovieCategory) -> Any,
    private val items: List<MovieCategory>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
