/*
 * Predicate for the home catalog that keeps a title only when three checks all pass: a media-type
 * choice keyed by effectiveType, an optional Spanish-language check, and the repository's
 * genre-code match.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle

private class HomeCatalogFilter(
    private val effectiveType: String,
    private val platformFilter: String,
    private val repository: MovieRepository,
    private val genreCode: String
) : (MovieTitle) -> Boolean {
    override fun invoke(m: MovieTitle): Boolean {
        // Any effectiveType other than the three named codes accepts every media type except
        // podcasts.
        val typeMatches = when (effectiveType) {
            "MOVIES" -> m.mediaType == MediaType.MOVIE
            "SERIES" -> m.mediaType == MediaType.SERIES
            "DOCS"   -> m.mediaType == MediaType.DOCUMENTARY
            else     -> m.mediaType != MediaType.PODCAST
        }
        
        // Con el filtro SPANISH solo pasan títulos en español o subtitulados
        val platformMatches = if (platformFilter == "SPANISH") {
            m.languageLabel.contains("Español", true) || m.languageLabel.contains("Sub", true)
        } else true
        
        // This runs for every title, even when the type check has already failed, because all
        // three results are computed before being combined.
        val genreMatches = repository.matchesGenreCode(m, genreCode)
        
        return typeMatches && platformMatches && genreMatches
    }
}
