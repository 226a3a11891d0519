/*
 * Archive search for the query.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle

internal suspend fun MovieRepository.searchArchive(clean: String): List<MovieTitle> =
    fetchVerifiedFullLengthArchiveMovies(searchTerm = clean)
