/*
 * Ignores any query and returns the full live NASA documentary list from
 * LiveOpenMediaCatalogSource.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.data.provider.LiveOpenMediaCatalogSource

internal suspend fun searchNasa(): List<MovieTitle> =
    LiveOpenMediaCatalogSource.fetchLiveNasaDocumentaries()
