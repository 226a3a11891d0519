/*
 * Passes only movies whose id is in the supplied liveIds set; HashSet lookup keeps each check
 * constant-time on average.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle

private class LiveFreshFilter(private val liveIds: HashSet<String>) : (MovieTitle) -> Boolean {
    override fun invoke(m: MovieTitle): Boolean = liveIds.contains(m.id) && m.mediaType == MediaType.MOVIE
}
