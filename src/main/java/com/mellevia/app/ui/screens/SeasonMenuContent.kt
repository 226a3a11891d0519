/*
 * Fills a dropdown menu with one item per season number, labeled "Temporada" plus the number.
 * Clicking an item writes that season into the shared selectedSeason state and sets showSeasonMenu
 * to false. An empty seasons list produces no items.
 */
package com.mellevia.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.mellevia.app.ui.theme.NetflixTextPrimary

internal class SeasonMenuContent(
    private val seasons: List<Int>,
    private val selectedSeason: MutableIntState,
    private val showSeasonMenu: MutableState<Boolean>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        seasons.forEach { season ->
            val onClick = remember(selectedSeason, season) {
                fun() {
                    selectedSeason.intValue = season
                    showSeasonMenu.value = false
                }
            }
            DropdownMenuItem(
                text = { Text("Temporada $season", color = NetflixTextPrimary) },
                onClick = onClick,
            )
        }
    }
}
