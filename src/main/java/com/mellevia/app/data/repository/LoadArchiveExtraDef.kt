/*
 * Delegates to fetchVerifiedFullLengthArchiveMovies with size 1, quality filtering off and
 * best-match sorting on.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle

private suspend fun MovieRepository.loadArchiveExtraDef(): List<MovieTitle> =
    fetchVerifiedFullLengthArchiveMovies(
        size = 1,
        qualityOnly = false,
        sortBestMatch = true,
    )
