/*
 * Supplies one shared composable lambda, run inside a lazy list item, that calls SectionHeaderRow
 * with the fixed text "Seguir viendo".
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ContinueWatchingHeader {
    @JvmField
    val content: @Composable LazyItemScope.() -> Unit = {
        SectionHeaderRow("Seguir viendo")
    }
}
