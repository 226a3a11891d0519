/*
 * Maps a platform to its code string, and codes must be unique across the row.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.StreamingPlatform

// Key of each platform pill in the filter row.
internal object PlatformCodeMapper : Function1<StreamingPlatform, String> {
  override fun invoke(it: StreamingPlatform): String = it.code
}
