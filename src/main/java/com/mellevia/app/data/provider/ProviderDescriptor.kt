/*
 * Describes one content source as immutable data: its capability, how it may be played, and flags
 * for region, account, ads and live channels.
 */
package com.mellevia.app.data.provider

data class ProviderDescriptor(
    val id: String,
    val justWatchShortCode: String? = null,
    val name: String,
    val docsOrOfficialUrl: String,
    val capability: ProviderCapability,
    val playbackMode: PlaybackMode,
    val country: String = "CO",      // ISO 3166-1 alpha-2
    val requiresFreeAccount: Boolean = false,
    val adSupported: Boolean = false,
    val isLiveChannel: Boolean = false,
    val notes: String = ""
)
