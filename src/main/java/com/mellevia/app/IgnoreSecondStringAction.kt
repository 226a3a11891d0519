/*
 * Another shared do-nothing string callback, identical in behaviour to IgnoreStringAction.
 */
package com.mellevia.app

internal object IgnoreSecondStringAction : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
