/*
 * Turns a content-type function on items into one on list indexes; an index outside items throws.
 */
package com.mellevia.app.ui.screens

internal class ItemContentTypeSelector<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
