/*
 * Decides whether a stream or download URL may be opened: its host must be one of the open
 * libraries the catalog streams from (archive.org and NASA's asset host, each with its
 * subdomains) or one of the personal server hosts passed in by the caller.
 */
package com.mellevia.app.data.provider

import java.net.URI

object AuthorizedHostPolicy {
    private val openHosts = setOf(
        "archive.org",
        "images-assets.nasa.gov",
    )

    fun isAllowedStreamUrl(url: String, customAllowedHosts: Set<String> = emptySet()): Boolean {
        val uri = runCatching { URI(url.trim()) }.getOrNull() ?: return false
        val host = uri.host?.lowercase() ?: return false
        if (customAllowedHosts.any { it.equals(host, ignoreCase = true) }) return true
        return openHosts.any { host == it || host.endsWith(".$it") }
    }
}
