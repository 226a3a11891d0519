/*
 * Turns a video id into a ranked set of playable stream URLs by posting a player request to the
 * YouTube InnerTube endpoint as an Android client. Both entry points strip a "yt:" prefix and
 * check an in-memory cache keyed by the cleaned id. Only on a miss or an expired entry do they
 * call fetchInnerTubeStreams, and a non-null result is stored for five minutes. The blocking entry
 * point delegates to the suspending one, so the cache is the only state they share. Network, HTTP,
 * JSON or playability failures yield null and are never cached, so the next call tries again.
 */
package com.mellevia.app.data.provider

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

object YouTubeStreamResolver {

    // Cliente EXCLUSIVO para InnerTube
    private val fastInnerTubeClient: OkHttpClient by lazy {
        // Built lazily on the first fetch. The call timeout caps the whole exchange, redirects
        // included, so one attempt takes at most about ten seconds even when connect and read each
        // stay under their own limits.
        OkHttpClient.Builder()
            .connectTimeout(6, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .callTimeout(10, TimeUnit.SECONDS)
            .followRedirects(true).followSslRedirects(true)
            .build()
    }

    // Cache de 5 minutos: video_id -> stream resolved
    private val cache = ConcurrentHashMap<String, CachedEntry>()
    /**
     * 5 × 60,000 = 300,000 ms. Expired entries stay in the map and are ignored until a later
     * successful fetch for the same id overwrites them.
     */
    private const val CACHE_TTL_MS = 5 * 60_000L

    // ==================== CONSTANTS ====================

    private const val ANDROID_YT_USER_AGENT =
        "com.google.android.youtube/20.10.38 (Linux; U; Android 14) gzip"

    private const val ANDROID_YT_VERSION = "20.10.38"

    private const val INVIDIOUS_HOST = "https://invidious.example"

    // ==================== DATA CLASSES ====================

    private data class CachedEntry(
        val expiresAtMs: Long,
        val resolved: ResolvedYouTubeStreams
    )

    // ==================== RESOLVE - SUSPEND ====================

    suspend fun resolve(videoId: String, bypassCache: Boolean = false): ResolvedYouTubeStreams? = withContext(Dispatchers.IO) {
        /**
         * Trimming happens before prefix removal, so " yt:abc " becomes "abc" and shares a cache
         * entry with "abc".
         */
        val cleanId = videoId.trim().removePrefix("yt:")
        if (cleanId.isBlank()) {
            return@withContext null
        }

        // Check cache
        val now = System.currentTimeMillis()
        if (!bypassCache) {
            val cached = cache[cleanId]
            // The comparison is strict, so an entry whose expiry equals the current time counts as
            // stale.
            if (cached != null && cached.expiresAtMs > now) {
                return@withContext cached.resolved
            }
        }

        // InnerTube es el motor principal
        val inner = fetchInnerTubeStreams(cleanId)

        if (inner != null) {
            // The expiry is computed after the network call returns, so the five minutes start
            // when the response arrives, not when the request began.
            cache[cleanId] = CachedEntry(System.currentTimeMillis() + CACHE_TTL_MS, inner)
            return@withContext inner
        }

        null
    }

    // ==================== RESOLVE - BLOCKING ====================

    fun resolveBlockingIfNeeded(videoId: String): ResolvedYouTubeStreams? {
        val cleanId = videoId.trim().removePrefix("yt:")
        if (cleanId.isBlank()) return null

        val now = System.currentTimeMillis()

        // Check cache FIRST
        val cached = cache[cleanId]
        if (cached != null && cached.expiresAtMs > now) {
            return cached.resolved
        }

        // This blocks the calling thread until resolve finishes. resolve checks the cache again
        // and also writes any new result back.
        return runBlocking(Dispatchers.IO) { resolve(cleanId) }
    }

    // ==================== INNERTUBE ANDROID API ====================

    private fun fetchInnerTubeStreams(videoId: String): ResolvedYouTubeStreams? {
        return try {
            val payload = JSONObject().apply {
                put("context", JSONObject().apply {
                    put("client", JSONObject().apply {
                        put("clientName", "ANDROID")
                        put("clientVersion", ANDROID_YT_VERSION)
                        put("hl", "es"); put("gl", "CO")
                        put("osName", "Android"); put("osVersion", "14")
                        put("androidSdkVersion", 34)
                    })
                })
                put("videoId", videoId)
                put("contentCheckOk", true)
                put("racyCheckOk", true)
            }

            val request = Request.Builder()
                .url("https://www.youtube.com/youtubei/v1/player?prettyPrint=false")
                .header("User-Agent", ANDROID_YT_USER_AGENT)
                .header("Content-Type", "application/json")
                .header("X-YouTube-Client-Name", "3")
                .header("X-YouTube-Client-Version", ANDROID_YT_VERSION)
                .post(payload.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()

            // TIMEOUT DIRECTO: Usamos el cliente rápido y fallamos si tarda más de 10s
            fastInnerTubeClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    return null
                }

                val body = response.body?.string().orEmpty()
                if (body.isBlank()) return null

                val root = JSONObject(body)
                // A missing playabilityStatus object or status field becomes an empty string and
                // is rejected just like a non-OK status.
                val playabilityStatus = root.optJSONObject("playabilityStatus")?.optString("status").orEmpty()
                if (playabilityStatus != "OK") {
                    return null
                }

                val streamingData = root.optJSONObject("streamingData") ?: return null

                // 1. Get format 18 (360p progressive), format 22 and the first valid progressive URL
                var format18Url: String? = null
                var format22Url: String? = null
                val formats = streamingData.optJSONArray("formats")
                var firstValidFormatUrl: String? = null
                if (formats != null) {
                    for (i in 0 until formats.length()) {
                        val format = formats.optJSONObject(i) ?: continue
                        // Entries with no url field, or a url that is not https, give null here.
                        // They can never be chosen.
                        val url = format.optString("url").takeIf { it.startsWith("https://") }
                        // For itags 18 and 22 the last matching entry wins. The first-valid
                        // fallback keeps the earliest URL instead.
                        if (format.optInt("itag", -1) == 18 && url != null) format18Url = url
                        if (format.optInt("itag", -1) == 22 && url != null) format22Url = url
                        if (firstValidFormatUrl == null && url != null) firstValidFormatUrl = url
                    }
                }

                // 2. Build adaptive video + best audio
                val adaptiveVideoUrlsByItag = LinkedHashMap<Int, String>()
                var bestAudioUrl: String? = null
                val adaptiveFormats = streamingData.optJSONArray("adaptiveFormats")
                if (adaptiveFormats != null) {
                    for (i in 0 until adaptiveFormats.length()) {
                        val format = adaptiveFormats.optJSONObject(i) ?: continue
                        val mimeType = format.optString("mimeType").lowercase(Locale.ROOT)
                        val itag = format.optInt("itag", -1)
                        // Adaptive entries without a usable URL are skipped before any itag or
                        // mime check.
                        val url = format.optString("url").takeIf { it.startsWith("https://") } ?: continue

                        if (mimeType.startsWith("video/mp4")) {
                            if (listOf(137, 136, 135, 134, 133).contains(itag)) {
                                adaptiveVideoUrlsByItag.putIfAbsent(itag, url)
                            }
                        }
                        if (mimeType.startsWith("audio/")) {
                            // Itag 140 always replaces whatever was chosen, while 139 is taken
                            // only when nothing is chosen yet. Either order of the two therefore
                            // ends on 140, and other audio itags are never used.
                            if (itag == 140) {
                                bestAudioUrl = url
                            } else if (itag == 139 && bestAudioUrl == null) {
                                bestAudioUrl = url
                            }
                        }
                    }
                }

                // Without format 18, fall back to the first valid progressive URL
                if (format18Url == null) format18Url = firstValidFormatUrl

                // 3. Collect HLS manifest
                val hlsUrl = streamingData.optString("hlsManifestUrl").takeIf { it.startsWith("https://") }

                // The final order is the progressive URL (itag 18 or its fallback), itag 22, the
                // HLS manifest, then adaptive video paired with audio.
                val orderedVideoUrls = mutableListOf<Pair<String, String?>>() // (videoUrl, audioUrl?)

                if (!format18Url.isNullOrBlank()) {
                    orderedVideoUrls.add(format18Url to null)
                }
                // This skips itag 22 when the first-valid fallback already picked the same URL.
                if (!format22Url.isNullOrBlank() && format22Url != format18Url) {
                    orderedVideoUrls.add(format22Url to null)
                }
                if (!hlsUrl.isNullOrBlank()) {
                    orderedVideoUrls.add(hlsUrl to null)
                }

                // Append DASH video+audio adaptive pairs
                if (!bestAudioUrl.isNullOrBlank()) {
                    // Video-only streams are added only when an audio track exists, in this
                    // preference order. For example, with itags 137 and 135 present and audio 140,
                    // the 135 pair comes before the 137 pair.
                    listOf(136, 135, 134, 137, 133).forEach { itag ->
                        adaptiveVideoUrlsByItag[itag]?.let { videoUrl ->
                            orderedVideoUrls.add(videoUrl to bestAudioUrl)
                        }
                    }
                }

                if (orderedVideoUrls.isEmpty()) {
                    return null
                }

                // The first candidate becomes the primary stream and the rest become fallbacks.
                // For example, with itag 18, HLS and 136 present, the primary is the 18 URL with
                // no audio, and the fallbacks are the HLS URL and the 136 URL with its audio.
                val first = orderedVideoUrls.first()
                // The fifth argument is the progressive URL, which may be the first-valid
                // fallback. The flag is true only when both an audio URL and at least one adaptive
                // video URL were found.
                ResolvedYouTubeStreams(
                    videoId,
                    first.first,
                    first.second,
                    orderedVideoUrls.drop(1),
                    format18Url ?: format22Url,
                    bestAudioUrl != null && adaptiveVideoUrlsByItag.isNotEmpty()
                )
            }
        } catch (e: Exception) {
            // Any exception, whether I/O, timeout or JSON parsing, is reduced to null. This lets
            // resolve treat it like any other failed lookup.
            null
        }
    }
}
