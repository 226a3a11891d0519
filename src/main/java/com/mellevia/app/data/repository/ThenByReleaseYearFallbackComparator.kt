/*
 * Keeps the previous comparator's order and, for pairs it ranks equal, sorts the later release
 * year ahead, e.g. 2015 before 2003.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle

private class ThenByReleaseYearFallbackComparator(private val previous: Comparator<MovieTitle>) : Comparator<MovieTitle> {
    override fun compare(a: MovieTitle, b: MovieTitle): Int {
        val base = previous.compare(a, b)
        if (base != 0) return base
        return compareValues(b.releaseYear, a.releaseYear)
    }
}
