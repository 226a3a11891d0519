/*
 * The fixed list of platform filters offered as pills on the home screen; "ALL" comes first
 * because it is the default selection, and "SERVER" stands for the personal Jellyfin/Plex library.
 */
package com.mellevia.app.data.model

object StreamingPlatforms {
    val all = listOf(
        StreamingPlatform("ALL", "Todo", "TODO"),
        StreamingPlatform("SPANISH", "En español", "ES"),
        StreamingPlatform("MOVIES", "Películas", "PEL"),
        StreamingPlatform("SERIES", "Series", "SER"),
        StreamingPlatform("DOCS", "Documentales", "DOC"),
        StreamingPlatform("SERVER", "Mi servidor", "SRV"),
    )
}
