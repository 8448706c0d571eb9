/*
 * Process-wide holder, created lazily under a lock, for the one BaseApp that BaseApp.onCreate
 * stores.
 */
package com.fentefen.common

class AppManager {
    var app: BaseApp? = null

    companion object {
        val instance: AppManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppManager() }
    }
}
