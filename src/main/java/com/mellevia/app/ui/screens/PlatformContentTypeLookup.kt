/*
 * Adapts a per-platform content-type function to LazyRow's index-based callback by looking up the
 * platform at that index.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.StreamingPlatform

internal class PlatformContentTypeLookup(
    private val contentType: Function1<StreamingPlatform, Any?>,
    private val items: List<StreamingPlatform>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    val item = items[index]
    return contentType.invoke(item)
  }
}
