/*
 * Holds the shared configuration and in-memory state for a catalog built from YouTube Atom feeds.
 * Each entry pairs a feed URL with an enabled flag, default genres and, for documentary feeds
 * only, a media type. State consists of a cached list of titles with a timestamp, plus thread-safe
 * records of ids already judged valid or rejected.
 */
package com.mellevia.app.data.provider

import com.mellevia.app.data.api.MovieRetrofitClient
import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle
import java.util.concurrent.ConcurrentHashMap

/**
 * As a Kotlin object this is one lazily created instance per process, so every caller shares the
 * caches below.
 */
object YouTubeOfficialCatalogSource {
    /**
     * Uses the client instance exposed by MovieRetrofitClient, so requests made here share that
     * client's settings and connection pool.
     */
    private val http = MovieRetrofitClient.sharedOkHttpClient

    // Official YouTube channel and playlist feeds, with their enabled flag, default genres
    // and an optional media type.
    private val officialFeeds = listOf(
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UC5ZhmzvHIy0DR2vGKr-Svyg", true, listOf("Acción", "Drama", "Terror")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UCQJZ7iNyu1wBhwmkfB9lS5g", true, listOf("Acción", "Suspenso", "Aventura")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UC9siLvJBvmESA3zNS9Jnxbw", true, listOf("Acción", "Suspenso", "Drama")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UCLRuGl3bcIjOW7c-XswPBwQ", true, listOf("Acción", "Drama", "Comedia")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UCLIPxE1nQC-mv3Mx3HusUoA", true, listOf("Acción", "Terror", "Ciencia Ficción")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UC9dGn8uPQL5T-6GyK0UXMfw", true, listOf("Acción", "Aventura", "Suspenso")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UC1XJjAGi2aU3_CNMU_ftPbA", true, listOf("Acción", "Suspenso", "Drama")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UCVFYikepF-avelvuIaQ_lHA", false, listOf("Acción", "Ciencia Ficción", "Terror")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?playlist_id=PLE-F9hLrTNLbXJXKRLO_Qb3zJ6dGHevqw", true, listOf("Ciencia Ficción", "Acción")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?playlist_id=PLhIJ8CNJ0wn7jvYwivzKu8ek5yi4Jr5lf", true, listOf("Ciencia Ficción", "Suspenso")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?playlist_id=PLzcUOZCDCsTs8jjIX8PwRyTPXISS7g37a", true, listOf("Acción", "Aventura")),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UCQ1GpKa15ulyoQuxz7H4rng", true, listOf("Documental", "Cultura", "Ciencia"), MediaType.DOCUMENTARY),
        OfficialChannelConfig("https://www.youtube.com/feeds/videos.xml?channel_id=UCvGAXaf8b6NDwCWIAltRFww", true, listOf("Documental", "Historia", "Naturaleza"), MediaType.DOCUMENTARY),
    )

    @Volatile private var cachedRssMovies: List<MovieTitle> = emptyList()
    /**
     * Starts at 0L together with the empty list above.
     */
    @Volatile private var cachedRssTimestamp: Long = 0L
    /**
     * ConcurrentHashMap allows concurrent reads and writes without a lock, and it rejects null
     * keys and values.
     */
    private val inspectedValidCache = ConcurrentHashMap<String, MovieTitle>()
    /**
     * A thread-safe set backed by a ConcurrentHashMap, where adding an id that is already present
     * leaves it unchanged and returns false.
     */
    private val inspectedRejectedIds: MutableSet<String> = ConcurrentHashMap.newKeySet<String>()

}
