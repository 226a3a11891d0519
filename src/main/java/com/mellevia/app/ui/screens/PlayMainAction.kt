/*
 * Function object that forwards each invocation to the supplied onPlayMain callback.
 */
package com.mellevia.app.ui.screens

internal class PlayMainAction(
    private val onPlayMain: () -> Unit,
) : () -> Unit {
    override fun invoke() = onPlayMain()
}
