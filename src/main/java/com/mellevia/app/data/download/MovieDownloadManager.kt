/*
 * Downloads authorized movie streams into app-private storage and keeps the list of finished
 * downloads both in a StateFlow and as JSON in SharedPreferences. On construction the saved list
 * is loaded and pruned of entries whose file is missing or too small. downloadAuthorizedMovie
 * checks the URL, then, on an IO coroutine, streams the body into a tmp_ file through downloadFile
 * and publishes fractional progress per title id. On success the file is renamed to a mov_ file,
 * and saveCompleted moves the id out of the progress map and into downloadedTitles. A title counts
 * as downloading exactly while its id is a key of downloadProgress, so every way out of a download
 * removes that key.
 */
package com.mellevia.app.data.download

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.data.model.PlayableStream
import com.mellevia.app.data.provider.AuthorizedHostPolicy
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Gestor de descargas offline de películas.
 * Guarda los archivos en el almacenamiento interno de la app y persiste
 * la lista de títulos descargados en SharedPreferences.
 */
class MovieDownloadManager(private val context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(
        "mellevia_downloads_prefs",
        Context.MODE_PRIVATE
    )
    private val gson = Gson()
    private val keyDownloads = "saved_movie_downloads_json"

    /**
     * SupervisorJob keeps one failed download or delete coroutine from cancelling the others that
     * share this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Created eagerly at construction so that later writes into it have an existing parent
     * directory.
     */
    private val downloadDir = File(context.filesDir, "movie_downloads").apply { if (!exists()) mkdirs() }

    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
        .readTimeout(120, java.util.concurrent.TimeUnit.SECONDS)
        .writeTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
        .followRedirects(true)
        .followSslRedirects(true)
        .build()

    /**
     * Newest completed download comes first, because saveCompleted prepends to this list.
     */
    private val _downloadedTitles = MutableStateFlow<List<MovieTitle>>(emptyList())
    val downloadedTitles: StateFlow<List<MovieTitle>> = _downloadedTitles.asStateFlow()

    private val _downloadProgress = MutableStateFlow<Map<String, Float>>(emptyMap()) // id -> 0.0f a 1.0f
    val downloadProgress: StateFlow<Map<String, Float>> = _downloadProgress.asStateFlow()

    init {
        loadDownloads()
    }

    /**
     * Entries are dropped when their local file fails hasValidLocalFiles, when they are podcasts
     * (by media type or by a "pod:" id prefix), or when their id repeats, in which case the first
     * is kept. The pruned list is written back only when something was removed. Malformed JSON
     * leaves an empty list in memory and does not touch the stored data.
     */
    private fun loadDownloads() {
        val json = prefs.getString(keyDownloads, null)
        if (!json.isNullOrBlank()) {
            try {
                val type = object : TypeToken<List<MovieTitle>>() {}.type
                val list: List<MovieTitle> = gson.fromJson(json, type) ?: emptyList()
                val filtered = list.filter { title -> hasValidLocalFiles(title) && title.mediaType != MediaType.PODCAST && !title.id.startsWith("pod:") }.distinctBy { it.id }
                _downloadedTitles.value = filtered

                if (filtered.size != list.size) {
                    saveDownloads(filtered)
                }
            } catch (e: Exception) {
                _downloadedTitles.value = emptyList()
            }
        }
    }

    private fun saveDownloads(list: List<MovieTitle>) {
        prefs.edit().putString(keyDownloads, gson.toJson(list)).apply()
    }

    /**
     * A title is valid only if localVideoUri parses to a path whose file exists and is larger than
     * 30000 bytes. A null URI, a URI without a path, or any exception during the check gives
     * false.
     */
    private fun hasValidLocalFiles(item: MovieTitle): Boolean {
        return try {
            val uri = item.localVideoUri
            if (uri != null) {
                val path = Uri.parse(uri).path ?: return false
                val f = File(path)
                f.exists() && f.length() > 30000
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    fun isDownloaded(titleId: String): Boolean {
        return _downloadedTitles.value.any { it.id == titleId }
    }

    fun isDownloading(titleId: String): Boolean {
        return _downloadProgress.value.containsKey(titleId)
    }

    /**
     * Unlike isDownloaded, this rechecks the file on disk, so a title whose file has vanished
     * returns null even though it stays in the list.
     */
    fun getDownloadedTitle(titleId: String): MovieTitle? {
        val found = _downloadedTitles.value.find { it.id == titleId }
        return if (found != null && hasValidLocalFiles(found)) found else null
    }

    /**
     * Descarga una versión HTTP directa ya autorizada por un proveedor configurado.
     */
    fun downloadAuthorizedMovie(
        movie: MovieTitle,
        stream: PlayableStream,
        customAllowedHosts: Set<String> = emptySet()
    ) {
        // Repeat requests for a title that is already saved or in progress are ignored without a
        // message.
        if (isDownloaded(movie.id) || isDownloading(movie.id)) return
        // downloadMp4Url wins; directMp4Url is used only when the stream has no separate audio
        // URL, since only one video file is saved and localAudioUri is set to null.
        val downloadUrl = stream.downloadMp4Url ?: stream.directMp4Url?.takeIf { stream.directAudioUrl.isNullOrBlank() }
        if (downloadUrl.isNullOrBlank() ||
            !AuthorizedHostPolicy.isAllowedStreamUrl(downloadUrl, customAllowedHosts)
        ) {
            scope.launch { showToast("Este título no está autorizado para descarga directa") }
            return
        }

        // Seeding 0.03 marks the title as downloading at once, before the coroutine starts, so a
        // second call is rejected by isDownloading.
        _downloadProgress.update { current -> current + (movie.id to 0.03f) }
        scope.launch {
            // Every character outside letters, digits, underscore and hyphen becomes an
            // underscore; for example, id "tt:12/3" gives "tt_12_3".
            val safeFileName = movie.id.replace(Regex("[^a-zA-Z0-9_-]"), "_")
            try {
                // The extension is chosen by a substring found anywhere in the URL, checked in
                // this order, so a URL containing both ".webm" and ".mov" gets webm. Anything else
                // falls back to mp4.
                val extension = when {
                    downloadUrl.contains(".webm", ignoreCase = true) -> "webm"
                    downloadUrl.contains(".mov", ignoreCase = true) -> "mov"
                    else -> "mp4"
                }
                val tempFile = File(downloadDir, "tmp_$safeFileName.$extension")
                val targetFile = File(downloadDir, "mov_$safeFileName.$extension")

                // Reported progress is clamped to 0.05..0.96, so 0.5 stays 0.5 while 0.99 shows as
                // 0.96 until saveCompleted removes the entry. Files smaller than 100000 bytes
                // count as failures.
                val success = downloadFile(downloadUrl, tempFile, 100000) { progress ->
                    _downloadProgress.update { current ->
                        current + (movie.id to progress.coerceIn(0.05f, 0.96f))
                    }
                }

                if (success) {
                    // The old target is deleted first so that the rename replaces an earlier copy
                    // of the same title.
                    if (targetFile.exists()) {
                        targetFile.delete()
                    }
                    tempFile.renameTo(targetFile)

                    val derivedItem = movie.copy(
                        isDownloaded = true,
                        localVideoUri = Uri.fromFile(targetFile).toString(),
                        localAudioUri = null
                    )

                    saveCompleted(movie.id, derivedItem)
                    showToast("Descargado sin conexión: ${movie.title}")
                } else {
                    // Thrown so that a failed download and an exception share the catch branch
                    // that clears progress and shows the error.
                    throw IllegalStateException("Error al descargar el archivo")
                }
            } catch (e: Exception) {
                _downloadProgress.update { current -> current - movie.id }
                showToast("No se pudo descargar ${movie.title}")
            }
        }
    }

    /**
     * The new entry is prepended and any older entry with the same id is removed, then the list is
     * persisted. Clearing the progress key afterwards is what ends isDownloading for this id.
     */
    private fun saveCompleted(id: String, saved: MovieTitle) {
        _downloadedTitles.update { currentList ->
            val newList = listOf(saved) + currentList.filter { it.id != id }
            saveDownloads(newList)
            newList
        }
        _downloadProgress.update { current -> current - id }
    }

    /**
     * The file is deleted on a best-effort basis inside runCatching. The entry is removed from the
     * list and from storage whether or not the file deletion succeeded.
     */
    fun deleteDownload(titleId: String) {
        scope.launch {
            val movie = _downloadedTitles.value.find { it.id == titleId }
            movie?.localVideoUri?.let { uriStr ->
                runCatching {
                    val path = Uri.parse(uriStr).path
                    if (path != null) {
                        File(path).delete()
                    }
                }
            }

            _downloadedTitles.update { currentList ->
                val newList = currentList.filter { it.id != titleId }
                saveDownloads(newList)
                newList
            }
        }
    }

    /**
     * Returns true only when the response succeeds, has a body, and the written file reaches
     * expectedMinBytes. Any exception deletes the partial file and returns false.
     */
    private fun downloadFile(
        urlStr: String,
        destFile: File,
        expectedMinBytes: Long,
        onProgress: (Float) -> Unit
    ): Boolean {
        return try {
            val request = Request.Builder()
                .url(urlStr)
                .header(
                    "User-Agent",
                    "Mozilla/5.0 (Linux; Android 14; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.0.0 Mobile Safari/537.36"
                )
                .build()

            okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return false
                
                val body = response.body ?: return false

                val totalBytes = body.contentLength()
                // Any file left over from an earlier attempt is removed before writing starts.
                if (destFile.exists()) {
                    destFile.delete()
                }

                destFile.outputStream().use { outputStream ->
                    body.byteStream().use { inputStream ->
                        val buffer = ByteArray(32768)
                        var totalDownloaded = 0L
                        var bytesRead: Int

                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                            totalDownloaded += bytesRead

                            // Progress is reported only when the server sends a positive length,
                            // because contentLength is -1 when unknown. For example, 40 MB
                            // received of 160 MB reports 0.25.
                            if (totalBytes > 0) {
                                onProgress(totalDownloaded.toFloat() / totalBytes.toFloat())
                            }
                        }
                        outputStream.flush()
                    }
                }

                // This is checked after both streams close, so the length includes every flushed
                // byte.
                destFile.exists() && destFile.length() >= expectedMinBytes
            }
        } catch (e: Exception) {
            if (destFile.exists()) {
                destFile.delete()
            }
            false
        }
    }

    /**
     * Toasts must be shown on the main thread, so this switches to Dispatchers.Main from the IO
     * scope.
     */
    private suspend fun showToast(msg: String) {
        withContext(Dispatchers.Main) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
