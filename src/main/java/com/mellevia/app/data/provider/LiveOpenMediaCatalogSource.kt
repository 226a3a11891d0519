/*
 * Supplies the catalog's open-licensed titles from two sources: fixed lists built in code, and a
 * live list fetched from the public NASA image and video search service. The live path runs one
 * search request, starts one concurrent manifest lookup per usable hit, and turns each manifest
 * into a MovieTitle with a playable MP4 link. Only non-empty results overwrite the shared cache
 * pair, so cachedLiveNasaOrEmpty and later fetches keep serving the last good list when a refresh
 * fails. All HTTP goes through one OkHttp client, and each call blocks inside its coroutine.
 */
package com.mellevia.app.data.provider

import com.mellevia.app.data.api.MovieRetrofitClient
import com.mellevia.app.data.model.MediaType
import com.mellevia.app.data.model.MovieTitle
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import kotlin.io.use

/**
 * Documentales públicos cargados en vivo desde NASA Image & Video Library API.
 *
 * - Búsqueda inicial + detalle JSON por ítem (cadena de APIs → archivos reales .mp4).
 * - Cache en memoria ~3 min; si la red falla, se reutiliza la última carga buena.
 */
object LiveOpenMediaCatalogSource {

    /**
     * Last non-empty live result, shared across threads; it stays empty until the first fetch that
     * yields at least one title, and a failed refresh never clears it.
     */
    @Volatile private var cachedNasaDocs: List<MovieTitle> = emptyList()
    /**
     * Wall-clock millis of the fetch that filled cachedNasaDocs; zero until then, so the first age
     * check always sees a very old cache.
     */
    @Volatile private var cachedNasaTs = 0L

    /**
     * Builds a fresh list of fixed feature films on every call, with no network access; every
     * entry carries a direct MP4 stream URL and a license label, and uses the "ia:" id prefix.
     */
    fun curatedOpenNativeFeatureMovies(): List<MovieTitle> = listOf(
        MovieTitle(
            id = "ia:Cafune",
            title = "Cafuné",
            releaseYear = 2006,
            synopsis = "Tres hombres de distintos trasfondos ven sus destinos cruzarse en la ciudad de Río de Janeiro en una historia sobre ambición, afecto y supervivencia.",
            posterUrl = "https://images.metahub.space/poster/medium/tt0856775/img",
            backdropUrl = "https://archive.org/services/img/Cafune",
            logoUrl = "https://images.metahub.space/logo/medium/tt0856775/img",
            genres = listOf("Drama", "Cine Completo"),
            ageRating = "13+",
            runtimeMinutes = 92,
            imdbScore = 6.5,
            imdbId = "tt0856775",
            originalTitle = "Cafuné",
            mediaType = MediaType.MOVIE,
            playbackMode = PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
            capability = ProviderCapability.AUTHORIZED_DIRECT_STREAM,
            licenseLabel = "Cine abierto (CC BY-NC-SA)",
            licenseEvidenceUrl = "https://creativecommons.org/licenses/by-nc-sa/2.5/br/",
            languageLabel = "Portugués / Sub",
            directMp4Url = "https://archive.org/download/Cafune/cafune-001.mp4",
            archiveIdentifier = "Cafune"
        ),
        MovieTitle(
            id = "ia:DeadManDrinking",
            title = "Dead Man Drinking",
            releaseYear = 2008,
            synopsis = "Comedia dramática independiente sobre una noche decisiva donde viejos secretos y decisiones atrasadas salen a la luz.",
            posterUrl = "https://archive.org/services/img/DeadManDrinking",
            backdropUrl = "https://archive.org/services/img/DeadManDrinking",
            genres = listOf("Comedia", "Drama"),
            ageRating = "13+",
            runtimeMinutes = 88,
            imdbScore = 6.3,
            originalTitle = "Dead Man Drinking",
            mediaType = MediaType.MOVIE,
            playbackMode = PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
            capability = ProviderCapability.AUTHORIZED_DIRECT_STREAM,
            licenseLabel = "Cine abierto (CC BY-NC-ND)",
            licenseEvidenceUrl = "https://creativecommons.org/licenses/by-nc-nd/3.0/",
            languageLabel = "Inglés",
            directMp4Url = "https://archive.org/download/DeadManDrinking/DeadManDrinking.mp4",
            archiveIdentifier = "DeadManDrinking"
        )
    )

    /**
     * Returns the cached live list without any network call or age check, so it is empty until
     * fetchLiveNasaDocumentaries has succeeded once.
     */
    fun cachedLiveNasaOrEmpty(): List<MovieTitle> = cachedNasaDocs

    /**
     * Fixed documentaries and short films, all typed as DOCUMENTARY, including the animated
     * shorts; the "nasa:" entries have no sourceProviderId or licenseUrl, unlike the "ia:" ones.
     */
    fun curatedOpenNativeDocsAndShorts(): List<MovieTitle> = listOf(
        MovieTitle(
            id = "ia:TheInternetsOwnBoyTheStoryOfAaronSwartz",
            title = "The Internet's Own Boy (Aaron Swartz)",
            releaseYear = 2014,
            synopsis = "Documental completo sobre la vida y legado del brillante programador y activista digital Aaron Swartz.",
            posterUrl = "https://images.metahub.space/poster/medium/tt3268458/img",
            backdropUrl = "https://images.metahub.space/background/medium/tt3268458/img",
            logoUrl = "https://images.metahub.space/logo/medium/tt3268458/img",
            genres = listOf("Documental", "Tecnología", "Drama"),
            ageRating = "13+",
            runtimeMinutes = 105,
            imdbScore = 8.0,
            imdbId = "tt3268458",
            originalTitle = "The Internet's Own Boy: The Story of Aaron Swartz",
            mediaType = MediaType.DOCUMENTARY,
            playbackMode = PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
            capability = ProviderCapability.AUTHORIZED_DIRECT_STREAM,
            licenseLabel = "Documental abierto (CC BY-NC-SA)",
            licenseEvidenceUrl = "https://creativecommons.org/licenses/by-nc-sa/4.0/",
            languageLabel = "Inglés",
            directMp4Url = "https://archive.org/download/TheInternetsOwnBoyTheStoryOfAaronSwartz/TheInternetsOwnBoy_TheStoryofAaronSwartz-HD.mp4",
            archiveIdentifier = "TheInternetsOwnBoyTheStoryOfAaronSwartz"
        ),
        MovieTitle(
            id = "ia:Zeitgeist.Addendum",
            title = "Zeitgeist: Addendum",
            releaseYear = 2008,
            synopsis = "Largometraje documental que explora la economía global, la tecnología y los modelos sociales contemporáneos.",
            posterUrl = "https://images.metahub.space/poster/medium/tt1332128/img",
            backdropUrl = "https://archive.org/services/img/Zeitgeist.Addendum",
            logoUrl = "https://images.metahub.space/logo/medium/tt1332128/img",
            genres = listOf("Documental", "Cultura"),
            ageRating = "13+",
            runtimeMinutes = 123,
            imdbScore = 8.2,
            imdbId = "tt1332128",
            originalTitle = "Zeitgeist: Addendum",
            mediaType = MediaType.DOCUMENTARY,
            playbackMode = PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
            capability = ProviderCapability.AUTHORIZED_DIRECT_STREAM,
            licenseLabel = "Documental abierto (CC BY-NC-ND)",
            licenseEvidenceUrl = "https://creativecommons.org/licenses/by-nc-nd/3.0/",
            languageLabel = "Inglés",
            directMp4Url = "https://archive.org/download/Zeitgeist.Addendum/Zeitgeist.Addendum.mp4",
            archiveIdentifier = "Zeitgeist.Addendum"
        ),
        MovieTitle(
            id = "ia:Crossroads_RobertJohnson",
            title = "Crossroads: La Leyenda del Blues",
            releaseYear = 2010,
            synopsis = "Documental musical de largometraje que recorre el Misisipi siguiendo el legado del mítico guitarrista Robert Johnson.",
            posterUrl = "https://archive.org/services/img/Crossroads_french_documentary_on_Robert_Johnson",
            backdropUrl = "https://archive.org/services/img/Crossroads_french_documentary_on_Robert_Johnson",
            genres = listOf("Documental", "Música", "Historia"),
            ageRating = "ATP",
            runtimeMinutes = 95,
            imdbScore = 7.4,
            originalTitle = "Crossroads: The Robert Johnson Documentary",
            mediaType = MediaType.DOCUMENTARY,
            playbackMode = PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
            capability = ProviderCapability.AUTHORIZED_DIRECT_STREAM,
            licenseLabel = "Documental abierto (CC BY 3.0)",
            licenseEvidenceUrl = "https://creativecommons.org/licenses/by/3.0/",
            languageLabel = "Inglés",
            directMp4Url = "https://archive.org/download/Crossroads_french_documentary_on_Robert_Johnson/CROSSROADS_John.DOE.mp4",
            archiveIdentifier = "Crossroads_french_documentary_on_Robert_Johnson"
        ),
        MovieTitle(
            id = "ia:Sintel_OpenMovie",
            title = "Sintel (Blender Open Movie)",
            releaseYear = 2010,
            synopsis = "Aclamado filme de animación fantástica donde una joven guerrera recorre un mundo hostil buscando al dragón que rescató.",
            posterUrl = "https://images.metahub.space/poster/medium/tt1727587/img",
            backdropUrl = "https://images.metahub.space/background/medium/tt1727587/img",
            logoUrl = "https://images.metahub.space/logo/medium/tt1727587/img",
            genres = listOf("Animación", "Aventura", "Fantasía"),
            ageRating = "ATP",
            runtimeMinutes = 15,
            imdbScore = 7.5,
            imdbId = "tt1727587",
            originalTitle = "Sintel",
            mediaType = MediaType.DOCUMENTARY,
            playbackMode = PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
            capability = ProviderCapability.AUTHORIZED_DIRECT_STREAM,
            licenseLabel = "Estudio Abierto (CC BY 3.0)",
            licenseEvidenceUrl = "https://creativecommons.org/licenses/by/3.0/",
            languageLabel = "Inglés",
            directMp4Url = "https://archive.org/download/Sintel/sintel-2048-surround.mp4",
            archiveIdentifier = "Sintel"
        ),
        MovieTitle(
            id = "ia:CosmosLaundromatFirstCycle",
            title = "Cosmos Laundromat",
            releaseYear = 2015,
            synopsis = "Producción de animación 3D de estudio abierto donde una oveja solitaria recibe la oportunidad de vivir múltiples vidas.",
            posterUrl = "https://images.metahub.space/poster/medium/tt4171232/img",
            backdropUrl = "https://archive.org/services/img/CosmosLaundromatFirstCycle",
            genres = listOf("Animación", "Ciencia Ficción"),
            ageRating = "13+",
            runtimeMinutes = 12,
            imdbScore = 7.4,
            imdbId = "tt4171232",
            originalTitle = "Cosmos Laundromat",
            mediaType = MediaType.DOCUMENTARY,
            playbackMode = PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
            capability = ProviderCapability.AUTHORIZED_DIRECT_STREAM,
            licenseLabel = "Estudio Abierto (CC BY 4.0)",
            licenseEvidenceUrl = "https://creativecommons.org/licenses/by/4.0/",
            languageLabel = "Inglés",
            directMp4Url = "https://archive.org/download/CosmosLaundromatFirstCycle/Cosmos%20Laundromat%20-%20First%20Cycle%20%281080p%29.mp4",
            archiveIdentifier = "CosmosLaundromatFirstCycle"
        ),
        MovieTitle(
            id = "nasa:GSFC_20140421_EarthOrbit_m11525",
            title = "Earth from Orbit (NASA HD)",
            releaseYear = 2014,
            synopsis = "Recorrido visual en alta definición por nuestro planeta observado desde los satélites y la Estación Espacial Internacional.",
            posterUrl = "https://images-assets.nasa.gov/video/GSFC_20140421_EarthOrbit_m11525/GSFC_20140421_EarthOrbit_m11525~thumb.jpg",
            backdropUrl = "https://images-assets.nasa.gov/video/GSFC_20140421_EarthOrbit_m11525/GSFC_20140421_EarthOrbit_m11525~thumb.jpg",
            genres = listOf("Documental", "Espacio", "Ciencia"),
            ageRating = "ATP",
            runtimeMinutes = 25,
            imdbScore = 7.6,
            originalTitle = "Earth from Orbit",
            mediaType = MediaType.DOCUMENTARY,
            playbackMode = PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
            capability = ProviderCapability.AUTHORIZED_DIRECT_STREAM,
            licenseLabel = "NASA Dominio Público",
            languageLabel = "Inglés",
            directMp4Url = "https://images-assets.nasa.gov/video/GSFC_20140421_EarthOrbit_m11525/GSFC_20140421_EarthOrbit_m11525~medium.mp4"
        ),
        MovieTitle(
            id = "nasa:SeeingEarth2020",
            title = "Seeing Earth as Only NASA Can",
            releaseYear = 2020,
            synopsis = "Cómo la NASA observa océanos, tormentas y ecosistemas terrestres en tiempo real desde órbita.",
            posterUrl = "https://images-assets.nasa.gov/video/Seeing%20Earth%20as%20Only%20NASA%20Can/Seeing%20Earth%20as%20Only%20NASA%20Can~thumb.jpg",
            backdropUrl = "https://images-assets.nasa.gov/video/Seeing%20Earth%20as%20Only%20NASA%20Can/Seeing%20Earth%20as%20Only%20NASA%20Can~thumb.jpg",
            genres = listOf("Documental", "Espacio", "Naturaleza"),
            ageRating = "ATP",
            runtimeMinutes = 18,
            imdbScore = 7.4,
            originalTitle = "Seeing Earth as Only NASA Can",
            mediaType = MediaType.DOCUMENTARY,
            playbackMode = PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
            capability = ProviderCapability.AUTHORIZED_DIRECT_STREAM,
            licenseLabel = "NASA Dominio Público",
            languageLabel = "Inglés",
            directMp4Url = "https://images-assets.nasa.gov/video/Seeing%20Earth%20as%20Only%20NASA%20Can/Seeing%20Earth%20as%20Only%20NASA%20Can~medium.mp4"
        )
    )

    /**
     * Returns live titles, the cache, or an empty list, and never throws for network or parse
     * errors. coroutineScope is needed so that async can run the per-item manifest lookups
     * concurrently and the function returns only after all of them finish.
     */
    suspend fun fetchLiveNasaDocumentaries(forceRefresh: Boolean = false): List<MovieTitle> = coroutineScope {
        val now = System.currentTimeMillis()
        // The cache is reused only when the call is not forced, is younger than 180,000 ms and
        // holds titles. With a fetch stored at time t, a call at t+100,000 gets the cache and a
        // call at t+200,000 fetches again; an empty cache always fetches.
        if (!forceRefresh && (now - cachedNasaTs) < 3 * 60_000L && cachedNasaDocs.isNotEmpty()) {
            return@coroutineScope cachedNasaDocs
        }

        // Any exception from the request or JSON parsing inside this block becomes an empty list
        // through getOrDefault, which sends control to the cache fallback below.
        val docs = runCatching {
            val url = "https://images-api.nasa.gov/search?q=earth&media_type=video&page_size=8"
            val listReq = Request.Builder().url(url).build()
            // use closes the response on every path, including the early empty-list returns for a
            // non-2xx status, a blank body or a missing collection.items array.
            val root = http.newCall(listReq).execute().use { resp ->
                if (!resp.isSuccessful) return@runCatching emptyList()
                val body = resp.body?.string().orEmpty()
                if (body.isBlank()) return@runCatching emptyList()
                // The search response nests hits under collection.items; a missing level yields
                // null and ends the whole fetch with an empty list.
                JSONObject(body).optJSONObject("collection")?.optJSONArray("items") ?: return@runCatching emptyList()
            }
            // Items are read one by one, each lookup is started right away, and all results are
            // collected at the end, so the manifest requests overlap rather than run in sequence.
            buildList {
                // The search asks for 8 hits, but at most the first 6 are used; skipped hits are
                // not replaced, so 6 search results with two bad entries give at most 4 titles.
                val limit = root.length().coerceAtMost(6)
                val deferred = ArrayList<Deferred<MovieTitle?>>(limit)
                for (i in 0 until limit) {
                    // Each skip condition drops only that hit: a non-object entry, no metadata
                    // object in data[0], or a blank nasa_id or title.
                    val item = root.optJSONObject(i) ?: continue
                    val data = item.optJSONArray("data")?.optJSONObject(0) ?: continue
                    val nid = data.optString("nasa_id").takeIf { it.isNotBlank() } ?: continue
                    val title = data.optString("title").takeIf { it.isNotBlank() } ?: continue
                    // HTML tags become spaces and http or https links are removed up to the next
                    // whitespace, so a description made of a paragraph tag, some text and a link
                    // becomes just the trimmed text.
                    val descRaw = data.optString("description")
                        .replace(Regex("<[^>]+>"), " ")
                        .replace(Regex("https?://\\S+"), "")
                        .trim()
                    // A description that is empty after cleanup gets this fixed Spanish fallback,
                    // so every title has a synopsis.
                    val desc = descRaw.ifBlank {
                        "Documental científico oficial sobre la Tierra y exploración espacial."
                    }
                    // Year comes from the first four characters of date_created: "2014-04-21…"
                    // gives 2014, "1985…" is raised to 1990, and a missing or non-numeric date
                    // gives 2022.
                    val year = data.optString("date_created").take(4).toIntOrNull()?.coerceIn(1990, 2026) ?: 2022
                    // The href points to the item's asset manifest; it is forced to https and
                    // spaces are encoded as %20 so OkHttp accepts it as a URL. A missing href
                    // becomes blank and is rejected in resolveNasaAssetItem.
                    val collectionHref = item.optString("href")
                        .replace("http://", "https://")
                        .replace(" ", "%20")
                    // Each async lookup runs a blocking HTTP call on the dispatcher of the calling
                    // coroutine, and each returns null rather than failing, so one bad item cannot
                    // cancel the others.
                    deferred.add(
                        async {
                            resolveNasaAssetItem(
                                nasaId = nid,
                                title = title,
                                desc = desc,
                                year = year,
                                collectionHref = collectionHref
                            )
                        }
                    )
                }
                // awaitAll returns results in the order the lookups were started, so the output
                // follows the search order, minus items that resolved to null.
                deferred.awaitAll().filterNotNull().forEach { add(it) }
            }
        }.getOrDefault(emptyList())

        // Only a non-empty result replaces the cache and its timestamp. After an empty or failed
        // fetch the timestamp stays old, so the next call tries the network again.
        if (docs.isNotEmpty()) {
            cachedNasaDocs = docs
            cachedNasaTs = now
            docs
        } else {
            // The fallback is the previous good list, which is still empty if no fetch has ever
            // succeeded.
            cachedNasaDocs
        }
    }

    /**
     * One shared client serves both the search and the manifest calls.
     */
    private val http: OkHttpClient = MovieRetrofitClient.sharedOkHttpClient

    /**
     * Downloads one manifest, which is a JSON array of asset URLs, and picks a stream and a
     * thumbnail from it. It returns null for a blank href, a failed request, a non-2xx status,
     * unparsable JSON, no matching MP4, or a stream URL rejected by AuthorizedHostPolicy.
     */
    private fun resolveNasaAssetItem(
        nasaId: String,
        title: String,
        desc: String,
        year: Int,
        collectionHref: String
    ): MovieTitle? {
        // A blank href would make Request.Builder throw, so it is rejected before any call is
        // made.
        if (collectionHref.isBlank()) return null
        // Network and URL errors are caught here and turned into null, and the elvis operator then
        // leaves the method with null.
        val manifestJson = try {
            http.newCall(Request.Builder().url(collectionHref).build()).execute().use { ar ->
                if (!ar.isSuccessful) null else ar.body?.string().orEmpty()
            }
        } catch (e: Exception) {
            null
        } ?: return null

        // A body that is not a JSON array, such as an empty string from a missing body, throws in
        // the JSONArray constructor and is caught below.
        return try {
            val arr = JSONArray(manifestJson)
            var medium: String? = null
            var thumb: String? = null
            for (i in 0 until arr.length()) {
                // Manifest URLs get the same https and %20 normalisation as the collection href,
                // so the endsWith checks and the stored links use the same form.
                val u = arr.optString(i).replace("http://", "https://").replace(" ", "%20")
                // The first URL in array order ending in "~medium.mp4" or "~orig.mp4" wins,
                // ignoring case. A manifest that lists orig before medium therefore streams the
                // orig file.
                if (medium == null && (u.endsWith("~medium.mp4", ignoreCase = true) || u.endsWith("~orig.mp4", ignoreCase = true))) {
                    medium = u
                }
                // The first "~thumb.jpg" URL becomes both poster and backdrop; without one, both
                // are empty strings, but the title is still kept.
                if (thumb == null && u.endsWith("~thumb.jpg", ignoreCase = true)) {
                    thumb = u
                }
            }
            // Without an MP4, or when the host policy rejects its URL, the item is dropped rather
            // than listed without a playable stream.
            val stream = medium?.takeIf { AuthorizedHostPolicy.isAllowedStreamUrl(it) }
                ?: return null
            // Runtime, rating, genres and quality are fixed values for every live item, because
            // the search data used here provides none of them. The synopsis is capped at 210
            // characters: a 250-character description keeps 207 characters, trimmed at the end,
            // plus "...", while one of exactly 210 characters is kept whole.
            MovieTitle(
                id = "nasa:$nasaId",
                title = title,
                releaseYear = year,
                synopsis = if (desc.length <= 210) desc else desc.take(207).trimEnd() + "...",
                posterUrl = thumb.orEmpty(),
                backdropUrl = thumb.orEmpty(),
                genres = listOf("Documental", "Espacio", "Ciencia"),
                ageRating = "ATP",
                runtimeMinutes = 20,
                imdbScore = 7.4,
                originalTitle = title,
                mediaType = MediaType.DOCUMENTARY,
                playbackMode = PlaybackMode.MEDIA3_AUTHORIZED_STREAM,
                capability = ProviderCapability.AUTHORIZED_DIRECT_STREAM,
                licenseLabel = "NASA Dominio Público",
                languageLabel = "Inglés",
                directMp4Url = stream
            )
        } catch (e: Exception) {
            // Any other failure while parsing or building the title drops only this item.
            null
        }
    }
}
