/*
 * Accepts a line only if it has at least 25 characters.
 */
package com.mellevia.app.data.provider

internal object SynopsisMinLengthCheck : (String) -> Boolean {
    override fun invoke(line: String) = line.length >= 25
}
