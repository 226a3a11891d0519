/*
 * Click handler that opens the category picker by setting the shared flag to true.
 */
package com.mellevia.app.ui.screens

import androidx.compose.runtime.MutableState

internal class OpenCategoryPickerAction(
    private val showCategoryPicker: MutableState<Boolean>) : Function0<Unit> {
  override fun invoke() {
    showCategoryPicker.value = true
  }
}
