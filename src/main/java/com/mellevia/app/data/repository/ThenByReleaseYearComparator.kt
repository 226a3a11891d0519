/*
 * Decorates a previous comparator: its result wins unless zero, and ties are broken by release
 * year, newest first.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle

private class ThenByReleaseYearComparator(private val previous: Comparator<MovieTitle>) : Comparator<MovieTitle> {
    override fun compare(a: MovieTitle, b: MovieTitle): Int {
        val base = previous.compare(a, b)
        if (base != 0) return base
        return compareValues(b.releaseYear, a.releaseYear)
    }
}
