/*
 * Exercises the live catalog sources against one HttpServer on loopback. The handler logs each
 * request into seen as host, decoded path and query. answer() chooses a canned body from the
 * forwarded host, the path and the query. Setting failing makes every later request return 500,
 * which the tests use to check what each source returns when its endpoints are down. After each
 * test the origin property is cleared and the server is stopped.
 */
package com.mellevia.app.data.provider

import com.mellevia.app.data.api.MovieRetrofitClient
import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The live sources parse what a server on 127.0.0.1 answers in place of their public endpoints
 * (the mellevia.http.origin setting of the shared client sends every request there).
 */
@RunWith(RobolectricTestRunner::class)
class LiveSourcesTest {
    private lateinit var server: HttpServer
    @Volatile private var failing = false
    /**
     * A concurrent queue because the four worker threads can append to it at the same time.
     */
    private val seen = java.util.concurrent.ConcurrentLinkedQueue<String>()

    /**
     * lvA1 should pass and be enriched. lvA2 is eligible, but its embed check reports UNPLAYABLE.
     * lvA3 to lvA6 are expected to be dropped by the feed filter before any embed request.
     */
    private val movieFeed = feed(
        entry("lvA1", "🎬 Película completa | El Faro del Fin (2003) HD", "Duración: 98 min\nUn thriller de acción en una isla remota del Atlántico."),
        entry("lvA2", "Película completa: Sombras del Norte", "Un drama que no puede verse incrustado en ningún lado."),
        entry("lvA3", "Tráiler oficial película completa", "Pronto."),
        entry("lvA4", "Película completa #shorts", "Corto.", link = "https://www.youtube.com/shorts/lvA4"),
        entry("lvA5", "Película completa Capítulo 3", "Serie."),
        entry("lvA6", "Película completa de 1979", "Clásico restaurado."),
    )
    private val docFeed = feed(entry("lvD1", "Océanos profundos | Documental completo", "Un viaje por las fosas marinas y la vida que las habita en la oscuridad."))

    private fun entry(id: String, title: String, desc: String, link: String = "https://www.youtube.com/watch?v=$id") = """
        <entry><id>yt:video:$id</id><yt:videoId>$id</yt:videoId><title>$title</title>
        <link rel="alternate" href="$link"/><published>2023-05-14T10:00:00+00:00</published>
        <media:group><media:title>x</media:title><media:description>$desc</media:description></media:group></entry>"""

    private fun feed(vararg entries: String) = """<?xml version="1.0" encoding="UTF-8"?>
        <feed xmlns:yt="http://www.youtube.com/xml/schemas/2015" xmlns:media="http://search.yahoo.com/mrss/"
        xmlns="http://www.w3.org/2005/Atom"><title>Canal</title>${entries.joinToString("")}</feed>"""

    /**
     * host comes from the X-Forwarded-Host header and is only consulted to tell the NASA search
     * apart. The channel id in the query chooses between the movie feed and the documentary feed.
     */
    private fun answer(host: String, path: String, query: String): Pair<Int, String> = when {
        path == "/feeds/videos.xml" && query.contains("UC5ZhmzvHIy0DR2vGKr-Svyg") -> 200 to movieFeed
        path == "/feeds/videos.xml" && query.contains("UCQ1GpKa15ulyoQuxz7H4rng") -> 200 to docFeed
        // The bodies contain backslash-escaped quotes, as JSON embedded in a page would. lvA2
        // reports UNPLAYABLE, and every other id reports OK and playable in embed.
        path.startsWith("/embed/") -> 200 to if (path.endsWith("lvA2")) "{\\\"status\\\":\\\"UNPLAYABLE\\\"}"
            else "<script>{\\\"playabilityStatus\\\":{\\\"status\\\":\\\"OK\\\",\\\"playableInEmbed\\\":true}}</script>"
        path == "/oembed" -> 200 to "{}"
        // There are two search hits, and the test expects the one whose name equals the cleaned
        // title, which supplies the poster, year and rating.
        path.startsWith("/catalog/movie/top/search=") -> 200 to """{"metas":[
            {"id":"tt1111111","name":"Otro Faro","poster":"https://img/other.jpg","releaseInfo":"2010"},
            {"id":"tt7777777","name":"El Faro del Fin","poster":"https://img/faro.jpg","releaseInfo":"2003","imdbRating":"6.9"}]}"""
        // N1's href uses http and contains a space. N2's manifest has only a thumbnail, and N3 has
        // an empty nasa_id. The test expects only N1 to survive.
        host == "images-api.nasa.gov" && path == "/search" -> 200 to """{"collection":{"items":[
            {"href":"http://images-assets.nasa.gov/video/N 1/collection.json","data":[{"nasa_id":"N1","title":"Blue Marble",
              "description":"<p>Earth seen from orbit.</p> https://nasa.gov/more","date_created":"1985-03-01T00:00:00Z"}]},
            {"href":"https://images-assets.nasa.gov/video/N2/collection.json","data":[{"nasa_id":"N2","title":"No video"}]},
            {"href":"https://images-assets.nasa.gov/video/N3/collection.json","data":[{"nasa_id":"","title":"No id"}]}]}}"""
        path == "/video/N 1/collection.json" -> 200 to """["http://images-assets.nasa.gov/video/N 1/N1~orig.mp4",
            "http://images-assets.nasa.gov/video/N 1/N1~medium.mp4","http://images-assets.nasa.gov/video/N 1/N1~thumb.jpg"]"""
        path == "/video/N2/collection.json" -> 200 to """["https://images-assets.nasa.gov/video/N2/N2~thumb.jpg"]"""
        path == "/advancedsearch.php" -> 200 to """{"response":{"numFound":1,"docs":[{"identifier":"film1","title":"Film One",
            "licenseurl":"http://creativecommons.org/licenses/by/3.0/","runtime":["1:32:10"],"year":"2004","description":["A film."]}]}}"""
        path == "/metadata/film1/files" -> 200 to """{"result":[{"name":"film1.mp4","length":"5530.12","size":"734003200"}]}"""
        // The second video has no id, a number field instead of episode, and a blank name. The
        // third is in season 0. The test expects an id and title to be built for the second and
        // the season-0 special to be dropped.
        path == "/meta/series/tt0000001.json" -> 200 to """{"meta":{"id":"tt0000001","type":"series","name":"Serie X",
            "releaseInfo":"2011–2019","runtime":"42 min","imdbRating":"8.1","videos":[
            {"id":"tt0000001:1:1","name":"Piloto","season":1,"episode":1,"released":"2011-01-01T00:00:00.000Z"},
            {"season":1,"number":2,"name":""},{"name":"Especial","season":0,"episode":1}]}}"""
        else -> 404 to "no"
    }

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val host = ex.requestHeaders.getFirst("X-Forwarded-Host").orEmpty()
            // The raw path is decoded so that manifests with percent-encoded spaces reach the
            // branch that spells the space out.
            val path = URLDecoder.decode(ex.requestURI.rawPath, "UTF-8")
            val query = ex.requestURI.rawQuery.orEmpty()
            seen += "$host$path?$query"
            val (code, body) = if (failing) 500 to "down" else answer(host, path, query)
            val bytes = body.toByteArray()
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.executor = java.util.concurrent.Executors.newFixedThreadPool(4)
        server.start()
        System.setProperty("mellevia.http.origin", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stop() {
        System.clearProperty("mellevia.http.origin")
        server.stop(0)
    }

    @Test
    fun officialFeedsGiveVerifiedCleanTitlesAndNothingWhenDown() = runBlocking {
        val live = YouTubeOfficialCatalogSource.fetchLiveYouTubeFullMovies(forceRefresh = true)
        assertEquals(listOf("yt:lvA1", "yt:lvD1"), live.map { it.id })
        assertEquals(live, YouTubeOfficialCatalogSource.cachedLiveRssOrEmpty())

        val movie = live[0]
        // The emoji and the "Película completa |" prefix are stripped while the year stays.
        // imdbId, poster, year and rating come from the matching search meta, and the runtime
        // comes from "Duración: 98 min" in the description.
        assertEquals("El Faro del Fin (2003)", movie.title)
        assertEquals("tt7777777", movie.imdbId)
        assertEquals("https://img/faro.jpg", movie.posterUrl)
        assertEquals(2003, movie.releaseYear)
        assertEquals(6.9, movie.imdbScore!!, 0.0)
        assertEquals(98, movie.runtimeMinutes)
        assertEquals(listOf("Acción", "Suspenso"), movie.genres)
        assertEquals("Español Latino", movie.languageLabel)
        assertTrue(movie.isYouTubeEmbed())

        val doc = live[1]
        assertEquals("Océanos profundos", doc.title)
        assertEquals(MediaType.DOCUMENTARY, doc.mediaType)
        // With no duration in its description, the documentary is still expected to get 48
        // minutes.
        assertEquals(48, doc.runtimeMinutes)
        assertEquals("Un viaje por las fosas marinas y la vida que las habita en la oscuridad.", doc.synopsis)
        // Ineligible entries never reach the embed check.
        assertTrue(seen.none { it.contains("/embed/lvA3") || it.contains("/embed/lvA4") || it.contains("/embed/lvA5") || it.contains("/embed/lvA6") })

        failing = true
        // When every request fails, a forced refresh returns an empty list rather than the earlier
        // result.
        assertEquals(emptyList<MovieTitle>(), YouTubeOfficialCatalogSource.fetchLiveYouTubeFullMovies(forceRefresh = true))
    }

    @Test
    fun nasaSearchAndManifestsGiveDocumentariesAndKeepTheLastGoodListWhenDown() = runBlocking {
        val docs = LiveOpenMediaCatalogSource.fetchLiveNasaDocumentaries(forceRefresh = true)
        assertEquals(1, docs.size)
        val doc = docs[0]
        assertEquals("nasa:N1", doc.id)
        assertEquals("Earth seen from orbit.", doc.synopsis)
        // An early creation year is expected back as 1990, the same lower bound as in the feed
        // test.
        assertEquals(1990, doc.releaseYear)
        // Manifest links become https with the space percent-encoded. The orig MP4 is chosen over
        // the medium one, and the thumb JPEG becomes the poster.
        assertEquals("https://images-assets.nasa.gov/video/N%201/N1~orig.mp4", doc.directMp4Url)
        assertEquals("https://images-assets.nasa.gov/video/N%201/N1~thumb.jpg", doc.posterUrl)
        assertEquals(docs, NasaCatalogSource.fetchNasaTitles())

        failing = true
        // Unlike the feed source, a failed forced refresh keeps the previous NASA list.
        assertEquals(docs, LiveOpenMediaCatalogSource.fetchLiveNasaDocumentaries(forceRefresh = true))
    }

    @Test
    fun archiveAndCinemetaAnswersReachTheirReaders() = runBlocking {
        val search = MovieRetrofitClient.archiveApi.searchMovies(query = "collection:(feature_films)", rowsPerPage = 30, page = 2)
        // The request is found by its forwarded host and path, and single() also checks that only
        // one search was sent.
        val request = seen.single { it.startsWith("archive.org/advancedsearch.php") }
        // The query reaches the server URL-encoded, with output=json added alongside the given
        // rows and page.
        assertTrue(request, request.contains("q=collection%3A%28feature_films%29") && request.contains("rows=30") &&
            request.contains("page=2") && request.contains("output=json"))
        val doc = search.response!!.docs!!.single()
        assertEquals("film1", doc.identifier)
        assertEquals(listOf("1:32:10"), doc.runtime)
        assertEquals("2004", doc.year)
        assertEquals(listOf("A film."), doc.description)

        val file = MovieRetrofitClient.archiveApi.getFiles("film1").result!!.single()
        // Length and size stay as the strings the server sent.
        assertEquals("5530.12", file.lengthSec)
        assertEquals("734003200", file.size)

        val series = MovieRetrofitClient.cinemetaApi.getMeta("series", "tt0000001").meta!!.toCatalogMovie()!!
        assertEquals(MediaType.SERIES, series.mediaType)
        // The release range 2011–2019 gives its first year, the runtime "42 min" gives 42, and the
        // rating string parses to 8.1.
        assertEquals(2011, series.releaseYear)
        assertEquals(42, series.runtimeMinutes)
        assertEquals(8.1, series.imdbScore!!, 0.0)
        assertEquals(listOf("tt0000001:1:1" to "Piloto", "tt0000001_s1_e2" to "Episodio 2"), series.episodes.map { it.id to it.title })
        // The released timestamp is cut to its date part.
        assertEquals("2011-01-01", series.episodes[0].released)
    }
}
