/*
 * Turns a key function on items into a key function on list indexes.
 */
package com.mellevia.app.ui.screens

internal class ItemKeySelector<T>(
    private val key: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
