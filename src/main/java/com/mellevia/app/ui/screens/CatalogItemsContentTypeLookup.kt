/*
 * Adapts a per-title content-type function to index-based lookup through items[index]; an
 * out-of-range index throws.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.MovieTitle

internal class CatalogItemsContentTypeLookup(
    private val contentType: (MovieTitle) -> Any?,
    private val items: List<MovieTitle>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
