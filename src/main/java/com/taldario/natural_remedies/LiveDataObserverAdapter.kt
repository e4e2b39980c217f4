/*
 * Adapts a lambda to a LiveData Observer and forwards each value to it. Two adapters are equal
 * when they wrap the same lambda.
 */
package com.taldario.natural_remedies

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Wraps a (value→Unit) lambda as androidx.lifecycle.Observer. */
class LiveDataObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function
    override fun onChanged(value: Any?) = function(value)
    /**
     * Equal to any Observer that is also a FunctionAdapter with an equal delegate, not only to
     * another instance of this class.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    override fun hashCode() = functionDelegate.hashCode()
}
