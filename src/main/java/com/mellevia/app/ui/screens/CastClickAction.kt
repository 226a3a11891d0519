/*
 * Function object that forwards each invocation to the supplied onCastClick callback.
 */
package com.mellevia.app.ui.screens

private class CastClickAction(
    private val onCastClick: () -> Unit,
) : () -> Unit {
    override fun invoke() = onCastClick()
}
