/*
 * Only forwards to onRestartFromBeginning, with no other state change and no interaction tick.
 */
package com.mellevia.app.ui.components

private class NetflixOverlayRestartLambda(
    private val onRestartFromBeginning: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onRestartFromBeginning()
    }
}
