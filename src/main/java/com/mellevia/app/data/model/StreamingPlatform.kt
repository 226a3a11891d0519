/*
 * A platform code with its display label and short badge text.
 */
package com.mellevia.app.data.model

data class StreamingPlatform(
    val code: String,
    val label: String,
    val shortBadge: String,
)
