/*
 * Binds an entry to its channel config so verification runs later as a suspendable call.
 */
package com.mellevia.app.data.provider

import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.data.provider.YouTubeOfficialCatalogSource.OfficialChannelConfig
import com.mellevia.app.data.provider.YouTubeOfficialCatalogSource.RssVideoEntry

internal class VerifiedMovieBuilder(
    private val entry: RssVideoEntry,
    private val cfg: OfficialChannelConfig
) {
    /**
     * A null result means the entry failed verification, and the loader drops it.
     */
    suspend operator fun invoke(): MovieTitle? = YouTubeOfficialCatalogSource.verifyAndBuildYouTubeMovie(entry, cfg)
}
