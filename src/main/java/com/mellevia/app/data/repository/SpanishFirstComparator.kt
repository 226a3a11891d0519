/*
 * Puts titles labelled "Español" (any case) first; comparing b to a makes true sort before false.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle

private class SpanishFirstComparator : Comparator<MovieTitle> {
    override fun compare(a: MovieTitle, b: MovieTitle): Int =
        compareValues(b.languageLabel.contains("Español", true), a.languageLabel.contains("Español", true))
}
