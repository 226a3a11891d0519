/*
 * Turns a per-item key function into a per-index one over a fixed list.
 */
package com.mellevia.app.ui.screens

internal class KeyAdapter<T : Any>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
