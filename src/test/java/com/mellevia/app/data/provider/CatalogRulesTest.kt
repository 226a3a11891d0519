/*
 * Unit checks of three catalog rules with no Android runtime. AuthorizedHostPolicy's stream-host
 * allow list is tested along with the hosts a PersonalServerConfig adds. fetchFeedRssEntries is
 * tested on Atom feeds served by a throwaway HttpServer on loopback. isEligibleRssFullFeature is
 * tested on which feed entries count as full features for a channel config.
 */
package com.mellevia.app.data.provider

import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.provider.YouTubeOfficialCatalogSource.OfficialChannelConfig
import com.mellevia.app.data.provider.YouTubeOfficialCatalogSource.RssVideoEntry
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CatalogRulesTest {
    @Test
    fun hostPolicyAllowsOpenLibrariesAndConfiguredServersOnly() {
        val allowed = listOf(
            "https://archive.org/download/Cafune/cafune-001.mp4",
            "https://ia800300.us.archive.org/1/items/x/x.mp4",
            "https://images-assets.nasa.gov/video/a/a~orig.mp4",
        )
        allowed.forEach { assertTrue(it, AuthorizedHostPolicy.isAllowedStreamUrl(it)) }
        // The rejected URLs include hosts that only embed or extend an allowed name, another NASA
        // host, IP servers that are not configured, and text that is not a URL.
        val rejected = listOf(
            "https://archive.org.example.net/x.mp4",
            "https://notarchive.org/x.mp4",
            "https://images-api.nasa.gov/x.mp4",
            "http://203.0.113.10:8000/play/a/index.m3u8",
            "http://192.168.1.5:8096/Videos/1/stream",
            "not a url",
            "",
        )
        rejected.forEach { assertFalse(it, AuthorizedHostPolicy.isAllowedStreamUrl(it)) }

        val cfg = PersonalServerConfig(
            jellyfinUrl = "http://192.168.1.5:8096", jellyfinToken = "t",
            plexUrl = "http://Plex.Local:32400", plexToken = "",
        )
        // Plex has no token, so only the Jellyfin host counts.
        assertEquals(setOf("192.168.1.5"), cfg.customHosts())
        // Once passed the configured hosts, the policy accepts a URL on the configured host that
        // it would otherwise refuse.
        assertTrue(AuthorizedHostPolicy.isAllowedStreamUrl("http://192.168.1.5:8096/Videos/1/stream", cfg.customHosts()))
        assertFalse(AuthorizedHostPolicy.isAllowedStreamUrl("http://plex.local:32400/library/parts/1", cfg.customHosts()))
        // Once Plex has a token, its host is added in lower case, as plex.local, with no scheme or
        // port.
        assertTrue(cfg.copy(plexToken = "p").customHosts().contains("plex.local"))
        assertEquals(emptySet<String>(), PersonalServerConfig().customHosts())
    }

    @Test
    fun feedParsingReadsAtomEntriesAndFailsToEmpty() {
        // Feeds by path: /ok mixes complete, partial, blank-titled and id-less entries. /broken is
        // cut-off XML. /doctype declares an external entity. Paths not in the map, such as
        // /missing, get a 404.
        val feeds = mapOf(
            "/ok" to """<?xml version="1.0"?><feed xmlns="http://www.w3.org/2005/Atom"
                xmlns:yt="http://www.youtube.com/xml/schemas/2015" xmlns:media="http://search.yahoo.com/mrss/">
                <entry><yt:videoId> v1 </yt:videoId><title>Uno</title><link href="https://y/watch?v=v1"/>
                  <published>1985-01-01T00:00:00Z</published><media:group><media:description>Desc uno</media:description></media:group></entry>
                <entry><yt:videoId>v2</yt:videoId><title>Dos</title><published>2031-02-02</published></entry>
                <entry><yt:videoId>v3</yt:videoId><title> </title></entry>
                <entry><title>Sin id</title></entry></feed>""",
            "/broken" to "<feed><entry>",
            "/doctype" to """<?xml version="1.0"?><!DOCTYPE feed [<!ENTITY e SYSTEM "file:///etc/hostname">]>
                <feed xmlns="http://www.w3.org/2005/Atom"><entry><videoId>v9</videoId><title>&e;</title></entry></feed>""",
        )
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = feeds[ex.requestURI.path]?.toByteArray()
            // A length of -1 sends the 404 with no body, and a known path gets its exact byte
            // count.
            ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            ex.responseBody.use { out -> body?.let { out.write(it) } }
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            // In the expected entries the video id is trimmed, and the link and media description
            // are read when present and left empty otherwise. A blank title or a missing id drops
            // the entry. The published year is held to a range, so 1985 comes back as 1990 and
            // 2031 as 2025.
            assertEquals(
                listOf(
                    RssVideoEntry("v1", "Uno", "https://y/watch?v=v1", "Desc uno", 1990),
                    RssVideoEntry("v2", "Dos", "", "", 2025),
                ),
                YouTubeOfficialCatalogSource.fetchFeedRssEntries("$base/ok"),
            )
            listOf("/broken", "/doctype", "/missing").forEach {
                // Malformed XML, a DOCTYPE feed and a 404 each give an empty list instead of an
                // exception.
                assertEquals(it, emptyList<RssVideoEntry>(), YouTubeOfficialCatalogSource.fetchFeedRssEntries("$base$it"))
            }
        } finally {
            server.stop(0)
        }
        // A failed connection, here to port 1, also gives an empty list.
        assertEquals(emptyList<RssVideoEntry>(), YouTubeOfficialCatalogSource.fetchFeedRssEntries("http://127.0.0.1:1/feed"))
    }

    @Test
    fun onlyFullFeaturesPassTheFeedFilter() {
        val movies = OfficialChannelConfig("f", true, listOf("Acción"))
        val docs = OfficialChannelConfig("f", true, listOf("Documental"), MediaType.DOCUMENTARY)
        fun e(title: String, desc: String = "", link: String = "https://y/watch?v=a") = RssVideoEntry("a", title, link, desc, 2020)
        // Each case changes one feature of an otherwise eligible entry, so a failure points at the
        // rule that this entry varies.
        fun ok(entry: RssVideoEntry, cfg: OfficialChannelConfig = movies) = YouTubeOfficialCatalogSource.isEligibleRssFullFeature(entry, cfg)

        assertTrue(ok(e("El Viaje | Película Completa")))
        // The full-feature marker may be in the description instead of the title.
        assertTrue(ok(e("El Viaje", "Largometraje gratis en HD")))
        assertFalse(ok(e("El Viaje")))
        assertFalse(ok(e("El Viaje película completa", link = "https://y/shorts/a")))
        assertFalse(ok(e("El Viaje película completa", "Mira más #shorts")))
        assertFalse(ok(e("Tráiler: El Viaje película completa")))
        assertFalse(ok(e("El Viaje película completa - Episodio 2")))
        // A year in parentheses in the title disqualifies the entry.
        assertFalse(ok(e("El Viaje (1976) película completa")))
        // "short" is a whole word only, so a longer word that contains it passes.
        assertTrue(ok(e("Shortcut película completa")))
        // Series words reject movies but not documentaries, which need a documentary marker.
        assertTrue(ok(e("Océanos, episodio completo"), docs))
        assertFalse(ok(e("Océanos película completa"), docs))
    }
}
