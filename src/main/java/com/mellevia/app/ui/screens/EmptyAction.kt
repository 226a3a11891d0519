/*
 * Singleton no-op callback: invoking it does nothing and returns Unit.
 */
package com.mellevia.app.ui.screens

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
