/*
 * A single shared string callback that accepts any value and does nothing.
 */
package com.mellevia.app

internal object IgnoreStringAction : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
