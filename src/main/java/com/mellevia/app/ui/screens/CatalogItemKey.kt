/*
 * Keys a poster item as row id, underscore, title id, so one title in two differently-keyed rows
 * gets two keys.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.CatalogRow
import com.mellevia.app.data.model.MovieTitle

internal class CatalogItemKey(private val row: CatalogRow) : (MovieTitle) -> Any {
    override fun invoke(it: MovieTitle): Any = "${row.id}_${it.id}"
}
