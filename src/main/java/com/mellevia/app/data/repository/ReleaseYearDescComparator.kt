/*
 * Orders titles newest release year first by swapping the arguments to compareValues.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle

internal class ReleaseYearDescComparator : Comparator<MovieTitle> { override fun compare(a: MovieTitle, b: MovieTitle): Int = compareValues(b.releaseYear, a.releaseYear) }
