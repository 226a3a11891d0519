/*
 * Turns a key function over index and element into one over index alone, reading items at that
 * index.
 */
package com.mellevia.app.ui.screens

/** Clave de cada elemento por índice: aplica [key] al índice y al elemento. */
internal class ItemKeyLookup(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (idx: Int) -> Any {
    override fun invoke(i: Int): Any = key.invoke(i, items[i])
}
