package com.mellevia.app.data.provider

/** Capacidades de cada fuente/proveedor. */
enum class ProviderCapability {
    /** Puede resolver metadata del catálogo. */
    CATALOG_METADATA,
    /** Puede devolver disponibilidad. */
    AVAILABILITY,
    /** Puede devolver un link de embed oficial. */
    OFFICIAL_EMBED,
    /** Puede devolver un stream directo autorizado. */
    AUTHORIZED_DIRECT_STREAM,
    /** Puede agregar ítems de un servidor personal Jellyfin/Plex del usuario. */
    PERSONAL_MEDIA_SERVER,
    /** Soporta TV en vivo. */
    LIVE_TV,
    /** Soporta guía electrónica de programación (EPG). */
    EPG
}
