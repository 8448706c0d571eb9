/*
 * Lets the user pick between a map and a satellite display. initData highlights the current choice
 * from MMKVUtils.getMapMode: 0 selects the map icon, and any other value selects the satellite
 * icon. initView gives the back button and both options a MapModeClickListener, each with its own
 * flag, and that listener does the work when one is tapped.
 */
package fakelocation.locationspoofer.ui

import android.os.Bundle
import android.view.View
import fakelocation.locationspoofer.databinding.ActivityMapModeBinding
import fakelocation.locationspoofer.utils.MMKVUtils
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

class MapModeActivity : BaseActivity<ActivityMapModeBinding>() {


    override fun getLayoutId(): Int {
        return R.layout.activity_map_mode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.bg_main)
        // A light status bar draws dark status icons, so they stay visible on the bg_main colour
        // set just above.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR


    }

    override fun initData() {
        // Exactly one icon shows the selected image, and which one depends only on whether the
        // stored mode is 0.
        if (MMKVUtils.getMapMode(this) == 0) {
            binding.mapIcon.setImageResource(R.mipmap.icon_mode_sel)
            binding.satelliteIcon.setImageResource(R.mipmap.icon_mode_unsel)
        } else {
            binding.satelliteIcon.setImageResource(R.mipmap.icon_mode_sel)
            binding.mapIcon.setImageResource(R.mipmap.icon_mode_unsel)
        }
    }

    override fun initView() {
        // Listener flags are 0 for back, 1 for map and 2 for satellite.
        binding.backButton.setOnClickListener(MapModeClickListener(this, DEFAULT_FLAG))
        binding.satelliteLayout.setOnClickListener(MapModeClickListener(this, 2))
        binding.mapLayout.setOnClickListener(MapModeClickListener(this, 1))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
