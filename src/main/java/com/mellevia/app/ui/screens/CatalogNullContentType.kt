/*
 * Gives every title the null content type, so all items share one type.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.MovieTitle

internal object CatalogNullContentType : (MovieTitle) -> Any? {
    override fun invoke(it: MovieTitle): Any? = null
}
