/*
 * Function object that forwards each invocation to the supplied onClose callback.
 */
package com.mellevia.app.ui.screens

internal class CloseAction(
    private val onClose: () -> Unit,
) : () -> Unit {
    override fun invoke() = onClose()
}
