/*
 * Stream origins with badge text: personal servers show "Biblioteca", all others "HD".
 */
package com.mellevia.app.data.model

enum class StreamSourceType(val badgeLabel: String) {
    OPEN_ARCHIVE_HD("HD"),
    OPEN_BLENDER_HD("HD"),
    NASA_PUBLIC_DOMAIN("HD"),
    WIKIMEDIA_OPEN("HD"),
    PERSONAL_JELLYFIN("Biblioteca"),
    PERSONAL_PLEX("Biblioteca"),
    CATALOG_EXTERNAL("HD"),
}
