/*
 * Turns a key function over index and element into one over index alone, passing it the element of
 * items at that index.
 */
package com.mellevia.app.ui.screens

/** Clave de cada título por índice: aplica [key] al índice y al elemento. */
internal class ExploreItemKeyLookup(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key.invoke(i, items[i])
}
