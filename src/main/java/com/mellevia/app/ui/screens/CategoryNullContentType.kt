/*
 * Returns null for any element, so every category shares one content type.
 */
package com.mellevia.app.ui.screens

internal object CategoryNullContentType : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
