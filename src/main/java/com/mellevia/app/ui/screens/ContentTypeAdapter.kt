/*
 * Maps an index to the content type of the item at that index in the list.
 */
package com.mellevia.app.ui.screens

internal class ContentTypeAdapter<T : Any>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
