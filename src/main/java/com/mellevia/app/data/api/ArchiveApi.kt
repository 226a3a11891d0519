/*
 * archive.org endpoints: the advanced search over items (asking only for the fields the catalog
 * reads, as JSON) and the file listing of one item.
 */
package com.mellevia.app.data.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ArchiveApi {
    @GET("advancedsearch.php?fl[]=identifier&fl[]=title&fl[]=licenseurl&fl[]=runtime&fl[]=year&fl[]=description&output=json")
    suspend fun searchMovies(
        @Query("q") query: String,
        @Query("rows") rowsPerPage: Int,
        @Query("page") page: Int,
    ): ArchiveSearchResponse

    @GET("metadata/{identifier}/files")
    suspend fun getFiles(@Path("identifier") identifier: String): ArchiveFilesResponse
}
