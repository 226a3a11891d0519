/*
 * Function object that forwards each invocation to the supplied onCastClick callback.
 */
package com.mellevia.app.ui.screens

internal class CastClickAction(
    private val onCastClick: () -> Unit,
) : () -> Unit {
    override fun invoke() = onCastClick()
}
