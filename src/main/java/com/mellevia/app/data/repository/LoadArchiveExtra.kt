/*
 * Delegates to fetchVerifiedFullLengthArchiveMovies for the first page, with the Spanish filter
 * off and the modern year range on.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle

internal suspend fun MovieRepository.loadArchiveExtra(): List<MovieTitle> =
    fetchVerifiedFullLengthArchiveMovies(
        page = 1,
        spanishOnly = false,
        modernOnly = true,
    )
