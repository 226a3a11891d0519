/*
 * Forwards forceRefresh unchanged to the open media source's NASA documentary fetch and returns
 * its list as is.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.data.provider.LiveOpenMediaCatalogSource

internal suspend fun MovieRepository.loadLiveNasa(forceRefresh: Boolean): List<MovieTitle> =
    LiveOpenMediaCatalogSource.fetchLiveNasaDocumentaries(forceRefresh)
