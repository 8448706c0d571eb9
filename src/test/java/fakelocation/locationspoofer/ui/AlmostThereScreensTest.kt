/*
 * Opens AlmostThereActivity with nothing turning developer options on, and checks that the mock
 * layout is shown while the developer layout stays hidden.
 */
package fakelocation.locationspoofer.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlmostThereScreensTest {

    @Test
    fun setupGuideWithDeveloperOptionsOffShowsTheMockLayout() {
        val activity = Robolectric.buildActivity(AlmostThereActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<ConstraintLayout>(R.id.mock_layout)!!.visibility)
        assertEquals(View.GONE, activity.developerLayout.visibility)
    }
}
