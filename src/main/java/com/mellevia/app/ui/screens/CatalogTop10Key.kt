/*
 * Builds lazy-list keys for top-ranked titles as row id, "_top_", title id, ignoring the index:
 * for example "r1_top_m9".
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.CatalogRow
import com.mellevia.app.data.model.MovieTitle

internal class CatalogTop10Key(private val row: CatalogRow) : (Int, MovieTitle) -> Any {
    override fun invoke(index: Int, item: MovieTitle): Any = "${row.id}_top_${item.id}"
}
