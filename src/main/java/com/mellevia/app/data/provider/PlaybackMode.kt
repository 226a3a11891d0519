package com.mellevia.app.data.provider

/**
 * Modos de reproducción de un título.
 */
enum class PlaybackMode {
    /** Stream directo autorizado vía Media3. */
    MEDIA3_AUTHORIZED_STREAM,

    /** Video oficial de YouTube embebido. */
    OFFICIAL_YOUTUBE_EMBED,

    /** Embed oficial de otro proveedor. */
    OFFICIAL_PROVIDER_EMBED,

    /** Servidor personal Jellyfin (URL+token del usuario, URL directa de stream). */
    PERSONAL_JELLYFIN,

    /** Servidor personal Plex. */
    PERSONAL_PLEX,

    /** Sin reproducción disponible — solo catálogo. */
    CATALOG_ONLY
}
