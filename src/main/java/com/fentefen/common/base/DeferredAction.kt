package com.fentefen.common.base

import androidx.lifecycle.ViewModelProvider
import java.util.UUID

/**
 * Lazy-style action selected by kind, where target is cast to the type each branch expects, so a
 * mismatched target throws ClassCastException.
 */
class DeferredAction(
    val target: Any, val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val activity = target as BaseActivity<*, *>
            // Scoped to the activity's ViewModelStore, so repeated calls return the same
            // BaseViewModel for that activity.
            ViewModelProvider(
                activity.viewModelStore,
                activity.defaultViewModelProviderFactory
            ).get(BaseViewModel::class.java)
        }

        // Each call yields a new random identifier.
        2 -> UUID.randomUUID().toString()

        3 -> (target as Array<*>).iterator()

        4 -> target

        // The other kinds were kotlinx.serialization and Firebase Remote Config internals, not
        // the app's; no caller asks for them.
        else -> throw IllegalArgumentException("kind $kind")
    }
}
