package fakelocation.locationspoofer.vip

import com.fentefen.common.BaseApp

/** The app's base application, for tests until MyApp is in the build. */
class VipTestApp : BaseApp()
