/*
 * Supplies the content-type callback for platform pills, returning null for every platform.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.StreamingPlatform

// All platform pills share the same content type.
internal object NullContentType : Function1<StreamingPlatform, Nothing?> {
  override fun invoke(it: StreamingPlatform): Nothing? = null
}
