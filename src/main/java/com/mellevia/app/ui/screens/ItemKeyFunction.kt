package com.mellevia.app.ui.screens

/**
 * Turns a key lambda that takes an item into one that takes an index into items.
 */
private class ItemKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
