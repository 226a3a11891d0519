/*
 * Supplies one shared composable lambda for a lazy list item that calls SectionHeaderRow with the
 * fixed text "Títulos que te gustaron".
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object LikedTitlesHeader {
    @JvmField
    val content: @Composable LazyItemScope.() -> Unit = {
        SectionHeaderRow("Títulos que te gustaron")
    }
}
