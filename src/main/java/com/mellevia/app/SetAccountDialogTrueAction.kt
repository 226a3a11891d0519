/*
 * Callback that shows the account dialog by setting its shared state to true.
 */
package com.mellevia.app

import androidx.compose.runtime.MutableState

internal class SetAccountDialogTrueAction(private val showAccountDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showAccountDialog.value = true }
}
