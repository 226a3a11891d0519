/*
 * Supplies catalog titles that play from YouTube: two hard-coded lists (curated series whose
 * episodes carry their own playback ids, and documentaries built through ytMovie) plus a live path
 * that reads a video RSS feed. The curated functions build fresh lists on every call and touch no
 * shared state. The live path enters through fetchLiveYouTubeFullMovies, which hands off to
 * fetchLiveYouTubeFullMoviesBlock, while fetchFeedRssEntries downloads a feed with the shared
 * OkHttp client and turns each parsed entry into an RssVideoEntry. cachedLiveRssOrEmpty reads only
 * the volatile cachedRssMovies field and never goes to the network.
 */
package com.mellevia.app.data.provider

import com.mellevia.app.data.api.MovieRetrofitClient
import com.mellevia.app.data.model.EpisodeItem
import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.coroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request
import org.w3c.dom.Element
import org.xml.sax.InputSource

/**
 * Being an object, it has a single instance per process, so cachedRssMovies is shared by every
 * caller on every thread.
 */
internal object YouTubeOfficialCatalogSource {
    /**
     * Read once when the object is initialized, so every feed request made here goes through that
     * same client and whatever timeouts and interceptors it carries.
     */
    private val http: OkHttpClient = MovieRetrofitClient.sharedOkHttpClient

    // Memoria de la última lectura RSS; persiste mientras el proceso siga vivo.
    @Volatile private var cachedRssMovies: List<MovieTitle> = emptyList()

    fun cachedLiveRssOrEmpty(): List<MovieTitle> = cachedRssMovies

    /** Series completas curadas (episodios ya listos para abrir). */
    fun curatedFullYouTubeSeries(): List<MovieTitle> = listOf(
        MovieTitle(
            id = "yt_series:znation",
            imdbId = "tt3843168",
            title = "Z Nation",
            originalTitle = "Z Nation",
            mediaType = MediaType.SERIES,
            year = 2014,
            synopsis = "Tres años después de que un virus zombi arrasara el país, un equipo escolta al único sobreviviente conocido desde Nueva York hasta California.",
            posterUrl = "https://images.metahub.space/poster/medium/tt3843168/img",
            backdropUrl = "https://i.ytimg.com/vi/5ZQx0VRJ2uI/hqdefault.jpg",
            logoUrl = "https://images.metahub.space/logo/medium/tt3843168/img",
            genres = listOf("Acción", "Terror", "Ciencia Ficción"),
            rating = "13+",
            episodesCount = 43,
            score = 7.0,
            playbackMode = PlaybackMode.OFFICIAL_YOUTUBE_EMBED,
            providerCapability = ProviderCapability.OFFICIAL_EMBED,
            sourceLabel = "Serie oficial en reproducción",
            playableNow = true,
            nativeAudioLabel = "Inglés",
            playbackId = "5ZQx0VRJ2uI",
            seasons = listOf(
                EpisodeItem(
                    id = "yt_series:znation_ep1",
                    titleId = "yt_series:znation",
                    seasonNumber = 1,
                    episodeNumber = 1,
                    title = "Doctor of the Dead",
                    stillUrl = "https://i.ytimg.com/vi/5ZQx0VRJ2uI/hqdefault.jpg",
                    runtimeMin = 43,
                    playbackId = "5ZQx0VRJ2uI",
                ),
                EpisodeItem("yt_series:znation_ep2", "yt_series:znation", 1, 2, "Radioactive Zombies Unleashed", stillUrl = "https://i.ytimg.com/vi/JtSly4DVibY/hqdefault.jpg", runtimeMin = 43, playbackId = "JtSly4DVibY"),
                EpisodeItem("yt_series:znation_ep3", "yt_series:znation", 1, 3, "Die Zombie Die... Again", stillUrl = "https://i.ytimg.com/vi/866tEChZ-NQ/hqdefault.jpg", runtimeMin = 43, playbackId = "866tEChZ-NQ"),
                EpisodeItem("yt_series:znation_ep4", "yt_series:znation", 1, 4, "Zunami", stillUrl = "https://i.ytimg.com/vi/AvAyxfz6DOY/hqdefault.jpg", runtimeMin = 43, playbackId = "AvAyxfz6DOY"),
                EpisodeItem("yt_series:znation_ep6", "yt_series:znation", 1, 6, "Resurrection Z", stillUrl = "https://i.ytimg.com/vi/yTKxY9d7Qb4/hqdefault.jpg", runtimeMin = 43, playbackId = "yTKxY9d7Qb4"),
                EpisodeItem("yt_series:znation_ep7", "yt_series:znation", 1, 7, "Home Sweet Zombie", stillUrl = "https://i.ytimg.com/vi/FgRE9GWy7Uw/hqdefault.jpg", runtimeMin = 43, playbackId = "FgRE9GWy7Uw"),
                EpisodeItem("yt_series:znation_ep9", "yt_series:znation", 1, 9, "Philly Feast", stillUrl = "https://i.ytimg.com/vi/6mXcU3itQkE/hqdefault.jpg", runtimeMin = 43, playbackId = "6mXcU3itQkE"),
                EpisodeItem("yt_series:znation_ep10", "yt_series:znation", 1, 10, "Fracking Zombies", stillUrl = "https://i.ytimg.com/vi/1Xdzz9J8NTo/hqdefault.jpg", runtimeMin = 43, playbackId = "1Xdzz9J8NTo"),
                EpisodeItem("yt_series:znation_ep11", "yt_series:znation", 1, 11, "Puppies and Kittens", stillUrl = "https://i.ytimg.com/vi/C4pULrF8A1U/hqdefault.jpg", runtimeMin = 43, playbackId = "C4pULrF8A1U"),
            )
        ),
        MovieTitle(
            id = "yt_series:psifactor",
            imdbId = "tt0115326",
            title = "PSI Factor: Crónicas de lo Paranormal",
            originalTitle = "PSI Factor: Crónicas de lo Paranormal",
            mediaType = MediaType.SERIES,
            year = 1996,
            synopsis = "Investigadores científicos analizan expedientes sobre fenómenos inexplicables, abducciones y sucesos paranormales.",
            posterUrl = "https://images.metahub.space/poster/medium/tt0115326/img",
            backdropUrl = "https://i.ytimg.com/vi/rIYzYxETo1I/hqdefault.jpg",
            logoUrl = "https://images.metahub.space/logo/medium/tt0115326/img",
            genres = listOf("Ciencia Ficción", "Misterio", "Suspenso"),
            rating = "13+",
            episodesCount = 43,
            score = 7.0,
            playbackMode = PlaybackMode.OFFICIAL_YOUTUBE_EMBED,
            providerCapability = ProviderCapability.OFFICIAL_EMBED,
            sourceLabel = "Serie oficial en reproducción",
            playableNow = true,
            nativeAudioLabel = "Inglés",
            playbackId = "rIYzYxETo1I",
            seasons = listOf(
                EpisodeItem("yt_series:psifactor_ep1", "yt_series:psifactor", 1, 1, "The Light", stillUrl = "https://i.ytimg.com/vi/rIYzYxETo1I/hqdefault.jpg", runtimeMin = 43, playbackId = "rIYzYxETo1I"),
                EpisodeItem("yt_series:psifactor_ep2", "yt_series:psifactor", 1, 2, "The Greenhouse Effect/The Buzz", stillUrl = "https://i.ytimg.com/vi/E6RdOGDmRG8/hqdefault.jpg", runtimeMin = 43, playbackId = "E6RdOGDmRG8"),
                EpisodeItem("yt_series:psifactor_ep3", "yt_series:psifactor", 1, 3, "The Forbidden North/Reincarnation", stillUrl = "https://i.ytimg.com/vi/HSu567Mnw7k/hqdefault.jpg", runtimeMin = 43, playbackId = "HSu567Mnw7k"),
                EpisodeItem("yt_series:psifactor_ep4", "yt_series:psifactor", 1, 4, "The Undead/Stalker Moon", stillUrl = "https://i.ytimg.com/vi/nO1w0b75mxM/hqdefault.jpg", runtimeMin = 43, playbackId = "nO1w0b75mxM"),
                EpisodeItem("yt_series:psifactor_ep5", "yt_series:psifactor", 1, 5, "Anasazi Cave/Devil's Triangle", stillUrl = "https://i.ytimg.com/vi/m9Jv1KVnet8/hqdefault.jpg", runtimeMin = 43, playbackId = "m9Jv1KVnet8"),
                EpisodeItem("yt_series:psifactor_ep6", "yt_series:psifactor", 1, 6, "The Curse/Angel on a Plane", stillUrl = "https://i.ytimg.com/vi/RX7coxOrrqg/hqdefault.jpg", runtimeMin = 43, playbackId = "RX7coxOrrqg"),
                EpisodeItem("yt_series:psifactor_ep7", "yt_series:psifactor", 1, 7, "The Hunter/The Healer", stillUrl = "https://i.ytimg.com/vi/DAaTLqi3pVU/hqdefault.jpg", runtimeMin = 43, playbackId = "DAaTLqi3pVU"),
                EpisodeItem("yt_series:psifactor_ep8", "yt_series:psifactor", 1, 8, "UFO Duplication/Clara's Friend", stillUrl = "https://i.ytimg.com/vi/HZKL4sPZk3k/hqdefault.jpg", runtimeMin = 43, playbackId = "HZKL4sPZk3k"),
                EpisodeItem("yt_series:psifactor_ep9", "yt_series:psifactor", 1, 9, "The Transient/Two Lost Old Men", stillUrl = "https://i.ytimg.com/vi/2UlxBcoTIZI/hqdefault.jpg", runtimeMin = 43, playbackId = "2UlxBcoTIZI"),
                EpisodeItem("yt_series:psifactor_ep10", "yt_series:psifactor", 1, 10, "The Underneath/Phantom Limb", stillUrl = "https://i.ytimg.com/vi/Qu6Af2Jd4sU/hqdefault.jpg", runtimeMin = 43, playbackId = "Qu6Af2Jd4sU"),
                EpisodeItem("yt_series:psifactor_ep11", "yt_series:psifactor", 1, 11, "The Freefall/Presence", stillUrl = "https://i.ytimg.com/vi/_RosoqSqkJs/hqdefault.jpg", runtimeMin = 43, playbackId = "_RosoqSqkJs"),
                EpisodeItem("yt_series:psifactor_ep12", "yt_series:psifactor", 1, 12, "The Creeping Darkness/Power", stillUrl = "https://i.ytimg.com/vi/atqgKmTcr_E/hqdefault.jpg", runtimeMin = 43, playbackId = "atqgKmTcr_E"),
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
     * Returns the usable entries of the feed at feedUrl, in document order. A non-success HTTP
     * status, a missing body, a network exception or an XML error all end in an empty list instead
     * of a thrown Exception. Call.execute() blocks the calling thread, so this must not run on the
     * main thread.
     */
    private fun fetchFeedRssEntries(feedUrl: String): List<RssVideoEntry> {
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
}
