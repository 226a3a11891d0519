/*
 * Defines a fixed, in-memory catalog of live TV channels as two public lists: CATEGORIES holds
 * display labels, and DEFAULT_CHANNELS holds LiveChannel records. Each record carries a display
 * name, a category label, a logo address, one primary stream address, an ordered list of further
 * stream addresses, a free-text country, a description and an HD flag. Nothing here fetches,
 * checks or changes any data. Both lists are built once, on the object's first use, and callers
 * can only read them. Logo addresses used by more than one entry live in private compile-time
 * constants, and some of those constants are declared after the list that uses them, which works
 * only because const values are inlined.
 */
package com.mellevia.app.data.provider

import com.mellevia.app.data.model.LiveChannel

/**
 * As a Kotlin object this is a single instance, initialised through JVM class initialisation on
 * first access. Both lists are therefore built once, and every caller receives the same list
 * instances. Property initialisers run top to bottom, so any non-const member that
 * DEFAULT_CHANNELS read would have to be declared above it. The const members are exempt because
 * the compiler copies their text into each place that uses them. CATEGORIES and DEFAULT_CHANNELS
 * do not refer to each other, so their relative order carries no dependency.
 */
object LiveTvChannelsCatalog {
    /**
     * Shared by co_caracol_hd, co_caracol_hd2 and co_caracol_intl, and also by
     * co_canal_12_valledupar, so editing this address changes the image for all four entries. The
     * entries also share stream addresses: co_caracol_hd lists as fallbacks the exact primary
     * addresses of co_caracol_intl and co_caracol_hd2. Because every address is a separate
     * literal, moving one stream means editing each entry that repeats it.
     */
    private const val LOGO_CARACOL = "https://cdn.example/logos/caracol.png"
    /**
     * Used by co_rcn_hd, co_rcn_hd2, co_rcn_nuestra_tele and co_rcn_novelas. Among these,
     * co_rcn_hd and co_rcn_hd2 have the identical primary streamUrl, and co_rcn_hd2's only
     * fallback is also the second fallback of co_rcn_hd. Only the id, name and description tell
     * those two entries apart. Any code that keys on streamUrl rather than id would see them as
     * one channel.
     */
    private const val LOGO_RCN = "https://cdn.example/logos/rcn.png"
    private const val LOGO_CANAL_1 = "https://cdn.example/logos/canal_1.png"
    private const val LOGO_CITYTV = "https://cdn.example/logos/citytv.png"
    private const val LOGO_SENAL_COLOMBIA = "https://cdn.example/logos/senal_colombia.png"
    /**
     * Referenced by co_institucional. LOGO_TV_AGRO further down holds the very same text under
     * another name. The two constants are independent, though, so changing this one leaves
     * ent_tv_agro's image as it was.
     */
    private const val LOGO_INSTITUCIONAL = "https://cdn.example/logos/institucional.png"
    private const val LOGO_CANAL_CAPITAL = "https://cdn.example/logos/canal_capital.png"
    private const val LOGO_CONGRESO = "https://cdn.example/logos/congreso.png"
    private const val LOGO_TELEPACIFICO = "https://cdn.example/logos/telepacifico.png"
    /**
     * Shared by dep_espn and dep_espn_extra, and reused for dep_azteca_deportes, so these three
     * entries show the same image. dep_espn has more fallbacks than most entries: four addresses
     * after the primary, five in all. dep_espn_extra and dep_azteca_deportes have none.
     */
    private const val LOGO_ESPN = "https://cdn.example/logos/espn.png"
    /**
     * This constant and the five after it each serve exactly one entry: dep_espn_2 through
     * dep_espn_7, in matching order. Each of those entries has between two and four fallbacks. For
     * example, dep_espn_5 gives two, for three addresses in total counting streamUrl, while
     * dep_espn_3 gives four, for five.
     */
    private const val LOGO_ESPN2 = "https://cdn.example/logos/espn_2.png"
    private const val LOGO_ESPN3 = "https://cdn.example/logos/espn_3.png"
    private const val LOGO_ESPN4 = "https://cdn.example/logos/espn_4.png"
    private const val LOGO_ESPN5 = "https://cdn.example/logos/espn_5.png"
    private const val LOGO_ESPN6 = "https://cdn.example/logos/espn_6.png"
    private const val LOGO_ESPN7 = "https://cdn.example/logos/espn_7.png"
    /**
     * Shared by cine_tnt, cine_tnt_series, cine_tnt_novelas and cine_tcm. cine_tnt_novelas reuses
     * other entries' streams. Its primary streamUrl is the same address as co_rcn_novelas'
     * primary, and its one fallback is cine_tnt's primary. Changing the stream of either of those
     * entries does not carry over here, because the text is repeated, not referenced.
     */
    private const val LOGO_TNT = "https://cdn.example/logos/tnt.png"
    /**
     * The Universal image is used by eight entries: cine_paramount, cine_universal,
     * cine_universal_cinema, cine_universal_premiere, cine_universal_comedy, cine_universal_crime,
     * cine_universal_reality and cine_studio_universal. Several share streams. cine_universal and
     * cine_universal_premiere have the same primary address. Premiere's only fallback is
     * cine_universal_comedy's primary. cine_studio_universal's last fallback is
     * cine_universal_cinema's primary.
     */
    private const val LOGO_UNIVERSAL = "https://cdn.example/logos/universal.png"
    private const val LOGO_CINECANAL = "https://cdn.example/logos/cinecanal.png"
    /**
     * Used by more entries than any other logo constant: cine_golden, cine_golden_edge,
     * cine_golden_premiere, cine_multipremier, cine_dhe, cine_de_pelicula, cine_mexicano,
     * cine_familiar and cine_hispano, nine in all. cine_golden and cine_golden_premiere share both
     * their primary streamUrl and their first fallback, so they differ only in id, name,
     * description and the count of further fallbacks.
     */
    private const val LOGO_GOLDEN = "https://cdn.example/logos/golden.png"
    /**
     * Shared by cine_sony_channel and cine_sony_movies. cine_sony_channel carries five fallbacks,
     * the longest fallback list among the Cine & Series entries, giving six addresses counting
     * streamUrl.
     */
    private const val LOGO_SONY = "https://cdn.example/logos/sony.png"
    private const val LOGO_AXN = "https://cdn.example/logos/axn.png"
    /**
     * Shared by cine_star_channel and cine_fx, so both entries show this image.
     * cine_star_channel's one fallback is the same address as cine_tnt_series' primary streamUrl.
     */
    private const val LOGO_STAR = "https://cdn.example/logos/star_channel.png"
    private const val LOGO_SPACE = "https://cdn.example/logos/space.png"
    /**
     * Used by inf_cartoon_network and also by inf_clan, whose country is España. inf_clan's
     * primary streamUrl is the same address as the second fallback of inf_tooncast.
     */
    private const val LOGO_CARTOON = "https://cdn.example/logos/cartoon_network.png"
    private const val LOGO_TOONCAST = "https://cdn.example/logos/tooncast.png"
    private const val LOGO_CARTOONITO = "https://cdn.example/logos/cartoonito.png"
    /**
     * Used only by inf_discovery_kids. This is a separate address from LOGO_DISCOVERY, which the
     * Entretenimiento entries use, so each of the two can change without touching the other.
     */
    private const val LOGO_DISCOVERY_KIDS = "https://cdn.example/logos/discovery_kids.png"
    private const val LOGO_DISNEY = "https://cdn.example/logos/disney.png"
    private const val LOGO_DISNEY_JR = "https://cdn.example/logos/disney_junior.png"
    /**
     * Used only by ent_tv_agro, and holds the same text as LOGO_INSTITUCIONAL. Two constants with
     * equal values stay independent, so both must be edited for the two entries to keep matching
     * images.
     */
    private const val LOGO_TV_AGRO = "https://cdn.example/logos/institucional.png"

    val CATEGORIES = listOf(
        "Todos",
        "Favoritos",
        "Nacionales",
        "Deportes",
        "Cine & Series",
        "Entretenimiento",
        "Español / Latino",
        "Noticias",
        "Infantil",
        "Música",
        "Documentales",
        "Cultura",
        "Anime"
    )

    /**
     * The default channel records, grouped by section comments in the order Nacionales, Deportes,
     * Cine & Series, Infantil, Entretenimiento, Música, Noticias, Anime, which differs from the
     * order of CATEGORIES. Entries use named arguments, so field order does not matter. Every
     * entry sets isHd = true, so the flag does not tell these channels apart. An entry with no
     * alternatives uses emptyList() rather than null. All Anime entries share one streamUrl and
     * the literal logo "anime.png" and have no fallbacks, so they differ only in id, name and
     * description.
     */
    val DEFAULT_CHANNELS = listOf(
        // ---------- Nacionales Colombia ----------
        LiveChannel(
            id = "co_caracol_hd",
            name = "Caracol HD",
            category = "Nacionales",
            logoUrl = LOGO_CARACOL,
            streamUrl = "http://203.0.113.12:8000/play/a010/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a0jz/index.m3u8",
                "http://203.0.113.10:8000/play/a0b0/index.m3u8",
                "http://203.0.113.11:8200/play/a0hn/index.m3u8"
            ),
            country = "Colombia",
            description = "Señal principal en alta definición de Caracol Televisión.",
            isHd = true
        ),
        LiveChannel(
            id = "co_caracol_hd2",
            name = "Caracol HD2",
            category = "Nacionales",
            logoUrl = LOGO_CARACOL,
            streamUrl = "http://203.0.113.10:8000/play/a0b0/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.11:8200/play/a0hn/index.m3u8"),
            country = "Colombia",
            description = "Segunda señal HD de Caracol Televisión con programación deportiva y alternativa.",
            isHd = true
        ),
        LiveChannel(
            id = "co_caracol_intl",
            name = "Caracol Internacional",
            category = "Nacionales",
            logoUrl = LOGO_CARACOL,
            streamUrl = "http://203.0.113.10:8000/play/a0jz/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.11:8200/play/a0e9/index.m3u8"),
            country = "Colombia",
            description = "Señal internacional de Caracol Televisión para el mundo.",
            isHd = true
        ),
        LiveChannel(
            id = "co_la_kalle",
            name = "La Kalle (Caracol)",
            category = "Nacionales",
            logoUrl = "https://cdn.example/logos/la_kalle.png",
            streamUrl = "http://203.0.113.13:16123/play/ch41/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Colombia",
            description = "La mandamás: música popular, vallenato y entretenimiento en video de Caracol TV.",
            isHd = true
        ),
        LiveChannel(
            id = "co_rcn_hd",
            name = "Canal RCN HD",
            category = "Nacionales",
            logoUrl = LOGO_RCN,
            streamUrl = "http://203.0.113.12:8000/play/a00i/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a0jy/index.m3u8",
                "http://203.0.113.10:8000/play/a0az/index.m3u8"
            ),
            country = "Colombia",
            description = "Canal RCN señal nacional en directo en alta definición con audio AAC estéreo.",
            isHd = true
        ),
        LiveChannel(
            id = "co_rcn_hd2",
            name = "RCN HD2",
            category = "Nacionales",
            logoUrl = LOGO_RCN,
            streamUrl = "http://203.0.113.12:8000/play/a00i/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.10:8000/play/a0az/index.m3u8"),
            country = "Colombia",
            description = "Segunda señal HD de RCN Televisión con transmisiones especiales.",
            isHd = true
        ),
        LiveChannel(
            id = "co_rcn_nuestra_tele",
            name = "RCN Nuestra Tele",
            category = "Nacionales",
            logoUrl = LOGO_RCN,
            streamUrl = "http://203.0.113.12:8000/play/a024/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.14:18000/play/a098/index.m3u8",
                "http://203.0.113.10:8000/play/a0a8/index.m3u8",
                "http://203.0.113.13:16123/play/a0aq/index.m3u8"
            ),
            country = "Colombia",
            description = "Señal internacional de Nuestra Tele RCN para Latinoamérica y el mundo.",
            isHd = true
        ),
        LiveChannel(
            id = "co_rcn_novelas",
            name = "RCN Novelas",
            category = "Nacionales",
            logoUrl = LOGO_RCN,
            streamUrl = "http://203.0.113.12:8000/play/a025/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.14:18000/play/a0ay/index.m3u8",
                "http://203.0.113.10:8000/play/a0a7/index.m3u8",
                "http://203.0.113.11:8200/play/a025/index.m3u8"
            ),
            country = "Colombia",
            description = "Las mejores telenovelas y producciones dramáticas del Canal RCN.",
            isHd = true
        ),
        LiveChannel(
            id = "co_canal_1",
            name = "Canal 1 HD",
            category = "Nacionales",
            logoUrl = LOGO_CANAL_1,
            streamUrl = "http://203.0.113.14:18000/play/a093/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Colombia",
            description = "Primer canal de la televisión colombiana: noticias, entretenimiento y deportes.",
            isHd = true
        ),
        LiveChannel(
            id = "co_citytv",
            name = "Citytv Bogotá",
            category = "Nacionales",
            logoUrl = LOGO_CITYTV,
            streamUrl = "http://203.0.113.12:8000/play/a00z/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.14:18000/play/a0bs/index.m3u8",
                "http://203.0.113.10:8000/play/a0eg/index.m3u8",
                "http://203.0.113.13:16123/play/ch42/index.m3u8"
            ),
            country = "Colombia",
            description = "Canal de televisión de Bogotá: noticias en directo, movilidad y comunidad.",
            isHd = true
        ),
        LiveChannel(
            id = "co_senal_colombia",
            name = "Señal Colombia",
            category = "Nacionales",
            logoUrl = LOGO_SENAL_COLOMBIA,
            streamUrl = "https://streaming.rtvc.gov.co/TV_Senal_Colombia_live/smil:live.smil/playlist.m3u8",
            fallbackUrls = listOf("http://203.0.113.15:8000/play/a0nw/index.m3u8"),
            country = "Colombia",
            description = "Canal público cultural, educativo y deportivo de Colombia RTVC.",
            isHd = true
        ),
        LiveChannel(
            id = "co_institucional",
            name = "Canal Institucional",
            category = "Nacionales",
            logoUrl = LOGO_INSTITUCIONAL,
            streamUrl = "https://streaming.rtvc.gov.co/TV_CanalInstitucional_live/smil:live.smil/playlist.m3u8",
            fallbackUrls = emptyList(),
            country = "Colombia",
            description = "Canal del Estado colombiano y rendición de cuentas de las instituciones públicas.",
            isHd = true
        ),
        LiveChannel(
            id = "co_canal_capital",
            name = "Canal Capital HD",
            category = "Nacionales",
            logoUrl = LOGO_CANAL_CAPITAL,
            streamUrl = "https://mdstrm.com/live-stream-playlist/6952dc88cb62083467eb6ab4.m3u8",
            fallbackUrls = emptyList(),
            country = "Colombia",
            description = "Canal público de Bogotá: cultura, debates, deportes urbanos y ciudadanía.",
            isHd = true
        ),
        LiveChannel(
            id = "co_telepacifico",
            name = "Telepacífico HD",
            category = "Nacionales",
            logoUrl = LOGO_TELEPACIFICO,
            streamUrl = "https://live-edge-par-1.cdn.enetres.net/6E5C615AA5FF4123ACAF0DAB57B7B8DC021/live-telepacifico/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Colombia",
            description = "Canal regional del Pacífico colombiano: cultura afro, biodiversidad y noticias.",
            isHd = true
        ),
        LiveChannel(
            id = "co_canal_congreso",
            name = "Canal Congreso",
            category = "Nacionales",
            logoUrl = LOGO_CONGRESO,
            streamUrl = "http://203.0.113.13:16123/play/ch69/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Colombia",
            description = "Transmisiones oficiales en vivo del Senado y la Cámara de Representantes.",
            isHd = true
        ),
        LiveChannel(
            id = "co_canal_12_valledupar",
            name = "Canal 12 Valledupar",
            category = "Nacionales",
            logoUrl = LOGO_CARACOL,
            streamUrl = "http://203.0.113.10:8000/play/a0e4/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Colombia",
            description = "Canal regional de Valledupar y el departamento del Cesar.",
            isHd = true
        ),

        // ---------- Deportes ----------
        LiveChannel(
            id = "dep_win_sports_plus",
            name = "Win Sports+ HD",
            category = "Deportes",
            logoUrl = "https://cdn.example/logos/win_sports_plus.png",
            streamUrl = "http://203.0.113.16:8888/play/a032/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.15:8000/play/a0ds/index.m3u8"),
            country = "Colombia",
            description = "Fútbol Profesional Colombiano en vivo: Liga BetPlay, Copa y Torneo BetPlay en HD.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_win_sports",
            name = "Win Sports",
            category = "Deportes",
            logoUrl = "https://cdn.example/logos/win_sports.png",
            streamUrl = "http://203.0.113.10:8000/play/a0cc/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a0ic/index.m3u8",
                "http://203.0.113.10:8000/play/winsport/index.m3u8"
            ),
            country = "Colombia",
            description = "El canal del deporte colombiano las 24 horas con debates y análisis.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_directv_sports",
            name = "DirecTV Sports (DSPORTS)",
            category = "Deportes",
            logoUrl = LOGO_DIRECTV_SPORTS,
            streamUrl = "http://203.0.113.15:8000/play/a0r5/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.15:8000/play/a0r4/index.m3u8"),
            country = "Internacional",
            description = "Señal deportiva exclusiva de DirecTV: fútbol europeo, Copa Sudamericana y eventos mundiales.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_dsports_2",
            name = "DSports 2",
            category = "Deportes",
            logoUrl = "https://cdn.example/logos/dsports_2.png",
            streamUrl = "http://203.0.113.14:18000/play/a0bp/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.15:8000/play/a0r4/index.m3u8"),
            country = "Internacional",
            description = "Segunda señal de DSports con básquetbol, tenis, ciclismo y fútbol en vivo.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_espn",
            name = "ESPN HD",
            category = "Deportes",
            logoUrl = LOGO_ESPN,
            streamUrl = "http://203.0.113.12:8000/play/a00q/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a0b1/index.m3u8",
                "http://203.0.113.10:8000/play/a0k9/index.m3u8",
                "http://203.0.113.15:8000/play/a0dm/index.m3u8",
                "http://203.0.113.11:8200/play/a04g/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Líder mundial en deportes: Champions League, F1, tenis de Grand Slam.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_espn_2",
            name = "ESPN 2 HD",
            category = "Deportes",
            logoUrl = LOGO_ESPN2,
            streamUrl = "http://203.0.113.12:8000/play/a00r/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a0b2/index.m3u8",
                "http://203.0.113.10:8000/play/a0ka/index.m3u8",
                "http://203.0.113.11:8200/play/a04h/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Fútbol internacional, Serie A, tenis y SportsCenter.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_espn_3",
            name = "ESPN 3 HD",
            category = "Deportes",
            logoUrl = LOGO_ESPN3,
            streamUrl = "http://203.0.113.12:8000/play/a015/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a0b3/index.m3u8",
                "http://203.0.113.10:8000/play/a0ke/index.m3u8",
                "http://203.0.113.15:8000/play/a0n5/index.m3u8",
                "http://203.0.113.11:8200/play/a04i/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Deportes extremos, automovilismo y fútbol internacional en vivo.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_espn_4",
            name = "ESPN 4 HD",
            category = "Deportes",
            logoUrl = LOGO_ESPN4,
            streamUrl = "http://203.0.113.12:8000/play/a00s/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a0do/index.m3u8",
                "http://203.0.113.10:8000/play/a0kf/index.m3u8",
                "http://203.0.113.15:8000/play/a0m4/index.m3u8",
                "http://203.0.113.11:8200/play/a01g/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Fútbol sudamericano y competencias europeas.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_espn_5",
            name = "ESPN 5 HD",
            category = "Deportes",
            logoUrl = LOGO_ESPN5,
            streamUrl = "http://203.0.113.10:8000/play/a0kg/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a0bv/index.m3u8",
                "http://203.0.113.11:8200/play/a04f/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Fútbol internacional, rugby y transmisiones de ligas europeas.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_espn_6",
            name = "ESPN 6 HD",
            category = "Deportes",
            logoUrl = LOGO_ESPN6,
            streamUrl = "http://203.0.113.12:8000/play/a017/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.14:18000/play/a0az/index.m3u8",
                "http://203.0.113.10:8000/play/a0kh/index.m3u8",
                "http://203.0.113.10:8000/play/a0bw/index.m3u8",
                "http://203.0.113.11:8200/play/a04j/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Básquetbol NBA, béisbol MLB y eventos deportivos en vivo.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_espn_7",
            name = "ESPN 7 HD",
            category = "Deportes",
            logoUrl = LOGO_ESPN7,
            streamUrl = "http://203.0.113.12:8000/play/a018/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a0ki/index.m3u8",
                "http://203.0.113.10:8000/play/a0bx/index.m3u8",
                "http://203.0.113.14:18000/play/a07u/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Señal deportiva panregional de ESPN.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_espn_extra",
            name = "ESPN Extra",
            category = "Deportes",
            logoUrl = LOGO_ESPN,
            streamUrl = "http://203.0.113.12:8000/play/a01a/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Latinoamérica",
            description = "Eventos exclusivos, torneos adicionales y coberturas especiales de ESPN.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_claro_sports",
            name = "Claro Sports 1 HD",
            category = "Deportes",
            logoUrl = "https://cdn.example/logos/claro_sports.png",
            streamUrl = "http://203.0.113.11:8200/play/a05m/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.11:8200/play/a03z/index.m3u8"),
            country = "Latinoamérica",
            description = "Juegos Olímpicos, artes marciales mixtas, fútbol y eventos deportivos continentales.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_claro_sports_2",
            name = "Claro Sports 2 HD",
            category = "Deportes",
            logoUrl = "https://cdn.example/logos/claro_sports.png",
            streamUrl = "http://203.0.113.11:8200/play/a05n/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.11:8200/play/a02a/index.m3u8"),
            country = "Latinoamérica",
            description = "Segunda señal de Claro Sports con coberturas olímpicas y campeonatos mundiales.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_fox_sports",
            name = "FOX Sports HD",
            category = "Deportes",
            logoUrl = "https://cdn.example/logos/fox_sports.png",
            streamUrl = "http://203.0.113.11:8200/play/a04z/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Latinoamérica",
            description = "Copa Libertadores, Champions asiática, Bundesliga y automovilismo en vivo.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_tyc_sports",
            name = "TyC Sports HD",
            category = "Deportes",
            logoUrl = "https://cdn.example/logos/tyc_sports.png",
            streamUrl = "http://203.0.113.14:18000/play/a07y/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Argentina",
            description = "Líder deportivo argentino: fútbol de la AFA, Copa Argentina, básquet y boxeo de primera.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_tigo_sports",
            name = "Tigo Sports HD",
            category = "Deportes",
            logoUrl = LOGO_DIRECTV_SPORTS,
            streamUrl = "http://203.0.113.14:18000/play/a0bf/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.11:8200/play/a03a/index.m3u8"),
            country = "Latinoamérica",
            description = "Canal deportivo regional con fútbol en vivo y transmisiones exclusivas.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_azteca_deportes",
            name = "Azteca Deportes",
            category = "Deportes",
            logoUrl = LOGO_ESPN,
            streamUrl = "http://203.0.113.11:8200/play/a0e5/index.m3u8",
            fallbackUrls = emptyList(),
            country = "México",
            description = "Fútbol mexicano, boxeo azteca y noticias deportivas con el equipo de Azteca Deportes.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_golf_channel",
            name = "Golf Channel HD",
            category = "Deportes",
            logoUrl = LOGO_DIRECTV_SPORTS,
            streamUrl = "http://203.0.113.11:8200/play/a01v/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Latinoamérica",
            description = "PGA Tour, European Tour y los torneos más prestigiosos de golf del planeta.",
            isHd = true
        ),
        LiveChannel(
            id = "dep_latin_sport",
            name = "Latin America Sports",
            category = "Deportes",
            logoUrl = LOGO_DIRECTV_SPORTS,
            streamUrl = "http://203.0.113.11:8200/play/a02d/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Latinoamérica",
            description = "Señal deportiva panamericana con disciplinas de alto rendimiento.",
            isHd = true
        ),

        // ---------- Cine & Series ----------
        LiveChannel(
            id = "cine_hbo",
            name = "HBO HD",
            category = "Cine & Series",
            logoUrl = "https://cdn.example/logos/hbo.png",
            streamUrl = "http://203.0.113.17:6060/play/a00h/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.12:8000/play/a013/index.m3u8"),
            country = "Latinoamérica",
            description = "Estrenos cinematográficos de Hollywood y series originales galardonadas.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_hbo_2",
            name = "HBO 2 HD",
            category = "Cine & Series",
            logoUrl = "https://cdn.example/logos/hbo.png",
            streamUrl = "http://203.0.113.17:6060/play/a00i/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.15:8000/play/a0rf/index.m3u8"),
            country = "Latinoamérica",
            description = "Segunda señal de HBO en español con películas taquilleras y series de estreno.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_hbo_family",
            name = "HBO Family HD",
            category = "Cine & Series",
            logoUrl = "https://cdn.example/logos/hbo.png",
            streamUrl = "http://203.0.113.17:6060/play/a00k/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.14:18000/play/a0a1/index.m3u8"),
            country = "Latinoamérica",
            description = "Contenido cinematográfico apto para disfrutar en familia con animación y comedia.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_hbo_plus",
            name = "HBO Plus HD",
            category = "Cine & Series",
            logoUrl = "https://cdn.example/logos/hbo.png",
            streamUrl = "http://203.0.113.17:6060/play/a00j/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.14:18000/play/a0a0/index.m3u8",
                "http://203.0.113.15:8000/play/a0re/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Señal premium juvenil de HBO con conciertos, especiales y cine de impacto.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_hbo_xtreme",
            name = "HBO Xtreme HD",
            category = "Cine & Series",
            logoUrl = "https://cdn.example/logos/hbo.png",
            streamUrl = "http://203.0.113.17:6060/play/a039/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Latinoamérica",
            description = "Pura adrenalina con películas de acción trepidante, suspenso y terror de HBO.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_paramount",
            name = "Paramount Network HD",
            category = "Cine & Series",
            logoUrl = LOGO_UNIVERSAL,
            streamUrl = "http://203.0.113.12:8000/play/a02e/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a0c8/index.m3u8",
                "http://203.0.113.11:8200/play/a04l/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Grandes historias cinematográficas y series icónicas de los estudios Paramount.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_amc_series",
            name = "AMC Series HD",
            category = "Cine & Series",
            logoUrl = LOGO_AMC,
            streamUrl = "https://amc-rushbyamc-1-us.vizio.wurl.tv/playlist.m3u8",
            fallbackUrls = listOf("http://203.0.113.17:6060/play/a005/index.m3u8"),
            country = "Latinoamérica",
            description = "Maratones exclusivas de las mejores series dramáticas y de suspenso de AMC.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_atres_series",
            name = "Atres Series HD",
            category = "Cine & Series",
            logoUrl = LOGO_AMC,
            streamUrl = "https://rtvelivestream-rtveplayplus.rtve.es/rtvesec/int/star_main_1080.m3u8",
            fallbackUrls = listOf("http://203.0.113.17:6060/play/a005/index.m3u8"),
            country = "España",
            description = "Las series españolas más exitosas producidas por Atresmedia Televisión.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_cinemax",
            name = "Cinemax HD",
            category = "Cine & Series",
            logoUrl = "https://cdn.example/logos/cinemax.png",
            streamUrl = "https://streaming.onnethn.com/CINEMAX/playlist.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.18:8080/USA_CINEMAX_WEST/index.m3u8",
                "http://203.0.113.12:8000/play/a014/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Películas de acción, suspenso y éxitos de taquilla las 24 horas.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_warner",
            name = "Warner Channel HD",
            category = "Cine & Series",
            logoUrl = "https://cdn.example/logos/warner.png",
            streamUrl = "http://203.0.113.12:8000/play/a007/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.12:8000/play/a029/index.m3u8",
                "http://203.0.113.19:8000/play/a07s/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Series favoritas mundiales, comedias y universos cinematográficos de Warner Bros.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_tnt",
            name = "TNT HD",
            category = "Cine & Series",
            logoUrl = LOGO_TNT,
            streamUrl = "http://203.0.113.17:6060/play/a03i/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.12:8000/play/a009/index.m3u8"),
            country = "Latinoamérica",
            description = "Galas en vivo de premios, alfombras rojas y grandes superproducciones de cine.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_tnt_series",
            name = "TNT Series HD",
            category = "Cine & Series",
            logoUrl = LOGO_TNT,
            streamUrl = "http://203.0.113.12:8000/play/a008/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.11:8200/play/a04v/index.m3u8"),
            country = "Latinoamérica",
            description = "Las series policiales, procedimentales y médicas más aclamadas de la televisión.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_tnt_novelas",
            name = "TNT Novelas HD",
            category = "Cine & Series",
            logoUrl = LOGO_TNT,
            streamUrl = "http://203.0.113.12:8000/play/a025/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.17:6060/play/a03i/index.m3u8"),
            country = "Latinoamérica",
            description = "Telenovelas turcas, dramas apasionantes y producciones románticas internacionales.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_space",
            name = "Space HD",
            category = "Cine & Series",
            logoUrl = LOGO_SPACE,
            streamUrl = "http://203.0.113.17:6060/play/a04n/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.12:8000/play/a00a/index.m3u8",
                "http://203.0.113.10:8000/play/a097/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Pura adrenalina: cine de acción, terror, ciencia ficción y Combate Space.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_universal",
            name = "Universal TV HD",
            category = "Cine & Series",
            logoUrl = LOGO_UNIVERSAL,
            streamUrl = "http://203.0.113.12:8000/play/a005/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a0ce/index.m3u8",
                "http://203.0.113.11:8200/play/a044/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Franquicias legendarias como Law & Order, Chicago Fire, Chicago P.D. y FBI.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_universal_cinema",
            name = "Universal Cinema HD",
            category = "Cine & Series",
            logoUrl = LOGO_UNIVERSAL,
            streamUrl = "http://203.0.113.12:8000/play/a006/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Latinoamérica",
            description = "Cine de estreno premium de Universal Pictures sin cortes comerciales.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_universal_premiere",
            name = "Universal Premiere HD",
            category = "Cine & Series",
            logoUrl = LOGO_UNIVERSAL,
            streamUrl = "http://203.0.113.12:8000/play/a005/index.m3u8",
            fallbackUrls = listOf("https://d2mr4fu91mjx9m.cloudfront.net/v1/master/3722c60a815c199d9c0ef36c5b73da68a62b09d1/cc-rb0tx75ojbc5u/CineFriki_ES.m3u8"),
            country = "Latinoamérica",
            description = "Series dramáticas exclusivas y los mayores estrenos cinematográficos del año.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_universal_comedy",
            name = "Universal Comedy HD",
            category = "Cine & Series",
            logoUrl = LOGO_UNIVERSAL,
            streamUrl = "https://d2mr4fu91mjx9m.cloudfront.net/v1/master/3722c60a815c199d9c0ef36c5b73da68a62b09d1/cc-rb0tx75ojbc5u/CineFriki_ES.m3u8",
            fallbackUrls = emptyList(),
            country = "Latinoamérica",
            description = "Sitcoms, stand-up y películas de comedia para toda la familia.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_universal_crime",
            name = "Universal Crime HD",
            category = "Cine & Series",
            logoUrl = LOGO_UNIVERSAL,
            streamUrl = "https://cdn-uw2-prod.tsv2.amagi.tv/linear/amg01438-ewscrippscompan-ionmystery-tablo/playlist.m3u8",
            fallbackUrls = emptyList(),
            country = "Latinoamérica",
            description = "Historias reales de crímenes, investigaciones forenses y thrillers de suspenso.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_universal_reality",
            name = "Universal Reality HD",
            category = "Cine & Series",
            logoUrl = LOGO_UNIVERSAL,
            streamUrl = "https://d2nq34q0i1r3la.cloudfront.net/v1/master/3722c60a815c199d9c0ef36c5b73da68a62b09d1/cc-awohw8g217ho8/CineWestern_ES.m3u8",
            fallbackUrls = listOf("http://203.0.113.12:8000/play/a00n/index.m3u8"),
            country = "Latinoamérica",
            description = "Los realities más famosos, competencias de talento y estilo de vida internacional.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_studio_universal",
            name = "Studio Universal HD",
            category = "Cine & Series",
            logoUrl = LOGO_UNIVERSAL,
            streamUrl = "http://203.0.113.14:18000/play/a09t/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a0cf/index.m3u8",
                "http://203.0.113.12:8000/play/a006/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Lo mejor del séptimo arte independiente y de los grandes estudios cinematográficos.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_sony_channel",
            name = "Sony Channel HD",
            category = "Cine & Series",
            logoUrl = LOGO_SONY,
            streamUrl = "http://203.0.113.12:8000/play/a028/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.14:18000/play/a0b8/index.m3u8",
                "http://203.0.113.10:8000/play/a0e6/index.m3u8",
                "http://203.0.113.10:8000/play/a0k6/index.m3u8",
                "http://203.0.113.15:8000/play/a0lx/index.m3u8",
                "http://203.0.113.11:8200/play/a037/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Grey's Anatomy, The Good Doctor y producciones estelares de Sony Pictures.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_sony_movies",
            name = "Sony Movies HD",
            category = "Cine & Series",
            logoUrl = LOGO_SONY,
            streamUrl = "https://a-cdn.klowdtv.com/live1/smc_720p/playlist.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.12:8000/play/a023/index.m3u8",
                "http://203.0.113.14:18000/play/a0b7/index.m3u8",
                "http://203.0.113.10:8000/play/a0e7/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "El catálogo cinematográfico más emocionante de Sony Pictures Television.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_axn",
            name = "AXN HD",
            category = "Cine & Series",
            logoUrl = LOGO_AXN,
            streamUrl = "http://203.0.113.10:8000/play/a0cu/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.14:18000/play/a0b3/index.m3u8"),
            country = "Latinoamérica",
            description = "Series policíacas de investigación: Criminal Minds, NCIS, CSI y thrillers.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_ae",
            name = "A&E HD",
            category = "Cine & Series",
            logoUrl = "https://cdn.example/logos/ae.png",
            streamUrl = "http://203.0.113.12:8000/play/a00e/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.14:18000/play/a0bt/index.m3u8",
                "http://203.0.113.11:8200/play/a01l/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Historias reales, justicia, investigaciones criminales y series intensas.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_amc",
            name = "AMC HD",
            category = "Cine & Series",
            logoUrl = LOGO_AMC,
            streamUrl = "https://amc-amcespanol-1-us.vizio.wurl.tv/playlist.m3u8",
            fallbackUrls = listOf("http://203.0.113.12:8000/play/a001/index.m3u8"),
            country = "Latinoamérica",
            description = "Series aclamadas mundialmente como The Walking Dead, Breaking Bad y cine selecto.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_star_channel",
            name = "Star Channel HD",
            category = "Cine & Series",
            logoUrl = LOGO_STAR,
            streamUrl = "http://203.0.113.10:8000/play/a098/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.12:8000/play/a008/index.m3u8"),
            country = "Latinoamérica",
            description = "Los Simpson, Futurama, Family Guy y las mejores películas de 20th Century Studios.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_cinecanal",
            name = "Cinecanal HD",
            category = "Cine & Series",
            logoUrl = LOGO_CINECANAL,
            streamUrl = "http://203.0.113.20/live/STREAM_TOKEN/17.m3u8",
            fallbackUrls = listOf("http://203.0.113.12:8000/play/a012/index.m3u8"),
            country = "Latinoamérica",
            description = "Los estrenos cinematográficos más populares de Hollywood para toda la familia.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_golden",
            name = "Golden HD",
            category = "Cine & Series",
            logoUrl = LOGO_GOLDEN,
            streamUrl = "http://203.0.113.12:8000/play/a00g/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.21:8000/play/a03p/index.m3u8",
                "http://203.0.113.14:18000/play/a0b5/index.m3u8",
                "http://203.0.113.10:8000/play/a0km/index.m3u8",
                "http://203.0.113.10:8000/play/a0cj/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Cine taquillero de acción, comedia y romance en español y con subtítulos.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_golden_edge",
            name = "Golden Edge HD",
            category = "Cine & Series",
            logoUrl = LOGO_GOLDEN,
            streamUrl = "http://203.0.113.12:8000/play/a02a/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.14:18000/play/a0ck/index.m3u8",
                "http://203.0.113.10:8000/play/a0ck/index.m3u8",
                "http://203.0.113.15:8000/play/a0nq/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Cine extremo sin censura: suspenso, terror, artes marciales y acción.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_golden_premiere",
            name = "Golden Premiere HD",
            category = "Cine & Series",
            logoUrl = LOGO_GOLDEN,
            streamUrl = "http://203.0.113.12:8000/play/a00g/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.21:8000/play/a03p/index.m3u8"),
            country = "Latinoamérica",
            description = "Señal de cine premium de Golden con estrenos exclusivos de cartelera.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_multipremier",
            name = "Multipremier HD",
            category = "Cine & Series",
            logoUrl = LOGO_GOLDEN,
            streamUrl = "http://203.0.113.22:6001/play/a08n/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Latinoamérica",
            description = "Cine internacional de culto, películas eróticas, acción y suspenso.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_dhe",
            name = "DHE HD",
            category = "Cine & Series",
            logoUrl = LOGO_GOLDEN,
            streamUrl = "http://203.0.113.12:8000/play/a00c/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.14:18000/play/a0b2/index.m3u8",
                "http://203.0.113.10:8000/play/a086/index.m3u8",
                "http://203.0.113.11:8200/play/a01s/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Digital Hispanic Entertainment: alta definición con cine de Hollywood doblado.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_de_pelicula",
            name = "De Película",
            category = "Cine & Series",
            logoUrl = LOGO_GOLDEN,
            streamUrl = "http://203.0.113.12:8000/play/a01e/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.14:18000/play/a0b9/index.m3u8",
                "http://203.0.113.10:8000/play/a0e0/index.m3u8"
            ),
            country = "México",
            description = "El cine de oro mexicano y clásicos inolvidables de la filmografía hispanoparlante.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_fx",
            name = "FX HD",
            category = "Cine & Series",
            logoUrl = LOGO_STAR,
            streamUrl = "http://203.0.113.12:8000/play/a01c/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.14:18000/play/a08o/index.m3u8",
                "http://203.0.113.10:8000/play/a0ds/index.m3u8",
                "http://203.0.113.11:8200/play/a01p/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Películas de gran impacto, comedias atrevidas y series audaces.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_tcm",
            name = "TCM Películas",
            category = "Cine & Series",
            logoUrl = LOGO_TNT,
            streamUrl = "http://203.0.113.17:6060/play/a014/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.12:8000/play/a01d/index.m3u8",
                "http://203.0.113.14:18000/play/a0b0/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Turner Classic Movies: joyas cinematográficas legendarias de todos los tiempos.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_mexicano",
            name = "Cine Mexicano",
            category = "Cine & Series",
            logoUrl = LOGO_GOLDEN,
            streamUrl = "http://203.0.113.14:18000/play/a0b1/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.10:8000/play/a0e1/index.m3u8"),
            country = "México",
            description = "Comedias rancheras, películas de acción y cine contemporáneo mexicano.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_familiar",
            name = "Cine Familiar",
            category = "Cine & Series",
            logoUrl = LOGO_GOLDEN,
            streamUrl = "http://203.0.113.10:8000/play/a09o/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.13:16123/play/ch52/index.m3u8"),
            country = "Latinoamérica",
            description = "Películas aptas para todo público, valores, aventuras e historias conmovedoras.",
            isHd = true
        ),
        LiveChannel(
            id = "cine_hispano",
            name = "Cine Hispano",
            category = "Cine & Series",
            logoUrl = LOGO_GOLDEN,
            streamUrl = "http://203.0.113.10:8000/play/a09n/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.13:16123/play/ch51/index.m3u8"),
            country = "Latinoamérica",
            description = "Lo más selecto del cine producido en España y Latinoamérica.",
            isHd = true
        ),

        // ---------- Infantil ----------
        LiveChannel(
            id = "inf_cartoon_network",
            name = "Cartoon Network HD",
            category = "Infantil",
            logoUrl = LOGO_CARTOON,
            streamUrl = "http://203.0.113.12:8000/play/a016/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a095/index.m3u8",
                "http://203.0.113.11:8200/play/a05p/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Ben 10, El Increíble Mundo de Gumball, Hora de Aventura y los mejores dibujos animados.",
            isHd = true
        ),
        LiveChannel(
            id = "inf_cartoonito",
            name = "Cartoonito",
            category = "Infantil",
            logoUrl = LOGO_CARTOONITO,
            streamUrl = "http://203.0.113.12:8000/play/a002/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a09f/index.m3u8",
                "http://203.0.113.11:8200/play/a00s/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Programación preescolar de Warner Bros. Discovery diseñada para la imaginación.",
            isHd = true
        ),
        LiveChannel(
            id = "inf_discovery_kids",
            name = "Discovery Kids HD",
            category = "Infantil",
            logoUrl = LOGO_DISCOVERY_KIDS,
            streamUrl = "http://203.0.113.12:8000/play/a003/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a070/index.m3u8",
                "http://203.0.113.15:8000/play/a0og/index.m3u8",
                "http://203.0.113.11:8200/play/a03s/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Peppa Pig, Mini Beat Power Rockers, Jorge el Curioso y aprendizaje divertido.",
            isHd = true
        ),
        LiveChannel(
            id = "inf_disney_channel",
            name = "Disney Channel HD",
            category = "Infantil",
            logoUrl = LOGO_DISNEY,
            streamUrl = "http://203.0.113.12:8000/play/a01b/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.14:18000/play/a0bg/index.m3u8",
                "http://203.0.113.10:8000/play/a0dn/index.m3u8",
                "http://203.0.113.15:8000/play/a0m2/index.m3u8",
                "http://203.0.113.11:8200/play/a03u/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "La magia de Disney: series juveniles, películas originales animadas y diversión.",
            isHd = true
        ),
        LiveChannel(
            id = "inf_disney_junior",
            name = "Disney Junior",
            category = "Infantil",
            logoUrl = LOGO_DISNEY_JR,
            streamUrl = "http://203.0.113.12:8000/play/a01u/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a084/index.m3u8",
                "http://203.0.113.15:8000/play/a0oh/index.m3u8",
                "http://203.0.113.11:8200/play/a00t/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Mickey Mouse, Bluey, Spidey y sus sorprendentes amigos para los más pequeños.",
            isHd = true
        ),
        LiveChannel(
            id = "inf_dreamworks",
            name = "DreamWorks Latino HD",
            category = "Infantil",
            logoUrl = LOGO_DREAMWORKS,
            streamUrl = "http://203.0.113.14:18000/play/a0ar/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Latinoamérica",
            description = "Shrek, Cómo entrenar a tu dragón, Kung Fu Panda y Madagascar.",
            isHd = true
        ),
        LiveChannel(
            id = "inf_tooncast",
            name = "Tooncast",
            category = "Infantil",
            logoUrl = LOGO_TOONCAST,
            streamUrl = "http://203.0.113.12:8000/play/a01t/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a09g/index.m3u8",
                "http://203.0.113.11:8200/play/a02r/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Clásicos inolvidables de la animación: Looney Tunes, Tom y Jerry, Los Picapiedra.",
            isHd = true
        ),
        LiveChannel(
            id = "inf_baby_tv",
            name = "BabyTV",
            category = "Infantil",
            logoUrl = LOGO_BABYTV,
            streamUrl = "http://203.0.113.12:8000/play/a01w/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.10:8000/play/a08d/index.m3u8"),
            country = "Latinoamérica",
            description = "Canal 24 horas dedicado a bebés y niños de hasta 3 años con música tranquila y colores suaves.",
            isHd = true
        ),
        LiveChannel(
            id = "inf_baby_first",
            name = "Baby First",
            category = "Infantil",
            logoUrl = LOGO_BABYTV,
            streamUrl = "http://203.0.113.11:8200/play/a023/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Latinoamérica",
            description = "Programación educativa de estimulación temprana para niños pequeños.",
            isHd = true
        ),
        LiveChannel(
            id = "inf_clan",
            name = "Clan TVE",
            category = "Infantil",
            logoUrl = LOGO_CARTOON,
            streamUrl = "http://203.0.113.11:8200/play/a02r/index.m3u8",
            fallbackUrls = emptyList(),
            country = "España",
            description = "Canal infantil público de Televisión Española con contenidos seguros y educativos.",
            isHd = true
        ),

        // ---------- Entretenimiento ----------
        LiveChannel(
            id = "ent_discovery_channel",
            name = "Discovery Channel HD",
            category = "Entretenimiento",
            logoUrl = LOGO_DISCOVERY,
            streamUrl = "http://203.0.113.17:6060/play/a032/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.12:8000/play/a00k/index.m3u8",
                "http://203.0.113.14:18000/play/a08a/index.m3u8",
                "http://203.0.113.10:8000/play/a09a/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Exploración, ciencia aplicada, supervivencia extrema e ingeniería moderna.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_discovery_home",
            name = "Discovery Home & Health HD",
            category = "Entretenimiento",
            logoUrl = LOGO_DISCOVERY_HH,
            streamUrl = "http://203.0.113.12:8000/play/a00l/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a071/index.m3u8",
                "http://203.0.113.11:8200/play/a03x/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Bienestar, renovación de hogares, gastronomía de chefs, maternidad y moda.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_investigation_discovery",
            name = "Investigation Discovery (ID) HD",
            category = "Entretenimiento",
            logoUrl = LOGO_ID,
            streamUrl = "http://203.0.113.12:8000/play/a00h/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a0c5/index.m3u8",
                "http://203.0.113.15:8000/play/a0m0/index.m3u8",
                "http://203.0.113.11:8200/play/a04r/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Casos criminales reales, investigaciones detectivescas y psicología forense.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_discovery_turbo",
            name = "Discovery Turbo HD",
            category = "Entretenimiento",
            logoUrl = LOGO_DISCOVERY,
            streamUrl = "http://203.0.113.12:8000/play/a01y/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.14:18000/play/a0bi/index.m3u8",
                "http://203.0.113.11:8200/play/a03w/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Todo sobre motores, autos clásicos, modificaciones extremas y superdeportivos.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_discovery_world",
            name = "Discovery World HD",
            category = "Entretenimiento",
            logoUrl = LOGO_DISCOVERY,
            streamUrl = "http://203.0.113.11:8200/play/a04o/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Latinoamérica",
            description = "Viajes por los rincones más impactantes del mundo y culturas remotas en HD.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_discovery_theater",
            name = "Discovery Theater HD",
            category = "Entretenimiento",
            logoUrl = LOGO_DISCOVERY,
            streamUrl = "http://203.0.113.15:8000/play/a0ko/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.11:8200/play/a03d/index.m3u8"),
            country = "Latinoamérica",
            description = "Documentales cinematográficos visualmente espectaculares de naturaleza y ciencia.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_discovery_science",
            name = "Discovery Science HD",
            category = "Entretenimiento",
            logoUrl = LOGO_DISCOVERY,
            streamUrl = "http://203.0.113.17:6060/play/a007/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Latinoamérica",
            description = "Física, el universo, innovaciones futuristas y respuestas a los misterios científicos.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_history",
            name = "History Channel HD",
            category = "Entretenimiento",
            logoUrl = LOGO_HISTORY,
            streamUrl = "http://203.0.113.12:8000/play/a00d/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.14:18000/play/a0bk/index.m3u8",
                "http://203.0.113.10:8000/play/a0k3/index.m3u8",
                "http://203.0.113.11:8200/play/a01e/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "El Precio de la Historia, Alienígenas Ancestrales y los hitos de la civilización.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_history_2",
            name = "History 2 HD",
            category = "Entretenimiento",
            logoUrl = LOGO_HISTORY_2,
            streamUrl = "http://203.0.113.12:8000/play/a00p/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a0cq/index.m3u8",
                "http://203.0.113.11:8200/play/a027/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Profundización histórica, secretos de la antigüedad y conflictos bélicos del siglo XX.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_natgeo",
            name = "National Geographic HD",
            category = "Entretenimiento",
            logoUrl = LOGO_NATGEO,
            streamUrl = "http://203.0.113.14:18000/play/a08c/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.11:8200/play/a04k/index.m3u8"),
            country = "Latinoamérica",
            description = "Expediciones científicas globales, fauna salvaje y los rincones inexplorados de la Tierra.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_animal_planet",
            name = "Animal Planet HD",
            category = "Entretenimiento",
            logoUrl = LOGO_ANIMAL_PLANET,
            streamUrl = "http://203.0.113.12:8000/play/a00j/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a06w/index.m3u8",
                "http://203.0.113.15:8000/play/a0lq/index.m3u8",
                "http://203.0.113.11:8200/play/a01j/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "La vida animal en su estado más puro: rescates, veterinarios y hábitats salvajes.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_tlc",
            name = "TLC HD",
            category = "Entretenimiento",
            logoUrl = "https://cdn.example/logos/tlc.png",
            streamUrl = "http://203.0.113.12:8000/play/a00n/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.14:18000/play/a0bm/index.m3u8",
                "http://203.0.113.10:8000/play/a0ch/index.m3u8",
                "http://203.0.113.11:8200/play/a030/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Kilos Mortales, Todo en 90 Días, historias extraordinarias y estilos de vida únicos.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_telemundo",
            name = "Telemundo HD",
            category = "Entretenimiento",
            logoUrl = "https://cdn.example/logos/telemundo.png",
            streamUrl = "http://203.0.113.12:8000/play/a00u/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.14:18000/play/a08k/index.m3u8",
                "http://203.0.113.10:8000/play/a0kz/index.m3u8",
                "http://203.0.113.11:8200/play/a01o/index.m3u8"
            ),
            country = "Estados Unidos",
            description = "Super series hispanas, realities como La Casa de los Famosos y noticias en vivo.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_telenovelas",
            name = "Tlnovelas HD",
            category = "Entretenimiento",
            logoUrl = "https://cdn.example/logos/telenovelas.png",
            streamUrl = "http://203.0.113.12:8000/play/a00v/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a0k8/index.m3u8",
                "http://203.0.113.14:18000/play/a08f/index.m3u8"
            ),
            country = "México",
            description = "El canal líder de telenovelas de TelevisaUnivision con los grandes clásicos que marcaron época.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_las_estrellas",
            name = "Las Estrellas HD",
            category = "Entretenimiento",
            logoUrl = "https://cdn.example/logos/telenovelas.png",
            streamUrl = "http://203.0.113.14:18000/play/a08h/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.10:8000/play/a0kj/index.m3u8"),
            country = "México",
            description = "El canal principal de Televisa con las mejores telenovelas, comedias y programas de revista.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_univision",
            name = "Univision HD",
            category = "Entretenimiento",
            logoUrl = "https://cdn.example/logos/telemundo.png",
            streamUrl = "http://203.0.113.14:18000/play/a08g/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.11:8200/play/a04q/index.m3u8",
                "http://203.0.113.11:8200/play/a05q/index.m3u8"
            ),
            country = "Estados Unidos",
            description = "La cadena hispana número uno en Estados Unidos con noticias, novelas y entretenimiento.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_azteca_uno",
            name = "Azteca Uno HD",
            category = "Entretenimiento",
            logoUrl = "https://cdn.example/logos/telenovelas.png",
            streamUrl = "http://203.0.113.11:8200/play/a02s/index.m3u8",
            fallbackUrls = emptyList(),
            country = "México",
            description = "Canal estelar de TV Azteca con realities, programas en vivo y espectáculos.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_azteca_7",
            name = "Azteca 7 HD",
            category = "Entretenimiento",
            logoUrl = "https://cdn.example/logos/telenovelas.png",
            streamUrl = "http://203.0.113.11:8200/play/a04d/index.m3u8",
            fallbackUrls = emptyList(),
            country = "México",
            description = "Cine internacional, series juveniles y los mejores eventos deportivos en Azteca 7.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_telefe",
            name = "Telefe HD",
            category = "Entretenimiento",
            logoUrl = "https://cdn.example/logos/telenovelas.png",
            streamUrl = "http://203.0.113.11:8200/play/a0hp/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Argentina",
            description = "Televisión Federal de Argentina: Gran Hermano, MasterChef, comedias y entretenimientos.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_e_entertainment",
            name = "E! Entertainment HD",
            category = "Entretenimiento",
            logoUrl = LOGO_DISCOVERY,
            streamUrl = "http://203.0.113.11:8200/play/a01k/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Latinoamérica",
            description = "Cultura pop, alfombras rojas de Hollywood, celebridades, estilo de vida y moda.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_comedy_central",
            name = "Comedy Central HD",
            category = "Entretenimiento",
            logoUrl = LOGO_DISCOVERY,
            streamUrl = "http://203.0.113.10:8000/play/a0c7/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Latinoamérica",
            description = "South Park, stand-up comedy latinoamericano y los mejores sketches de humor.",
            isHd = true
        ),
        LiveChannel(
            id = "ent_tv_agro",
            name = "TV Agro",
            category = "Entretenimiento",
            logoUrl = LOGO_TV_AGRO,
            streamUrl = "http://203.0.113.10:8000/play/a0e5/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Colombia",
            description = "El canal líder en el campo colombiano: ganadería, agricultura y desarrollo rural.",
            isHd = true
        ),

        // ---------- Música ----------
        LiveChannel(
            id = "mus_htv",
            name = "HTV HD",
            category = "Música",
            logoUrl = "https://cdn.example/logos/htv.png",
            streamUrl = "http://203.0.113.17:6060/play/a012/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.12:8000/play/a00w/index.m3u8",
                "http://203.0.113.10:8000/play/a081/index.m3u8"
            ),
            country = "Latinoamérica",
            description = "Se pone bueno: reggaetón, trap, salsa, bachata y lo más caliente de la música latina.",
            isHd = true
        ),
        LiveChannel(
            id = "mus_telehit",
            name = "Telehit Latino HD",
            category = "Música",
            logoUrl = "https://cdn.example/logos/telehit.png",
            streamUrl = "http://203.0.113.10:8000/play/a0g7/index.m3u8",
            fallbackUrls = emptyList(),
            country = "México",
            description = "Música hispana, programas de entretenimiento musical, entrevistas y rankings.",
            isHd = true
        ),
        LiveChannel(
            id = "mus_bandamax",
            name = "Bandamax HD",
            category = "Música",
            logoUrl = "https://cdn.example/logos/telehit.png",
            streamUrl = "http://203.0.113.10:8000/play/a0g9/index.m3u8",
            fallbackUrls = emptyList(),
            country = "México",
            description = "El canal líder de música regional mexicana, banda, norteño, mariachi y corridos.",
            isHd = true
        ),
        LiveChannel(
            id = "mus_rumba_tv",
            name = "Rumba TV HD",
            category = "Música",
            logoUrl = "https://cdn.example/logos/rumba_tv.png",
            streamUrl = "http://203.0.113.10:8000/play/a0ec/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Colombia",
            description = "Canal de videos musicales crossover: reggaetón, champeta, merengue y música de fiesta.",
            isHd = true
        ),
        LiveChannel(
            id = "mus_reggaeton",
            name = "Mi Música Reggaeton",
            category = "Música",
            logoUrl = "https://cdn.example/logos/rumba_tv.png",
            streamUrl = "http://203.0.113.10:8000/play/a09r/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Colombia",
            description = "24/7 de reggaetón clásico, flow latino y los temas urbanos más pegados.",
            isHd = true
        ),
        LiveChannel(
            id = "mus_romantica",
            name = "Mi Música Romántica",
            category = "Música",
            logoUrl = "https://cdn.example/logos/rumba_tv.png",
            streamUrl = "http://203.0.113.13:16123/play/ch54/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Colombia",
            description = "Baladas del ayer y hoy, pop romántico y canciones para enamorarse.",
            isHd = true
        ),
        LiveChannel(
            id = "mus_salsa",
            name = "Mi Música Salsa",
            category = "Música",
            logoUrl = "https://cdn.example/logos/rumba_tv.png",
            streamUrl = "http://203.0.113.10:8000/play/a09z/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Colombia",
            description = "Salsa brava, salsa romántica y los clásicos de la Fania All-Stars sin parar.",
            isHd = true
        ),
        LiveChannel(
            id = "mus_popular",
            name = "Mi Música Popular",
            category = "Música",
            logoUrl = "https://cdn.example/logos/rumba_tv.png",
            streamUrl = "http://203.0.113.10:8000/play/a09v/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Colombia",
            description = "Música de despecho, cantina, carrilera y los grandes ídolos populares colombianos.",
            isHd = true
        ),
        LiveChannel(
            id = "mus_ranchenato",
            name = "Ranchenato TV",
            category = "Música",
            logoUrl = "https://cdn.example/logos/rumba_tv.png",
            streamUrl = "http://203.0.113.13:16123/play/ch15/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Colombia",
            description = "La combinación perfecta entre la ranchera mexicana y el vallenato auténtico costeño.",
            isHd = true
        ),
        LiveChannel(
            id = "mus_supermusica",
            name = "Supermúsica HD",
            category = "Música",
            logoUrl = "https://cdn.example/logos/rumba_tv.png",
            streamUrl = "http://203.0.113.11:8200/play/a02f/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Latinoamérica",
            description = "Los mejores videoclips musicales internacionales en rotación continua.",
            isHd = true
        ),

        // ---------- Noticias ----------
        LiveChannel(
            id = "not_cnn_espanol",
            name = "CNN en Español HD",
            category = "Noticias",
            logoUrl = LOGO_CNN,
            streamUrl = "http://203.0.113.14:18000/play/a0cn/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.10:8000/play/a08a/index.m3u8",
                "http://203.0.113.11:8200/play/a019/index.m3u8"
            ),
            country = "Internacional",
            description = "Líder mundial en información en español: coberturas minuto a minuto y debates globales.",
            isHd = true
        ),
        LiveChannel(
            id = "not_cablenoticias",
            name = "Cablenoticias",
            category = "Noticias",
            logoUrl = "https://cdn.example/logos/cablenoticias.png",
            streamUrl = "http://203.0.113.12:8000/play/a01f/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.10:8000/play/a0g3/index.m3u8"),
            country = "Colombia",
            description = "Primer canal de noticias 24 horas de Colombia con cobertura política y orden público.",
            isHd = true
        ),
        LiveChannel(
            id = "not_ntn24",
            name = "NTN24 Horas",
            category = "Noticias",
            logoUrl = "https://cdn.example/logos/ntn24.png",
            streamUrl = "https://stream1.bitred.cl/ntn24/index.m3u8",
            fallbackUrls = listOf(
                "http://203.0.113.12:8000/play/a02n/index.m3u8",
                "http://203.0.113.10:8000/play/a0a6/index.m3u8",
                "http://203.0.113.15:8000/play/a0no/index.m3u8"
            ),
            country = "Colombia",
            description = "Nuestra Tele Noticias 24: análisis internacional, corresponsales y noticias en vivo de las Américas.",
            isHd = true
        ),
        LiveChannel(
            id = "not_telesur",
            name = "TeleSUR HD",
            category = "Noticias",
            logoUrl = "https://cdn.example/logos/telesur.png",
            streamUrl = "http://203.0.113.13:16123/play/ch43/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.11:8200/play/a05d/index.m3u8"),
            country = "Internacional",
            description = "Señal informativa multiestatal con perspectiva del sur global e integración latinoamericana.",
            isHd = true
        ),
        LiveChannel(
            id = "not_dw_espanol",
            name = "DW Español HD",
            category = "Noticias",
            logoUrl = "https://cdn.example/logos/dw.png",
            streamUrl = "http://203.0.113.14:18000/play/a09d/index.m3u8",
            fallbackUrls = listOf("http://203.0.113.11:8200/play/a056/index.m3u8"),
            country = "Alemania",
            description = "Deutsche Welle en español: noticias europeas, documentales de investigación y ciencia.",
            isHd = true
        ),
        LiveChannel(
            id = "not_bbc_news",
            name = "BBC News",
            category = "Noticias",
            logoUrl = LOGO_CNN,
            streamUrl = "http://203.0.113.11:8200/play/a01a/index.m3u8",
            fallbackUrls = emptyList(),
            country = "Reino Unido",
            description = "El servicio de noticias de la British Broadcasting Corporation transmitido al mundo.",
            isHd = true
        ),

        // ---------- Anime ----------
        LiveChannel(
            id = "ani_max_anime",
            name = "MAX Anime HD",
            category = "Anime",
            logoUrl = "https://cdn.example/logos/anime.png",
            streamUrl = "https://cdnlive.klicgo.net/maxanime/live/playlist.m3u8",
            fallbackUrls = emptyList(),
            country = "Japón",
            description = "Maratones 24 horas de series de anime japonés dobladas y subtituladas en HD.",
            isHd = true
        ),
        LiveChannel(
            id = "ani_naruto_classic",
            name = "Naruto 24/7 (Español)",
            category = "Anime",
            logoUrl = "https://cdn.example/logos/anime.png",
            streamUrl = "https://cdnlive.klicgo.net/maxanime/live/playlist.m3u8",
            fallbackUrls = emptyList(),
            country = "Japón",
            description = "El camino ninja de Naruto Uzumaki transmitido las 24 horas del día con doblaje latino.",
            isHd = true
        ),
        LiveChannel(
            id = "ani_dragon_ball",
            name = "Dragon Ball Z 24/7",
            category = "Anime",
            logoUrl = "https://cdn.example/logos/anime.png",
            streamUrl = "https://cdnlive.klicgo.net/maxanime/live/playlist.m3u8",
            fallbackUrls = emptyList(),
            country = "Japón",
            description = "Goku, Vegeta y los Guerreros Z en todas las sagas legendarias con audio latino.",
            isHd = true
        ),
        LiveChannel(
            id = "ani_one_piece",
            name = "One Piece 24/7",
            category = "Anime",
            logoUrl = "https://cdn.example/logos/anime.png",
            streamUrl = "https://cdnlive.klicgo.net/maxanime/live/playlist.m3u8",
            fallbackUrls = emptyList(),
            country = "Japón",
            description = "Monkey D. Luffy y los Piratas del Sombrero de Paja en la búsqueda del One Piece.",
            isHd = true
        ),
        LiveChannel(
            id = "ani_bleach",
            name = "Bleach 24/7",
            category = "Anime",
            logoUrl = "https://cdn.example/logos/anime.png",
            streamUrl = "https://cdnlive.klicgo.net/maxanime/live/playlist.m3u8",
            fallbackUrls = emptyList(),
            country = "Japón",
            description = "Ichigo Kurosaki como Shinigami sustituto protegiendo la Sociedad de Almas.",
            isHd = true
        ),
        LiveChannel(
            id = "ani_attack_on_titan",
            name = "Attack on Titan 24/7",
            category = "Anime",
            logoUrl = "https://cdn.example/logos/anime.png",
            streamUrl = "https://cdnlive.klicgo.net/maxanime/live/playlist.m3u8",
            fallbackUrls = emptyList(),
            country = "Japón",
            description = "Shingeki no Kyojin: la lucha épica de la humanidad tras las murallas contra los Titanes.",
            isHd = true
        ),
        LiveChannel(
            id = "ani_death_note",
            name = "Death Note 24/7",
            category = "Anime",
            logoUrl = "https://cdn.example/logos/anime.png",
            streamUrl = "https://cdnlive.klicgo.net/maxanime/live/playlist.m3u8",
            fallbackUrls = emptyList(),
            country = "Japón",
            description = "El duelo intelectual supremo entre Light Yagami y el legendario detective L.",
            isHd = true
        ),
        LiveChannel(
            id = "ani_pokemon",
            name = "Pokémon 24/7",
            category = "Anime",
            logoUrl = "https://cdn.example/logos/anime.png",
            streamUrl = "https://cdnlive.klicgo.net/maxanime/live/playlist.m3u8",
            fallbackUrls = emptyList(),
            country = "Japón",
            description = "Ash Ketchum y Pikachu viajando por todas las regiones para convertirse en Maestros Pokémon.",
            isHd = true
        ),
        LiveChannel(
            id = "ani_saint_seiya",
            name = "Caballeros del Zodiaco 24/7",
            category = "Anime",
            logoUrl = "https://cdn.example/logos/anime.png",
            streamUrl = "https://cdnlive.klicgo.net/maxanime/live/playlist.m3u8",
            fallbackUrls = emptyList(),
            country = "Japón",
            description = "Seiya y los Caballeros de Bronce elevando su cosmos para proteger a la Diosa Atena.",
            isHd = true
        )
    )

    /**
     * Declared after DEFAULT_CHANNELS yet used inside it. This works because const values are
     * inlined where they are used. If this or any constant below became a plain val, its field
     * would still be null while DEFAULT_CHANNELS is being built. Used by dep_directv_sports,
     * dep_tigo_sports, dep_golf_channel and dep_latin_sport. dep_directv_sports' fallback is the
     * same address as dep_dsports_2's fallback.
     */
    private const val LOGO_DIRECTV_SPORTS = "https://cdn.example/logos/directv_sports.png"
    private const val LOGO_DREAMWORKS = "https://cdn.example/logos/dreamworks.png"
    /**
     * Shared by inf_baby_tv and inf_baby_first. Only inf_baby_tv has a fallback address.
     */
    private const val LOGO_BABYTV = "https://cdn.example/logos/baby_tv.png"
    /**
     * Shared by cine_amc_series, cine_atres_series and cine_amc. cine_amc_series and
     * cine_atres_series have different primary streams, both https, but the same single http
     * fallback. If both primaries fail, they fall back to one stream.
     */
    private const val LOGO_AMC = "https://cdn.example/logos/amc.png"
    /**
     * Shared by not_cnn_espanol and not_bbc_news, so both news entries show this image. Only
     * not_cnn_espanol has fallbacks, two of them.
     */
    private const val LOGO_CNN = "https://cdn.example/logos/cnn.png"
    /**
     * Used by seven entries: ent_discovery_channel, ent_discovery_turbo, ent_discovery_world,
     * ent_discovery_theater and ent_discovery_science, plus ent_e_entertainment and
     * ent_comedy_central. It is separate from LOGO_DISCOVERY_KIDS and LOGO_DISCOVERY_HH, so
     * editing one Discovery-style image leaves the other two alone.
     */
    private const val LOGO_DISCOVERY = "https://cdn.example/logos/discovery.png"
    private const val LOGO_DISCOVERY_HH = "https://cdn.example/logos/discovery_hh.png"
    private const val LOGO_ID = "https://cdn.example/logos/investigation_discovery.png"
    private const val LOGO_HISTORY = "https://cdn.example/logos/history.png"
    private const val LOGO_HISTORY_2 = "https://cdn.example/logos/history_2.png"
    private const val LOGO_NATGEO = "https://cdn.example/logos/natgeo.png"
    private const val LOGO_ANIMAL_PLANET = "https://cdn.example/logos/animal_planet.png"
}
