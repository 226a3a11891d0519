/*
 * Callback that logs the user out through the subscription manager.
 */
package com.mellevia.app

import com.mellevia.app.auth.TitoSubscriptionManager

internal class LogoutAction(private val subMgr: TitoSubscriptionManager) : () -> Unit {
    override fun invoke() { subMgr.logout() }
}
