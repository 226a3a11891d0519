/*
 * Supplies each catalog row's id as its lazy-list key.
 */
package com.mellevia.app.ui.screens

internal object CatalogRowKey : (com.mellevia.app.data.model.CatalogRow) -> Any {
    override fun invoke(row: com.mellevia.app.data.model.CatalogRow): Any = row.id
}
