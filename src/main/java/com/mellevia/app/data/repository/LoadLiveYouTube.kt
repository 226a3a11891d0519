/*
 * Forwards forceRefresh unchanged to the official YouTube source's full movie fetch and returns
 * its list as is.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.data.provider.YouTubeOfficialCatalogSource

internal suspend fun MovieRepository.loadLiveYouTube(forceRefresh: Boolean): List<MovieTitle> =
    YouTubeOfficialCatalogSource.fetchLiveYouTubeFullMovies(forceRefresh)
