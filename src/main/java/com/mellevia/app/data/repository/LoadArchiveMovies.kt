/*
 * Asks for verified full-length archive movies, limited to Spanish titles only when the filter is
 * exactly "SPANISH".
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle

internal suspend fun MovieRepository.loadArchiveMovies(platformFilter: String?): List<MovieTitle> =
    fetchVerifiedFullLengthArchiveMovies(
        1,
        spanishOnly = platformFilter == "SPANISH",
    )
