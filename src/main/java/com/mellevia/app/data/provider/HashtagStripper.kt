/*
 * Deletes hashtag tokens from a line and trims what remains.
 */
package com.mellevia.app.data.provider

internal object HashtagStripper : (String) -> String {
    private val hashtagRegex = Regex("#\\S+")
    /**
     * Each '#' plus the non-space run after it is removed, so "Gran film #cine #drama" becomes
     * "Gran film".
     */
    override fun invoke(line: String) = hashtagRegex.replace(line, "").trim()
}
