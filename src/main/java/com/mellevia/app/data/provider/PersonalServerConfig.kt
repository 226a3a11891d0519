/*
 * The saved connection details of the user's personal Jellyfin and Plex servers. A server counts
 * as configured when both its URL and its token are filled; the Jellyfin user id is optional.
 */
package com.mellevia.app.data.provider

import java.net.URI

data class PersonalServerConfig(
    val jellyfinUrl: String = "",
    val jellyfinToken: String = "",
    val jellyfinUserId: String = "",
    val plexUrl: String = "",
    val plexToken: String = "",
) {
    val hasJellyfin: Boolean get() = jellyfinUrl.isNotBlank() && jellyfinToken.isNotBlank()

    val hasPlex: Boolean get() = plexUrl.isNotBlank() && plexToken.isNotBlank()

    /** Host names of the configured servers, which the host policy allows for streams and downloads. */
    fun customHosts(): Set<String> = buildSet {
        if (hasJellyfin) hostOf(jellyfinUrl)?.let { add(it) }
        if (hasPlex) hostOf(plexUrl)?.let { add(it) }
    }

    private fun hostOf(url: String): String? =
        runCatching { URI(url.trim()).host?.lowercase() }.getOrNull()?.takeIf { it.isNotBlank() }
}
