/*
 * The NASA titles offered to catalog search: the live documentary list that
 * LiveOpenMediaCatalogSource loads from the NASA Image and Video Library, with its cache.
 */
package com.mellevia.app.data.provider

import com.mellevia.app.data.model.MovieTitle

object NasaCatalogSource {
    suspend fun fetchNasaTitles(): List<MovieTitle> = LiveOpenMediaCatalogSource.fetchLiveNasaDocumentaries()
}
