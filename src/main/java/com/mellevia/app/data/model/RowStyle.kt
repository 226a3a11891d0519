/*
 * Three display styles a catalog row can take.
 */
package com.mellevia.app.data.model

enum class RowStyle {
    TOP_10_NUMBERED,
    CONTINUE_WATCHING,
    POSTER_2X3,
}
