/*
 * Returns null for every index; the element is only read, so an index outside items still throws.
 */
package com.mellevia.app.ui.screens

/** Tipo de contenido por índice: el mismo (nulo) para todos los títulos. */
internal class ExploreItemContentTypeLookup(
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
