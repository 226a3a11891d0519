/*
 * Builds a lazy-list key by prefixing a title's id with "ml_".
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.MovieTitle

internal object MyListKey : (MovieTitle) -> Any {
    override fun invoke(item: MovieTitle): Any = "ml_${item.id}"
}
