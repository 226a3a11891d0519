/*
 * The signed-in account as the subscription manager keeps it: the bearer token sent to the server,
 * the user's name and the moment (epoch millis) the subscription runs out.
 */
package com.mellevia.app.auth

data class TitoSession(
    val token: String,
    val username: String,
    val expiresAtMs: Long
) {
    fun isExpired(nowMs: Long = System.currentTimeMillis()): Boolean = nowMs >= expiresAtMs

    /** True in the last days before the subscription runs out (the account chip turns amber). */
    fun isExpiringSoon(nowMs: Long = System.currentTimeMillis()): Boolean =
        !isExpired(nowMs) && expiresAtMs - nowMs <= EXPIRING_SOON_MS

    companion object {
        const val EXPIRING_SOON_MS = 3L * 24 * 60 * 60 * 1000
    }
}
