/*
 * Draws one rounded chip per lazy-list index, showing the second string of the pair at that index.
 * Every chip shares one MutableIntState: a click writes the chip's index into it, and each chip
 * that reads it recomposes with the new highlight. The first string of each pair is never read
 * here.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellevia.app.ui.theme.NetflixCardSurface
import com.mellevia.app.ui.theme.TitoPurple

/** Chip con la etiqueta del par; resalta el índice seleccionado y lo selecciona al pulsarlo. */
internal class SelectChipItem(
    val items: List<Pair<String, String>>,
    val selectedIdx: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // Only the second half of the pair is shown, so for a pair ("a", "Drama") the chip reads
        // Drama.
        val lab = items[i].second
        // Reading intValue during composition ties this chip to the shared state; with selection
        // 2, only the chip at index 2 gets TitoPurple.
        val isSel = selectedIdx.intValue == i
        Box(
            Modifier
                .clip(RoundedCornerShape(20.dp))
                .background(if (isSel) TitoPurple else NetflixCardSurface)
                .clickable { selectedIdx.intValue = i }
                .padding(horizontal = 14.dp, vertical = 8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Kept to one unwrapped line with an ellipsis, so long labels never make a chip
            // taller.
            Text(
                lab,
                color = Color.White,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                softWrap = false,
            )
        }
    }
}
