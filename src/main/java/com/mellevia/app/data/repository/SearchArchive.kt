/*
 * Archive search for the query.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle

internal suspend fun MovieRepository.searchArchiveDef(clean: String): List<MovieTitle> =
    fetchVerifiedFullLengthArchiveMovies(searchTerm = clean)
