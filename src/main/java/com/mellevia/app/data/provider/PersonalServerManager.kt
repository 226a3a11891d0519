/*
 * Stores connection settings for a user's Jellyfin and Plex servers in SharedPreferences and turns
 * each configured server's library listing into MovieTitle entries. The save methods trim the
 * input, write it, then reload the whole config into a StateFlow so observers see the stored
 * values. fetchPersonalLibraryItems reads one snapshot of that config, then queries Jellyfin and
 * then Plex on the IO dispatcher through the shared OkHttp client. It merges both results by id.
 * Each fetch turns any HTTP failure, missing JSON field or exception into an empty list, so one
 * server failing still leaves the other's items.
 */
package com.mellevia.app.data.provider

import android.content.Context
import com.mellevia.app.data.api.MovieRetrofitClient
import com.mellevia.app.data.model.MovieTitle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Integración con servidores de medios personales del usuario.
 * Jellyfin: https://jellyfin.org  |  Plex: https://www.plex.tv
 *
 * Flujo:
 *  1. Se guardan la URL base + token de cada servidor.
 *  2. Se persisten en SharedPreferences.
 *  3. Se cargan los ítems de la biblioteca personal de cada servidor configurado.
 */
class PersonalServerManager(context: Context) {

    private val prefs = context.getSharedPreferences("mellevia_personal_servers", Context.MODE_PRIVATE)
    private val http: OkHttpClient = MovieRetrofitClient.sharedOkHttpClient

    /**
     * Initialised from preferences at construction, which relies on prefs being declared above it;
     * every save replaces the value with a fresh loadConfig result.
     */
    private val _config = MutableStateFlow(loadConfig())
    val config: StateFlow<PersonalServerConfig> = _config.asStateFlow()

    private fun loadConfig() = PersonalServerConfig(
        jellyfinUrl = prefs.getString("jf_url", "") ?: "",
        jellyfinToken = prefs.getString("jf_token", "") ?: "",
        jellyfinUserId = prefs.getString("jf_uid", "") ?: "",
        plexUrl = prefs.getString("px_url", "") ?: "",
        plexToken = prefs.getString("px_token", "") ?: ""
    )

    fun saveJellyfin(url: String, token: String, userId: String) {
        val cleanUrl = url.trim().trimEnd('/')
        prefs.edit()
            .putString("jf_url", cleanUrl)
            .putString("jf_token", token.trim())
            .putString("jf_uid", userId.trim())
            .apply()
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // this reload already sees the new values.
        _config.value = loadConfig()
    }

    /**
     * Clearing stores empty strings rather than removing the keys, so loadConfig reads blanks back
     * for all three fields.
     */
    fun clearJellyfin() = saveJellyfin("", "", "")

    fun savePlex(url: String, token: String) {
        val cleanUrl = url.trim().trimEnd('/')
        prefs.edit()
            .putString("px_url", cleanUrl)
            .putString("px_token", token.trim())
            .apply()
        _config.value = loadConfig()
    }

    fun clearPlex() = savePlex("", "")

    /**
     * The blocking execute calls run on the IO dispatcher, one server after the other; distinctBy
     * keeps the first item per id, so a Jellyfin id equal to a Plex ratingKey hides the Plex
     * entry.
     */
    suspend fun fetchPersonalLibraryItems(): List<MovieTitle> = withContext(Dispatchers.IO) {
        val cfg = _config.value
        val items = mutableListOf<MovieTitle>()
        if (cfg.hasJellyfin) items += fetchJellyfinItems(cfg)
        if (cfg.hasPlex) items += fetchPlexItems(cfg)
        items.distinctBy { it.id }
    }

    private fun fetchJellyfinItems(cfg: PersonalServerConfig): List<MovieTitle> {
        return try {
            // GET [/Users/{userId}]/Items?IncludeItemTypes=Movie,Series&Recursive=true&Fields=...&Limit=30
            val userPart = if (cfg.jellyfinUserId.isNotBlank()) "/Users/${cfg.jellyfinUserId}" else ""
            // With a blank user id the query goes to the server-wide /Items endpoint instead of
            // the per-user one; Limit=30 caps the items returned per call.
            val url = "${cfg.jellyfinUrl}$userPart/Items?IncludeItemTypes=Movie,Series&Recursive=true&Fields=Overview,Genres,RunTimeTicks,ProductionYear&Limit=30"
            val request = Request.Builder()
                .url(url)
                .header("X-Emby-Token", cfg.jellyfinToken)
                .header("Accept", "application/json")
                .build()
            // use closes the response even when the early returns below leave the whole function
            // with an empty list.
            http.newCall(request).execute().use { r ->
                if (!r.isSuccessful) return emptyList()
                val body = JSONObject(r.body?.string() ?: return emptyList())
                val items = body.optJSONArray("Items") ?: return emptyList()
                val now = System.currentTimeMillis()
                (0 until items.length()).mapNotNull { i ->
                    val o = items.optJSONObject(i) ?: return@mapNotNull null
                    // Items missing an Id or Name are skipped rather than failing the whole list.
                    val id = o.optString("Id").ifBlank { return@mapNotNull null }
                    val title = o.optString("Name").ifBlank { return@mapNotNull null }
                    val type = o.optString("Type")
                    // Poster, backdrop and stream URLs are built from the item id and carry the
                    // token as an api_key query parameter rather than as a header.
                    val posterUrl = "${cfg.jellyfinUrl}/Items/$id/Images/Primary?maxWidth=500&api_key=${cfg.jellyfinToken}"
                    val backdropUrl = "${cfg.jellyfinUrl}/Items/$id/Images/Backdrop?maxWidth=1200&api_key=${cfg.jellyfinToken}"
                    val streamUrl = "${cfg.jellyfinUrl}/Videos/$id/stream?static=true&api_key=${cfg.jellyfinToken}"
                    val runtimeTicks = o.optLong("RunTimeTicks", 0L)
                    // Ticks are divided by 600,000,000 per minute, e.g. 72,000,000,000 ticks give
                    // 120; integer division drops partial minutes and negative values are raised
                    // to 0.
                    val runtimeMin = (runtimeTicks / 600_000_000L).toInt().coerceAtLeast(0)

                    val genresArr = o.optJSONArray("Genres")
                    val genres = mutableListOf<String>()
                    if (genresArr != null) {
                        for (idx in 0 until genresArr.length()) {
                            val g = genresArr.optString(idx)
                            if (g.isNotBlank()) genres += g
                        }
                    }

                    // Series get no direct stream URL; a missing ProductionYear becomes 2024, and
                    // an item without genres is labelled "Servidor Personal".
                    MovieTitle(
                        id = id,
                        title = title,
                        originalTitle = title,
                        mediaType = if (type.equals("Series", ignoreCase = true)) com.mellevia.app.data.model.MediaType.SERIES else com.mellevia.app.data.model.MediaType.MOVIE,
                        releaseYear = o.optInt("ProductionYear", 2024),
                        synopsis = o.optString("Overview"),
                        posterUrl = posterUrl,
                        backdropUrl = backdropUrl,
                        genres = if (genres.isEmpty()) listOf("Servidor Personal") else genres,
                        runtimeMinutes = runtimeMin,
                        primaryPlatformCode = "jellyfin_personal",
                        primaryPlatformName = "Jellyfin",
                        playbackMode = PlaybackMode.PERSONAL_JELLYFIN,
                        capability = ProviderCapability.PERSONAL_MEDIA_SERVER,
                        licenseLabel = "Biblioteca personal (Jellyfin)",
                        syncedAtMillis = now,
                        directMp4Url = if (!type.equals("Series", ignoreCase = true)) streamUrl else null
                    )
                }
            }
        } catch (_: Exception) {
            // Network errors, non-JSON bodies and any other exception end here as an empty list.
            emptyList()
        }
    }

    private fun fetchPlexItems(cfg: PersonalServerConfig): List<MovieTitle> {
        return try {
            // GET /library/recentlyAdded con token en query param
            val url = "${cfg.plexUrl}/library/recentlyAdded?X-Plex-Token=${cfg.plexToken}"
            val request = Request.Builder()
                .url(url)
                .header("Accept", "application/json")
                .build()
            http.newCall(request).execute().use { r ->
                if (!r.isSuccessful) return emptyList()
                val body = JSONObject(r.body?.string() ?: return emptyList())
                // Items are read from MediaContainer.Metadata; a response lacking either level
                // yields an empty list.
                val container = body.optJSONObject("MediaContainer") ?: return emptyList()
                val metadata = container.optJSONArray("Metadata") ?: return emptyList()
                val now = System.currentTimeMillis()
                (0 until metadata.length()).mapNotNull { i ->
                    val o = metadata.optJSONObject(i) ?: return@mapNotNull null
                    val ratingKey = o.optString("ratingKey").ifBlank { return@mapNotNull null }
                    val title = o.optString("title").ifBlank { return@mapNotNull null }
                    val thumb = o.optString("thumb").ifBlank { null }
                    // Plex thumb and art are server-relative paths appended to the base URL with
                    // the token; with no thumb the poster is an empty string, and with no art the
                    // backdrop reuses the poster URL.
                    val posterUrl = if (thumb != null) "${cfg.plexUrl}$thumb?X-Plex-Token=${cfg.plexToken}" else ""
                    val backdropPath = o.optString("art").ifBlank { null }
                    val backdropUrl = if (backdropPath != null) "${cfg.plexUrl}$backdropPath?X-Plex-Token=${cfg.plexToken}" else posterUrl

                    // Stream URL: clave de la primera parte del primer Media, con el token en query param
                    val mediaPart = o.optJSONArray("Media")
                        ?.optJSONObject(0)?.optJSONArray("Part")?.optJSONObject(0)
                    // partKey stays null when Media or Part is missing or empty, which leaves
                    // directMp4Url null.
                    val partKey = mediaPart?.optString("key").takeIf { !it.isNullOrBlank() }
                    val streamUrl = if (partKey != null) "${cfg.plexUrl}$partKey?X-Plex-Token=${cfg.plexToken}" else null
                    // Duration is treated as milliseconds: 5,400,000 divided by 60,000 gives 90
                    // minutes.
                    val duration = o.optLong("duration", 0L)

                    // Only type "show" maps to SERIES and any other type becomes MOVIE; the year
                    // defaults to 2024 and every Plex item gets the single genre "Plex Personal".
                    MovieTitle(
                        id = ratingKey,
                        title = title,
                        originalTitle = title,
                        mediaType = if (o.optString("type").equals("show", ignoreCase = true)) com.mellevia.app.data.model.MediaType.SERIES else com.mellevia.app.data.model.MediaType.MOVIE,
                        releaseYear = o.optInt("year", 2024),
                        synopsis = o.optString("summary"),
                        posterUrl = posterUrl,
                        backdropUrl = backdropUrl,
                        genres = listOf("Plex Personal"),
                        runtimeMinutes = (duration / 60_000L).toInt().coerceAtLeast(0),
                        primaryPlatformCode = "plex_personal",
                        primaryPlatformName = "Plex Personal",
                        playbackMode = PlaybackMode.PERSONAL_PLEX,
                        capability = ProviderCapability.PERSONAL_MEDIA_SERVER,
                        licenseLabel = "Biblioteca personal (Plex)",
                        syncedAtMillis = now,
                        directMp4Url = streamUrl
                    )
                }
            }
        } catch (_: Exception) {
            // As in the Jellyfin path, any exception yields an empty list instead of reaching the
            // caller.
            emptyList()
        }
    }
}
