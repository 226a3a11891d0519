/*
 * The catalogue jobs of MovieRepository as the view model builds it (with the personal server
 * manager): instant rows, refresh, explore, search, Cinemeta detail and playable streams. The
 * open sources (archive.org, Cinemeta, YouTube feeds, NASA) and a Jellyfin library are answered
 * by a server on 127.0.0.1 through the client's `mellevia.http.origin` setting; LocalProxy makes
 * anything else fail on this machine.
 */
package com.mellevia.app.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieCategories
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.data.provider.PersonalServerManager
import com.mellevia.app.data.provider.ResolvedYouTubeStreams
import com.mellevia.app.data.provider.YouTubeStreamResolver
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MovieRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * No TLS hosts are given, so any request that skips the local origin gets 502 or a refused
     * CONNECT.
     */
    private val proxy = LocalProxy()
    /**
     * Hosts added here get 404 for every path.
     */
    private val failing = Collections.synchronizedSet(mutableSetOf<String>())
    private val requests = Collections.synchronizedList(mutableListOf<String>())
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val host = ex.requestHeaders.getFirst("X-Forwarded-Host") ?: "127.0.0.1"
            // The decoded query lets answer match text such as "title:(lisboa)".
            val query = URLDecoder.decode(ex.requestURI.rawQuery.orEmpty(), "UTF-8")
            requests.add("$host ${ex.requestURI.path}?$query")
            val body = if (host in failing) null else answer(host, ex.requestURI.path, query)?.toByteArray()
            // A length of -1 tells HttpServer there is no body, which goes with the 404 for
            // failing hosts and unknown paths.
            ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            ex.responseBody.use { out -> body?.let { out.write(it) } }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    /**
     * Jellyfin at the local base with the token "token-local" and an empty user id.
     */
    private val personal = PersonalServerManager(context).apply { saveJellyfin(base, "token-local", "") }
    private val repo = MovieRepository(personalServerManager = personal, cacheDir = context.cacheDir)

    /**
     * Init runs after the property initializers above, so base is already known here.
     */
    init { System.setProperty("mellevia.http.origin", base) }

    @After fun stop() {
        System.clearProperty("mellevia.http.origin")
        server.stop(0)
        proxy.close()
    }

    /**
     * The licence defaults to a Creative Commons URL; sin_licencia passes an empty one.
     */
    private fun archiveDoc(id: String, title: String, runtime: String, year: String, license: String = "http://creativecommons.org/licenses/by/3.0/") =
        """{"identifier":"$id","title":"$title","runtime":"$runtime","year":"$year","licenseurl":"$license","description":"<p>Una película</p>"}"""

    /**
     * Routes by host and path. A null reply becomes 404 above.
     */
    private fun answer(host: String, path: String, query: String): String? = when {
        // Title searches for "lisboa" and "pirkinning" get one document each; any other query gets
        // four.
        host == "archive.org" && path == "/advancedsearch.php" -> """{"response":{"docs":[""" + (
            if ("title:(lisboa)" in query) archiveDoc("lisboa_local", "Lisboa Story Local", "1:40:00", "2010")
            else if ("title:(pirkinning)" in query) archiveDoc("star_wreck_copia", "STAR WRECK: in the Pirkinning!", "104 min", "2005")
            else listOf(
                archiveDoc("cometa_local", "Cometa Local", "1:35:00", "2016"),
                archiveDoc("star_wreck_copia", "STAR WRECK: in the Pirkinning!", "104 min", "2005"),
                archiveDoc("corto_local", "Corto Local", "20:00", "2018"),
                archiveDoc("sin_licencia", "Sin Licencia", "1:30:00", "2017", license = ""),
            ).joinToString(",")
            ) + "]}}"
        // Of these four files, the test below expects "cometa final.mp4" to be the one streamed.
        host == "archive.org" && path == "/metadata/cometa_local/files" -> """{"result":[
            {"name":"cometa_512kb.mp4","length":"9000","size":"10"},{"name":"cometa trailer.mp4","length":"8000"},
            {"name":"cometa final.mp4","length":"5700.2","size":"900"},{"name":"cometa corta.mp4","length":"3000","size":"99999"}]}"""
        host == "v3-cinemeta.strem.io" && path == "/meta/series/tt1748166.json" -> """{"meta":{"description":"Otra sinopsis",
            "director":["Bracey Smith"],"cast":["Otro"],"videos":[{"season":1,"episode":2,"name":"El hombre de Marte",
            "overview":"Sinopsis de Cinemeta","thumbnail":"https://images.metahub.space/e2.jpg","released":"2010-12-24T00:00:00.000Z"}]}}"""
        host == "www.youtube.com" && path == "/feeds/videos.xml" && "UC5ZhmzvHIy0DR2vGKr-Svyg" in query ->
            """<feed xmlns="http://www.w3.org/2005/Atom" xmlns:yt="http://www.youtube.com/xml/schemas/2015" xmlns:media="http://search.yahoo.com/mrss/">
            <entry><yt:videoId>locLisboa01</yt:videoId><title>Lisboa en Llamas (2019) Película completa</title>
            <link rel="alternate" href="https://www.youtube.com/watch?v=locLisboa01"/><published>2019-05-01T00:00:00+00:00</published>
            <media:group><media:description>Acción en español. Duración: 98 min</media:description></media:group></entry></feed>"""
        host == "www.youtube.com" && path == "/embed/locLisboa01" -> """<script>{"status":"OK","playableInEmbed":true}</script>"""
        host == "www.youtube.com" && path == "/oembed" -> "{}"
        // LOC2's asset list below holds only a thumbnail, and the test expects it to be left out.
        host == "images-api.nasa.gov" && path == "/search" -> """{"collection":{"items":[
            {"href":"https://images-assets.nasa.gov/video/LOC1/collection.json","data":[{"nasa_id":"LOC1","title":"Luces de Lisboa desde la órbita","description":"<p>La Tierra</p>","date_created":"2019-03-01T00:00:00Z"}]},
            {"href":"https://images-assets.nasa.gov/video/LOC2/collection.json","data":[{"nasa_id":"LOC2","title":"Sin video"}]}]}}"""
        host == "images-assets.nasa.gov" && path == "/video/LOC1/collection.json" ->
            """["https://images-assets.nasa.gov/video/LOC1/LOC1~orig.mp4","https://images-assets.nasa.gov/video/LOC1/LOC1~thumb.jpg"]"""
        host == "images-assets.nasa.gov" && path == "/video/LOC2/collection.json" -> """["https://images-assets.nasa.gov/video/LOC2/LOC2~thumb.jpg"]"""
        host == "127.0.0.1" && path == "/Items" -> """{"Items":[
            {"Id":"jf1","Name":"Lisboa en casa","Type":"Movie","ProductionYear":2021,"Overview":"Del servidor.","RunTimeTicks":54000000000,"Genres":["Drama"]},
            {"Id":"jf2","Name":"Serie en casa","Type":"Series","ProductionYear":2020}]}"""
        else -> null
    }

    private fun ids(rows: List<com.mellevia.app.data.model.CatalogRow>) = rows.flatMap { r -> r.items.map { it.id } }

    @Test
    fun instantHomeCatalogGivesAHeroAndDisjointRowsForEachPlatformAndCategory() {
        // A repository with no personal manager. The instant catalogue is built without any
        // request to this server.
        val fresh = MovieRepository()
        for (code in listOf("ALL", "SPANISH", "MOVIES", "SERIES", "DOCS")) {
            val (hero, rows) = fresh.loadInstantHomeCatalog(platformFilter = code)
            assertTrue(code, hero != null && rows.isNotEmpty())
            // No id appears in more than one row.
            assertEquals(code, ids(rows).size, ids(rows).toSet().size)
            val types = rows.flatMap { r -> r.items.map { it.mediaType } }.toSet()
            when (code) {
                "ALL" -> {
                    assertEquals("row_top10", rows.first().id)
                    // The top-10 row is already in descending imdbScore order.
                    assertEquals(rows.first().items.map { it.imdbScore }, rows.first().items.map { it.imdbScore }.sortedByDescending { it })
                    assertTrue(rows.size >= 10 && MediaType.PODCAST !in types)
                }
                "SPANISH" -> assertTrue(rows.all { it.id.startsWith("row_spanish") })
                "MOVIES" -> assertEquals(setOf(MediaType.MOVIE), types)
                "SERIES" -> {
                    assertEquals(listOf("row_series"), rows.map { it.id })
                    assertTrue("ia:PioneerOne" in ids(rows) && types == setOf(MediaType.SERIES))
                }
                "DOCS" -> assertEquals(setOf(MediaType.DOCUMENTARY), types)
            }
        }
        assertEquals(listOf("row_series"), fresh.loadInstantHomeCatalog(typeFilter = "SERIES").second.map { it.id })
        // Each category's genre code yields exactly one row, named after the code.
        for (code in MovieCategories.all.mapNotNull { it.jwGenreCode }) {
            val rows = fresh.loadInstantHomeCatalog(genreCode = code).second
            assertEquals(listOf("row_genre_$code"), rows.map { it.id })
        }
        val horror = fresh.loadInstantHomeCatalog(genreCode = "hrr").second.single().items
        assertTrue(horror.all { m -> m.genres.any { it.contains("Terror") || it.contains("Suspen") } })
        // With no personal manager, the SERVER filter gives no hero and no rows.
        assertEquals(null to emptyList<Any>(), fresh.loadInstantHomeCatalog(platformFilter = "SERVER"))
    }

    @Test
    fun refreshLoadsEverySourceAndAFailingSourceLeavesTheOthersRows() = runBlocking {
        val (hero, rows) = repo.loadHomeCatalog(forceRefresh = true).getOrThrow()
        // The personal Jellyfin movie becomes the hero.
        assertEquals("jf1", hero?.id)
        assertEquals(listOf("jf1", "jf2"), rows.first { it.id == "row_personal" }.items.map { it.id })
        val all = ids(rows)
        for (id in listOf("yt:locLisboa01", "nasa:LOC1", "ia:Star_Wreck_In_the_Pirkinning_VOScastellano")) assertTrue(id, id in all)
        assertFalse("nasa:LOC2" in all)
        assertEquals(all.size, all.toSet().size)
        // Of the four archive documents, the 20-minute one and the one with an empty licence are
        // left out.
        assertEquals(listOf("ia:cometa_local", "ia:star_wreck_copia"), repo.cachedArchiveExtra.map { it.id })
        // "1:35:00" becomes 95 minutes.
        assertEquals(listOf(95, 2016), repo.cachedArchiveExtra[0].let { listOf(it.runtimeMinutes, it.releaseYear) })

        val (serverHero, serverRows) = repo.loadHomeCatalog(platformFilter = "SERVER").getOrThrow()
        assertEquals("jf1" to listOf("personal_library"), serverHero?.id to serverRows.map { it.id })

        // All four sources now fail: Jellyfin, YouTube, NASA search and archive.org.
        failing += listOf("127.0.0.1", "www.youtube.com", "images-api.nasa.gov", "archive.org")
        val after = ids(repo.loadHomeCatalog(forceRefresh = true).getOrThrow().second)
        // The NASA item and the curated series are still present, while the Jellyfin and YouTube
        // items are gone.
        assertTrue("nasa:LOC1" in after && "ia:PioneerOne" in after)
        assertFalse("jf1" in after || "yt:locLisboa01" in after)
        // The archive extras from the earlier refresh are kept.
        assertEquals(listOf("ia:cometa_local", "ia:star_wreck_copia"), repo.cachedArchiveExtra.map { it.id })
        // The instant SERVER catalogue still yields jf1 from the earlier successful load.
        assertEquals("jf1", repo.loadInstantHomeCatalog(platformFilter = "SERVER").first?.id)
    }

    @Test
    fun exploreSectionsAtOnceAndAfterARefresh() = runBlocking {
        val keys = setOf("trending", "modern", "scifi_horror", "spanish", "docs", "series")
        val instant = repo.loadInstantExploreSections()
        assertEquals(keys, instant.keys)
        assertTrue("ia:PioneerOne" in instant.getValue("series").map { it.id })
        val refreshed = repo.loadExploreSections(forceRefresh = true).getOrThrow()
        assertEquals(keys, refreshed.keys)
        assertTrue("nasa:LOC1" in refreshed.getValue("docs").map { it.id })
        assertTrue("yt:locLisboa01" in refreshed.getValue("trending").map { it.id })
        // The archive search was asked with page=1 as its own query parameter.
        assertTrue(requests.any { it.startsWith("archive.org /advancedsearch.php") && "page=1" in it.split("&") })
        assertEquals("ia:cometa_local", repo.cachedArchiveExtra.first().id)
        assertTrue(refreshed.values.flatten().none { it.mediaType == MediaType.PODCAST })
    }

    @Test
    fun searchFindsTheQueryInEverySourceAndABlankQueryFindsNothing() = runBlocking {
        repo.loadHomeCatalog(forceRefresh = true) // as at start, so the live lists are this server's
        val found = repo.searchAllCatalogs("lisboa").getOrThrow().map { it.id }
        // The personal server's match ranks first.
        assertEquals("jf1", found.first())
        assertTrue(found.toString(), found.containsAll(listOf("yt:locLisboa01", "nasa:LOC1", "ia:lisboa_local")))
        // At least one other YouTube title matching "lisboa" is found besides the fed one.
        assertTrue(found.any { it.startsWith("yt:") && it != "yt:locLisboa01" })
        assertFalse("jf2" in found)
        // Only the curated id comes back, not the "star_wreck_copia" document the search returned.
        assertEquals(listOf("ia:Star_Wreck_In_the_Pirkinning_VOScastellano"), repo.searchAllCatalogs("pirkinning").getOrThrow().map { it.id })
        val before = requests.size
        assertEquals(emptyList<MovieTitle>(), repo.searchAllCatalogs("   ").getOrThrow())
        // A blank query sends no request at all.
        assertEquals(before, requests.size)
    }

    @Test
    fun detailIsEnrichedFromCinemetaOrReturnedAsItWas() = runBlocking {
        val pioneer = repo.loadInstantHomeCatalog(platformFilter = "SERIES").second.single().items.single { it.id == "ia:PioneerOne" }
        val enriched = repo.enrichTitleDetails(pioneer)
        // Synopsis and cast are kept; directors and episode 2 come from Cinemeta.
        assertEquals(pioneer.synopsis to pioneer.cast, enriched.synopsis to enriched.cast)
        assertEquals(listOf("Bracey Smith"), enriched.directors)
        val ep2 = enriched.episodes[1]
        // The release timestamp is cut to its date.
        assertEquals(listOf("El hombre de Marte", "Sinopsis de Cinemeta", "2010-12-24"), listOf(ep2.title, ep2.overview, ep2.released))
        // Cinemeta lists no episode 1, so it stays as it was.
        assertEquals(pioneer.episodes[0], enriched.episodes[0])
        val movie = pioneer.copy(mediaType = MediaType.MOVIE, directors = emptyList())
        // The same instance comes back for a movie and for a title with no imdbId, so no copy is
        // made.
        assertSame(movie, repo.enrichTitleDetails(movie))
        val noImdb = pioneer.copy(imdbId = null)
        assertSame(noImdb, repo.enrichTitleDetails(noImdb))
    }

    @Test
    fun playableStreamsInTheirOrderAndRefusedHosts() = runBlocking {
        val curated = repo.loadInstantHomeCatalog().second.flatMap { it.items }.associateBy { it.id }
        val starWreck = curated.getValue("ia:Star_Wreck_In_the_Pirkinning_VOScastellano")
        val direct = repo.resolvePlayableStream(starWreck).getOrThrow()
        assertEquals(starWreck.directMp4Url, direct.directMp4Url)
        // 104 minutes is 6,240,000 ms and shows as "1h 44m".
        assertEquals(listOf("2005 • 1h 44m", 104 * 60_000L), listOf(direct.subtitle, direct.durationMs))

        val pioneer = repo.loadInstantHomeCatalog(platformFilter = "SERIES").second.single().items.single { it.id == "ia:PioneerOne" }
        val episode = repo.resolvePlayableStream(pioneer, pioneer.episodes[1]).getOrThrow()
        assertEquals("po_s1_e2" to "Pioneer One • T1:E2 The Man From Mars", episode.titleId to episode.playbackTitle)
        assertEquals(pioneer.episodes[1].directMp4Url, episode.directMp4Url)

        val jellyfin = repo.loadHomeCatalog(forceRefresh = true).getOrThrow().second.first().items.single { it.id == "jf1" }
        assertEquals("$base/Videos/jf1/stream?static=true&api_key=token-local", repo.resolvePlayableStream(jellyfin).getOrThrow().directMp4Url)
        // A repository with no personal manager refuses the Jellyfin item.
        assertEquals("Fuente no disponible", MovieRepository().resolvePlayableStream(jellyfin).exceptionOrNull()?.message)

        val archive = repo.resolvePlayableStream(repo.cachedArchiveExtra.first()).getOrThrow()
        // The space in the chosen file name is percent-encoded.
        assertEquals("https://archive.org/download/cometa_local/cometa%20final.mp4", archive.directMp4Url)

        // Seeds the resolver's private static cache through reflection with an entry that stays
        // valid for 60 s, so no YouTube request is made.
        val cache = YouTubeStreamResolver::class.java.getDeclaredField("cache").apply { isAccessible = true }.get(null)
        val entry = Class.forName(YouTubeStreamResolver::class.java.name + "\$CachedEntry").declaredConstructors.single().apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (cache as MutableMap<String, Any>)["locVideo001"] = entry.newInstance(System.currentTimeMillis() + 60_000,
            ResolvedYouTubeStreams("locVideo001", "https://v.example/137", "https://v.example/140", progressiveMp4Url = "https://v.example/18"))
        val both = MovieTitle(id = "yt:locVideo001", title = "Ambas", youtubeVideoId = "locVideo001", archiveIdentifier = "cometa_local")
        // The count of archive file-list requests must not change, showing that the cached YouTube
        // streams win over the archive identifier.
        val filesAsked = requests.count { "/files?" in it }
        val yt = repo.resolvePlayableStream(both).getOrThrow()
        assertEquals(listOf("https://v.example/137", "https://v.example/140", "https://v.example/18", "locVideo001"),
            listOf(yt.directMp4Url, yt.directAudioUrl, yt.downloadMp4Url, yt.youtubeVideoId))
        assertEquals(filesAsked, requests.count { "/files?" in it })
        // An id with no cache entry fails with the user-facing retry message.
        val unknownVideo = repo.resolvePlayableStream(both.copy(youtubeVideoId = "locVideo002")).exceptionOrNull()?.message
        assertEquals("No se pudo iniciar la reproducción de Ambas. Inténtalo nuevamente.", unknownVideo)

        val refused = both.copy(directMp4Url = "https://videos.example/peli.mp4")
        // A direct URL on a host outside the allowed ones is refused.
        assertEquals("Fuente no disponible", repo.resolvePlayableStream(refused).exceptionOrNull()?.message)
        // A title with no source of any kind yields no stream.
        assertNull(repo.resolvePlayableStream(MovieTitle(id = "x", title = "Nada")).getOrNull())
    }
}
