/*
 * Supplies one shared composable lambda, run inside a lazy list item, that passes a fixed Spanish
 * title and message to EmptySectionCard.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object NoDownloadsCard {
    @JvmField
    val content: @Composable LazyItemScope.() -> Unit = {
        EmptySectionCard(
            title = "No tienes descargas guardadas",
            message = "Abre cualquier película y presiona 'Descargar sin conexión' para verla sin internet.",
        )
    }
}
