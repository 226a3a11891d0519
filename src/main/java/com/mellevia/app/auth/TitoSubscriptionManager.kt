/*
 * Holds this app's account on the subscription server. The session (token, user name, expiry) is
 * kept in SharedPreferences and restored when the manager is built; without a stored session the
 * app runs signed out. A restored session is checked with the server at once, as verifyNow does.
 * verifyNow asks the server, off the main thread, whether the subscription is still active. When
 * the server does not confirm it, or the session has run out, the stored session is dropped, the
 * state leaves Authenticated and onBlock runs once on the main thread. logout drops the session.
 * The server's base URL comes from the tito_server_url string resource.
 */
package com.mellevia.app.auth

import android.content.Context
import android.util.Log
import com.google.gson.JsonParser
import com.mellevia.app.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class TitoSubscriptionManager(
    private val context: Context,
    private val appName: String,
    private val onBlock: () -> Unit
) {
    private val prefs = context.getSharedPreferences("mellevia_tito_account", Context.MODE_PRIVATE)
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    private val _authState = MutableStateFlow(restoreState())
    val authState: StateFlow<TitoAuthState> = _authState.asStateFlow()

    init {
        verifyNow()
    }

    private fun restoreState(): TitoAuthState {
        val token = prefs.getString(KEY_TOKEN, null)
        if (token.isNullOrBlank()) return TitoAuthState.SignedOut
        val session = TitoSession(
            token = token,
            username = prefs.getString(KEY_USERNAME, null).orEmpty(),
            expiresAtMs = prefs.getLong(KEY_EXPIRES_AT, 0L)
        )
        return if (session.isExpired()) TitoAuthState.Blocked(REASON_EXPIRED) else TitoAuthState.Authenticated(session)
    }

    /** The session while it is confirmed and has not run out; null otherwise. */
    fun currentSession(): TitoSession? =
        (_authState.value as? TitoAuthState.Authenticated)?.session?.takeUnless { it.isExpired() }

    fun getServerUrl(): String = context.getString(R.string.tito_server_url).trimEnd('/')

    /** Checks the current session with the server now; does nothing while signed out. */
    fun verifyNow() {
        val session = (_authState.value as? TitoAuthState.Authenticated)?.session ?: return
        scope.launch {
            if (session.isExpired()) {
                block(session, REASON_EXPIRED)
                return@launch
            }
            val confirmed = try {
                fetchConfirmedSession(session)
            } catch (e: Exception) {
                Log.w("TitoSubscriptionManager", "Error in verifyNow: ${e.message}")
                null
            }
            if (confirmed != null) confirm(session, confirmed) else block(session, REASON_REFUSED)
        }
    }

    fun logout() {
        clearStoredSession()
        _authState.value = TitoAuthState.SignedOut
    }

    /**
     * GET <server>/api/app/subscription?appId=<appName> with the bearer token. The server confirms
     * with {"ok":true,"data":{"active":true,"username":…,"expiresAt":<epoch ms>}}; anything else
     * gives null.
     */
    private fun fetchConfirmedSession(session: TitoSession): TitoSession? {
        val request = Request.Builder()
            .url("${getServerUrl()}/api/app/subscription?appId=$appName")
            .header("Authorization", "Bearer ${session.token}")
            .get()
            .build()
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            val json = JsonParser.parseString(response.body?.string().orEmpty()).asJsonObject
            val data = json.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
            if (json.get("ok")?.asBoolean != true || data.get("active")?.asBoolean != true) return null
            val confirmed = session.copy(
                username = data.get("username")?.takeUnless { it.isJsonNull }?.asString ?: session.username,
                expiresAtMs = data.get("expiresAt")?.takeUnless { it.isJsonNull }?.asLong ?: session.expiresAtMs
            )
            return confirmed.takeUnless { it.isExpired() }
        }
    }

    /** State changes run on the main thread, and only while the checked session is still the current one. */
    private suspend fun confirm(checked: TitoSession, confirmed: TitoSession) = withContext(Dispatchers.Main) {
        if ((_authState.value as? TitoAuthState.Authenticated)?.session?.token != checked.token) return@withContext
        prefs.edit()
            .putString(KEY_USERNAME, confirmed.username)
            .putLong(KEY_EXPIRES_AT, confirmed.expiresAtMs)
            .apply()
        _authState.value = TitoAuthState.Authenticated(confirmed)
    }

    private suspend fun block(checked: TitoSession, reason: String) = withContext(Dispatchers.Main) {
        if ((_authState.value as? TitoAuthState.Authenticated)?.session?.token != checked.token) return@withContext
        clearStoredSession()
        _authState.value = TitoAuthState.Blocked(reason)
        onBlock()
    }

    private fun clearStoredSession() {
        prefs.edit().remove(KEY_TOKEN).remove(KEY_USERNAME).remove(KEY_EXPIRES_AT).apply()
    }

    private companion object {
        const val KEY_TOKEN = "token"
        const val KEY_USERNAME = "username"
        const val KEY_EXPIRES_AT = "expires_at"
        const val REASON_EXPIRED = "La suscripción ha caducado"
        const val REASON_REFUSED = "La suscripción no está activa"
    }
}
