/*
 * Tells a television from a phone or tablet, so the root can show the TV layout.
 */
package com.mellevia.app.ui.util

import android.content.Context
import android.content.res.Configuration

enum class DeviceFormFactor { PHONE, TABLET, TV }

object DeviceDetector {
    fun detect(context: Context): DeviceFormFactor {
        val configuration = context.resources.configuration
        return when {
            configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION -> DeviceFormFactor.TV
            configuration.smallestScreenWidthDp >= 600 -> DeviceFormFactor.TABLET
            else -> DeviceFormFactor.PHONE
        }
    }
}
