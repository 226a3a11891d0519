/*
 * Adapts a per-platform key function to LazyRow's index-based key callback; the index must be
 * within items.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.StreamingPlatform

internal class PlatformKeyLookup(
    private val key: Function1<StreamingPlatform, Any>,
    private val items: List<StreamingPlatform>,
) : Function1<Int, Any> {
  override fun invoke(index: Int): Any {
    val item = items[index]
    return key.invoke(item)
  }
}
