/*
 * Two-Int callback that ignores both arguments and does nothing.
 */
package com.mellevia.app.ui.components

private class NetflixOverlayEmptyIntPairLambda : Function2<Int, Int, Unit> {
    override fun invoke(id: Int, index: Int) {}
}
