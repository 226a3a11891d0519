/*
 * Immutable data for one live channel: its stream URL, fallback URLs and display details.
 */
package com.mellevia.app.data.model

/**
 * By default a channel has no fallback URLs, is HD and is not a favorite.
 */
data class LiveChannel(
    val id: String,
    val name: String,
    val category: String,
    val logoUrl: String,
    val streamUrl: String,
    val fallbackUrls: List<String> = emptyList(),
    val country: String = "Colombia",
    val description: String = "",
    val isHd: Boolean = true,
    val isFavorite: Boolean = false
)
