/*
 * Returns whatever LiveOpenMediaCatalogSource.fetchLiveNasaDocumentaries yields and passes
 * forceRefresh straight through; no repository state is used.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.data.provider.LiveOpenMediaCatalogSource

private suspend fun loadNasa(forceRefresh: Boolean): List<MovieTitle> =
    LiveOpenMediaCatalogSource.fetchLiveNasaDocumentaries(forceRefresh = forceRefresh)
