/*
 * Holds a fixed, in-memory catalogue of content sources and two lookups over it, one by internal
 * id and one by short availability code. The list is built once, when the JVM first initializes
 * the object, and is read-only after that, so callers need no setup or call order. Entries fall
 * into groups: directly streamable open libraries, an official embedded player, personal media
 * servers needing an account, and many sources whose playbackMode is CATALOG_ONLY. Both lookups
 * scan allProviders in order, so list order decides which entry wins if a key ever repeats.
 */
package com.mellevia.app.data.provider

/**
 * A Kotlin object, so every caller reads the same list and receives the same descriptor instances
 * from both lookups. Lookups allocate nothing and just return references into that list.
 */
object ProviderRegistry {

    /**
     * Order matters: both lookups return the first match, and any caller that iterates sees the
     * groups in this sequence. Only entries with a non-null justWatchShortCode can be found by
     * byJustWatchCode. Seven entries set one (rvc, ptv, vix, run, plx, jfb, afx), and the rest
     * keep the null default. Entries that omit country take the default "CO", so every entry
     * carries the same region. capability, playbackMode and the boolean flags are each set by
     * hand. For example, every LIVE_TV entry also sets isLiveChannel = true explicitly, and one
     * entry sets both adSupported and requiresFreeAccount.
     */
    val allProviders = listOf(

        // ─── APIs Abiertas — REPRODUCCIÓN DIRECTA PERMITIDA ───────────────────

        ProviderDescriptor(
            id = "internet_archive",
            name = "Internet Archive",
            docsOrOfficialUrl = "https://archive.org/developers/",
            capability = ProviderCapability.AUTHORIZED_DIRECT_STREAM,
            playbackMode = PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
            notes = "Cine clásico y moderno con licencia verificada Creative Commons o Dominio Público."
        ),
        ProviderDescriptor(
            id = "blender_open",
            name = "Blender Open Movies",
            docsOrOfficialUrl = "https://studio.blender.org/films/",
            capability = ProviderCapability.AUTHORIZED_DIRECT_STREAM,
            playbackMode = PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
            notes = "Películas animadas y de ciencia ficción abiertas bajo licencia CC-BY."
        ),
        ProviderDescriptor(
            id = "nasa_open",
            name = "NASA Open Media",
            docsOrOfficialUrl = "https://api.nasa.gov/",
            capability = ProviderCapability.AUTHORIZED_DIRECT_STREAM,
            playbackMode = PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
            notes = "Documentales y misiones espaciales de la NASA en dominio público."
        ),
        ProviderDescriptor(
            id = "wikimedia_commons",
            name = "Wikimedia Commons",
            docsOrOfficialUrl = "https://www.mediawiki.org/wiki/API:Main_page",
            capability = ProviderCapability.AUTHORIZED_DIRECT_STREAM,
            playbackMode = PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
            notes = "Documentales y cortometrajes bajo licencias abiertas CC BY / CC0 / PD."
        ),

        // ─── REPRODUCTORES OFICIALES EMBEBIDOS ────────────────────────────────

        ProviderDescriptor(
            id = "youtube_official_embed",
            name = "Reproductor Oficial Embebido",
            docsOrOfficialUrl = "https://developers.google.com/youtube/iframe_api_reference",
            capability = ProviderCapability.OFFICIAL_EMBED,
            playbackMode = PlaybackMode.OFFICIAL_YOUTUBE_EMBED,
            adSupported = true,
            notes = "Películas completas desde canales oficiales habilitados para inserción en reproductor oficial."
        ),

        // ─── TUS PROPIOS SERVIDORES PERSONALES ───────────────────────────────

        ProviderDescriptor(
            id = "jellyfin_personal",
            name = "Jellyfin Personal",
            docsOrOfficialUrl = "https://jellyfin.org/docs/",
            capability = ProviderCapability.PERSONAL_MEDIA_SERVER,
            playbackMode = PlaybackMode.PERSONAL_JELLYFIN,
            requiresFreeAccount = true,
            notes = "Tu propio servidor Jellyfin con tu biblioteca de películas y series."
        ),
        ProviderDescriptor(
            id = "plex_personal",
            name = "Plex Personal",
            docsOrOfficialUrl = "https://developer.plex.tv/pms/",
            capability = ProviderCapability.PERSONAL_MEDIA_SERVER,
            playbackMode = PlaybackMode.PERSONAL_PLEX,
            requiresFreeAccount = true,
            notes = "Tu servidor Plex Media Server personal mediante token oficial."
        ),

        // ─── COLOMBIA TV GRATUITO ─────────────────────────────────────────────

        ProviderDescriptor(
            id = "rtvc_play",
            justWatchShortCode = "rvc",
            name = "RTVCPlay",
            docsOrOfficialUrl = "https://rtvcplay.co/",
            capability = ProviderCapability.AVAILABILITY,
            playbackMode = PlaybackMode.CATALOG_ONLY,
            country = "CO",
            notes = "Gratis sin registro en Colombia. Cine colombiano, documentales y series."
        ),
        ProviderDescriptor(
            id = "pluto_tv",
            justWatchShortCode = "ptv",
            name = "Pluto TV",
            docsOrOfficialUrl = "https://plutotv.com.co/welcome",
            capability = ProviderCapability.AVAILABILITY,
            playbackMode = PlaybackMode.CATALOG_ONLY,
            adSupported = true,
            country = "CO",
            notes = "Gratis con anuncios en Colombia. Películas, series y canales FAST."
        ),
        ProviderDescriptor(
            id = "vix_gratis",
            justWatchShortCode = "vix",
            name = "ViX Gratis",
            docsOrOfficialUrl = "https://vix.com/",
            capability = ProviderCapability.AVAILABILITY,
            playbackMode = PlaybackMode.CATALOG_ONLY,
            adSupported = true,
            country = "CO",
            notes = "Solo nivel ViX Gratis con anuncios en Colombia (excluye plan Premium)."
        ),
        ProviderDescriptor(
            id = "mercado_play",
            name = "Mercado Play",
            docsOrOfficialUrl = "https://play.mercadolibre.com.co/filtrar/gratis",
            capability = ProviderCapability.CATALOG_METADATA,
            playbackMode = PlaybackMode.CATALOG_ONLY,
            adSupported = true,
            requiresFreeAccount = true,
            country = "CO",
            notes = "Gratis con publicidad para Colombia; requiere cuenta gratuita de Mercado Libre."
        ),
        ProviderDescriptor(
            id = "runtime",
            justWatchShortCode = "run",
            name = "Runtime",
            docsOrOfficialUrl = "https://runtime.tv/",
            capability = ProviderCapability.AVAILABILITY,
            playbackMode = PlaybackMode.CATALOG_ONLY,
            adSupported = true,
            country = "CO",
            notes = "Gratis con anuncios; canales temáticos y películas."
        ),
        ProviderDescriptor(
            id = "plex_free",
            justWatchShortCode = "plx",
            name = "Plex Gratis",
            docsOrOfficialUrl = "https://watch.plex.tv/",
            capability = ProviderCapability.AVAILABILITY,
            playbackMode = PlaybackMode.CATALOG_ONLY,
            adSupported = true,
            country = "CO",
            notes = "Catálogo AVOD gratuito con anuncios; separado de tu servidor personal Plex."
        ),

        // ─── CINE LATINOAMERICANO GRATUITO ───────────────────────────────────

        ProviderDescriptor(
            id = "retina_latina",
            name = "Retina Latina",
            docsOrOfficialUrl = "https://www.retinalatina.org/catalogo/colombia/",
            capability = ProviderCapability.CATALOG_METADATA,
            playbackMode = PlaybackMode.CATALOG_ONLY,
            country = "CO",
            notes = "Cine latinoamericano gratuito para Colombia y América Latina."
        ),
        ProviderDescriptor(
            id = "telecaribe_play",
            name = "Telecaribe Play",
            docsOrOfficialUrl = "https://play.google.com/store/apps/details?id=app.telecaribeplay",
            capability = ProviderCapability.LIVE_TV,
            playbackMode = PlaybackMode.CATALOG_ONLY,
            isLiveChannel = true,
            country = "CO",
            notes = "Contenido regional del Caribe colombiano y señal en vivo oficial."
        ),
        ProviderDescriptor(
            id = "canela_tv",
            name = "Canela.TV",
            docsOrOfficialUrl = "https://www.canela.tv/",
            capability = ProviderCapability.CATALOG_METADATA,
            playbackMode = PlaybackMode.CATALOG_ONLY,
            adSupported = true,
            country = "CO",
            notes = "Gratis en español con publicidad (requiere validar permiso partner para player interno)."
        ),

        // ─── JUSTWATCH DISPONIBILIDAD ────────────────────────────────────────

        ProviderDescriptor(
            id = "justwatch_beta",
            justWatchShortCode = "jfb",
            name = "JustWatch TV Beta",
            docsOrOfficialUrl = "https://www.justwatch.com/co",
            capability = ProviderCapability.AVAILABILITY,
            playbackMode = PlaybackMode.CATALOG_ONLY,
            adSupported = true,
            country = "CO",
            notes = "Selección gratuita JustWatch TV en región Colombia."
        ),
        ProviderDescriptor(
            id = "artiflix",
            justWatchShortCode = "afx",
            name = "Artiflix",
            docsOrOfficialUrl = "https://www.justwatch.com/co/proveedor/artflix",
            capability = ProviderCapability.AVAILABILITY,
            playbackMode = PlaybackMode.CATALOG_ONLY,
            adSupported = true,
            country = "CO",
            notes = "Proveedor gratuito listado en Colombia."
        ),

        // ─── DOCUMENTALES Y EXPLORACIÓN OFICIAL ──────────────────────────────

        ProviderDescriptor(
            id = "nasa_plus",
            name = "NASA+",
            docsOrOfficialUrl = "https://www.nasa.gov/ways-to-watch/",
            capability = ProviderCapability.LIVE_TV,
            playbackMode = PlaybackMode.CATALOG_ONLY,
            isLiveChannel = true,
            country = "CO",
            notes = "Servicio gratuito sin anuncios con misiones y documentales oficiales."
        ),
        ProviderDescriptor(
            id = "red_bull_tv",
            name = "Red Bull TV",
            docsOrOfficialUrl = "https://www.redbull.tv/es",
            capability = ProviderCapability.CATALOG_METADATA,
            playbackMode = PlaybackMode.CATALOG_ONLY,
            country = "CO",
            notes = "Documentales deportivos, cine de aventura y transmisiones gratuitas."
        ),

        // ─── SEÑALES EN VIVO OFICIALES COLOMBIANAS ───────────────────────────

        ProviderDescriptor(
            id = "senal_colombia",
            name = "Señal Colombia en Vivo",
            docsOrOfficialUrl = "https://www.rtvcplay.co/en-vivo/senal-colombia",
            capability = ProviderCapability.LIVE_TV,
            playbackMode = PlaybackMode.CATALOG_ONLY,
            isLiveChannel = true,
            country = "CO",
            notes = "Señal pública en vivo gratuita de RTVC en Colombia."
        ),
        ProviderDescriptor(
            id = "canal_institucional",
            name = "Canal Institucional",
            docsOrOfficialUrl = "https://www.rtvcplay.co/en-vivo/canal-institucional",
            capability = ProviderCapability.LIVE_TV,
            playbackMode = PlaybackMode.CATALOG_ONLY,
            isLiveChannel = true,
            country = "CO",
            notes = "Señal pública nacional gratuita de RTVC en Colombia."
        )
    )

    /**
     * Kept as a separate literal list that is not derived from allProviders, so it changes only
     * when edited here. The first seven codes match a descriptor's justWatchShortCode, while "fmz"
     * and "cfp" match none, so byJustWatchCode returns null for those two. A caller that resolves
     * every code and drops nulls therefore gets seven descriptors from these nine codes.
     */
    val freeJustWatchCodes: List<String> = listOf(
        "rvc", "ptv", "vix", "run", "plx", "jfb", "afx", "fmz", "cfp"
    )

    /**
     * Linear scan with ==, so the match is exact and case-sensitive. "rvc" returns the rtvc_play
     * entry, while "RVC" or " rvc" returns null. The parameter is a non-null String, so entries
     * whose code is null never match. Returns the first hit in list order, or null when nothing
     * matches.
     */
    fun byJustWatchCode(code: String): ProviderDescriptor? =
        allProviders.firstOrNull { it.justWatchShortCode == code }

    /**
     * Same exact, case-sensitive first-match scan, keyed on the internal id. For example,
     * "nasa_open" and "nasa_plus" are distinct entries, while "nasa" matches neither and returns
     * null. Every entry sets an id and the ids shown are all different, unlike justWatchShortCode,
     * which may be null. That makes id the one field that identifies each entry.
     */
    fun byId(id: String): ProviderDescriptor? =
        allProviders.firstOrNull { it.id == id }
}
