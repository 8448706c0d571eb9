/*
 * Opens StartupActivity when openAutoStartSettings(context, false) returns true and the startup
 * setting has not been saved yet; otherwise it does nothing.
 */
package fakelocation.locationspoofer.ui

import android.content.Context
import android.content.Intent
import fakelocation.locationspoofer.utils.AutoStartUtils
import fakelocation.locationspoofer.utils.Preferences

fun startIfAutoStartAllowed(context: Context): Unit { if ((AutoStartUtils.openAutoStartSettings(
            context , false)) && !(Preferences.getInstance().getStartupSetting()))
      context.startActivity((Intent(context , StartupActivity::class.java))) }
