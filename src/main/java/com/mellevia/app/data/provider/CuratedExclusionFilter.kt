/*
 * Selects RSS entries that are not already curated and that pass the channel's full-feature
 * eligibility check.
 */
package com.mellevia.app.data.provider

import com.mellevia.app.data.provider.YouTubeOfficialCatalogSource.OfficialChannelConfig
import com.mellevia.app.data.provider.YouTubeOfficialCatalogSource.RssVideoEntry

internal class CuratedExclusionFilter(
    private val curatedIds: Set<String>,
    private val cfg: OfficialChannelConfig
) : (RssVideoEntry) -> Boolean {
    /**
     * The membership test runs first, so entries that are already curated never reach the
     * eligibility check.
     */
    override fun invoke(entry: RssVideoEntry): Boolean =
        entry.videoId !in curatedIds && YouTubeOfficialCatalogSource.isEligibleRssFullFeature(entry, cfg)
}
