/*
 * Turns YouTube RSS entries from configured channels into catalog titles and rejects anything that
 * is not a full-length film or documentary. verifyAndBuildYouTubeMovie is the entry point. It
 * checks two per-video caches, runs the offline text filter isEligibleRssFullFeature, then makes
 * blocking requests to the embed page and the oEmbed endpoint before building the title. For
 * movies it also searches an external catalog for an id, poster, year and rating. Runtime and
 * synopsis come from regex heuristics over the description, with fixed fallbacks when nothing
 * matches.
 */
package com.mellevia.app.data.provider

import com.mellevia.app.data.api.MovieRetrofitClient
import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle
import okhttp3.Request
import org.json.JSONObject
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap

object YouTubeOfficialCatalogSource {
    private val http = MovieRetrofitClient.sharedOkHttpClient

    // Evita descargas de validación de red repetidas
    private val inspectedValidCache = ConcurrentHashMap<String, MovieTitle>()
    /**
     * Records only definitive rejections. Network exceptions return null without adding the id
     * here, so those videos are retried on a later call.
     */
    private val inspectedRejectedIds = mutableSetOf<String>()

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
            val safeRawCompare = rawCompare.lowercase()

            val genres = inferGenres(rawCompare, cfg.defaultGenres)
            // Audio counts as Spanish when the channel is configured that way or the title or
            // description mentions it.
            val isSpanishAudio = cfg.isSpanishPrimary || 
                                  safeRawCompare.contains("español") || 
                                  safeRawCompare.contains("espanol") || 
                                  safeRawCompare.contains("latino")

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

            var imdbLink: String? = null
            var finalPoster: String? = null
            // Kept as the score when no match is found or the match has no rating.
            var ratingScore: Double? = 6.7

            // Solo las películas buscan su id "tt" oficial.
            if (cfg.mediaType == MediaType.MOVIE) {
                val metaMatch = resolveStudioMetadata(niceTitle)
                if (metaMatch != null) {
                    imdbLink = metaMatch.first
                    finalPoster = metaMatch.fourth
                    // A catalog match overrides the year inferred from the text.
                    inferredYear = metaMatch.second
                    ratingScore = metaMatch.third ?: 6.7
                }
            }

            // The max-res thumbnail is requested only when no catalog id was matched.
            val parsedItem = ytMovie(
                videoId = videoId,
                imdbId = imdbLink,
                title = niceTitle,
                year = inferredYear,
                runtimeMin = runtime.coerceAtLeast(if (cfg.mediaType == MediaType.DOCUMENTARY) 30 else 60),
                genres = genres,
                synopsis = beautifulSynopsis,
                spanishAudio = isSpanishAudio,
                score = ratingScore,
                posterOverride = finalPoster,
                useMaxResThumb = imdbLink == null,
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
                        // Consumed as first=id, second=year, third=rating, fourth=poster.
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
}
