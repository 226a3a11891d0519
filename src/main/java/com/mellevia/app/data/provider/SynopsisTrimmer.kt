/*
 * Removes leading and trailing whitespace from a synopsis line.
 */
package com.mellevia.app.data.provider

internal object SynopsisTrimmer : (String) -> String {
    override fun invoke(line: String) = line.trim()
}
