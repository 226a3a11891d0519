/*
 * Checks the bundled curated catalog with no network. pool() joins the five curated lists, and
 * every title must have a unique id, a title, a poster and a backdrop, and must be playable and
 * castable. Samples then pin how a YouTube movie maps to its fields, the documentary labels, a
 * series with its episodes, and the open-host titles.
 */
package com.mellevia.app.data.provider

import com.mellevia.app.data.model.MediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BundledCatalogTest {
    // The curated pool in the order MovieRepository.curatedStaticPool joins it.
    private fun pool() = YouTubeOfficialCatalogSource.curatedFullYouTubeMovies() +
        LiveOpenMediaCatalogSource.curatedOpenNativeFeatureMovies() +
        YouTubeOfficialCatalogSource.curatedFullYouTubeSeries() +
        YouTubeOfficialCatalogSource.curatedFullYouTubeDocs() +
        LiveOpenMediaCatalogSource.curatedOpenNativeDocsAndShorts()

    @Test
    fun curatedTitlesBuildWithTheFieldsTheScreensRead() {
        val all = pool()
        // Comparing the list size with the size of its id set fails on any id repeated across the
        // five lists.
        assertEquals(all.size, all.map { it.id }.toSet().size)
        all.forEach { t ->
            assertTrue(t.id, t.title.isNotBlank() && t.bestPoster().isNotBlank() && t.bestBackdrop().isNotBlank())
            assertTrue(t.id, t.canPlayInternally && t.supportsTvCast)
        }

        // ytMovie's positional arguments land in the fields of the same meaning.
        val first = YouTubeOfficialCatalogSource.curatedFullYouTubeMovies().first()
        assertEquals("yt:9G40KNf6fp4", first.id)
        assertEquals("9G40KNf6fp4", first.youtubeVideoId)
        assertEquals(2021, first.releaseYear)
        assertEquals(145, first.runtimeMinutes)
        assertEquals(7.3, first.imdbScore!!, 0.0)
        assertEquals("Español Latino", first.languageLabel)
        assertEquals("Película completa", first.licenseLabel)
        assertTrue(first.isYouTubeEmbed())
        // 145 minutes formats as 2h 25m.
        assertEquals("2h 25m", first.formattedRuntime())

        val docs = YouTubeOfficialCatalogSource.curatedFullYouTubeDocs()
        assertTrue(docs.all { it.mediaType == MediaType.DOCUMENTARY && it.licenseLabel == "Documental completo" })

        // Series carry their episodes, each playable from its own video id.
        val zNation = YouTubeOfficialCatalogSource.curatedFullYouTubeSeries().first()
        assertEquals(MediaType.SERIES, zNation.mediaType)
        assertEquals(2014, zNation.releaseYear)
        // There are nine episodes, all in season 1, so seasonNumbers holds one entry and the
        // runtime label counts seasons instead of minutes.
        assertEquals(9, zNation.episodes.size)
        assertEquals(listOf(1), zNation.seasonNumbers)
        assertEquals("1 temporada", zNation.formattedRuntime())
        // Index 1 is the second episode. It carries the series id and its own video id, which its
        // thumbnail URL also contains.
        val ep = zNation.episodes[1]
        assertEquals("yt_series:znation", ep.seriesId)
        assertEquals("JtSly4DVibY", ep.youtubeVideoId)
        assertEquals(43, ep.durationMinutes)
        assertTrue(ep.thumbnailUrl.contains("JtSly4DVibY"))

        // Archive and NASA titles stream an MP4 from an open host the policy allows.
        val open = LiveOpenMediaCatalogSource.curatedOpenNativeFeatureMovies() +
            LiveOpenMediaCatalogSource.curatedOpenNativeDocsAndShorts()
        open.forEach { t ->
            assertTrue(t.id, AuthorizedHostPolicy.isAllowedStreamUrl(t.directMp4Url!!))
            assertFalse(t.id, t.isYouTubeEmbed())
        }
        val cafune = open.first { it.id == "ia:Cafune" }
        assertEquals("Cafune", cafune.archiveIdentifier)
        assertEquals(2006, cafune.releaseYear)
        assertEquals("Portugués / Sub", cafune.languageLabel)
        // The license evidence must point to a Creative Commons page.
        assertTrue(cafune.licenseEvidenceUrl!!.startsWith("https://creativecommons.org/"))
    }
}
