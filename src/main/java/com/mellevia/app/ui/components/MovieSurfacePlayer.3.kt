/*
 * Reads and writes Compose state holders of several types (Boolean, nullable Boolean, Int, Float,
 * String) for the cinema player overlay, and draws a small focusable icon-and-label chip. Each
 * getter returns the holder's current value, and each setter assigns a new one to the same holder
 * it is given. The caller creates and owns every holder, so a getter and a setter only share state
 * when both receive that same instance. Reading a value during composition subscribes the reader,
 * so a later write from any setter recomposes it.
 */
package com.mellevia.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellevia.app.ui.util.tvFocusable

// State accessors for the cinema player overlay, and the bottom chip composable.

internal fun netflixCinemaPlayerOverlayLambda1(state: MutableState<Boolean>): Boolean = state.value

/**
 * Assigning a value makes any composable that read this holder during its last composition
 * recompose, even when other code performed the write.
 */
internal fun netflixCinemaPlayerOverlayLambda2(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * MutableIntState exposes intValue as a primitive Int, so these accessors read and write it
 * without boxing.
 */
internal fun netflixCinemaPlayerOverlayLambda4(state: MutableIntState): Int = state.intValue

internal fun netflixCinemaPlayerOverlayLambda5(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun netflixCinemaPlayerOverlayLambda7(state: MutableState<Boolean>): Boolean = state.value

internal fun netflixCinemaPlayerOverlayLambda8(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * floatValue is the primitive Float view of MutableFloatState, which keeps frequent updates free
 * of boxing.
 */
internal fun netflixCinemaPlayerOverlayLambda10(state: MutableFloatState): Float = state.floatValue

internal fun netflixCinemaPlayerOverlayLambda11(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun netflixCinemaPlayerOverlayLambda13(state: MutableState<String>): String = state.value

internal fun netflixCinemaPlayerOverlayLambda14(state: MutableState<String>, value: String) {
    state.value = value
}

private fun netflixCinemaPlayerOverlayLambda16(state: MutableState<Boolean>): Boolean = state.value

internal fun netflixCinemaPlayerOverlayLambda17(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun netflixCinemaPlayerOverlayLambda19(state: MutableState<Boolean>): Boolean = state.value

internal fun netflixCinemaPlayerOverlayLambda20(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun netflixCinemaPlayerOverlayLambda22(state: MutableState<Boolean>): Boolean = state.value

internal fun netflixCinemaPlayerOverlayLambda23(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun netflixCinemaPlayerOverlayLambda25(state: MutableState<Boolean>): Boolean = state.value

internal fun netflixCinemaPlayerOverlayLambda26(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun netflixCinemaPlayerOverlayLambda28(state: MutableState<Boolean>): Boolean = state.value

internal fun netflixCinemaPlayerOverlayLambda29(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The nullable Boolean holds three states: true, false and null. Callers must treat null as a case
 * distinct from false.
 */
private fun netflixCinemaPlayerOverlayLambda31(state: MutableState<Boolean?>): Boolean? = state.value

internal fun netflixCinemaPlayerOverlayLambda32(state: MutableState<Boolean?>, value: Boolean?) {
    state.value = value
}

/** Small focusable icon + label chip with a translucent rounded background. */
@Composable
private fun PlayerBottomChip(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
) {
    // Modifier order matters here. The clip comes after tvFocusable, so whatever tvFocusable draws
    // is not clipped to the rounded shape. The clip comes before the background, so the 8% white
    // fill takes the 8dp corners. Padding comes last, so the 8dp horizontal and 6dp vertical inset
    // sits inside the fill.
    Row(
        modifier = Modifier
            .tvFocusable(Color.White, 1.08f, 8.dp, onClick = onClick)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White.copy(alpha = 0.08f))
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription leaves the icon out of accessibility announcements, so the
        // label text alone describes the chip.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.White,
        )
        // This keeps a fixed 4dp gap between the 16dp icon and the label.
        Spacer(Modifier.width(4.dp))
        // maxLines = 1 with Ellipsis truncates a long label with an ellipsis instead of wrapping
        // it, so the chip keeps a single-line height.
        Text(
            text = label,
            color = Color.White,
            fontSize = 10.5.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
