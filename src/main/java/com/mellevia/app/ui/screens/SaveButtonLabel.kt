/*
 * Supplies one shared composable lambda, run with a RowScope receiver, that draws "Guardar" in
 * bold white at 13 sp, with softWrap false and maxLines 1 keeping it on one line.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object SaveButtonLabel {
    @JvmField
    val content: @Composable RowScope.() -> Unit = {
        Text(
            "Guardar", color = Color.White, fontSize = 13.sp,
            fontWeight = FontWeight.Bold, softWrap = false, maxLines = 1,
        )
    }
}
