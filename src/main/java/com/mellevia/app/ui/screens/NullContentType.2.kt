/*
 * Returns null for every item, so all lazy items share one content type.
 */
package com.mellevia.app.ui.screens

internal object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
