/*
 * Tags each RSS entry with its channel config so the two travel together.
 */
package com.mellevia.app.data.provider

import com.mellevia.app.data.provider.YouTubeOfficialCatalogSource.OfficialChannelConfig
import com.mellevia.app.data.provider.YouTubeOfficialCatalogSource.RssVideoEntry

internal class ConfigEntryPairer(
    private val cfg: OfficialChannelConfig
) : (RssVideoEntry) -> Pair<OfficialChannelConfig, RssVideoEntry> {
    /**
     * Later steps can destructure the pair without needing to look up the channel again.
     */
    override fun invoke(entry: RssVideoEntry): Pair<OfficialChannelConfig, RssVideoEntry> = cfg to entry
}
