/*
 * Links a platform to its monetization and URL; both flags default false.
 */
package com.mellevia.app.data.model

data class PlatformOffer(
    val packageCode: String,
    val platformName: String,
    val monetizationType: String,
    val webUrl: String,
    val requiresFreeAccount: Boolean = false,
    val adSupported: Boolean = false,
)
