/*
 * Callback that hides the account dialog by setting its shared state to false.
 */
package com.mellevia.app

import androidx.compose.runtime.MutableState

internal class SetAccountDialogFalseAction(private val showAccountDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showAccountDialog.value = false }
}
