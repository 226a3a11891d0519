/*
 * Finishes a seek-bar drag by seeking to the last recorded dragFraction, clearing the dragging
 * flag and bumping interactionTick. The states it uses are the ones SliderDragStart set.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private class SliderDragEnd(
    private val onSeekToFraction: (Float) -> Unit,
    private val dragFraction: MutableFloatState,
    private val isDraggingSlider: MutableState<Boolean>,
    private val interactionTick: MutableIntState,
) : () -> Unit {
    override operator fun invoke() {
        // The seek runs before dragging is cleared. For example, a drag left at 0.5 ends with
        // onSeekToFraction(0.5f).
        onSeekToFraction(dragFraction.floatValue)
        isDraggingSlider.value = false
        interactionTick.intValue++
    }
}
