/*
 * The account states the subscription manager publishes: no account stored, a confirmed session,
 * or a session the server refused or that ran out (the app then runs signed out).
 */
package com.mellevia.app.auth

sealed class TitoAuthState {
    object SignedOut : TitoAuthState()
    data class Authenticated(val session: TitoSession) : TitoAuthState()
    data class Blocked(val reason: String) : TitoAuthState()
}
