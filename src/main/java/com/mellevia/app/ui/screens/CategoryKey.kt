/*
 * Uses the category id as its lazy-list key.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.MovieCategory

internal object CategoryKey : (MovieCategory) -> Any {
    override fun invoke(category: MovieCategory): Any = category.id
}
