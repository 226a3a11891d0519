/*
 * Adapts a key function that takes both position and title to index-based lookup, passing index
 * and items[index].
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.MovieTitle

internal class CatalogIndexedKeyLookup(
    private val key: (Int, MovieTitle) -> Any,
    private val items: List<MovieTitle>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
