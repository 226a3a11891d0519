/*
 * Function object that returns the fraction fixed at construction on every call.
 */
package com.mellevia.app.ui.screens

internal class ProgressFraction(
    private val progressFraction: Float,
) : () -> Float {
    override fun invoke(): Float = progressFraction
}
