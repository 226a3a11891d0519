/*
 * Shared do-nothing callback for any parameter expecting () -> Unit.
 */
package com.mellevia.app.ui.components

object NetflixCinemaPlayerOverlayNoOp : () -> Unit {
    override fun invoke() {}
}
