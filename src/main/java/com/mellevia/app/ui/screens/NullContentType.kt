/*
 * Supplies the content-type callback for lazy items (platform pills, title cards), returning null
 * for every item, so all lazy items share one content type.
 */
package com.mellevia.app.ui.screens

// All platform pills share the same content type.
internal object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
