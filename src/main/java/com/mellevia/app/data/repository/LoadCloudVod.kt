/*
 * Returns the cloud VOD catalog fetch unchanged, with no filtering here.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle

internal suspend fun MovieRepository.loadCloudVod(): List<MovieTitle> = fetchCloudVodCatalog()
