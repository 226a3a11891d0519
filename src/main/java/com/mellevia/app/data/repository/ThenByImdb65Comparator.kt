/*
 * Ties from the previous comparator fall to imdbScore, highest first, with null treated as 6.5, so
 * 6.5 and null compare equal.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle

private class ThenByImdb65Comparator(private val previous: Comparator<MovieTitle>) : Comparator<MovieTitle> {
    override fun compare(a: MovieTitle, b: MovieTitle): Int {
        val base = previous.compare(a, b)
        if (base != 0) return base
        return compareValues(b.imdbScore ?: 6.5, a.imdbScore ?: 6.5)
    }
}
