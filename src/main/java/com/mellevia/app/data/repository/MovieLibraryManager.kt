/*
 * Keeps three per-user title lists (my list, liked, continue watching) in memory as StateFlows and
 * mirrors each one as a JSON string in SharedPreferences. Each list is loaded once at
 * construction, and every change rewrites its stored copy. Podcast entries are kept out of all
 * three lists. Watch position and duration are also stored under their own per-id keys. Lists
 * pulled from the cloud can be merged in, with cloud entries taking priority.
 */
package com.mellevia.app.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MovieLibraryManager(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("mellevia_library_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    private val keyMyList = "my_list_titles_json"
    private val keyLiked = "liked_titles_json"
    private val keyContinueWatching = "continue_watching_titles_json"

    /**
     * Used on load, on every add and on merge, so a podcast entry or an id with the "pod:" prefix
     * never reaches any of the lists.
     */
    private fun isAllowedCatalogEntry(item: MovieTitle): Boolean =
        item.mediaType != MediaType.PODCAST && !item.id.startsWith("pod:")

    /**
     * These initializers call loadList, which reads prefs, gson and the key fields, so those
     * declarations must stay above this line.
     */
    private val _myList = MutableStateFlow(loadList(keyMyList))
    val myList: StateFlow<List<MovieTitle>> = _myList.asStateFlow()

    private val _likedTitles = MutableStateFlow(loadList(keyLiked))
    val likedTitles: StateFlow<List<MovieTitle>> = _likedTitles.asStateFlow()

    private val _continueWatching = MutableStateFlow(loadList(keyContinueWatching))
    val continueWatching: StateFlow<List<MovieTitle>> = _continueWatching.asStateFlow()

    /**
     * A missing key, a JSON null or any parse exception all give an empty list. A corrupt stored
     * value is left as it is until the next persist overwrites it.
     */
    private fun loadList(key: String): List<MovieTitle> {
        val json = prefs.getString(key, null) ?: return emptyList()
        return try {
            val type = object : TypeToken<List<MovieTitle>>() {}.type
            val raw = gson.fromJson<List<MovieTitle>>(json, type) ?: emptyList()
            val filtered = raw.filter { isAllowedCatalogEntry(it) }
            // Rewrite the stored list when disallowed entries were dropped
            if (filtered.size != raw.size) persistList(key, filtered)
            filtered
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * apply() saves the value asynchronously, so the in-memory flow updates before the disk write
     * finishes.
     */
    private fun persistList(key: String, list: List<MovieTitle>) {
        prefs.edit().putString(key, gson.toJson(list)).apply()
    }

    fun isInMyList(id: String): Boolean = _myList.value.any { it.id == id }
    fun isLiked(id: String): Boolean = _likedTitles.value.any { it.id == id }

    /**
     * Removes the title if its id is already present; otherwise puts it at the front, so the list
     * runs from newest to oldest.
     */
    fun toggleMyList(item: MovieTitle) {
        if (!isAllowedCatalogEntry(item)) return
        _myList.update { current ->
            if (current.any { it.id == item.id }) {
                current.filterNot { it.id == item.id }.also { persistList(keyMyList, it) }
            } else {
                (listOf(item) + current).also { persistList(keyMyList, it) }
            }
        }
    }

    fun toggleLike(item: MovieTitle) {
        if (!isAllowedCatalogEntry(item)) return
        _likedTitles.update { current ->
            if (current.any { it.id == item.id }) {
                current.filterNot { it.id == item.id }.also { persistList(keyLiked, it) }
            } else {
                (listOf(item) + current).also { persistList(keyLiked, it) }
            }
        }
    }

    fun recordWatchProgress(item: MovieTitle, positionMs: Long, durationMs: Long) {
        // A duration of zero or less, such as a stream whose length is not yet known, records
        // nothing.
        if (durationMs <= 0 || !isAllowedCatalogEntry(item)) return
        prefs.edit().putLong("watch_pos_${item.id}", positionMs)
            .putLong("watch_dur_${item.id}", durationMs)
            .apply()
        val enriched = item.copy(lastWatchPositionMs = positionMs, lastWatchDurationMs = durationMs)
        _continueWatching.update { current ->
            val without = current.filterNot { it.id == item.id }
            (listOf(enriched) + without).take(35).also { persistList(keyContinueWatching, it) }
        }
    }

    fun getWatchPosition(id: String): Long {
        val pos = prefs.getLong("watch_pos_$id", 0L)
        // A stored position of 0 counts as absent, so the value falls back to the entry in the
        // continue-watching list, and then to 0.
        if (pos > 0) return pos
        return _continueWatching.value.firstOrNull { it.id == id }?.lastWatchPositionMs ?: 0L
    }

    fun getWatchDuration(id: String): Long {
        val dur = prefs.getLong("watch_dur_$id", 0L)
        if (dur > 0) return dur
        return _continueWatching.value.firstOrNull { it.id == id }?.lastWatchDurationMs ?: 0L
    }

    fun clearWatchProgress(id: String) {
        prefs.edit().remove("watch_pos_$id").remove("watch_dur_$id").apply()
        _continueWatching.update { list ->
            list.filterNot { it.id == id }
                .also { persistList(keyContinueWatching, it) }
        }
    }

    fun removeFromContinueWatching(id: String) {
        // Does the same as clearWatchProgress, so removal also drops the saved position and
        // duration.
        clearWatchProgress(id)
    }

    /** Merge cloud data into local lists; cloud entries come first and win on duplicate ids. */
    fun mergeFromCloud(
        cloudMyList: List<MovieTitle>?,
        cloudLiked: List<MovieTitle>?,
        cloudContinueWatching: List<MovieTitle>?
    ) {
        // A null or empty cloud list leaves the local list and its stored value untouched.
        // distinctBy keeps the first occurrence, so for a cloud [A] and a local [A', B] the result
        // is [A, B].
        if (!cloudMyList.isNullOrEmpty()) {
            val merged = (cloudMyList + _myList.value)
                .distinctBy { it.id }
                .filter { isAllowedCatalogEntry(it) }
            _myList.value = merged
            persistList(keyMyList, merged)
        }
        if (!cloudLiked.isNullOrEmpty()) {
            val merged = (cloudLiked + _likedTitles.value)
                .distinctBy { it.id }
                .filter { isAllowedCatalogEntry(it) }
            _likedTitles.value = merged
            persistList(keyLiked, merged)
        }
        if (!cloudContinueWatching.isNullOrEmpty()) {
            // The cap of 35 is applied after de-duplication and filtering, matching the limit used
            // in recordWatchProgress.
            val merged = (cloudContinueWatching + _continueWatching.value)
                .distinctBy { it.id }
                .filter { isAllowedCatalogEntry(it) }
                .take(35)
            _continueWatching.value = merged
            persistList(keyContinueWatching, merged)
        }
    }
}
