/*
 * Titles whose language label contains "Español", ignoring case, sort first, and every other pair
 * compares equal.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle

private class SpanishFirstFallbackComparator : Comparator<MovieTitle> {
    override fun compare(a: MovieTitle, b: MovieTitle): Int =
        compareValues(b.languageLabel.contains("Español", true), a.languageLabel.contains("Español", true))
}
