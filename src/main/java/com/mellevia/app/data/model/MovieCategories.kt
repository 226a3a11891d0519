/*
 * A fixed, read-only list of movie category choices, each built from an id, a Spanish label and a
 * third argument.
 */
package com.mellevia.app.data.model

object MovieCategories {
    /**
     * The first entry, "all", is the only one whose third argument is null; every other entry
     * repeats its id there.
     */
    val all = listOf(
        MovieCategory("all", "Todas las categorías", null),
        MovieCategory("act", "Acción y Aventura", "act"),
        MovieCategory("hrr", "Terror y Suspenso", "hrr"),
        MovieCategory("scf", "Ciencia Ficción", "scf"),
        MovieCategory("cmy", "Comedia", "cmy"),
        MovieCategory("drm", "Drama", "drm"),
        MovieCategory("crm", "Crimen y Misterio", "crm"),
        MovieCategory("ani", "Animación y Familia", "ani")
    )
}
