/*
 * Gives every index a null content type; the element is still read, so an out-of-range index
 * throws.
 */
package com.mellevia.app.ui.screens

/**
 * Tipo de contenido por índice: el mismo (nulo) para todos los elementos.
 */
internal class ItemContentTypeLookup(
    private val items: List<*>,
) : (idx: Int) -> Any? {
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
