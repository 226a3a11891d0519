/*
 * Returns null for any item, so every item shares one content type.
 */
package com.mellevia.app.ui.screens

internal object NullContentType : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
