/*
 * Click handler bound to one category; invoking it passes that category to onSelect.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.MovieCategory

internal class CategorySelectAction(
    private val onSelect: (MovieCategory) -> Unit,
    private val category: MovieCategory,
) : () -> Unit {
    override fun invoke() = onSelect(category)
}
