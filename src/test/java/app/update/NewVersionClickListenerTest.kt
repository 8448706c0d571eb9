/*
 * Exercises NewVersionDialog's two buttons through NewVersionClickListener. Kind 0 on cancel only
 * dismisses, and kind 1 on confirm opens the app's store listing and dismisses. The started
 * activity is read from Robolectric's shadow application.
 */
package app.update

import android.content.Intent
import android.view.View
import fakelocation.locationspoofer.ui.dialog.NewVersionDialog
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewVersionClickListenerTest {
    /**
     * A fresh dialog per button, so the second check does not depend on the first dialog's
     * dismissed state.
     */
    private fun dialog(): NewVersionDialog {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val dialog = NewVersionDialog(activity, R.style.transparentDialog)
        dialog.setContentView(R.layout.dialog_new_version)
        dialog.findViewById<View>(R.id.cancel)!!.setOnClickListener(NewVersionClickListener(dialog, 0))
        dialog.findViewById<View>(R.id.confirm)!!.setOnClickListener(NewVersionClickListener(dialog, 1))
        dialog.show()
        return dialog
    }

    @Test
    fun updateOpensTheStoreListingAndCancelOnlyCloses() {
        // The shadow application records started activities, and nextStartedActivity removes and
        // returns the oldest of them.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val later = dialog()
        later.findViewById<View>(R.id.cancel)!!.performClick()
        assertFalse(later.isShowing)
        // Null proves that cancel started no activity.
        assertNull(app.nextStartedActivity)

        val update = dialog()
        update.findViewById<View>(R.id.confirm)!!.performClick()
        val intent = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The expected link is built from the running application's package name, so it holds for
        // any application id.
        assertEquals(
            "https://play.google.com/store/apps/details?id=" + RuntimeEnvironment.getApplication().packageName,
            intent.dataString
        )
        assertFalse(update.isShowing)
    }
}
