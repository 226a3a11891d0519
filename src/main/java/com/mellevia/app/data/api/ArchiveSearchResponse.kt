/*
 * An archive.org advanced search answer: the matching documents under response.docs. runtime,
 * year and description come as a string or a list of strings depending on the item, so they stay
 * untyped and the reader decides.
 */
package com.mellevia.app.data.api

data class ArchiveSearchResponse(
    val response: ArchiveSearchResult? = null
)

data class ArchiveSearchResult(
    val docs: List<ArchiveDocDto>? = null
)

data class ArchiveDocDto(
    val identifier: String? = null,
    val title: String? = null,
    val licenseurl: String? = null,
    val runtime: Any? = null,
    val year: Any? = null,
    val description: Any? = null
)
