/*
 * Gives every index the null content type; reading items[index] still throws when the index is out
 * of range.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.MovieTitle

internal class CatalogIndexedContentType(private val items: List<MovieTitle>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        @Suppress("UNUSED_VARIABLE") val item = items[index]
        return null
    }
}
