/*
 * The file listing of one archive.org item: name, duration in seconds (the "length" key) and
 * size in bytes, all as the strings archive.org sends.
 */
package com.mellevia.app.data.api

import com.google.gson.annotations.SerializedName

data class ArchiveFilesResponse(
    val result: List<ArchiveFileDto>? = null
)

data class ArchiveFileDto(
    val name: String? = null,
    @SerializedName("length") val lengthSec: String? = null,
    val size: String? = null
)
