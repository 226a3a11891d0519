/*
 * Builds a key from the active key and a title id, ignoring the index; for example, "drama" and id
 * 42 give "drama_42".
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.MovieTitle

/** Clave de elemento: la clave activa seguida del id del título. */
internal class ExploreItemKey(
    private val activeKey: String,
) : (Int, MovieTitle) -> String {
    override fun invoke(i: Int, item: MovieTitle) = activeKey + "_" + item.id
}
