/*
 * Adapts a per-category content-type function to index-based lookup through items[index]; an
 * out-of-range index throws.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.MovieCategory

internal class CategoryItemsContentTypeLookup(
    private val contentType: (MovieCategory) -> Any?,
    private val items: List<MovieCategory>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
