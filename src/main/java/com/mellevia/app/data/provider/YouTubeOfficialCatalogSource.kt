/*
 * Holds the shared configuration and in-memory state for a catalog built from YouTube Atom feeds.
 * Each entry pairs a feed URL with an enabled flag, default genres and, for documentary feeds
 * only, a media type. State consists of a cached list of titles with a timestamp, plus thread-safe
 * records of ids already judged valid or rejected.
 */
package com.mellevia.app.data.provider

import com.mellevia.app.data.api.MovieRetrofitClient
import com.mellevia.app.data.model.EpisodeItem
import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle
import java.io.StringReader
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import okhttp3.Request
import org.json.JSONObject
import org.w3c.dom.Element
import org.xml.sax.InputSource

/**
 * As a Kotlin object this is one lazily created instance per process, so every caller shares the
 * caches below.
 */
object YouTubeOfficialCatalogSource {
    /**
     * Uses the client instance exposed by MovieRetrofitClient, so requests made here share that
     * client's settings and connection pool.
     */
    private val http = MovieRetrofitClient.sharedOkHttpClient

    // Official YouTube channel and playlist feeds, with their enabled flag, default genres
    // and an optional media type.
    internal val officialFeeds = listOf(
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UC5ZhmzvHIy0DR2vGKr-Svyg", true, listOf("Acción", "Drama", "Terror")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UCQJZ7iNyu1wBhwmkfB9lS5g", true, listOf("Acción", "Suspenso", "Aventura")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UC9siLvJBvmESA3zNS9Jnxbw", true, listOf("Acción", "Suspenso", "Drama")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UCLRuGl3bcIjOW7c-XswPBwQ", true, listOf("Acción", "Drama", "Comedia")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UCLIPxE1nQC-mv3Mx3HusUoA", true, listOf("Acción", "Terror", "Ciencia Ficción")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UC9dGn8uPQL5T-6GyK0UXMfw", true, listOf("Acción", "Aventura", "Suspenso")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UC1XJjAGi2aU3_CNMU_ftPbA", true, listOf("Acción", "Suspenso", "Drama")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UCVFYikepF-avelvuIaQ_lHA", false, listOf("Acción", "Ciencia Ficción", "Terror")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?playlist_id=PLE-F9hLrTNLbXJXKRLO_Qb3zJ6dGHevqw", true, listOf("Ciencia Ficción", "Acción")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?playlist_id=PLhIJ8CNJ0wn7jvYwivzKu8ek5yi4Jr5lf", true, listOf("Ciencia Ficción", "Suspenso")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?playlist_id=PLzcUOZCDCsTs8jjIX8PwRyTPXISS7g37a", true, listOf("Acción", "Aventura")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UCQ1GpKa15ulyoQuxz7H4rng", true, listOf("Documental", "Cultura", "Ciencia"), MediaType.DOCUMENTARY),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UCvGAXaf8b6NDwCWIAltRFww", true, listOf("Documental", "Historia", "Naturaleza"), MediaType.DOCUMENTARY),
    )

    // Memoria de la última lectura RSS; persiste mientras el proceso siga vivo.
    @Volatile internal var cachedRssMovies: List<MovieTitle> = emptyList()
    /**
     * Starts at 0L together with the empty list above.
     */
    @Volatile internal var cachedRssTimestamp: Long = 0L
    /**
     * Evita descargas de validación de red repetidas.
     * ConcurrentHashMap allows concurrent reads and writes without a lock, and it rejects null
     * keys and values.
     */
    private val inspectedValidCache = ConcurrentHashMap<String, MovieTitle>()
    /**
     * A thread-safe set backed by a ConcurrentHashMap, where adding an id that is already present
     * leaves it unchanged and returns false.
     * Records only definitive rejections. Network exceptions return null without adding the id
     * here, so those videos are retried on a later call.
     */
    private val inspectedRejectedIds: MutableSet<String> = ConcurrentHashMap.newKeySet<String>()

    /*
     * Supplies catalog titles that play from YouTube: two hard-coded lists (curated series whose
     * episodes carry their own playback ids, and documentaries built through ytMovie) plus a live path
     * that reads a video RSS feed. The curated functions build fresh lists on every call and touch no
     * shared state. The live path enters through fetchLiveYouTubeFullMovies, which hands off to
     * fetchLiveYouTubeFullMoviesBlock, while fetchFeedRssEntries downloads a feed with the shared
     * OkHttp client and turns each parsed entry into an RssVideoEntry. cachedLiveRssOrEmpty reads only
     * the volatile cachedRssMovies field and never goes to the network.
     */

    fun cachedLiveRssOrEmpty(): List<MovieTitle> = cachedRssMovies

    /** Series completas curadas (episodios ya listos para abrir). */
    fun curatedFullYouTubeSeries(): List<MovieTitle> = listOf(
        MovieTitle(
            id = "yt_series:znation",
            imdbId = "tt3843168",
            title = "Z Nation",
            originalTitle = "Z Nation",
            mediaType = MediaType.SERIES,
            releaseYear = 2014,
            synopsis = "Tres años después de que un virus zombi arrasara el país, un equipo escolta al único sobreviviente conocido desde Nueva York hasta California.",
            posterUrl = "https://images.metahub.space/poster/medium/tt3843168/img",
            backdropUrl = "https://i.ytimg.com/vi/5ZQx0VRJ2uI/hqdefault.jpg",
            logoUrl = "https://images.metahub.space/logo/medium/tt3843168/img",
            genres = listOf("Acción", "Terror", "Ciencia Ficción"),
            ageRating = "13+",
            imdbScore = 7.0,
            playbackMode = PlaybackMode.OFFICIAL_YOUTUBE_EMBED,
            capability = ProviderCapability.OFFICIAL_EMBED,
            licenseLabel = "Serie oficial en reproducción",
            languageLabel = "Inglés",
            youtubeVideoId = "5ZQx0VRJ2uI",
            episodes = listOf(
                EpisodeItem(
                    id = "yt_series:znation_ep1",
                    seriesId = "yt_series:znation",
                    season = 1,
                    episodeNumber = 1,
                    title = "Doctor of the Dead",
                    thumbnailUrl = "https://i.ytimg.com/vi/5ZQx0VRJ2uI/hqdefault.jpg",
                    durationMinutes = 43,
                    youtubeVideoId = "5ZQx0VRJ2uI",
                ),
                EpisodeItem("yt_series:znation_ep2", "yt_series:znation", 1, 2, "Radioactive Zombies Unleashed", thumbnailUrl = "https://i.ytimg.com/vi/JtSly4DVibY/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "JtSly4DVibY"),
                EpisodeItem("yt_series:znation_ep3", "yt_series:znation", 1, 3, "Die Zombie Die... Again", thumbnailUrl = "https://i.ytimg.com/vi/866tEChZ-NQ/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "866tEChZ-NQ"),
                EpisodeItem("yt_series:znation_ep4", "yt_series:znation", 1, 4, "Zunami", thumbnailUrl = "https://i.ytimg.com/vi/AvAyxfz6DOY/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "AvAyxfz6DOY"),
                EpisodeItem("yt_series:znation_ep6", "yt_series:znation", 1, 6, "Resurrection Z", thumbnailUrl = "https://i.ytimg.com/vi/yTKxY9d7Qb4/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "yTKxY9d7Qb4"),
                EpisodeItem("yt_series:znation_ep7", "yt_series:znation", 1, 7, "Home Sweet Zombie", thumbnailUrl = "https://i.ytimg.com/vi/FgRE9GWy7Uw/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "FgRE9GWy7Uw"),
                EpisodeItem("yt_series:znation_ep9", "yt_series:znation", 1, 9, "Philly Feast", thumbnailUrl = "https://i.ytimg.com/vi/6mXcU3itQkE/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "6mXcU3itQkE"),
                EpisodeItem("yt_series:znation_ep10", "yt_series:znation", 1, 10, "Fracking Zombies", thumbnailUrl = "https://i.ytimg.com/vi/1Xdzz9J8NTo/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "1Xdzz9J8NTo"),
                EpisodeItem("yt_series:znation_ep11", "yt_series:znation", 1, 11, "Puppies and Kittens", thumbnailUrl = "https://i.ytimg.com/vi/C4pULrF8A1U/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "C4pULrF8A1U"),
            )
        ),
        MovieTitle(
            id = "yt_series:psifactor",
            imdbId = "tt0115326",
            title = "PSI Factor: Crónicas de lo Paranormal",
            originalTitle = "PSI Factor: Crónicas de lo Paranormal",
            mediaType = MediaType.SERIES,
            releaseYear = 1996,
            synopsis = "Investigadores científicos analizan expedientes sobre fenómenos inexplicables, abducciones y sucesos paranormales.",
            posterUrl = "https://images.metahub.space/poster/medium/tt0115326/img",
            backdropUrl = "https://i.ytimg.com/vi/rIYzYxETo1I/hqdefault.jpg",
            logoUrl = "https://images.metahub.space/logo/medium/tt0115326/img",
            genres = listOf("Ciencia Ficción", "Misterio", "Suspenso"),
            ageRating = "13+",
            imdbScore = 7.0,
            playbackMode = PlaybackMode.OFFICIAL_YOUTUBE_EMBED,
            capability = ProviderCapability.OFFICIAL_EMBED,
            licenseLabel = "Serie oficial en reproducción",
            languageLabel = "Inglés",
            youtubeVideoId = "rIYzYxETo1I",
            episodes = listOf(
                EpisodeItem("yt_series:psifactor_ep1", "yt_series:psifactor", 1, 1, "The Light", thumbnailUrl = "https://i.ytimg.com/vi/rIYzYxETo1I/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "rIYzYxETo1I"),
                EpisodeItem("yt_series:psifactor_ep2", "yt_series:psifactor", 1, 2, "The Greenhouse Effect/The Buzz", thumbnailUrl = "https://i.ytimg.com/vi/E6RdOGDmRG8/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "E6RdOGDmRG8"),
                EpisodeItem("yt_series:psifactor_ep3", "yt_series:psifactor", 1, 3, "The Forbidden North/Reincarnation", thumbnailUrl = "https://i.ytimg.com/vi/HSu567Mnw7k/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "HSu567Mnw7k"),
                EpisodeItem("yt_series:psifactor_ep4", "yt_series:psifactor", 1, 4, "The Undead/Stalker Moon", thumbnailUrl = "https://i.ytimg.com/vi/nO1w0b75mxM/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "nO1w0b75mxM"),
                EpisodeItem("yt_series:psifactor_ep5", "yt_series:psifactor", 1, 5, "Anasazi Cave/Devil's Triangle", thumbnailUrl = "https://i.ytimg.com/vi/m9Jv1KVnet8/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "m9Jv1KVnet8"),
                EpisodeItem("yt_series:psifactor_ep6", "yt_series:psifactor", 1, 6, "The Curse/Angel on a Plane", thumbnailUrl = "https://i.ytimg.com/vi/RX7coxOrrqg/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "RX7coxOrrqg"),
                EpisodeItem("yt_series:psifactor_ep7", "yt_series:psifactor", 1, 7, "The Hunter/The Healer", thumbnailUrl = "https://i.ytimg.com/vi/DAaTLqi3pVU/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "DAaTLqi3pVU"),
                EpisodeItem("yt_series:psifactor_ep8", "yt_series:psifactor", 1, 8, "UFO Duplication/Clara's Friend", thumbnailUrl = "https://i.ytimg.com/vi/HZKL4sPZk3k/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "HZKL4sPZk3k"),
                EpisodeItem("yt_series:psifactor_ep9", "yt_series:psifactor", 1, 9, "The Transient/Two Lost Old Men", thumbnailUrl = "https://i.ytimg.com/vi/2UlxBcoTIZI/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "2UlxBcoTIZI"),
                EpisodeItem("yt_series:psifactor_ep10", "yt_series:psifactor", 1, 10, "The Underneath/Phantom Limb", thumbnailUrl = "https://i.ytimg.com/vi/Qu6Af2Jd4sU/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "Qu6Af2Jd4sU"),
                EpisodeItem("yt_series:psifactor_ep11", "yt_series:psifactor", 1, 11, "The Freefall/Presence", thumbnailUrl = "https://i.ytimg.com/vi/_RosoqSqkJs/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "_RosoqSqkJs"),
                EpisodeItem("yt_series:psifactor_ep12", "yt_series:psifactor", 1, 12, "The Creeping Darkness/Power", thumbnailUrl = "https://i.ytimg.com/vi/atqgKmTcr_E/hqdefault.jpg", durationMinutes = 43, youtubeVideoId = "atqgKmTcr_E"),
            )
        )
    )

    /** Documentales completos curados, la mayoría con audio en español. */
    fun curatedFullYouTubeDocs(): List<MovieTitle> = listOf(
        ytMovie(
            videoId = "ITizmHvEddw",
            imdbId = null,
            title = "La vida con enanismo y la lucha contra los prejuicios",
            year = 2024,
            runtimeMin = 44,
            genres = listOf("Documental", "Cultura"),
            synopsis = "Documental completo sobre inclusión, superación y desafíos cotidianos.",
            spanishAudio = true,
            score = 7.2,
            posterOverride = null,
            useMaxResThumb = true,
            mediaType = MediaType.DOCUMENTARY
        ),
        ytMovie(
            videoId = "b-IU_U_SLFc",
            imdbId = null,
            title = "Más fuertes que el régimen: Fisicoculturistas en la RDA",
            year = 2024,
            runtimeMin = 52,
            genres = listOf("Documental", "Historia"),
            synopsis = "Documental histórico sobre deporte, disciplina y rebeldía bajo presión política.",
            spanishAudio = true,
            score = 7.1,
            posterOverride = null,
            useMaxResThumb = true,
            mediaType = MediaType.DOCUMENTARY
        ),
        ytMovie(
            videoId = "WhXrIE5H-gM",
            imdbId = null,
            title = "Bangladés se hunde: El desafío del clima",
            year = 2024,
            runtimeMin = 43,
            genres = listOf("Documental", "Naturaleza"),
            synopsis = "Reportaje documental sobre cómo las comunidades costeras enfrentan el avance del océano.",
            spanishAudio = true,
            score = 7.3,
            posterOverride = null,
            useMaxResThumb = true,
            mediaType = MediaType.DOCUMENTARY
        ),
        ytMovie(
            videoId = "w_q1P1SekM4",
            imdbId = null,
            title = "Niños frente a la crisis",
            year = 2023,
            runtimeMin = 50,
            genres = listOf("Documental", "Sociedad"),
            synopsis = "Mirada documental profunda a historias reales de resiliencia juvenil en América Latina.",
            spanishAudio = true,
            score = 7.2,
            posterOverride = null,
            useMaxResThumb = true,
            mediaType = MediaType.DOCUMENTARY
        ),
        ytMovie(
            videoId = "gdPX3CUikAU",
            imdbId = null,
            title = "Secretos de Corea del Norte",
            year = 2023,
            runtimeMin = 52,
            genres = listOf("Documental", "Historia"),
            synopsis = "Documental investigativo completo en español sobre geopolítica contemporánea.",
            spanishAudio = true,
            score = 7.0,
            posterOverride = null,
            useMaxResThumb = true,
            mediaType = MediaType.DOCUMENTARY
        ),
        ytMovie(
            videoId = "dvmNgQOk56g",
            imdbId = null,
            title = "When Hurricanes Destroy Everything",
            year = 2023,
            runtimeMin = 49,
            genres = listOf("Documental", "Naturaleza"),
            synopsis = "Inside the world's worst extreme weather storms and disaster response efforts.",
            spanishAudio = false,
            score = 7.1,
            posterOverride = null,
            useMaxResThumb = true,
            mediaType = MediaType.DOCUMENTARY
        )
    )

    /**
     * Suspending entry point for the live catalog: coroutineScope opens a child scope, returns the
     * value of its block, and waits for any children launched inside it before returning;
     * forceRefresh defaults to false.
     */
    suspend fun fetchLiveYouTubeFullMovies(forceRefresh: Boolean = false): List<MovieTitle> = coroutineScope {
        // forceRefresh is passed through unchanged, and the block's list is returned as is.
        fetchLiveYouTubeFullMoviesBlock(forceRefresh)
    }

    /**
     * Runs LiveFullMoviesLoader in the scope opened above, so its parallel feed and verification
     * jobs are children of that scope; the loader reads and writes the cache fields of this object.
     */
    private suspend fun CoroutineScope.fetchLiveYouTubeFullMoviesBlock(forceRefresh: Boolean): List<MovieTitle> =
        with(LiveFullMoviesLoader(forceRefresh)) { load() }

    /**
     * Returns the usable entries of the feed at feedUrl, in document order. A non-success HTTP
     * status, a missing body, a network exception or an XML error all end in an empty list instead
     * of a thrown Exception. Call.execute() blocks the calling thread, so this must not run on the
     * main thread.
     */
    internal fun fetchFeedRssEntries(feedUrl: String): List<RssVideoEntry> {
        // First stage: get the whole feed as text, or null when it cannot be read.
        val xml = try {
            // use closes the response on every path; because use is inline, the return inside it
            // leaves fetchFeedRssEntries directly with an empty list.
            http.newCall(Request.Builder().url(feedUrl).build()).execute().use { response ->
                if (!response.isSuccessful) return emptyList()
                // Reads the entire body into one string in memory; a null body yields null, which
                // the elvis after the catch turns into an empty result.
                response.body?.string()
            }
        } catch (e: Exception) {
            // Any exception while sending or reading the request becomes null, so it is handled
            // the same way as a missing body.
            null
        } ?: return emptyList()
        // Second stage: parse the text. Any exception from here on, including malformed XML or a
        // document that declares a DOCTYPE once that feature is on, returns an empty list.
        return try {
            // A new factory is made on each call, so no parser state is shared between threads; if
            // the parser does not support the DOCTYPE feature, runCatching swallows the error and
            // parsing continues with the parser's defaults.
            val factory = DocumentBuilderFactory.newInstance().apply {
                // Namespace awareness is needed so that getElementsByTagNameNS with "*" can match
                // videoId and description by local name, whatever prefix the feed binds to them.
                isNamespaceAware = true
                // Sin DTD: el feed descargado no puede declarar entidades externas.
                runCatching { setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }
            }
            // The XML is parsed from the string that was already downloaded, so no second network
            // read happens here.
            val doc = factory.newDocumentBuilder().parse(InputSource(StringReader(xml)))
            // getElementsByTagName matches the qualified name, so only unprefixed entry elements
            // are collected, in document order.
            val nodes = doc.getElementsByTagName("entry")
            // The list is built locally; if anything throws during the walk, the partial list is
            // discarded and the catch returns an empty one.
            buildList {
                // Indexed loop over the NodeList; the document is not modified, so its length
                // stays fixed during the walk.
                for (i in 0 until nodes.length) {
                    // Defensive cast: any node that is not an Element is skipped rather than
                    // failing the whole feed.
                    val el = nodes.item(i) as? Element ?: continue
                    // Tries any namespace with local name videoId first, then the literal
                    // qualified name yt:videoId; the value is trimmed and is null when neither is
                    // present.
                    val videoId = el.getElementsByTagNameNS("*", "videoId").item(0)?.textContent?.trim()
                        ?: el.getElementsByTagName("yt:videoId").item(0)?.textContent?.trim()
                    // Searches all descendants and takes the first match in document order;
                    // prefixed elements such as media:title have a different qualified name and
                    // are not matched.
                    val title = el.getElementsByTagName("title").item(0)?.textContent?.trim()
                    // Only the first link element of the entry is considered.
                    val linkEl = el.getElementsByTagName("link").item(0) as? Element
                    // DOM getAttribute returns an empty string for a missing attribute, and
                    // orEmpty covers a missing link, so originalUrl is never null.
                    val originalUrl = linkEl?.getAttribute("href")?.trim().orEmpty()
                    // Same two-step lookup as videoId, ending in an empty string, so desc is never
                    // null and a missing description never drops an entry.
                    val desc = el.getElementsByTagNameNS("*", "description").item(0)?.textContent?.trim()
                        ?: el.getElementsByTagName("media:description").item(0)?.textContent?.trim()
                        ?: ""
                    // Expected to start with a four-digit year, for example
                    // 2023-05-14T10:00:00+00:00.
                    val published = el.getElementsByTagName("published").item(0)?.textContent?.trim()
                    // Takes the first four characters as the year and clamps it: 2023-05-14 gives
                    // 2023, 1985-01-01 gives 1990, 2031-02-02 gives 2025; a missing or non-numeric
                    // value gives 2020.
                    val year = published?.take(4)?.toIntOrNull()?.coerceIn(1990, 2025) ?: 2020
                    // Entries with no video id or no title, blank counting as missing, are
                    // silently dropped; duplicate video ids are kept as they come.
                    if (!videoId.isNullOrBlank() && !title.isNullOrBlank()) {
                        // Arguments are positional: video id, title, link, description, year.
                        add(RssVideoEntry(videoId, title, originalUrl, desc, year))
                    }
                }
            }
        } catch (e: Exception) {
            // Parse or traversal failures hide the cause and give the same empty result as an
            // empty feed.
            emptyList()
        }
    }

    /*
     * Turns YouTube RSS entries from configured channels into catalog titles and rejects anything that
     * is not a full-length film or documentary. verifyAndBuildYouTubeMovie is the entry point. It
     * checks two per-video caches, runs the offline text filter isEligibleRssFullFeature, then makes
     * blocking requests to the embed page and the oEmbed endpoint before building the title. For
     * movies it also searches an external catalog for an id, poster, year and rating. Runtime and
     * synopsis come from regex heuristics over the description, with fixed fallbacks when nothing
     * matches.
     */

    internal fun isEligibleRssFullFeature(entry: RssVideoEntry, cfg: OfficialChannelConfig): Boolean {
        if (entry.linkHref.contains("/shorts/", ignoreCase = true)) return false

        val title = entry.rawTitle.lowercase()
        val desc = entry.description.take(650).lowercase()
        val allText = "$title $desc"

        // 1. Diccionario maestro. Bloquea Shorts, trailers y piezas cortas antes de llamar a la red.
        val penaltyKeywords = listOf(
            "#short", "short", "trailer", "tráiler", "teaser", "avance", "escena", "scene",
            "clip", "resumen", "recap", "review", "reseña", "podcast", "entrevista",
            "interview", "making", "behind", "promo", "unsolved mysteries", "new home for",
            "hablando", "análisis", "analisis", "navidad", "christmas", "bonanza"
        )
        
        for (kw in penaltyKeywords) {
            // Letters and digits count as word characters, so "short" blocks "Short Film" but not
            // "shortcut". Only the title is tested against these keywords.
            val boundaryRegex = Regex("(^|[^a-z0-9])" + Regex.escape(kw) + "($|[^a-z0-9])")
            if (title.contains(boundaryRegex)) return false
        }

        // Checks the whole description, not the 650-character slice used elsewhere.
        if (entry.description.lowercase().contains("#shorts") || entry.description.lowercase().contains("#short")) return false

        // 2. Descarta material que menciona años entre 1910 y 1984.
        if (Regex("\\b(19[1-7]\\d|198[0-4])\\b").find(allText) != null) return false

        // 3. Estrategia de Clasificación por Tipo de Sección.
        if (cfg.mediaType == MediaType.DOCUMENTARY) {
            val docKeywords = listOf("documental", "documentary", "dw documental", "episodio completo", "full episode", "free documentary", "full documentary")
            // Documentaries need a positive marker, matched as a plain substring in the title or
            // description slice.
            return docKeywords.any { title.contains(it) || desc.contains(it) }
        } else {
            // Series markers reject entries only on non-documentary channels.
            val isSeries = title.contains("capitulo") || title.contains("capítulo") || 
                           title.contains("episodio") || title.contains("episode")
            if (isSeries) return false

            // Verificación positiva en Cine
            val keywords = listOf(
                "película completa", "pelicula completa", "full movie", "largometraje",
                "cine completo", "película gratis", "pelicula gratis", "free movie", "doblada"
            )
            // Movie channels also require a positive full-movie marker, so an entry that avoids
            // every penalty is still dropped without one.
            return keywords.any { title.contains(it) || desc.contains(it) }
        }
    }

    internal fun verifyAndBuildYouTubeMovie(entry: RssVideoEntry, cfg: OfficialChannelConfig): MovieTitle? {
        val videoId = entry.videoId

        // A cached hit returns the previously built title with no network traffic.
        inspectedValidCache[videoId]?.let { return it }
        if (inspectedRejectedIds.contains(videoId)) return null
        if (!isEligibleRssFullFeature(entry, cfg)) {
            inspectedRejectedIds.add(videoId)
            return null
        }

        // Verificación embed: descarta videos no reproducibles o transmisiones en vivo sin conexión
        val isPlayableEmbedded = try {
            val req = Request.Builder()
                .url("https://www.youtube.com/embed/$videoId")
                .header("Referer", "https://catalog-app.example/")
                .build()
            http.newCall(req).execute().use { resp ->
                if (resp.isSuccessful) {
                    val html = resp.body?.string().orEmpty()
                    // The embed page carries player JSON with escaped quotes. Unescaping lets the
                    // plain-quoted markers below match.
                    val unescaped = html.replace("\\\"", "\"")
                    // All four conditions must hold: status OK, embeddable, and neither unplayable
                    // nor an offline live stream.
                    unescaped.contains("\"status\":\"OK\"") && 
                    unescaped.contains("\"playableInEmbed\":true") &&
                    !unescaped.contains("\"UNPLAYABLE\"") &&
                    !unescaped.contains("\"LIVE_STREAM_OFFLINE\"")
                } else false
            }
        } catch (_: Exception) {
            // A failed request is not treated as a rejection.
            return null
        }
        if (!isPlayableEmbedded) {
            inspectedRejectedIds.add(videoId)
            return null
        }

        // Comprobación oEmbed
        val isReady = try {
            val req = Request.Builder()
                .url("https://www.youtube.com/oembed?url=https://www.youtube.com/watch?v=$videoId&format=json")
                .build()
            // Only the HTTP status matters; the oEmbed body is never read.
            http.newCall(req).execute().use { it.isSuccessful }
        } catch (_: Exception) {
            return null
        }
        if (!isReady) {
            inspectedRejectedIds.add(videoId)
            return null
        }

        return try {
            val niceTitle = cleanMovieTitle(entry.rawTitle)
            // Cleaned titles outside 2 to 52 characters are rejected for good.
            if (niceTitle.length < 2 || niceTitle.length > 52) {
                inspectedRejectedIds.add(videoId)
                return null
            }

            val rawCompare = "${entry.rawTitle} ${entry.description.take(350)}"
            val lowerRawCompare = rawCompare.lowercase()

            val genres = inferGenres(rawCompare, cfg.defaultGenres)
            // Audio counts as Spanish when the channel is configured that way or the title or
            // description mentions it.
            val isSpanishAudio = cfg.isSpanishPrimary || 
                                  lowerRawCompare.contains("español") || 
                                  lowerRawCompare.contains("espanol") || 
                                  lowerRawCompare.contains("latino")

            val beautifulSynopsis = extractCleanSynopsis(entry.description, isSpanishAudio)

            // Año: primero del título, luego de la sinopsis; 2018 por defecto
            val extractedYearRegex = Regex("\\b(199\\d|20[0-1]\\d|202[0-5])\\b")
            // Accepts years from 1990 to 2025, taking the title before the synopsis. "El Viaje
            // (2003) Película completa" gives 2003. The fallback synopsis has no year, so it falls
            // to 2018.
            var inferredYear = extractedYearRegex.find(entry.rawTitle)?.groupValues?.get(1)?.toIntOrNull()
                ?: extractedYearRegex.find(beautifulSynopsis)?.groupValues?.get(1)?.toIntOrNull()
                ?: 2018

            val rawDurationMinutes = extractRuntimeMinutes(rawCompare)
            // Fallback runtimes when no duration is found. The minimum floor applied when building
            // the title can still raise any value, so a parsed 55 becomes 60 for a movie.
            var runtime = rawDurationMinutes ?: if (cfg.mediaType == MediaType.DOCUMENTARY) 48 else 94

            var imdbId: String? = null
            var finalPoster: String? = null
            // Kept as the score when no match is found or the match has no rating.
            var ratingScore: Double? = 6.7

            // Solo las películas buscan su id "tt" oficial.
            if (cfg.mediaType == MediaType.MOVIE) {
                val metaMatch = resolveStudioMetadata(niceTitle)
                if (metaMatch != null) {
                    imdbId = metaMatch.imdbId
                    finalPoster = metaMatch.posterUrl
                    // A catalog match overrides the year inferred from the text.
                    inferredYear = metaMatch.year
                    ratingScore = metaMatch.rating ?: 6.7
                }
            }

            // The max-res thumbnail is requested only when no catalog id was matched.
            val parsedItem = ytMovie(
                videoId = videoId,
                imdbId = imdbId,
                title = niceTitle,
                year = inferredYear,
                runtimeMin = runtime.coerceAtLeast(if (cfg.mediaType == MediaType.DOCUMENTARY) 30 else 60),
                genres = genres,
                synopsis = beautifulSynopsis,
                spanishAudio = isSpanishAudio,
                score = ratingScore,
                posterOverride = finalPoster,
                useMaxResThumb = imdbId == null,
                mediaType = cfg.mediaType
            )

            // Only fully built titles are cached.
            inspectedValidCache[videoId] = parsedItem
            parsedItem
        } catch (_: Exception) {
            // Failures while building return null without marking the id rejected.
            null
        }
    }

    private fun resolveStudioMetadata(cleanTitle: String): StudioMetaMatch? {
        // Skips the lookup for titles under three characters, titles containing "?", or titles of
        // more than six words.
        if (cleanTitle.length < 3 || cleanTitle.contains("?") || cleanTitle.split(" ").size > 6) return null

        return try {
            val encoded = URLEncoder.encode(cleanTitle, "UTF-8")
            val url = "https://v3-cinemeta.strem.io/catalog/movie/top/search=$encoded.json"
            val req = Request.Builder().url(url).build()
            http.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) return null
                val json = JSONObject(resp.body?.string().orEmpty())
                val metas = json.optJSONArray("metas") ?: return null

                // Non-ASCII letters turn into separators, so "Película" tokenizes as "pel" and
                // "cula" on both sides alike.
                val qToken = cleanTitle.lowercase().replace("[^a-z0-9 ]".toRegex(), " ").trim().split("\\s+".toRegex()).toSet()
                // Only the first four search results are considered.
                for (i in 0 until minOf(metas.length(), 4)) {
                    val obj = metas.optJSONObject(i) ?: continue
                    val mid = obj.optString("id")
                    val mname = obj.optString("name")
                    val mPoster = obj.optString("poster")
                    val mYear = obj.optString("releaseInfo")
                    val mRating = obj.optString("imdbRating").toDoubleOrNull()

                    val yearNum = Regex("(199\\d|20[0-2]\\d)").find(mYear)?.groupValues?.get(1)?.toIntOrNull()
                    // Results without a year from 1990 to 2025 in releaseInfo are skipped.
                    if (yearNum == null || yearNum !in 1990..2025) continue

                    val mToken = mname.lowercase().replace("[^a-z0-9 ]".toRegex(), " ").trim().split("\\s+".toRegex()).toSet()
                    val overlap = qToken.intersect(mToken).size
                    // Overlap divided by the larger token set. {el, gran, viaje} against {el,
                    // gran, viaje, final} gives 3/4 = 0.75, below the threshold. Identical sets
                    // give 1.0.
                    val similarity = overlap.toDouble() / maxOf(qToken.size, mToken.size).coerceAtLeast(1)

                    // The first result that is similar enough, has an id starting with "tt" and
                    // has a poster wins.
                    if (similarity >= 0.80 && mid.startsWith("tt") && mPoster.isNotBlank()) {
                        return StudioMetaMatch(mid, yearNum, mRating, mPoster)
                    }
                }
                null
            }
        } catch (_: Exception) {
            null
        }
    }

    private fun extractRuntimeMinutes(source: String): Int? {
        val regexSimple = Regex("(\\d{2,3})\\s*(?:min|minutos|minutes)\\b", RegexOption.IGNORE_CASE)
        // "Duración: 98 min" gives 98. "15 minutes" falls outside 55 to 240 and drops through to
        // the hour form.
        regexSimple.find(source)?.groupValues?.get(1)?.toIntOrNull()?.takeIf { it in 55..240 }?.let { return it }

        // "1h 45m" gives 105, and "2 horas 5 min" gives 125. Totals outside 55 to 240 yield null.
        val regexHm = Regex("\\b([1-3])\\s*h(?:oras?)?\\s*(\\d{1,2})\\s*m", RegexOption.IGNORE_CASE)
        regexHm.find(source)?.let { match ->
            val h = match.groupValues[1].toIntOrNull() ?: return@let
            val m = match.groupValues[2].toIntOrNull() ?: return@let
            val total = h * 60 + m
            if (total in 55..240) return total
        }
        return null
    }

    private fun extractCleanSynopsis(rawDescription: String, isSpanish: Boolean): String {
        // Strips HTML tags, drops short, promotional or all-caps lines, removes brackets and
        // parentheses, then joins the first two lines that still contain letters.
        val cleanedLines = rawDescription.lineSequence()
            .map { it.replace(Regex("<[^>]*>"), "").trim() }
            .filter { line ->
                val lcLine = line.lowercase()
                val genericBlacklist = listOf(
                    "para más información", "guía de la ciudad", "síguenos en", 
                    "www.", "#tv", "youtube", "https", "suscribete", "rese", "mirá más"
                )
                // Lines of 12 characters or fewer are already dropped, so the all-caps rule only
                // affects lines of 13 or 14 characters.
                line.length > 12 &&
                genericBlacklist.none { lcLine.contains(it) } && 
                !(lcLine.all { it.isUpperCase() || !it.isLetter() } && line.length < 15)
            }
            .map { line -> line.replace(Regex("[\\[\\]()]"), "").trim() }
            .filter { line -> line.any { it.isLetter() } }
            .take(2)
            .toList()
            .joinToString(" ")
            .replace(Regex("\\s{2,}"), " ")
            .trim()

        if (cleanedLines.length >= 30) {
            // Text over 220 characters is cut to 217 and gets "...", so the result never exceeds
            // 220.
            return if (cleanedLines.length > 220) cleanedLines.take(217).trimEnd() + "..." else cleanedLines
        }

        // Cleaned text under 30 characters is replaced by a fixed sentence chosen by audio
        // language.
        return if (isSpanish) "Largometraje completo en español listo para reproducción continua." 
               else "Película de largometraje completo en alta definición."
    }

    /*
     * Turns YouTube video titles into catalog entries. cleanMovieTitle strips symbols and promotional
     * phrases to leave a bare title, and inferGenres maps keywords in free text to Spanish genre
     * labels, falling back to supplied defaults. ytMovie then assembles a MovieTitle whose images come
     * from metahub by IMDb id or from YouTube thumbnails. The nested data classes carry per-channel
     * feed settings and parsed feed entries; no state is shared between calls.
     */

    /**
     * Elimina emojis y símbolos del título, descarta los fragmentos promocionales
     * ("película completa", "full movie", etc.) y deja solo el nombre de la película.
     */
    private fun cleanMovieTitle(raw: String): String {
        // Emoji and other symbols, unassigned and format code points, and variation selectors
        // become spaces rather than vanishing, so the words around them stay separated.
        val noEmoji = raw.replace(Regex("[\\p{So}\\p{Cn}\\p{Cf}\\uFE0E\\uFE0F]"), " ").trim()
        // Takes the first part that is not blank and not a promotional lead-in, e.g. "Película
        // completa | El Faro | HD" gives "El Faro"; if every part is rejected, the text before the
        // first "|" is used.
        val splitCandidates = noEmoji.split("|", "•", "//", "\\", " - Película")
            .map { it.trim() }
            .firstOrNull { part ->
                val lowered = part.lowercase()
                // The trailing space in "con " and "com " keeps titles such as "Comando" from
                // being rejected.
                part.isNotBlank() &&
                    !lowered.startsWith("película completa") &&
                    !lowered.startsWith("pelicula completa") &&
                    !lowered.startsWith("full movie") &&
                    !lowered.startsWith("doblada") &&
                    !lowered.startsWith("con ") &&
                    !lowered.startsWith("com ")
            } ?: noEmoji.substringBefore("|").trim()

        // Removes a trailing "- Película de …" and the promo keywords, then cleans the empty
        // brackets they leave, e.g. "El Faro (HD) 4K" becomes "El Faro () " and then "El Faro".
        val stripped = splitCandidates
            .replace(Regex("(?i)\\s*-\\s*Pel[ií]cula\\s+de\\s+.*$"), "")
            .replace(Regex("(?i)\\b(pel[ií]cula\\s+completa(\\s+en\\s+espa[nñ]ol(\\s+latino)?)?|full\\s+movie|doblada(\\s+en\\s+espa[nñ]ol(\\s+latino)?)?|en\\s+espa[nñ]ol(\\s+latino)?|free\\s+movie|hd|4k)\\b"), "")
            .replace(Regex("\\(\\s*\\)"), "")
            .replace(Regex("\\[\\s*]"), "")
            .replace(Regex("\\s{2,}"), " ")
            .trim(' ', '-', ':', '/', '|')

        // If cleaning removes everything, the first 40 raw characters are returned, emoji
        // included, so the result is blank only for blank input.
        return stripped.ifBlank { raw.take(40) }
    }

    private fun inferGenres(raw: String, defaults: List<String>): List<String> {
        val lower = raw.lowercase()
        // Each check is independent, so one title can yield several genres in this fixed order.
        // Matching is by substring, so "melodrama" also adds Drama and "famil" covers both
        // "familia" and "family".
        return buildList {
            if ("terror" in lower || "horror" in lower) add("Terror")
            if ("acción" in lower || "accion" in lower || "action" in lower) add("Acción")
            if ("ciencia ficción" in lower || "sci fi" in lower || "sci-fi" in lower) add("Ciencia Ficción")
            if ("suspenso" in lower || "suspense" in lower || "thriller" in lower) add("Suspenso")
            if ("comedia" in lower || "comedy" in lower) add("Comedia")
            if ("drama" in lower) add("Drama")
            if ("misterio" in lower || "mystery" in lower) add("Misterio")
            if ("aventura" in lower || "adventure" in lower) add("Aventura")
            if ("crimen" in lower || "crime" in lower) add("Crimen")
            if ("animac" in lower || "animad" in lower) add("Animación")
            if ("famil" in lower) add("Familia")
        }.ifEmpty { defaults }
    }

    /**
     * The id is prefixed "yt:", and playback is always an official YouTube embed with rating
     * "13+".
     */
    private fun ytMovie(
        videoId: String,
        imdbId: String?,
        title: String,
        year: Int,
        runtimeMin: Int,
        genres: List<String>,
        synopsis: String,
        spanishAudio: Boolean,
        score: Double?,
        posterOverride: String? = null,
        useMaxResThumb: Boolean = true,
        mediaType: MediaType = MediaType.MOVIE
    ): MovieTitle {
        val maxRes = "https://i.ytimg.com/vi/$videoId/maxresdefault.jpg"
        val sdRes = "https://i.ytimg.com/vi/$videoId/sddefault.jpg"
        val mqRes = "https://i.ytimg.com/vi/$videoId/mqdefault.jpg"
        // Póster: el indicado explícitamente, luego el de metahub por IMDb y, si no, la miniatura de YouTube
        val poster = posterOverride?.takeIf { it.isNotBlank() } ?: imdbId?.takeIf { it.isNotBlank() }?.let { "https://images.metahub.space/poster/medium/$it/img" } ?: if (useMaxResThumb) maxRes else mqRes
        // The backdrop always comes from the YouTube thumbnail, even when the poster comes from an
        // override or metahub.
        val bg = if (useMaxResThumb) maxRes else mqRes
        // Unlike the poster, a blank imdbId still produces a logo URL here, because only null is
        // checked.
        val logo = imdbId?.let { "https://images.metahub.space/logo/medium/$it/img" }
        val availabilityLabel = if (mediaType == MediaType.DOCUMENTARY) "Documental completo" else "Película completa"
        val audioLabel = if (spanishAudio) "Español Latino" else "Inglés"
        return MovieTitle(
            id = "yt:$videoId",
            imdbId = imdbId,
            title = title,
            originalTitle = title,
            mediaType = mediaType,
            releaseYear = year,
            synopsis = synopsis,
            posterUrl = poster,
            backdropUrl = bg,
            logoUrl = logo,
            genres = genres,
            ageRating = "13+",
            runtimeMinutes = runtimeMin,
            imdbScore = score,
            playbackMode = PlaybackMode.OFFICIAL_YOUTUBE_EMBED,
            capability = ProviderCapability.OFFICIAL_EMBED,
            licenseLabel = availabilityLabel,
            languageLabel = audioLabel,
            youtubeVideoId = videoId
        )
    }

    /**
     * Per-channel settings, where defaultGenres has the same shape as the fallback list
     * inferGenres takes.
     */
    internal data class OfficialChannelConfig(
        val feedUrl: String,
        val isSpanishPrimary: Boolean,
        val defaultGenres: List<String>,
        val mediaType: MediaType = MediaType.MOVIE
    )

    /**
     * One parsed feed entry, with the publication date already reduced to a year.
     */
    internal data class RssVideoEntry(
        val videoId: String,
        val rawTitle: String,
        val linkHref: String,
        val description: String,
        val publishedYear: Int
    )

    private data class StudioMetaMatch(
        val imdbId: String,
        val year: Int,
        val rating: Double?,
        val posterUrl: String?
    )

    /*
     * Builds a fixed, hard-coded catalog of films that each point at a YouTube video, with no network
     * or disk access. The only method is an expression body, so every call evaluates listOf again and
     * returns a new list of newly built MovieTitle values in the exact order the entries are written.
     * Every entry goes through the single ytMovie factory with positional arguments, so adding or
     * editing a film means keeping the argument order the same as in the other lines. The list is not
     * sorted, filtered or deduplicated.
     */

    /**
     * Catálogo curado de películas completas publicadas en YouTube.
     * curatedFullYouTubeMovies is a pure read of literal data. Each
     * ytMovie call passes, in order: a video id string, a nullable identifier string beginning with
     * "tt", the display title, a year, a runtime in minutes, a list of Spanish genre names, a
     * synopsis, a boolean, a numeric rating, a nullable poster URL, and a second boolean. Entries are
     * not checked against each other. The same film can appear twice under different video ids, as the
     * two "Tres Ladrones y un Bebé" entries show. Poster URLs also come in more than one host and size
     * format.
     */
    fun curatedFullYouTubeMovies(): List<MovieTitle> = listOf(
        ytMovie("9G40KNf6fp4", "tt13462900", "Batalla en el lago Changjin", 2021, 145, listOf("Acción", "Drama"), "Superproducción bélica sobre la épica campaña militar de 1950 en condiciones extremas bajo cero.", true, 7.3, "https://images.metahub.space/poster/medium/tt13462900/img", true),
        ytMovie("UIKdbwT7xPs", "tt1034385", "La piel fría", 2017, 108, listOf("Terror", "Ciencia Ficción", "Suspenso"), "Un joven oficial meteorológico llega a una isla aislada del Atlántico Sur donde descubre criaturas misteriosas que asedian el faro cada noche.", true, 6.0, "https://images.metahub.space/poster/medium/tt1034385/img", true),
        ytMovie("Rms3tDG9Wyw", "tt3576728", "Bilal: Una nueva clase de héroe", 2015, 105, listOf("Animación", "Aventura", "Acción"), "Largometraje animado en 3D sobre un joven que sueña con convertirse en un gran guerrero y supera la esclavitud para cambiar su destino.", true, 7.6, "https://images.metahub.space/poster/medium/tt3576728/img", true),
        ytMovie("2JG0y6jXkV4", "tt0387914", "Voces inocentes", 2004, 120, listOf("Drama"), "Historia conmovedora sobre la infancia de Chava en medio del conflicto armado salvadoreño durante los años ochenta.", true, 8.0, "https://images.metahub.space/poster/medium/tt0387914/img", true),
        ytMovie("_1vud6UUC-Q", "tt0337930", "Nicotina", 2004, 93, listOf("Acción", "Comedia", "Crimen"), "Una frenética noche de enredos entre un hacker, diamantes robados y mafiosos en la Ciudad de México protagonizada por Diego Luna.", true, 7.1, "https://images.metahub.space/poster/medium/tt0337930/img", true),
        ytMovie("V_2gy_hhrhU", null, "El bosque maldito", 2018, 92, listOf("Terror", "Suspenso"), "Un grupo de viajeros se interna en un bosque ancestral donde extraños rituales desatan una pesadilla imposible de evitar.", true, 6.5, null, true),
        ytMovie("cy1dZE4lTRY", null, "Velocidad de salida", 2016, 94, listOf("Suspenso", "Acción"), "Una carrera contrarreloj en carretera donde cada decisión puede costar la vida.", true, 6.4, null, true),
        ytMovie("ctHCtnOUH9I", "tt0218822", "Así es la vida...", 2000, 98, listOf("Drama"), "Retrato intenso de pasiones, traiciones y destinos cruzados dirigido por Arturo Ripstein.", true, 6.7, "https://m.media-amazon.com/images/M/MV5BZWMwOTZkNmYtYTVmMC00ZDhhLTg5YzUtOTM5YmQzNTllYTJiXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("fORWlM30JP0", null, "La vida conyugal", 1993, 96, listOf("Comedia", "Drama"), "Comedia dramática latinoamericana sobre el matrimonio y las ironías de la convivencia.", true, 6.6, null, true),
        ytMovie("YRum1pziOOg", null, "El viaje de la nonna", 2007, 95, listOf("Comedia", "Familia"), "Una familia emprende un peculiar viaje donde los secretos y el humor cambian la relación entre generaciones.", true, 6.5, null, true),
        ytMovie("YGTRAurJR_8", null, "Aversión", 2016, 94, listOf("Drama", "Suspenso"), "Un drama psicológico en español donde las apariencias esconden tensiones familiares profundas.", true, 6.4, null, true),
        ytMovie("PObt4b26_mo", "tt1129442", "El Transportador 3", 2008, 94, listOf("Acción"), "La última tarea de Frank Martin es proteger a Valentina, la cínica hija de un oficial ucraniano. Mientras su padre reflexiona sobre qué hacer con tres cargamentos de residuos tóxicos, Frank debe proteger a la proble.", true, 6.1, "https://m.media-amazon.com/images/M/MV5BMTkxNzg1OTU4M15BMl5BanBnXkFtZTcwMjcyMjI5MQ@@._V1_SX250.jpg", true),
        ytMovie("6zvJcwYLROU", "tt3480796", "Vice: Venganza Mortal con BRUCE WILLIS", 2015, 94, listOf("Acción", "Ciencia Ficción", "Suspenso"), "Bruce Willis protagoniza este thriller de ciencia ficción sobre el último recurso: VICE, donde los clientes pueden jugar sus fantasías más salvajes con habitantes artificiales que parecen humanos. Vice: Venganza M.", true, 4.2, "https://m.media-amazon.com/images/M/MV5BMjE4OTg3Mjg5OV5BMl5BanBnXkFtZTgwMzYxMTg0MzE@._V1_SX250.jpg", true),
        ytMovie("emRqqTt3Okw", "tt1371111", "Cloud Atlas", 2012, 94, listOf("Acción", "Drama"), "¿Y si cada acción que realizas hoy pudiera influir en el destino de personas que aún no han nacido? A través de seis historias que se desarrollan en diferentes épocas, desde el sigl.", true, 7.2, "https://m.media-amazon.com/images/M/MV5BMTczMTgxMjc4NF5BMl5BanBnXkFtZTcwNjM5MTA2OA@@._V1_SX250.jpg", true),
        ytMovie("U2vZbO0lznA", "tt2388715", "Oculus", 2014, 94, listOf("Terror", "Suspenso", "Familia"), "¿Y si no pudieras confiar en lo que ven tus propios ojos? Años después de una tragedia que destruyó a su familia, Kaylie está convencida de que un antiguo espejo es el verdadero responsable.", true, 7.2, "https://images.metahub.space/poster/small/tt2388715/img", true),
        ytMovie("eXPFCTYqCag", null, "Halo 4: Forward Unto Dawn", 2015, 94, listOf("Acción", "Ciencia Ficción"), "UNSC Cadet Thomas Lasky must conquer his inner fears and join forces with super-soldier John-117 to take down a massive faction of the Covenant. Thom Green, Anna Popplewell, Enisha Brewster, Ayelet Zurer, Masam Hol.", false, 7.2, null, true),
        ytMovie("x-DxpMkh-Ic", "tt6017942", "Kin", 2018, 94, listOf("Acción", "Ciencia Ficción", "Aventura"), "Perseguidos por un criminal vengativo, agentes federales y un grupo de soldados sobrenaturales, un exconvicto recién liberado y su hermano adolescente adoptivo se ven obligados a escapar. Su única protección es una.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BOWQ2OTRhZWYtODY5ZC00NDI0LWIxN2MtMDk2YWI3Zjg1Y2NhXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("ZCQxX0yD_E0", "tt0462335", "El Rascacielos", 2015, 94, listOf("Ciencia Ficción", "Drama"), "Adaptación de High Rise, novela publicada por J.G. Ballard a mediados de los años ‘70. La historia narra la llegada del doctor Robert Laing a la Torre Elysium, un enorme rascacielos dentro del cual se desarrolla tod.", true, 5.6, "https://images.metahub.space/poster/medium/tt0462335/img", true),
        ytMovie("P7r105qhi8Y", "tt1220198", "Contacto de 4° Grados con MILLA JOVOVICH", 2009, 94, listOf("Ciencia Ficción"), "Cuando la psicóloga Dra. Abigail Tyler comienza a grabar sus sesiones con pacientes traumatizados, termina descubriendo la evidencia más inquietante de abducciones extraterrestres jamás revelada. Mira el metraje y s.", true, 5.9, "https://m.media-amazon.com/images/M/MV5BMTY2OTM0NDEyM15BMl5BanBnXkFtZTcwNTAzMDY4Mg@@._V1_SX250.jpg", true),
        ytMovie("uITgXtyt9aM", "tt1567437", "LAS VOCES", 2014, 94, listOf("Terror", "Comedia"), "Jerry es un joven que habla con sus mascotas, Bosco, un perro, y Mr Whiskers, un gato. Trabaja en el departamento de envíos de una empresa y lleva una vida tranquila. Cuando Jerry se enamora de Fiona, que trabaja e.", true, 6.4, "https://images.metahub.space/poster/medium/tt1567437/img", true),
        ytMovie("Ev5Bg5LCwoA", "tt3045616", "Mortdecai: El artista del engaño", 2015, 94, listOf("Comedia"), "La trama gira en torno a Charlie Mortdecai, un excéntrico marchante de arte que recorre el planeta en busca de una codiciada pintura que podría contener el código de una olvidada cuenta bancaria de los nazis. Mortd.", true, 5.5, "https://m.media-amazon.com/images/M/MV5BMjM3NDcxOTM5Ml5BMl5BanBnXkFtZTgwNTEwNzE0MzE@._V1_SX250.jpg", true),
        ytMovie("vb707RzxdOo", "tt0489237", "Diario de una Niñera", 2007, 94, listOf("Familia"), "Una recién graduada universitaria trabaja como niñera para una familia adinerada de Nueva York. Instalándose en su hogar, debe lidiar con su disfunción, un nuevo romance y la niña malcriada a su cargo. Diario de un.", true, 6.2, "https://images.metahub.space/poster/medium/tt0489237/img", true),
        ytMovie("-3wprrMHTIM", "tt0805564", "La Chica de Lars", 2007, 94, listOf("Drama", "Familia"), "Lars es un joven solitario y emocionalmente frágil que sorprende a su familia y a su pequeño pueblo cuando presenta a Bianca, una muñeca de silicona, como su “novia”. Mientras Lars se sumerge en esta peculiar relaci.", true, 7.3, "https://m.media-amazon.com/images/M/MV5BZThiOTA4N2UtNzJiYS00MDI0LWI3OWItYzYxYzU3M2YwM2M4XkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("xjYCXwzOau4", "tt3174376", "Somnia: Antes de Despertar", 2016, 94, listOf("Acción", "Suspenso"), "¿Qué harías si tus sueños cobraran vida mientras duermes? Después de sufrir una devastadora pérdida, una pareja decide abrir nuevamente su corazón al adoptar a Cody, un niñ.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BMGNlOGFjZDItZTJjNC00MGNlLWFmOTktNDM4NGU0OWJhNTU2XkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("wd9rASzY46w", "tt2095605", "Código Gerónimo: La caza de Bin Laden", 2012, 94, listOf("Acción", "Suspenso"), "Inspirada en los acontecimientos que llevaron a la captura del hombre más buscado del mundo. Inspirada en hechos reales, esta intensa película de.", true, 5.8, "https://m.media-amazon.com/images/M/MV5BODMzNTYyMTIxNl5BMl5BanBnXkFtZTcwMjY1Mjg3OA@@._V1_SX250.jpg", true),
        ytMovie("8au5KNkWVm4", null, "El Libertador", 2015, 94, listOf("Drama"), "El hombre que soñó con una América libre y cambió la historia para siempre. Simón Bolívar fue uno de los líderes más influyentes de la historia de América Latina. Desde su juve.", true, 7.2, null, true),
        ytMovie("6VoaicwbmJ0", "tt1857913", "El Hechicero y la Serpiente Blanca", 2011, 94, listOf("Terror"), "Un amor prohibido. Un demonio con mil años de poder. Un maestro dispuesto a desatar una batalla sobrenatural para detenerlo. Un poderoso monje intenta prot.", true, 5.9, "https://m.media-amazon.com/images/M/MV5BZjMyNDEzMTctY2IwOC00ODlhLWExYWYtOTQxZGZiZDVmNjhhXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("44In75Wag7s", "tt0889573", "Un Pequeño Cambio", 2010, 94, listOf("Comedia"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.1, "https://m.media-amazon.com/images/M/MV5BODQ5ODc0MjU1N15BMl5BanBnXkFtZTcwMTc3NzcyMw@@._V1_SX250.jpg", true),
        ytMovie("p-7jThiAMYc", "tt6476140", "Hellraiser: El Juicio", 2018, 94, listOf("Terror"), "Película completa en alta definición disponible dentro de MelleVia.", true, 4.3, "https://images.metahub.space/poster/medium/tt6476140/img", true),
        ytMovie("KIIsaQx-UCY", "tt8235660", "Megalodon (2018)", 2018, 94, listOf("Acción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 7.2, "https://m.media-amazon.com/images/M/MV5BOGZkZGVmZTktNTE5Ny00YzNmLWI0ZmYtMzBhYjU2NmU4ZWNiXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("QHtH05HqOmA", null, "El Cazador de Recompensas (2021)", 2021, 94, listOf("Acción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 7.2, null, true),
        ytMovie("ra0vF8YSvps", "tt3881026", "Rendel: Dark Vengeance", 2017, 94, listOf("Acción", "Crimen"), "From the mind of visionary writer-director Jesse Haaja, comes the very first full-length superhero film from Finland. Masked vigilante Rendel seeks for revenge and fights against VALA, the huge criminal organization.", false, 7.2, "https://m.media-amazon.com/images/M/MV5BMjZmYmEwOGItOTBlMi00NzFhLWIxM2UtYWU2ZmVjN2YyOTc0XkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("_9uzCpsANQs", "tt10342914", "Lair (2021)", 2021, 94, listOf("Terror", "Suspenso"), "In this tense horror movie Steven Caramore investigates his friend's claims that he was possessed by a demonic force. (Edited for YouTube ad standards) Uncut version available for purchase. When Ben Dollarhyde is.", false, 7.2, "https://m.media-amazon.com/images/M/MV5BNzVlYmNiYjctODJlYi00ZDU3LTkzY2ItMTExZjkxNzZiNDFiXkEyXkFqcGc@._V1_SX250.jpg", false),
        ytMovie("wBKiHwuDKl4", "tt36721291", "Un Nuevo Amanecer", 2025, 94, listOf("Acción", "Suspenso"), "Apenas logran llegar a fin de mes. Ahora un embarazo inesperado pondrá a prueba su relación y cambiará sus vidas para siempre. Una pareja de Florida intenta salir ad.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BODRiMGNjMTktNWVhOS00ZjFkLWIzMWMtYzljNGEyZDkwZTY1XkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("utQMci0alXo", null, "Ultraman Taiga - La película (2020)", 2020, 94, listOf("Acción", "Ciencia Ficción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("iX5mL_O_d_Y", "tt7165804", "Huracán", 2019, 94, listOf("Acción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BMzJiNWI5ZGUtYmVjNy00MzM3LWJkOTYtMTI0Y2VlYmNiNTY4XkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("eIUGANugr74", null, "Ultraman Geed - La Película (2018)", 2018, 94, listOf("Acción", "Ciencia Ficción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("pHbhijNFzTE", null, "Convergencia Alíen (2017)", 2017, 94, listOf("Ciencia Ficción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("rxJI9QajZ_g", null, "El Grillo y la Hormiga", 2015, 94, listOf("Animación", "Aventura"), "Un grillo apasionado por la música y una hormiga dedicada al trabajo forman una amistad que desafía las reglas de sus comunidades. Juntos viven una aventura sobre la empatía, la responsabilidad y el equilibrio entre.", true, 6.6, null, true),
        ytMovie("rsbG6c7bgbs", null, "Misterio En la Morgue", 2015, 94, listOf("Suspenso"), "La desaparición de un cuerpo de una instalación vigilada pone a un profesor bajo sospecha y convierte la morgue en el escenario de un juego psicológico. A medida que aparecen nuevas pistas, el detective descubre que.", true, 6.6, null, true),
        ytMovie("kS-9KcbmxEY", null, "El Amante", 2015, 94, listOf("Drama"), "Un hombre que, tras la muerte de su esposa, descubre que ésta había tenido un amante durante varios años, se embarca en un viaje que le lleva a Inglaterra, Alemania e Italia para encontrar al amante de su mujer y de.", true, 6.6, null, true),
        ytMovie("E0PmbhHaiVI", null, "La Verdad Sobre Emmanuel", 2015, 94, listOf("Suspenso"), "Emanuel (Scodelario) es una chica de diecisiete años que se ofrece a cuidar al bebé de Linda (Biel), su nueva vecina. La cuestión es que ambas están bastante desequilibradas: mientras que Emanuel cree ver en Linda a.", true, 6.6, null, true),
        ytMovie("mLk_QPRqPMg", "tt1654523", "Tren de noche a Lisboa", 2013, 94, listOf("Suspenso"), "Tras un encuentro casual con una mujer, un profesor suizo de lenguas clásicas abandona su trabajo y va a Lisboa con la esperanza de localizar a cierto personaje: un doctor y poeta que luchó contra el dictador portug.", true, 6.9, "https://images.metahub.space/poster/medium/tt1654523/img", true),
        ytMovie("A44qTbzbncA", null, "Ladrón que Engaña Ladrón", 2015, 94, listOf("Comedia", "Crimen"), "Wendell Baker es un soñador carismático y estafador de poca monta cuya suerte termina en la cárcel. Al salir, descubre que Doreen, su antigua novia, ha seguido adelante. Decidido a demostrar que puede cambiar, Wende.", true, 6.6, null, true),
        ytMovie("7YE5VtF9XFs", null, "Propiedad Estatal", 2015, 94, listOf("Crimen"), "Un miembro de una pandilla de Filadelfia asciende en el mundo criminal hasta convertirse en un poderoso líder. Su búsqueda del sueño americano desata una disputa con rivales implacables. Propiedad Estatal (State Pr.", true, 6.6, null, true),
        ytMovie("f_i_iTb-B-U", "tt0427309", "El Gran Debate", 2007, 94, listOf("Drama"), "Basado en hechos reales en el Texas de 1935, el profesor Melvin B. Tolson (Denzel Washington) motiva a un equipo de debate del Wiley College, compuesto por estudiantes negros, a luchar por un lugar en el campeonato.", true, 7.5, "https://images.metahub.space/poster/medium/tt0427309/img", true),
        ytMovie("4K67fIm1ez0", null, "Temporada de Huracanes", 2015, 94, listOf("Drama"), "Después del huracán Katrina, un entrenador forma un equipo de baloncesto con jóvenes sobrevivientes. Unidos por la tragedia, encuentran en el deporte la fuerza para superar las dificultades y recuperar la esperanza.", true, 6.6, null, true),
        ytMovie("ntwRCjVGhHg", "tt2223990", "Decisión Final", 2014, 94, listOf("Acción"), "Sonny Weaver Jr. (Costner), director general de los Browns de Cleveland, intenta fichar al número uno para su equipo de fútbol americano. La decisión que va a tomar implica sacrificios que pueden afectar a su vida p.", true, 6.8, "https://images.metahub.space/poster/medium/tt2223990/img", true),
        ytMovie("HN9mf6X3cDs", null, "Una Mamá en Apuros", 2015, 94, listOf("Comedia"), "Eliza, una madre de dos hijos, enfrenta problemas de estacionamiento, un esposo distraído, una amistad en crisis y desastres en la fiesta del sexto cumpleaños de su hija. Una Mamá en Apuros (Motherhood).", true, 6.6, null, true),
        ytMovie("bxHK2qwNT4c", null, "Bajo las Escaleras de París", 2015, 94, listOf("Drama"), "Christine no tiene hogar en París. Una noche de invierno, encuentra a Suli, un niño inmigrante, llorando frente a su refugio. Limitados por sus condiciones marginales, se embarcan juntos en un emocionante viaje para.", true, 6.6, null, true),
        ytMovie("_mD-hYHCPKM", null, "Casi 18", 2015, 94, listOf("Comedia", "Familia"), "Lola es una adolescente que vive intensamente los altibajos de la juventud: amistades, conflictos familiares, primeros amores y grandes decepciones. Entre la escuela, las fiestas y una relación complicada con su mad.", true, 6.6, null, true),
        ytMovie("TV_V8nI0lOY", null, "Un Grito de Libertad", 2015, 94, listOf("Drama", "Familia"), "Basada en una historia real, esta película retrata la lucha incansable de una madre por salvar a su hijo del camino de la autodestrucción. A través del amor, la paciencia y el sacrificio, ella demuestra que el víncu.", true, 6.6, null, true),
        ytMovie("YdA4Alc7EHY", null, "Mi Vida Descarrilada", 2015, 94, listOf("Comedia", "Aventura", "Drama"), "Inmediatamente después del nacimiento de su primer hijo, Pieter, la pareja de Iris, confiesa que nunca quiso tenerlo, que lleva un año teniendo una aventura y que pronto se marchará a África con su nuevo amor. Mi V.", true, 6.6, null, true),
        ytMovie("39MCFNM4TDA", null, "El Misterio de la Nana", 2015, 94, listOf("Suspenso", "Drama"), "Cuando Myriam, la madre de dos niños pequeños, decide, a pesar de la renuencia de su esposo a reanudar su actividad en un bufete de abogados, la pareja está buscando una niñera. Después de un reparto severo, se enfr.", true, 6.6, null, true),
        ytMovie("WupUxmccXec", "tt0157503", "Muérete Bonita con KIRSTEN DUNST", 1999, 94, listOf("Comedia"), "Un concurso de belleza en una pequeña localidad se convierte en un evento mortal dejando claro que alguien está dispuesto a todo por ganar. Muérete Bonita (Drop Dead Gorgeous).", true, 6.6, "https://images.metahub.space/poster/medium/tt0157503/img", true),
        ytMovie("9Pixja_PZxc", null, "Apocalipsis La Revelación", 2015, 94, listOf("Drama"), "En el año 90 d.C., el emperador Domiciano intensifica la persecución contra los cristianos que se niegan a reconocerlo como una divinidad. Prisionero en la isla de Patmos, el apóstol Juan recibe visiones sobre el fu.", true, 6.6, null, true),
        ytMovie("OU9sC9A29o8", null, "Tormenta en la Carretera", 2015, 94, listOf("Aventura", "Drama"), "Stella y Dotty han sido pareja durante más de 30 años. Cuando la nieta de Dotty la interna en un asilo, Stella decide tomar el control de la situación y emprende una aventura para estar juntas. Una historia de amor,.", true, 6.6, null, true),
        ytMovie("FBu0mFLNoyM", null, "La Casa de los Espíritus", 2015, 94, listOf("Drama", "Familia"), "La épica historia sigue tres generaciones de una poderosa familia chilena durante un período de turbulencia política. Esteban Trueba (Jeremy Irons) es un patriarca de temperamento fuerte que se casa con Clara (Meryl.", true, 6.6, null, true),
        ytMovie("tcj17m8kl_4", null, "Tierra de Nadie", 2015, 94, listOf("Acción"), "En un país controlado por la corrupción y la represión, un grupo de personas queda atrapado en un peligroso juego de poder. A medida que el conflicto político se agrava, deberán tomar decisiones extremas para sobrev.", true, 6.6, null, true),
        ytMovie("JdKvxUv-uB8", "tt10963872", "Secretos de una Pasión", 2020, 94, listOf("Drama"), "Una intensa relación une a un joven estudiante y a una mujer enigmática en la Alemania de la posguerra. Años después, un reencuentro inesperado saca a la luz secretos profundos sobre el amor, la culpa y las decision.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BNDBhOTgzNjItODYzMC00NzY5LWE4YWQtMjFmYTk0YTNjZGQzXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("lzNkHjYJ4JQ", null, "Las Manos Del Diablo", 2015, 94, listOf("Suspenso", "Drama"), "Un hombre (McConaughey) se presenta en la oficina de Wesley Doyle (Powers Boothe), el agente del FBI encargado de la búsqueda del famoso asesino de Texas conocido como 'La Mano de Dios', y asegura que conoce la iden.", true, 6.6, null, true),
        ytMovie("xFKuwO_KoY4", null, "Locos Por El Dinero", 2015, 94, listOf("Comedia"), "Un director de prisión trastornado con la desagradable costumbre de matar a fugitivos obliga a los novios de sus hijas gemelas adolescentes a casarse a la fuerza, después de que afirman estar embarazadas. Toda esper.", true, 6.6, null, true),
        ytMovie("4XmZ11gGsd0", null, "EL SECRETO DE NEVERWAS", 2015, 94, listOf("Drama"), "Al terminar sus estudios universitarios, Zach Riley (Aaron Eckhart) empieza a trabajar en un psiquiátrico del que guarda un ingrato recuerdo: allí estuvo internado hasta su muerte su padre (Nick Nolte), que era escr.", true, 6.6, null, true),
        ytMovie("jh1FmZEEtYw", null, "El Enviado", 2015, 94, listOf("Terror"), "Paul y Jessie Duncan (Greg Kinnear, Rebecca Romjin-Stamos) han perdido a Adam (Cameron Bright), su hijo de ocho años, en un trágico accidente. Durante los preparativos del entierro, el doctor Richard Wells (Robert D.", true, 6.6, null, true),
        ytMovie("Kqg7r0ZU4EQ", "tt0157583", "Enigma", 2001, 94, listOf("Drama"), "En plena Segunda Guerr4 Mundial, un experto criptógrafo británico trabaja sin descanso para descifrar códigos generados por la máquina Enigma. Al mismo tiempo, enfrenta la desaparición de una mujer cercana y sospech.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BNmI0MTBlMWQtODhmZi00Zjk4LTk5N2EtODgwMzMxMzExYmZmXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("wTdFa2MJ9QI", null, "Banquete de Amor", 2015, 94, listOf("Drama"), "En una pequeña comunidad de Oregón vive Harry Stevenson (Morgan Freeman), un profesor que es testigo de todo lo que allí sucede. Poco a poco, Harry sigue los movimientos que surgen en los habitantes de la comunidad.", true, 6.6, null, true),
        ytMovie("-MR_u_YAZQo", null, "Nueva En La Ciudad", 2015, 94, listOf("Comedia"), "Una empresaria de Miami, Florida, se adapta a su nueva vida en un pequeño pueblo de Minnesota. Nueva En La Ciudad (New in Town).", true, 6.6, null, true),
        ytMovie("ILdhPI3K8o0", null, "Doble Identidad", 2015, 94, listOf("Acción"), "Cuando un preso se fuga durante un traslado rutinario, Will Crombie debe colaborar con Harry Pearce, el deshonrado jefe del Servicio de Inteligencia británico MI5, para localizarlo antes de que se produzca un inmine.", true, 6.6, null, true),
        ytMovie("V0SUty2EGp8", null, "Una Cinecienta de Moda", 2015, 94, listOf("Comedia"), "Kate Kassell es una joven que sueña con convertirse en diseñadora de moda. Con mucho talento, entra a trabajar en la empresa de ropa de su padre, pero su madrastra y sus hijas hacen todo lo posible para que despidan.", true, 6.6, null, true),
        ytMovie("RyzkVyxw28Y", null, "Los Misterios de Limehouse", 2015, 94, listOf("Suspenso"), "Limehouse, en Londres, sufre una oleada de crímenes y asesinatos que muchos creen obra de una criatura sobrenatural. El inspector Kildare de Scotland Yard es llamado para dirigir esta difícil investigación. DIRECCI.", true, 6.6, null, true),
        ytMovie("gfW7tNrz-KQ", "tt6131450", "Asher", 2018, 94, listOf("Acción", "Drama"), "Asher (Ron Perlman) es un ex agente que trabajó como as3sin0 a sueldo. Cuando se acerca al final de su carrera, conoce a una mujer y rompe un juramento que hizo en su juventud. Para tener al amor de su vida, tendrá.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BOTI1OGRiYWItYTliMi00MTRiLThiZGUtNDkzZTEwODc1NmI1XkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("6CCwtXdgaWU", null, "El Último Golpe", 2015, 94, listOf("Acción", "Crimen"), "En abril de 2015, la Hatton Garden Safe Deposit Company, una caja fuerte subterránea situada en la zona londinense de Hatton Garden, fue asaltada por cuatro ancianos. La cantidad robada podría tener un valor de hast.", true, 6.6, null, true),
        ytMovie("FpxML94OWY0", "tt0473753", "Angel-A", 2005, 94, listOf("Comedia", "Drama"), "Las numerosas deudas de André (Jamel Debbouze), un don nadie de 28 años, le mantienen atado a peligrosos gángsters. A punto de arrojarse desde uno de los puentes más altos de París, André advierte la presencia de un.", true, 7.0, "https://images.metahub.space/poster/medium/tt0473753/img", true),
        ytMovie("AEkqQHvCBK4", null, "Autodestrucción", 2015, 94, listOf("Ciencia Ficción", "Familia"), "Un piloto lucha por salvar a su familia y al planeta después de que un experimento para obtener energía ilimitada salga mal. Autodestrucción (Reidivider).", true, 6.6, null, true),
        ytMovie("zjRjQ_GKRZo", null, "El Rostro de un Ángel", 2015, 94, listOf("Suspenso"), "Thomas (Daniel Brühl), un cineasta que busca una segunda oportunidad en Hollywood tras el fracaso de su primer largometraje, viaja a Siena (Italia) para investigar un caso judicial. Sus productores le han encargado.", true, 6.6, null, true),
        ytMovie("PFMEEVt2rqE", null, "Medidas Desesperadas", 2015, 94, listOf("Comedia"), "Chris, dueño de un club nocturno en horas bajas, debe dinero a un implacable prestamista. Desesperado, tan solo le queda matar a su apuesta en el bingo de la muert3 de los famosos: el mismísimo David Hasselhoff. DI.", true, 6.6, null, true),
        ytMovie("IPugbIFdixM", null, "Como Todo los Demás", 2015, 94, listOf("Comedia"), "Jerry Falks es un aspirante a escritor que vive en Nueva York y quiere cambiar el rumbo de su carrera. Se enamora a primera vista de la voluble Amanda, y ambos mantienen una relación llena de altibajos. Un día conoc.", true, 6.6, null, true),
        ytMovie("NAXWZK8-8mY", "tt0113819", "Poderosa Afrodita", 1995, 94, listOf("Comedia"), "Cuando Lenny y su esposa Amanda adoptan un bebé, Lenny se da cuenta de que su hijo es un genio y se obsesiona con encontrar a la madre biológica del niño con la esperanza de que ella también sea brillante. Pero cuan.", true, 7.0, "https://images.metahub.space/poster/medium/tt0113819/img", true),
        ytMovie("4C1lM_Ty3mI", "tt3093522", "Cymbeline", 2014, 94, listOf("Suspenso", "Drama"), "Cymbeline (Ed Harris) es el líder de un club de moteros implicado en actividades ilegales. Perseguido por policías corruptos, sufre intentos de usurpación del poder por parte de su propia esposa (Milla Jovovich) y t.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BNjc5NjkyMjEwNV5BMl5BanBnXkFtZTgwMzQ0NzA3NDE@._V1_SX250.jpg", true),
        ytMovie("LUPrjM4K-XM", "tt4693358", "Otra Vida", 2017, 94, listOf("Ciencia Ficción"), "Ren Amari Jessica De Gouw es la inventora de una droga revolucionaria, OtherLife, que expande la sensación temporal del cerebro. Unos pocos segundos de la vida real se convierten en horas y días. Cuando Ren y sus co.", true, 6.3, "https://images.metahub.space/poster/medium/tt4693358/img", true),
        ytMovie("35V5xjlAlPw", null, "Programa ADN", 2015, 94, listOf("Suspenso"), "Cuando un humilde cartero es incluido en un programa de ADN sobrehumano ultrasecreto en un centro de investigación, se revela que podrá recibir, controlar y enviar información basada en los sentidos de los demás. P.", true, 6.6, null, true),
        ytMovie("qi9Kw66TE9s", null, "La Batalla de los Malditos", 2015, 94, listOf("Acción", "Ciencia Ficción"), "Nos encontramos en el futuro, lejos de la civilización, en un planeta donde un puñado de supervivientes sobrevive con un pequeño arsenal de armas contra los infectados. Todo fue debido a un fallo de seguridad que pr.", true, 6.6, null, true),
        ytMovie("GHwSOIg5LQE", "tt1131724", "2.22 - Premonición", 2017, 94, listOf("Ciencia Ficción", "Suspenso"), "Un controlador aéreo vive una vida desordenada después de que es casi responsable de una colisión entre dos aviones causada por una misteriosa luz a las 2:22 pm. Este evento lo lleva a conocer una mujer con la que t.", true, 5.8, "https://images.metahub.space/poster/medium/tt1131724/img", true),
        ytMovie("Ntz8Y3b7d-4", "tt0385719", "Cubo Cero", 2004, 94, listOf("Ciencia Ficción"), "Precuela de 'Cube'. Rains despierta en un laberinto de habitaciones cúbicas idénticas, con un uniforme gris y un código de barras tatuado en la mano. Sin recuerdos de su identidad, pronto se encuentra con otros pris.", true, 5.6, "https://images.metahub.space/poster/medium/tt0385719/img", true),
        ytMovie("KoX5NYQBOc8", null, "Un Verano Memorable", 2015, 94, listOf("Aventura", "Familia"), "Película de largometraje completo en alta definición.", true, 6.6, null, true),
        ytMovie("Dc4WB1QnVGc", null, "El Radican", 2015, 94, listOf("Comedia", "Familia"), "Tommy procede de una familia de patinadores y nunca ha aprendido a montar en monopatín. Cuando un patinador local de 17 años y matón del pueblo le reta a una competición, la única esperanza de Tommy es conseguir la.", true, 6.6, null, true),
        ytMovie("3-znjTbwF1s", "tt2179226", "Traición Total", 2013, 94, listOf("Acción", "Suspenso"), "Su esposo murió dejando demasiados secretos… y alguien está dispuesto a matar para mantenerlos ocultos. Tras la muerte de su esposo, una periodista descubre que el hombre c.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BZmUxZmFjNTAtMWI1OC00ZTc2LWE1ZTQtZDMzMmY2MWIyYWYxXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("jK4qQqpJfdo", "tt1844025", "La Invocación", 2012, 94, listOf("Terror"), "Una presencia maldita ha llegado a Internet. Está buscando un nuevo cuerpo. Y nadie detrás de una pantalla está a salvo. El espíritu vengativo de Sadako regresa de una forma aterradora.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BMWRmNzU0MDYtYmIyOS00NmIxLTk5NzMtYjA2NzI3OTRjM2RhXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("bUVyWiUBgVE", "tt0887971", "Mientras Estás Afuera", 2008, 94, listOf("Acción", "Suspenso"), "Una compra de Nochebuena se convierte en una pesadilla. Cuatro hombres la persiguen. Sobrevivir será su única opción. Una mujer sale de compras durante la víspera de.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BMTk5OTUwMzk1Ml5BMl5BanBnXkFtZTcwNDIyMjMzMg@@._V1_SX250.jpg", true),
        ytMovie("4q7r-OdnPzg", null, "Sacrificio", 2015, 94, listOf("Acción", "Suspenso"), "Un policía encubierto. Una peligrosa red de heroína. Y un niño de cinco años atrapado en medio de una guerra criminal. Un duro policía encubierto se ve involucrado inesperadamente en un.", true, 6.6, null, true),
        ytMovie("AShmw1-h9vE", "tt1830643", "Mi Muerte", 2020, 94, listOf("Suspenso"), "Un viaje romántico. Una pesadilla inexplicable. Un misterio que podría costarle la vida. Durante unas vacaciones en una isla tropical, una pareja despierta sin recordar lo sucedido l.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BMjJhY2ZiMWQtZWE1YS00NTZmLWIxNzMtZDQ4MmUxMWY5MDdlXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("iaOydHzZ4R0", "tt2012011", "Sin Regreso", 2013, 94, listOf("Acción", "Suspenso"), "Dos amigos quedan atrapados en medio del desierto. Sin ayuda y sin salida, viejos resentimientos convertirán su amistad en una lucha por sobrevivir. Mitchell y Carter son amigos de toda.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BMjAyNjIyOTU0M15BMl5BanBnXkFtZTcwNTUwOTI2OQ@@._V1_SX250.jpg", true),
        ytMovie("yuQbFNWipOM", null, "Trebol Maldito", 2015, 94, listOf("Acción", "Suspenso"), "Una antigua criatura ha sido liberada. Su pasado está marcado por la sangre. Y ahora ha regresado para cobrar una nueva víctima. Durante una jornada de caza, una jo.", true, 6.6, null, true),
        ytMovie("WEd6sYFmxgY", null, "La Bruja de los Cabellos Blancos", 2015, 94, listOf("Ciencia Ficción"), "Dos guerreros destinados a enfrentarse. Un amor capaz de desafiarlo todo. El futuro de una nación está en sus manos. Una pode.", true, 6.6, null, true),
        ytMovie("9T7nLhyf9M0", "tt2072220", "Salvando al General Yang", 2013, 94, listOf("Acción", "Suspenso"), "Eran siete contra un ejército… pero regresar sin su padre nunca fue una opción. En la antigua China, el legendario General Yang queda atrapado tras enfrentarse.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BMTQ1MjUyOTgxM15BMl5BanBnXkFtZTgwNTg3MjM4MTE@._V1_SX250.jpg", true),
        ytMovie("GqGeftHip10", "tt1686784", "La Espada del Dragón", 2011, 94, listOf("Acción", "Suspenso"), "Una ciudad perdida. Un tesoro legendario. Una batalla que cambiará el destino de todos. Años después de los acontecimientos de Dragon Inn, una nueva posad.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BZmU4NzkzMjItN2UyZi00NGUyLTllNmItZTA2MTY3MjFhYmY2XkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("cBDZ6qyIJts", null, "Piratas", 2015, 94, listOf("Acción", "Comedia", "Aventura"), "Una épica combinación de acción, comedia y aventuras para toda la familia. Cuando una enorme ballena se traga accidentalmente el sello real destinado a legitimar a la nueva dinastía, e.", true, 6.6, null, true),
        ytMovie("-Xjxi_VOx18", "tt0386005", "Nueva Historia Policial", 2004, 94, listOf("Acción", "Terror", "Crimen"), "Un policía que no conoce el miedo. Una ciudad dominada por el crimen. Después de que una peligrosa banda criminal humilla a la policía de Hong Kong, un detective marca.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BNDY5MmVhYTYtNjg3MC00ZGNiLWE4OWItMzIyYTA2ZmFkNzRkXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("XJCXKtspAIQ", "tt1220719", "Ip Man: El Maestro del Kung Fu", 2008, 94, listOf("Acción", "Drama"), "Una leyenda de las artes marciales. Una historia de honor y resistencia. Ambientada durante la invasión japonesa de China, esta historia sigue al legendario maestro.", true, 8.0, "https://images.metahub.space/poster/medium/tt1220719/img", true),
        ytMovie("IwaKDBfKSwQ", "tt0485976", "Tres Ladrones y un Bebé", 2006, 94, listOf("Aventura"), "Un secuestro inesperado. Un bebé imposible de controlar. Una aventura que cambiará sus vidas. Dos ladrones de poca monta aceptan un trabajo aparentemente sencillo: secue.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BZTk1ZjQyZjMtOTgxYy00YmUyLWE3MGYtY2Y4MDdjY2MzODAxXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("66PAAxeaen8", "tt0365847", "El Mito", 2005, 94, listOf("Acción"), "Un arqueólogo moderno. Un guerrero legendario. Dos vidas conectadas por el destino. Un arqueólogo comienza a experimentar sueños vívidos sobre una vida pasada como general en la antigua C.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BODU5MDczMWYtYTc5MS00NzZkLWIwMjQtNGI0NDdkYWE4NmI0XkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("HhPzqp0BfS8", null, "Ciudad Sitiada", 2015, 94, listOf("Acción", "Suspenso"), "Un accidente los convirtió en mutantes. Ahora poseen poderes imposibles de controlar y una ciudad entera está en peligro. Sunny, un payaso de circo, sufre.", true, 6.6, null, true),
        ytMovie("Aq17gm46b3Y", null, "Los Exterminadores", 2015, 94, listOf("Acción", "Ciencia Ficción"), "Acción, ciencia ficción y supervivencia en una guerra por el futuro. En un futuro devastado por la tecnología, una poderosa raza de máquinas ha tomado el control del plane.", true, 6.6, null, true),
        ytMovie("fLnJ0dxPV2w", "tt8655738", "Código Eterno", 2019, 94, listOf("Acción", "Suspenso"), "Cuando la ciencia rompe todos los límites, nadie está a salvo. Dos poderosas compañías tecnológicas desarrollan una innovadora tecnología capaz de transferir la conciencia humana.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BNjk1ZGE0MzYtMTMxMC00YjhjLTk2ZWMtMWU4YWRkZDRmMGJjXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("gwH6gvxVbak", "tt5901326", "Tiburones de Hielo", 2016, 94, listOf("Acción", "Ciencia Ficción", "Terror"), "Acción, terror y ciencia ficción en una batalla contra criaturas despiadadas. En una remota instalación de investigación ubicada en el Ártico, un grupo de científicos trabaja.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BYjIyYWJjNjktNmY5Yy00NDhkLTk4OWYtOTIxN2RiOTFiNjhlXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("evJ5y9nm7pw", "tt1767354", "El Hechicero del Diablo", 2014, 94, listOf("Acción", "Suspenso"), "Puede ver a los muertos... pero esta vez algo mucho peor se acerca. Odd Thomas parece un joven común que trabaja como cocinero en un pequeño pueblo de California, pero guarda un extr.", true, 6.8, "https://images.metahub.space/poster/small/tt1767354/img", true),
        ytMovie("JSZYA2f5rxA", "tt2538128", "París Infierno Helado", 2013, 94, listOf("Acción", "Suspenso"), "Una catástrofe climática amenaza con borrar Europa del mapa. Una serie de devastadoras erupciones volcánicas desencadena una catástrofe climática sin precedent.", true, 2.4, "https://images.metahub.space/poster/small/tt2538128/img", true),
        ytMovie("JbUuAB_3_CI", "tt3417334", "Avión vs. Volcán", 2014, 94, listOf("Acción", "Suspenso"), "Un vuelo comercial atrapado entre volcanes en erupción. Cuando una cadena de volcanes entra en erupción simultáneamente, un avión comercial queda atrapado en medio de.", true, 2.5, "https://images.metahub.space/poster/small/tt3417334/img", true),
        ytMovie("QQb8OatE_UQ", null, "Sharknado 3", 2015, 94, listOf("Acción", "Suspenso"), "Los tiburones vuelven… y esta vez la tormenta es más grande. Cuando una nueva y gigantesca tormenta amenaza con devastar la costa este de Estados Unidos, los tiburones.", true, 6.6, null, true),
        ytMovie("-5aNGxAolAY", "tt1582248", "Punto de Ruptura", 2012, 94, listOf("Terror"), "Mientras lucha contra el sistema, también deberá enfrentar sus propios demonios. Mike Weiss es un brillante abogado con una personalidad tan carismática como autodestructiva. Cuan.", true, 6.8, "https://images.metahub.space/poster/small/tt1582248/img", true),
        ytMovie("yS-Iw2q9G1Q", "tt0899128", "Acoso del Más Allá", 2008, 94, listOf("Acción", "Suspenso"), "Está bajo arresto domiciliario y no puede alejarse más de 100 pies… el problema es que no está sola. Marnie Watson mata a su esposo abusivo en defensa propia y, como parte de su.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BZGE2NjkyYTQtMjdmMS00OGEwLWIwMTMtMGMwNGU1MTE0ZGU3XkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("cPSWmgWogcQ", "tt1176724", "La Habitación del Frente", 2009, 94, listOf("Crimen"), "Una llamada desesperada. Una habitación de hotel. Un crimen a punto de ocurrir. Julian recibe una inquietante llamada de su mejor amigo, Terry, quien está convenci.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BNzI2NzU1ODQxOF5BMl5BanBnXkFtZTcwMjY3Mzg4Mg@@._V1_SX250.jpg", true),
        ytMovie("tDhLQd2laJI", "tt1156506", "Conectado", 2008, 94, listOf("Acción", "Suspenso"), "Una llamada telefónica. Un secuestro. Una carrera contra el tiempo. Un hombre recibe una llamada desesperada de una mujer secuestrada dentro del maletero de un automóvil. Sin conocerla.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BNGE0ZDJmZTctMzZiNy00NmZiLTk5ODYtZDg3ZTlhMzIyZThkXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("643cFSw4b2A", "tt3598222", "Mercenarias", 2014, 94, listOf("Acción"), "Acción explosiva protagonizada por un poderoso equipo de guerreras. La hija del presidente de los Estados Unidos es capturada durante una visita a una zona de conflicto y trasladad.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BMTk0ODU0NDU4N15BMl5BanBnXkFtZTgwMzQ3NjkzMjE@._V1_SX250.jpg", true),
        ytMovie("qKc6AgCz5Ig", "tt0169648", "Tormenta de Fuego", 2001, 94, listOf("Acción"), "Quería Cobrar el Seguro Pero el Incendio Terminó Arrasando Toda la Ciudad | Acción. Wendell Mays, dueño de una refinería de petróleo, decide provocar un incendio con la intención de cobrar el dinero del seguro. Lo q.", true, 4.9, "https://images.metahub.space/poster/medium/tt0169648/img", true),
        ytMovie("AqLSg4zYcYM", null, "AMANECER NEGRO", 2015, 94, listOf("Acción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("x_nPYTfG-t4", null, "Mi padre es un héroe", 2015, 94, listOf("Acción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("BA4n4chzq88", null, "MARY ESTÁ DE REGRESO", 2015, 94, listOf("Comedia"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("9i6ccaFScEU", null, "La Cinta de Alex", 2015, 94, listOf("Familia"), "Una adolescente se reencuentra con su padre, un comerciante hispano-magrebí que ha pasado mucho tiempo en la cárcel acusado de yihadismo por error. Ella le acompaña en un viaje de negocios a Jaisalmer (India), donde.", true, 6.6, null, true),
        ytMovie("XEVu_HkVKwc", null, "Un Amor a Fuego Lento", 2015, 94, listOf("Comedia"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("YIFrclpdSb8", null, "EL PRÍNCIPE Y EL MENDIGO", 2015, 94, listOf("Comedia", "Familia"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("MrQn2nUiwzs", null, "ATAQUE DE ZOMBIES", 2015, 94, listOf("Acción", "Terror"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("_EtjaCe78go", null, "ENTERRANDO A MI EX", 2015, 94, listOf("Comedia"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("Ehw3jWeh9A4", null, "El Gran Golpe", 2015, 94, listOf("Crimen"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("Qu3ZH_ZDA2Y", null, "Arma Joven", 2015, 94, listOf("Acción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("OiXVFI3lhZY", null, "Camino de retorno", 2015, 94, listOf("Acción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("muzssoXPq5E", "tt43610784", "La Última Oportunidad", 2015, 94, listOf("Drama"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BNjFkOGE4YTUtZTAwOC00NTY5LWIyNzItNDkxMGRhYTI3YzQ4XkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("0YU1EVuodgk", null, "Candyman III", 2015, 94, listOf("Terror"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("RqvNGTM8o2U", null, "Si No Despierto", 2015, 94, listOf("Drama"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("Nzgc9Cx86bU", null, "Ultraman - Gran Batalla en la Galaxia Ultra", 2015, 94, listOf("Acción", "Ciencia Ficción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("TU2LekW_u9E", null, "Ultraman Orb - La Película", 2015, 94, listOf("Acción", "Ciencia Ficción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("mCH2xKHT2b4", null, "Ultraman X - La Película", 2015, 94, listOf("Acción", "Ciencia Ficción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("AGGlWldY-8c", null, "Ultraman Saga - La Película", 2015, 94, listOf("Acción", "Ciencia Ficción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("yM1kSQIvGak", null, "Ultraman Ginga S - La Película", 2015, 94, listOf("Acción", "Ciencia Ficción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("OuTipy9vnwY", null, "Ultraman Zero - La Película", 2015, 94, listOf("Acción", "Ciencia Ficción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("QuJJljgNwks", null, "Una Historia de Amistad", 2015, 94, listOf("Aventura", "Drama"), "Una historia mágica sobre una chica de campo y el pode.", true, 6.6, null, true),
        ytMovie("9tG7H97aPHU", null, "La Contaminación (2015)", 2015, 94, listOf("Ciencia Ficción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("KMHNPVoSM_4", null, "Hurricane – Libre como el Viento", 2015, 94, listOf("Aventura"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("a9TZfL-A52U", null, "Hora de Recomenzar", 2015, 94, listOf("Comedia", "Aventura", "Drama"), "Película de largometraje completo en alta definición.", true, 6.6, null, true),
        ytMovie("nkMoQ37wECk", null, "Algo en que Creer", 2015, 94, listOf("Drama"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("4gyJ51U9P_8", null, "El carnaval de las almas", 2015, 94, listOf("Suspenso"), "Alex no puede superar el brutal asesinato de su madre ocurrido hace 20 años y revive continuamente aquel terrible suceso. Louis Seagram, el perverso asesino, acaba de cumplir su condena y parece haber regresado para.", true, 6.6, null, true),
        ytMovie("E1sjzrrNfVk", null, "El Señor de los Mares", 2015, 94, listOf("Aventura", "Drama"), "El Señor de los Mares cuenta la historia real del navegante neerlandés Willem Barentsz y su tripulación. En 1596, intentan encontrar una ruta más corta hacia la India atravesando el extremo norte del planeta, rodean.", true, 6.6, null, true),
        ytMovie("Os7cWU6F-Jw", "tt0283556", "¡Porque te Quiero!", 2001, 94, listOf("Drama"), "Lee Hyeong es un cantante y compositor cuya vida cambia tras un accidente de coche. Su espíritu comienza a interactuar con personas que tienen dificultades para encontrar o expresar el amor. Guiado por la joven Scul.", true, 6.6, "https://images.metahub.space/poster/small/tt0283556/img", true),
        ytMovie("qX6KLAEiI5M", null, "Boogeyman: La puerta del miedo", 2015, 94, listOf("Terror", "Suspenso"), "Desde niño, Tim cree que una criatura se llevó a su padre. Dieciséis años después aún debe descubrir si el monstruo existe o si fue una explicación creada para soportar el abandono.", true, 6.6, null, true),
        ytMovie("CAqZFJdawWI", null, "Los Commitments", 2015, 94, listOf("Comedia", "Drama"), "Jimmy Rabbitte es un joven de Dublín que sueña con formar la mejor banda de soul de Irlanda. Después de reunir a un grupo de músicos y cantantes aficionados, nace The Commitments. La banda comienza a conquistar al p.", true, 6.6, null, true),
        ytMovie("wa2c70INd3Q", null, "ATENTADO TERRORISTA", 2015, 94, listOf("Acción", "Terror"), "Después de que la celebración del Día de la Independencia de Finlandia sea interrumpida por un ataque al Palacio Presidencial y varios invitados distinguidos sean tomados como rehenes, un oficial del servicio de seg.", true, 6.6, null, true),
        ytMovie("5-WMNGJvAMY", null, "¿Por qué me casé?", 2015, 94, listOf("Comedia"), "Ocho amigos casados se reúnen en Colorado para su viaje anual. Cuando una infidelidad sale a la luz, antiguos secretos llevan a cada pareja a cuestionar su relación.", true, 6.6, null, true),
        ytMovie("Wzr92nIamjE", null, "En Estado Crítico", 2015, 94, listOf("Comedia"), "El joven médico Werner Ernst queda envuelto en la disputa legal de dos hermanas por el cuidado de su padre en coma. Mientras una herencia millonaria genera sospechas, debe enfrentar las reglas de un hospital guiado.", true, 6.6, null, true),
        ytMovie("EBYLpXi2R70", null, "Recuerdos Perdidos", 2015, 94, listOf("Drama"), "Chloe, una fotógrafa que busca abrirse camino, encuentra en un mercado de pulgas un antiguo álbum de fotos de los años 70 y decide encontrar a la pareja retratada para demostrar que el amor verdadero existe. En su b.", true, 6.6, null, true),
        ytMovie("-UAtawigorM", null, "Duelo en el Aire", 2015, 94, listOf("Acción"), "Un joven talentoso y decidido ve cómo su vida cambia cuando debe enfrentar desafíos que ponen a prueba sus sueños, sus relaciones y su propio valor. Entre conflictos y decisiones difíciles, tendrá que superar sus pr.", true, 6.6, null, true),
        ytMovie("KElzpxkyCAo", null, "La colina de la hamburguesa", 2015, 94, listOf("Acción"), "Los hombres de la Bravo Company enfrentan una batalla brutal en Hamburger Hill. Catorce soldados agotados por la guerra luchan por una colina cubierta de barro, defendiendo a su país, a sus compañeros y sus propias.", true, 6.6, null, true),
        ytMovie("JFDGAQq6r8s", null, "Mariya El Símbolo de La Guerra", 2015, 94, listOf("Drama"), "Un intenso drama bélico que narra la historia de Maria Petrova, en cuyo destino, como en un espejo, se reflejó el del país: hija de un sacerdote que renunció a su padre y a la fe, y que sirve en la NKVD.", true, 6.6, null, true),
        ytMovie("xRbP9tNUCgA", null, "Territorio Hostil", 2015, 94, listOf("Acción", "Suspenso"), "Tras la Guerra Civil, el ex prisionero Jack Calgrove moverá cielo y tierra para reunirse con sus hijos; al regresar descubre que su esposa falleció y sus hijos, dados por huérfanos, viajan hacia el Oeste en un tren.", true, 6.6, null, true),
        ytMovie("GayJe5gwJeE", null, "Red de Delitos", 2015, 94, listOf("Suspenso"), "Un viejo sheriff llamado Rockwell intenta adaptarse a una jubilación que nunca quiso, hasta que su antiguo compañero de guerra y sheriff del condado vecino es misteriosamente asesinado. Al descubrir pistas ignoradas.", true, 6.6, null, true),
        ytMovie("hfn4lhMkj4w", null, "Jóvenes Pistoleros", 2015, 94, listOf("Drama"), "En el salvaje oeste, un grupo de jóvenes forajidos se une para enfrentar a poderosos enemigos y luchar contra la injusticia. Entre la lealtad, la amistad y los duelos intensos, su historia se convierte en leyenda.", true, 6.6, null, true),
        ytMovie("xH16ll1Cpf4", null, "Tensión en Montana", 2015, 94, listOf("Terror", "Familia"), "En una cabaña aislada en las llanuras de Montana, una mujer debe defender a su familia de un grupo de forasteros hostiles. Enfrentando el peligro y el miedo, encontrará el valor para resistir contra todo pronóstico.", true, 6.6, null, true),
        ytMovie("bfrb-wp2Uwc", null, "Juba: Una Aventura en el Artico", 2015, 94, listOf("Animación", "Aventura"), "Juba es una joven beluga que todavía no ha adquirido el color blanco de los adultos y desea demostrar su valentía. Para encontrar a su abuelo desaparecido, viaja rumbo al Ártico, enfrenta peligros naturales y descub.", true, 6.6, null, true),
        ytMovie("e8v4b-_DLbo", "tt9244976", "Los Elegidos", 2014, 94, listOf("Terror", "Familia"), "Una familia aterrorizada. Fenómenos que nadie puede explicar. Algo que llegó desde más allá de las estrellas los ha elegido. La tranquila vida de la familia Barrett comienza a desmoron.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BYjFiYjI5OTAtZDMyYy00M2E1LWJlNjMtNjA0NjExMDg3ZmJlXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("0HP0kWNDi7Y", "tt2231455", "Punto de Control", 2012, 94, listOf("Acción"), "Acción, explosiones y una carrera contrarreloj para salvar una ciudad. Roy, un veterano de guerra que ahora vive en las calles de una pequeña ciudad costera, descubre accidental.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BMTU4ODcxMjcxMl5BMl5BanBnXkFtZTgwODY0OTE3MjE@._V1_SX250.jpg", true),
        ytMovie("7aCeJ9oCyV0", "tt1846444", "Glaciación 2012", 2012, 94, listOf("Acción", "Suspenso"), "El planeta cambia. El hielo avanza. La humanidad lucha por sobrevivir. * Un experimento climático sale terriblemente mal y provoca una rápida caída de las temperaturas en todo.", true, 2.3, "https://images.metahub.space/poster/small/tt1846444/img", true),
        ytMovie("d367rbHm_uE", null, "2012 - Dia Del Juicio Final (2008)", 2012, 94, listOf("Acción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("R7Ry-Rc9E0w", "tt1870382", "El Último Hombre", 2011, 94, listOf("Suspenso"), "Un detective llega a un pueblo del Viejo Oeste tras un tiroteo sangriento en un saloon. Mientras investiga, se da cuenta de que todos los habitantes esconden secretos — y que la justicia no siempre es lo que parece.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BNTA5MTc1NDMtNDNiYS00ODJjLWJiOWQtMDZmM2Y1YzBjZDIwXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("f8SmR0uOtYk", null, "La Princesa De Marte (2009)", 2009, 94, listOf("Ciencia Ficción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("P0bCCwpNb8s", "tt1311067", "Halloween II", 2009, 94, listOf("Acción", "Terror"), "El psicópata Michael Myers sigue vivo y vuelve a entrar en acción. Ahora se dirige al pequeño hospital donde se encuentra Laurie Strode, la única víctima que logró sobrevivir a su primer ataque. Mientras tanto, el d.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BMjE2OTEzODI0NF5BMl5BanBnXkFtZTcwMTE4MTY2Mg@@._V1_SX250.jpg", true),
        ytMovie("fNdbPFwpInE", null, "Tres Ladrones y Un Bebé (2006) con Jackie Chan", 2006, 94, listOf("Acción"), "Película completa en alta definición disponible dentro de MelleVia.", true, 6.6, null, true),
        ytMovie("tfE6tUzWe4c", "tt0322309", "El Forastero", 2002, 94, listOf("Acción", "Suspenso"), "Le dijeron que su hija estaba muerta… pero el cuerpo no era de ella. Lex Walker, un contratista militar británico, recibe la devastadora noticia de que su hija ha muerto. Viaja a L.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BNjA1ZGZjNjgtNTg0NS00MGQwLThhZDAtYTdjMzJkMmE3MWU1XkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("mpR6kPVIXWI", "tt0358249", "El Vecino", 2000, 94, listOf("Acción", "Suspenso"), "Una obsesión prohibida puede desencadenar consecuencias mortales. Mike lleva una vida rutinaria marcada por un matrimonio estancado y la sensación de que sus mejores años han quedad.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BOWJhMzYzMTgtNjFhMS00OWVjLWEyOTItYzc2OTIyY2ZhMmYyXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("W39m04af8BA", "tt0146403", "The Advanced Guard", 1998, 94, listOf("Ciencia Ficción", "Suspenso"), "Los extraterrestres eligen la Tierra como su próximo objetivo de invasión. Adoptando forma humana, secuestran al azar a cuatro personas. Pero no cuentan con el ingenio y la determinación de sus prisioneros.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BMTg4ODI2NDEyNF5BMl5BanBnXkFtZTcwMDU0MjIyMQ@@._V1_SX250.jpg", true),
        ytMovie("s1Cyq9FEVGI", "tt0120070", "Savior", 1998, 94, listOf("Acción", "Suspenso"), "Un mercenario endurecido de la Legión Extranjera comienza a redescubrir su humanidad cuando se enfrenta a las atrocidades cometidas durante los combates en Bosnia. A través de situaciones extremas, se ve obligado a.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BMGFjNTZiNzItZjAwYS00NTc3LWI0YjgtYjIxMGQ3OTIxY2Y3XkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("uQ9VRFv3F6g", "tt0430120", "Futuro Sangriento", 1991, 94, listOf("Ciencia Ficción"), "En un mundo sin agua, sobrevivir es la única ley. En un futuro donde la escasez de agua ha transformado el planeta en un lugar hostil, Ernest Holm lucha por mantener con vida a.", true, 6.6, "https://m.media-amazon.com/images/M/MV5BOWQ4NTNhMGQtMmFlZi00MTkxLTliM2YtMjk1ZWVkNmIyNTAwXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("3Eh7dVNKWNU", "tt11389868", "Marvelous and The Black Hole", 2021, 94, listOf("Familia"), "A teenage delinquent teams up with a surly children's party magician to navigate her dysfunctional family and inner demons. Presented By Radial Entertainment.", false, 6.6, "https://m.media-amazon.com/images/M/MV5BZTg3MjA1ZDAtYjFjOC00MzA4LWJkZjUtZGQ5OWViMTI3NGU1XkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("QRqB4T28fuU", "tt3138558", "Preservation (2015)", 2015, 94, listOf("Terror", "Suspenso"), "'PRESERVATION is a psychological thriller set in the decaying sprawl of rural America. A camping trip for Mike and Wit takes an unexpected turn when they're joined by Mike's brother, Sean. A weekend in the woods bec.", false, 4.8, "https://images.metahub.space/poster/small/tt3138558/img", false),
        ytMovie("FazVmE3PBSY", null, "Special Ops Action, Thriller", 2015, 94, listOf("Acción", "Suspenso"), "When Captain Kyle Fierson's unit is ambushed during a raid to rescue a deadly nuclear device, he must run for his life - not only to track down the missing time bomb, but also to clear his name when he is accused of.", false, 6.6, null, true),
        ytMovie("Z6y-61JKLZk", "tt0153854", "A Wing and a Prayer", 1998, 94, listOf("Drama", "Suspenso"), "Narrated by William Baldwin, the untold true story of WWII aviators who carried out a covert operation delivering weapons to the Israeli Army during the Arab-Israeli War to help prevent a second Holocaust. Directed.", false, 6.6, "https://m.media-amazon.com/images/M/MV5BYzVlYjJlM2MtZjVhNC00ZWU5LWIzODMtYjUyZTQ3MGJmNzRiXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("RiHvWMx7JUs", null, "Escape From Terror: The Teresa Stamper Story", 2015, 94, listOf("Terror", "Crimen"), "A young waitress marries a wealthy Oklahoma oilman and is plunged into the deadly world of abuse. When she leaves him, he stalks her, kidnaps her and holds her hostage.", false, 6.6, null, true),
        ytMovie("bopJV_Xk_Ls", "tt1582465", "A Birder's Guide To Everything", 2013, 94, listOf("Comedia"), "David Portnoy, a 15-year-old birding fanatic, thinks that he's made the discovery of a lifetime. So, on the eve of his father's remarriage, he escapes on an epic road trip with his best friends to solidify their pla.", false, 6.6, "https://m.media-amazon.com/images/M/MV5BMTU5NDIzNjY1M15BMl5BanBnXkFtZTgwOTUyNDIzMTE@._V1_SX250.jpg", true),
        ytMovie("RNhrBGZZ_Tc", "tt1120901", "Fallout", 2008, 94, listOf("Acción", "Terror", "Suspenso"), "A joint American-Russian mission to a space station orbiting the Earth takes a dangerous turn when one of the Russian scientists is revealed to be a member of a terrorist group with a plan to use nuclear weapons to.", false, 6.6, "https://m.media-amazon.com/images/M/MV5BMzZlZTkwOTktMDU3MS00OTE4LWE1ZTMtZWQ0ZTE1MDIzNzJiXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("lfxmhvRHzkI", "tt1149606", "Nightmare at the End of the Hall", 2008, 94, listOf("Terror"), "Courtney Snow has returned as an artist-in-residence to Douglas Academy, an exclusive boarding school where her best friend committed suicide years ago. It’s a tragedy that once inspired Courtney to write a bestsell.", false, 6.6, "https://m.media-amazon.com/images/M/MV5BMTk4NzQ2NTc5Ml5BMl5BanBnXkFtZTgwNDYyMjA2MDE@._V1_SX250.jpg", true),
        ytMovie("Ekfn-RVo8XI", "tt0415167", "Mortuary", 2005, 94, listOf("Familia"), "A family moves to a small town in California where they plan on starting a new life while running a long-abandoned funeral home. The locals fear the place, which is suspected to be on haunted ground. Presented By R.", false, 6.6, "https://m.media-amazon.com/images/M/MV5BOTQ2MjRiMTgtYTU1Mi00MGQ3LTk2NTUtMTA3NmM0Mjk5NjkwXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("oOzODYq1i1A", "tt0167194", "Hijack (1998)", 1998, 94, listOf("Acción", "Suspenso"), "When a prestigious Senator boards a train at Union Station, he is expecting an uneventful trip. His trip is interrupted when a militia group hijacks the train, taking him and several other passengers as hostages, wh.", false, 6.6, "https://m.media-amazon.com/images/M/MV5BMjIzODE4Nzc3N15BMl5BanBnXkFtZTcwMjE5NTgxMQ@@._V1_SX250.jpg", true),
        ytMovie("LE2NLUd92sQ", "tt0116374", "Fugitive Rage", 1996, 94, listOf("Acción", "Suspenso", "Crimen"), "Patricia Ray walks into the courtroom where a mobster is being acquitted for the murder of her younger sister. Pat unloads a 45 caliber automatic into his chest. Once in prison, Pat finds herself chained to Cassan.", false, 6.6, "https://images.metahub.space/poster/small/tt0116374/img", true),
        ytMovie("oWMJSl_ARSA", "tt0115820", "The Canterville Ghost (1996)", 1996, 94, listOf("Suspenso", "Familia"), "Contemporary adaptation of the Oscar Wilde short story. An American family moves to England and takes up residence in a castle haunted by the ghost of Sir Simon. Patrick Stewart, Neve Campbell, Joan Sims, Donald Si.", false, 6.6, "https://m.media-amazon.com/images/M/MV5BZjM0ZjM0ZWUtY2QwZS00ZThkLWFlY2UtOTE4YTI5MzE0NmNlXkEyXkFqcGc@._V1_SX250.jpg", true),
        ytMovie("NG4UEfI2qes", "tt0101869", "Fever", 1991, 94, listOf("Suspenso"), "Struggling artist Nick Parker has moved into a squalid apartment in New York and is having trouble adjusting. He's pushed over the edge when a mysterious tenant moves in above him and his landlord is brutally murder.", false, 6.6, "https://m.media-amazon.com/images/M/MV5BOWY3ZjE0MGYtMGJkYi00MDMxLWI1ZWQtYjQwYTM3ZTVkNzY0XkEyXkFqcGc@._V1_SX250.jpg", false),
        ytMovie("paIAWYmmRb4", "tt0101843", "Eyes of a Witness", 1991, 94, listOf("Suspenso", "Crimen"), "An unfriendly U.S. businessman (Daniel J. Travanti) is charged with murder while visiting his doctor daughter (Jennifer Grey) in Kenya. Cast: Daniel J. Travanti (Hill Street Blues) Jennifer Grey (Dirty Dancing) C.", false, 6.6, "https://m.media-amazon.com/images/M/MV5BYzdhOWY4YzctY2EwNi00ZDU4LThkYzEtNGIyMjliMmVkMGM4XkEyXkFqcGc@._V1_SX250.jpg", true),
    )

}
