/*
 * Starts a seek-bar drag by marking dragging as active, recording the touched fraction and bumping
 * interactionTick. SliderDragEnd later reads the same dragFraction to commit the seek.
 */
package com.mellevia.app.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private class SliderDragStart(
    private val isDraggingSlider: MutableState<Boolean>,
    private val dragFraction: MutableFloatState,
    private val interactionTick: MutableIntState,
) : (Float) -> Unit {
    override operator fun invoke(fraction: Float) {
        isDraggingSlider.value = true
        dragFraction.floatValue = fraction
        // Each call changes the tick's value, which records a fresh user interaction.
        interactionTick.intValue++
    }
}
