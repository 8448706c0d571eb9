/*
 * Adapts a Kotlin function into a LiveData Observer. Equality is defined by the wrapped function,
 * not by wrapper identity, so two separate wrappers of one function compare equal.
 */
package com.google.android.libraries.places.widget

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards to the wrapped function and compares by that function

private class zzas<T>(function: (T) -> Unit) :
  Observer<T>, FunctionAdapter {
  private val zza: (T) -> Unit = function

  override fun equals(other: Any?): Boolean {
    if (other is Observer<*> && other is FunctionAdapter) {
      return functionDelegate == other.functionDelegate
    }
    return false
  }

  /**
   * Hashing the function keeps hashCode consistent with that equality.
   */
  override fun hashCode(): Int = functionDelegate.hashCode()

  override fun onChanged(value: T) = zza(value)
  override fun getFunctionDelegate(): Function<*> = zza
}
