/*
 * D-pad focus for TV remotes: while focused the element is scaled up and outlined; a touch or the
 * remote's centre/enter key clicks it. Callers name the colour focusColor or borderColor and the
 * scale scale, focusScale or focusedScale.
 */
package com.mellevia.app.ui.util

import android.view.KeyEvent
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The defaults chain: focusedScale falls back to focusScale, which falls back to scale, and
 * borderColor falls back to focusColor, so whichever single name a caller sets wins. Example:
 * tvFocusable(focusScale = 1.1f) scales a focused element by 1.1, since focusedScale takes
 * focusScale's value.
 */
fun Modifier.tvFocusable(
    focusColor: Color = Color.White,
    scale: Float = 1.06f,
    cornerRadius: Dp = 8.dp,
    onClick: (() -> Unit)? = null,
    onFocus: (() -> Unit)? = null,
    borderColor: Color = focusColor,
    focusScale: Float = scale,
    focusedScale: Float = focusScale,
): Modifier = composed {
    // composed gives each element its own remembered flag; it drives both the scale and the border
    // below.
    var focused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(cornerRadius)
    this
        .scale(if (focused) focusedScale else 1f)
        .border(if (focused) 2.dp else 0.dp, if (focused) borderColor else Color.Transparent, shape)
        .onFocusChanged {
            // The flag is compared before it is updated, so onFocus runs only on the change from
            // unfocused to focused, not on repeated events while already focused.
            if (it.isFocused && !focused) onFocus?.invoke()
            focused = it.isFocused
        }
        .onKeyEvent {
            val code = it.key.nativeKeyCode
            val select = code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER
            // Only key up clicks, so one press and release gives one click; without an onClick the
            // event is returned unconsumed and travels on.
            if (select && it.type == KeyEventType.KeyUp && onClick != null) {
                onClick()
                true
            } else {
                false
            }
        }
        .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier.focusable())
}
