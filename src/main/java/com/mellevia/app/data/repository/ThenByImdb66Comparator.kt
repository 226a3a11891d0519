/*
 * When the previous comparator ties, the higher IMDb score sorts first; a null score counts as
 * 6.6, landing between 7.0 and 6.0.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle

private class ThenByImdb66Comparator(private val previous: Comparator<MovieTitle>) : Comparator<MovieTitle> {
    override fun compare(a: MovieTitle, b: MovieTitle): Int {
        val base = previous.compare(a, b)
        if (base != 0) return base
        return compareValues(b.imdbScore ?: 6.6, a.imdbScore ?: 6.6)
    }
}
