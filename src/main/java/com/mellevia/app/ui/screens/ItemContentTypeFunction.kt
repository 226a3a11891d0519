package com.mellevia.app.ui.screens

/**
 * Turns a content-type lambda that takes an item into one that takes an index into items.
 */
private class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
