/*
 * Base Application that, when created, records itself both in its own static field and in
 * AppManager, sets SmartRefreshLayout's default header and footer creators, and turns LogUtils
 * output off. The static accessors fail until onCreate has run.
 */
package com.fentefen.common

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import refresh.RefreshLayoutCreators

abstract class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshLayoutCreators(6))
        SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshLayoutCreators(7))
        val appManager = AppManager.instance
        // A second BaseApp in the same process finds the slot already taken and throws.
        if (appManager.app != null) {
            throw Exception("AppManager Already initialized")
        }
        appManager.app = this
        val logConfig = LogUtils.getConfig()
        logConfig.setLogSwitch(false)
    }

    companion object {
        private var instance: BaseApp? = null

        /** The running application; throws NullPointerException before onCreate has set it. */
        fun getInstance(): BaseApp = instance!!

        fun getAppContext(): Context {
            return instance!!.applicationContext
        }
    }
}
