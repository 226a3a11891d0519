/*
 * Supplies each catalog row's id as its lazy-list key.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.CatalogRow

internal object CatalogRowKey : (CatalogRow) -> Any {
    override fun invoke(row: CatalogRow): Any = row.id
}
