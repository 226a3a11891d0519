/*
 * Wraps another comparator and, only when it reports a tie, puts titles whose poster URL lacks
 * "ytimg.com" before those containing it.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle

private class ThenByPosterNotYtimgComparator(private val previous: Comparator<MovieTitle>) : Comparator<MovieTitle> {
    override fun compare(a: MovieTitle, b: MovieTitle): Int {
        val base = previous.compare(a, b)
        if (base != 0) return base
        return compareValues(!b.posterUrl.contains("ytimg.com"), !a.posterUrl.contains("ytimg.com"))
    }
}
