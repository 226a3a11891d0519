/*
 * Callback that triggers an immediate subscription check through the subscription manager's
 * verifyNow.
 */
package com.mellevia.app

import com.mellevia.app.auth.TitoSubscriptionManager

internal class VerifySubscriptionAction(private val subMgr: TitoSubscriptionManager) : () -> Unit {
    override fun invoke() { subMgr.verifyNow() }
}
