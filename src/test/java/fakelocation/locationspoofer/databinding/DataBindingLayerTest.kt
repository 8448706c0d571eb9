/*
 * Checks the generated data-binding layer under Robolectric: layouts inflated through
 * DataBindingUtil must come back as their generated binding classes, with every view field filled
 * and the binding registered on its root view. One AppCompatActivity per test supplies the
 * inflater, the resources and a window for setContentView. Bindings stay queued until the main
 * looper runs, so tests idle the shadowed main looper before expecting hasPendingBindings to be
 * false. The last test calls the generated mapper directly to see how it treats a tag naming
 * another layout and a layout it has no binding for.
 */
package fakelocation.locationspoofer.databinding

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataBindingLayerTest {
    /**
     * setup() takes the activity through create, start and resume; JUnit makes a new instance per
     * test method, so each test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun setContentViewBindsTheLayoutAndRunsItsPendingBindings() {
        // setContentView inflates into the activity's content frame, so findViewById on the
        // activity must return the very objects the binding holds.
        val binding: ActivityHomeBinding = DataBindingUtil.setContentView(activity, R.layout.activity_home)

        assertSame(activity.findViewById<View>(R.id.activity_main_home_tab), binding.homeTab)
        assertSame(activity.findViewById<View>(R.id.activity_main_container), binding.activityMainContainer)
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
        // The root's tag is expected to be null once bound, even though the mapper reads layout
        // tags such as "layout/activity_guide_0" (see the last test).
        assertNull(binding.root.tag)
        // Right after setContentView the first binding is still queued; only idling the main
        // looper runs it.
        assertTrue(binding.hasPendingBindings())
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(binding.hasPendingBindings())
    }

    @Test
    fun everyBindingLayoutInflatesAndBindsAllItsViews() {
        // Maps each layout resource to its generated binding class; a layout missing from this map
        // is not checked.
        val layouts = mapOf(
            R.layout.activity_almost_there to ActivityAlmostThereBinding::class.java,
            R.layout.activity_guide to ActivityGuideBinding::class.java,
            R.layout.activity_help to ActivityHelpBinding::class.java,
            R.layout.activity_history to ActivityHistoryBinding::class.java,
            R.layout.activity_home to ActivityHomeBinding::class.java,
            R.layout.activity_map_mode to ActivityMapModeBinding::class.java,
            R.layout.activity_navi to ActivityNaviBinding::class.java,
            R.layout.activity_route to ActivityRouteBinding::class.java,
            R.layout.activity_search_city to ActivitySearchCityBinding::class.java,
            R.layout.activity_setting to ActivitySettingBinding::class.java,
            R.layout.activity_startup to ActivityStartupBinding::class.java,
            R.layout.activity_teleport to ActivityTeleportBinding::class.java,
            R.layout.dialog_hint to DialogHintBinding::class.java,
            R.layout.dialog_input_speed to DialogInputSpeedBinding::class.java,
            R.layout.dialog_point_type to DialogPointTypeBinding::class.java,
            R.layout.fragment_home to FragmentHomeBinding::class.java,
            R.layout.fragment_upgrade to FragmentUpgradeBinding::class.java,
            R.layout.item_hisotry_search_city to ItemHisotrySearchCityBinding::class.java,
            R.layout.item_title to ItemTitleBinding::class.java,
            R.layout.item_weather_search_city to ItemWeatherSearchCityBinding::class.java,
            R.layout.layout_main2 to LayoutMain2Binding::class.java,
            R.layout.layout_main_drawer to LayoutMainDrawerBinding::class.java,
        )
        for ((layout, type) in layouts) {
            val name = activity.resources.getResourceEntryName(layout)
            // Inflated with no parent and attachToParent false, so the loop never touches the
            // activity's content view.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, layout, null, false)
            // The resource entry name is the assertion message, so a failure names the layout, for
            // example "activity_guide".
            assertNotNull(name, binding)
            assertTrue(name, type.isInstance(binding))
            assertSame(name, binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
            // Every view field of the binding is found in the inflated tree.
            for (field in type.declaredFields) {
                // Static fields belong to the class rather than to this inflation, so only
                // instance fields are checked as views.
                if (Modifier.isStatic(field.modifiers)) continue
                assertNotNull("$name.${field.name}", field.get(binding))
            }
        }
    }

    @Test
    fun includedBindingRebindsThroughTheFragmentHomeBinding() {
        // fragment_home includes layout_main_drawer, reached through the layoutMainDrawer field.
        val binding = FragmentHomeBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(binding.hasPendingBindings())

        // Invalidating only the included binding is enough for the outer binding to report pending
        // work.
        binding.layoutMainDrawer.invalidateAll()
        assertTrue(binding.hasPendingBindings())
        // A single idle runs the outer binding, and after it the included binding has nothing
        // pending either.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(binding.layoutMainDrawer.hasPendingBindings())
    }

    @Test
    fun itemTitleHidesItsTextViewsWhileTheyHaveNoText() {
        // No binding variable is set before executePendingBindings, so both bound texts are empty.
        val binding =
            DataBindingUtil.inflate<ItemTitleBinding>(activity.layoutInflater, R.layout.item_title, null, false)
        // Runs the bindings now instead of waiting for the looper; both text views are expected to
        // be GONE while they have no text.
        binding.executePendingBindings()
        assertEquals(View.GONE, binding.titleText.visibility)
        assertEquals(View.GONE, binding.subtitleText.visibility)
    }

    @Test
    fun mapperRejectsAViewWhoseTagIsNotTheLayoutsAndIgnoresOtherLayouts() {
        // The generated mapper is called directly, with a null component.
        val mapper = fakelocation.locationspoofer.DataBinderMapperImpl()
        // The tag names the guide layout, while the first call below asks for the home layout.
        val view = View(activity).apply { tag = "layout/activity_guide_0" }
        assertThrows(IllegalArgumentException::class.java) {
            // A known layout id with a mismatching tag throws IllegalArgumentException rather than
            // returning null.
            mapper.getDataBinder(null, view, R.layout.activity_home)
        }
        // A layout id the mapper has no binding for returns null, whatever the view's tag.
        assertNull(mapper.getDataBinder(null, view, R.layout.abc_action_bar_title_item))
    }
}
