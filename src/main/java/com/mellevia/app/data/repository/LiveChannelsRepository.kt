/*
 * Keeps the live TV channel list in a StateFlow, seeded at construction from a versioned
 * SharedPreferences cache or the built-in catalog, then replaced in the background by the first
 * remote source that returns a non-empty parsable list. Favorites live as an id set in the same
 * preferences and are merged into each channel's isFavorite flag whenever a list is parsed or a
 * favorite is toggled. Category and search query are only held as flows here; no filtering happens
 * in this class. The cache path and the network path share parseChannels, so both accept the same
 * JSON shapes.
 */
package com.mellevia.app.data.repository

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.mellevia.app.data.model.LiveChannel
import com.mellevia.app.data.provider.LiveTvChannelsCatalog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

class LiveChannelsRepository(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("tito_live_channels_prefs", Context.MODE_PRIVATE)
    /**
     * IO dispatcher because the sync makes blocking execute() calls; SupervisorJob keeps one
     * failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val gson = Gson()
    
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * Full, unfiltered list; empty only until init assigns it.
     */
    private val _channels = MutableStateFlow<List<LiveChannel>>(emptyList())
    val channels: StateFlow<List<LiveChannel>> = _channels.asStateFlow()

    private val _selectedCategory = MutableStateFlow("Todos")
    val selectedCategory: StateFlow<String> = _selectedCategory.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    init {
        // Load cached data if it matches expected version, otherwise clear cache
        val favIds = getFavoriteIds()
        // A stored version that differs from CHANNEL_CACHE_VERSION, including the default 0 when
        // nothing was ever stored, drops the raw cache and stamps the current version.
        val cachedSaved = if (prefs.getInt("cached_channels_version", 0) == CHANNEL_CACHE_VERSION) {
            prefs.getString("cached_channels_raw", null)
        } else {
            // Version outdated, clear cache and fall back to the built-in catalog
            prefs.edit().remove("cached_channels_raw").putInt("cached_channels_version", CHANNEL_CACHE_VERSION).apply()
            null
        }

        if (!cachedSaved.isNullOrBlank()) {
            // If the cached text fails to parse, parseChannels yields an empty list and the flow
            // stays empty until a sync succeeds; it does not fall back to the catalog.
            _channels.value = parseChannels(cachedSaved, favIds)
        } else {
            _channels.value = LiveTvChannelsCatalog.DEFAULT_CHANNELS.map { ch -> ch.copy(isFavorite = favIds.contains(ch.id)) }
        }

        // Asynchronously sync lists from remote sources
        syncChannelsFromCloud()
    }

    fun setCategory(category: String) {
        _selectedCategory.value = category
    }

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    /**
     * Persists the new favorite set first, then rewrites only the matching channel; e.g. favorites
     * {"a"} and toggling "b" stores {"a","b"} and flips just channel "b".
     */
    fun toggleFavorite(channelId: String) {
        // Copied because the set returned by getStringSet must not be modified in place.
        val current = getFavoriteIds().toMutableSet()
        if (current.contains(channelId)) {
            current.remove(channelId)
        } else {
            current.add(channelId)
        }
        saveFavoriteIds(current)
        
        _channels.update { list ->
            list.map { ch ->
                if (ch.id == channelId) {
                    ch.copy(isFavorite = current.contains(ch.id))
                } else {
                    ch
                }
            }
        }
    }

    private fun parseChannels(json: String, favIds: Set<String>): List<LiveChannel> {
        return try {
            val type = object : TypeToken<List<LiveChannelDto>>() {}.type
            // Dispatches on the first character: an object is read through its "channels" array,
            // where a missing key gives an empty list; anything else is parsed as a bare array.
            val dtos: List<LiveChannelDto> = if (json.startsWith("{")) {
                // Supports both {"channels": [...] } and direct lists
                val obj = JsonParser.parseString(json).asJsonObject
                val channelsArray = obj.getAsJsonArray("channels")
                channelsArray?.let { gson.fromJson(it, type) } ?: emptyList()
            } else {
                // Gson returns null for an empty string, so an empty body also becomes an empty
                // list.
                gson.fromJson(json, type) ?: emptyList()
            }

            dtos.map { dto ->
                val backups = mutableListOf<String>()
                // Supports a "backupUrls" array or a single "backupStreamUrl"
                if (dto.backupUrls != null && dto.backupUrls.isJsonArray) {
                    dto.backupUrls.asJsonArray.forEach { 
                        if (it.isJsonPrimitive) {
                            backups.add(it.asString)
                        }
                    }
                } else if (!dto.backupStreamUrl.isNullOrBlank()) {
                    backups.add(dto.backupStreamUrl)
                }

                // Optional fields fall back to fixed defaults, so a DTO with only id, name,
                // category and streamUrl still maps to a channel.
                LiveChannel(
                    id = dto.id,
                    name = dto.name,
                    category = dto.category,
                    logoUrl = dto.logoUrl ?: dto.logo ?: "",
                    streamUrl = dto.streamUrl,
                    fallbackUrls = backups,
                    country = dto.country ?: "Colombia",
                    description = dto.description ?: "",
                    isHd = dto.isHd ?: true,
                    isFavorite = favIds.contains(dto.id)
                )
            }
        } catch (e: Exception) {
            // Any parse failure collapses to an empty list, which both callers treat as no usable
            // data.
            emptyList()
        }
    }

    private fun getFavoriteIds(): Set<String> {
        return prefs.getStringSet("fav_channel_ids", emptySet()) ?: emptySet()
    }

    private fun saveFavoriteIds(ids: Set<String>) {
        prefs.edit().putStringSet("fav_channel_ids", ids).apply()
    }

    /**
     * Tries the sources in order on the IO scope and stops at the first that yields channels.
     */
    private fun syncChannelsFromCloud() {
        scope.launch {
            val sources = listOf(
                "https://channels-host.example/channels.json",
                "https://channels-host.example/api/app/channels"
            )

            for (url in sources) {
                try {
                    // The timestamp query parameter together with the no-cache header keeps
                    // intermediate HTTP caches from serving a stale list.
                    val cacheBuster = System.currentTimeMillis()
                    val request = Request.Builder()
                        .url("$url?v=$cacheBuster")
                        .header("Cache-Control", "no-cache")
                        .header("User-Agent", "MelleVia/1.2.5 (Android LiveTV)")
                        .build()
                    
                    // use closes the response on every path, including the early return.
                    httpClient.newCall(request).execute().use { response ->
                        if (response.isSuccessful) {
                            val body = response.body?.string()?.trim() ?: ""
                            // Favorites are re-read here so toggles made since construction are
                            // reflected in the fresh list.
                            val freshList = parseChannels(body, getFavoriteIds())
                            // An empty or unparsable body leaves both the cache and the current
                            // list untouched and moves on to the next source.
                            if (freshList.isNotEmpty()) {
                                prefs.edit()
                                    .putString("cached_channels_raw", body)
                                    .putInt("cached_channels_version", CHANNEL_CACHE_VERSION)
                                    .apply()
                                _channels.value = freshList
                                Log.i("LiveChannelsRepo", "Synchronized ${freshList.size} live channels from $url")
                                // Returns from the whole coroutine, skipping any remaining
                                // sources.
                                return@launch // Stop after the first successful sync
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Timeouts and other call errors are only logged; the loop continues with the
                    // next source.
                    Log.w("LiveChannelsRepo", "Failed sync from $url: ${e.message}")
                }
            }
        }
    }

    /**
     * backupUrls is kept as a raw JsonElement so parseChannels can check whether it is an array
     * before reading it.
     */
    private data class LiveChannelDto(
        val id: String,
        val name: String,
        val category: String,
        val country: String?,
        @SerializedName("logoUrl")
        val logoUrl: String?,
        val logo: String?,
        val streamUrl: String,
        val backupUrls: JsonElement?,
        @SerializedName("backupStreamUrl")
        val backupStreamUrl: String?,
        val description: String?,
        val isHd: Boolean?
    )

    companion object {
        /**
         * Raising this discards caches written under any other value on the next construction.
         */
        private const val CHANNEL_CACHE_VERSION = 5
    }
}
