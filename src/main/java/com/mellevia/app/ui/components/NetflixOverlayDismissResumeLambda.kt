/*
 * Only forwards to onDismissResumeBanner; unlike the gesture handlers, it leaves the interaction
 * counter alone.
 */
package com.mellevia.app.ui.components

private class NetflixOverlayDismissResumeLambda(
    private val onDismissResumeBanner: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onDismissResumeBanner()
    }
}
