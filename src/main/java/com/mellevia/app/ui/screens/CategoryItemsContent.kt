/*
 * Draws one category label per index of a lazy row. The entry whose id matches selected is
 * highlighted, and taps report the category through onSelect.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mellevia.app.data.model.MovieCategory
import com.mellevia.app.ui.theme.netflixTextSecondary
import com.mellevia.app.ui.theme.titoCyan

internal class CategoryItemsContent(
    private val items: List<MovieCategory>,
    private val selected: MovieCategory,
    private val onSelect: (MovieCategory) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val category = items[index]
        // Selection compares ids, not objects, so a different instance with the same id still
        // counts as selected.
        val isFocused = category.id == selected.id
        // The selected label is cyan, 22 sp and extra bold; the others use the secondary colour at
        // 18 sp and medium weight. Clip comes before clickable so the ripple keeps the 8 dp
        // rounded corners. Padding comes after clickable, so the 24 by 6 dp margin is also
        // tappable. The action is remembered per onSelect and category, so recomposition reuses it
        // while neither changes.
        Text(
            text = category.label,
            color = if (isFocused) titoCyan else netflixTextSecondary,
            fontSize = if (isFocused) 22.sp else 18.sp,
            fontWeight = if (isFocused) FontWeight.ExtraBold else FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = remember(onSelect, category) { CategorySelectAction(onSelect, category) })
                .padding(horizontal = 24.dp, vertical = 6.dp),
        )
    }
}
