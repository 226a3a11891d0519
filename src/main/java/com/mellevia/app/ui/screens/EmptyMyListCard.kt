/*
 * Supplies one shared composable lambda for a lazy list item that calls EmptySectionCard with a
 * fixed title and a message pointing to '+ Mi lista'.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object EmptyMyListCard {
    @JvmField
    val content: @Composable LazyItemScope.() -> Unit = {
        EmptySectionCard(
            title = "Tu lista está vacía",
            message = "Toca '+ Mi lista' en películas o series para guardarlas aquí.",
        )
    }
}
