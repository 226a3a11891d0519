/*
 * Renders durations as clock text; the millisecond variant truncates to whole seconds, then
 * delegates.
 */
package com.mellevia.app.data.model

/** Formatea segundos a `h:mm:ss` o `m:ss` (duración, progreso). */
fun formatSecondsToTimestamp(totalSec: Int): String {
    if (totalSec <= 0) return "0:00"
    // Example: 3725 gives 1, 2, 5, printed "1:02:05".
    val h = totalSec / 3600
    val m = (totalSec % 3600) / 60
    val s = totalSec % 60
    return if (h > 0) {
        "%d:%02d:%02d".format(h, m, s)
    } else {
        "%d:%02d".format(m, s)
    }
}

fun formatMsToTimestamp(ms: Long): String {
    if (ms <= 0L) return "0:00"
    return formatSecondsToTimestamp((ms / 1000L).toInt())
}
