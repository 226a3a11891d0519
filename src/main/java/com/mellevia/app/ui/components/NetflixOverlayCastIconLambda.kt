/*
 * Draws the cast button icon from the isCasting flag: a connected-cast icon tinted TitoCyan while
 * casting, and a plain white cast icon otherwise.
 */
package com.mellevia.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.CastConnected
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.mellevia.app.ui.theme.TitoCyan

private class NetflixOverlayCastIconLambda(
    private val isCasting: Boolean,
) {
    @Composable
    operator fun invoke() {
        // The flag is a fixed val, so showing a change in casting needs a new instance.
        Icon(
            imageVector = if (isCasting) Icons.Default.CastConnected else Icons.Default.Cast,
            contentDescription = "Transmitir a TV",
            tint = if (isCasting) TitoCyan else Color.White,
        )
    }
}
