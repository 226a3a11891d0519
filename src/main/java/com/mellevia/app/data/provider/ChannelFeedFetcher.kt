/*
 * Loads one channel's RSS entries and returns them paired with that channel's config.
 */
package com.mellevia.app.data.provider

import com.mellevia.app.data.provider.YouTubeOfficialCatalogSource.OfficialChannelConfig
import com.mellevia.app.data.provider.YouTubeOfficialCatalogSource.RssVideoEntry

internal class ChannelFeedFetcher(
    private val cfg: OfficialChannelConfig
) {
    /**
     * Keeping the config in the result lets the caller match each entry list to its channel after
     * parallel awaiting.
     */
    suspend operator fun invoke(): Pair<OfficialChannelConfig, List<RssVideoEntry>> =
        cfg to YouTubeOfficialCatalogSource.fetchFeedRssEntries(cfg.feedUrl)
}
