/*
 * Handles a click for one of three targets chosen by kind. Kind 5 forwards a cancel tap in
 * RewardedPrepareActivity, and kind 6 forwards a close tap on a CustomBannerNativeAdView. Every
 * other kind confirms the favorite rename popup: it dismisses the popup and hides the keyboard.
 * When the popup has a listener, it builds a favorite from the map screen's mock marker and the
 * typed name and toggles that favorite in storage. Finally, it may show a rewarded ad to users who
 * are not VIP.
 */
package app.dispatch

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.google.firebase.sessions.SessionMultiCallback
import com.vt.lib.adcenter.AdCenterManager
import com.vt.lib.adcenter.activity.RewardedPrepareActivity
import com.vt.lib.adcenter.view.CustomBannerNativeAdView
import fakelocation.locationspoofer.ad.AdRewardedType
import fakelocation.locationspoofer.model.MockMessageModel
import fakelocation.locationspoofer.model.PoiInfoModel
import fakelocation.locationspoofer.model.TYPE_FAVORITE_SEL
import fakelocation.locationspoofer.utils.MMKVUtils
import fakelocation.locationspoofer.utils.Utils
import fakelocation.locationspoofer.widget.FavoriteRenamePop
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

/** Click listener that forwards to one of several handlers selected by [kind]. */
class ViewClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            5 -> RewardedPrepareActivity.onCancelClick(target as RewardedPrepareActivity, view)
            6 -> CustomBannerNativeAdView.forwardCloseClick(target as CustomBannerNativeAdView, view)
            else -> {
                val popup = target as FavoriteRenamePop
                popup.dismiss()
                // The time_tip field supplies both the window token for hiding the keyboard and,
                // below, the typed name.
                val inputView: EditText = popup.findViewById(R.id.time_tip)!!
                (popup.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(inputView.windowToken, 0)
                popup.listener?.let { listener ->
                    val text = popup.findViewById<TextView>(R.id.time_tip)!!.text.toString()
                    val map = listener.activity
                    // Marks in the flag preferences that a favorite has been saved; apply writes
                    // asynchronously.
                    map.getSharedPreferences("flag", Context.MODE_PRIVATE).edit().putBoolean("fav", true).apply()
                    // The flag is true when the typed text differs from the marker title, so an
                    // untouched name reports false.
                    map.reportFavoriteLocation("Save", map.mockMarker!!.title != text)
                    val poiInfo = PoiInfoModel().apply {
                        this.latLng = map.mockMarker!!.position
                        // Empty input falls back to the marker title, so saving without typing
                        // keeps the original name.
                        this.name = if (text.isNotEmpty()) text else map.mockMarker!!.title
                        this.uid = System.currentTimeMillis().toString()
                    }
                    val msg = MockMessageModel(poiInfo).apply {
                        // Latitude and longitude are joined as text, for example 12.5 and 3.25
                        // give 12.53.25, so two saves of the same point share a uid.
                        this.uid = "${poiInfo.latLng!!.latitude}${poiInfo.latLng!!.longitude}"
                    }
                    // Toggle: remove if already a favorite, otherwise add it
                    if (MMKVUtils.isMarkerInFavorites(map.mockMarker!!, map)) {
                        MMKVUtils.removeFromFavorites(msg, map)
                    } else {
                        // Only a newly added entry is marked TYPE_FAVORITE_SEL and gets a toast;
                        // removal is silent.
                        msg.favorite = TYPE_FAVORITE_SEL
                        MMKVUtils.addToFavorites(msg, map)
                        Toast.makeText(map, map.getString(R.string.this_location_has_been_favorited), Toast.LENGTH_SHORT).show()
                    }
                    // Reopens the marker's info window after the stored favorites change.
                    map.mockMarker!!.showInfoWindow()
                }
                // Both checks must pass; the ad is shown with an empty placement string and
                // SessionMultiCallback(25) as its callback.
                if (!Utils.isVip(popup.context) && AdCenterManager.getInstance().isRewardedIndependAvaliable(AdRewardedType.GROUP_B_REWARDED_INDEPEND_FOR_SERVICES.getType())) {
                    AdCenterManager.getInstance().showRewardedIndependAdWithPlacementAndType(AdRewardedType.GROUP_B_REWARDED_INDEPEND_FOR_SERVICES.getType(), "", SessionMultiCallback(25))
                }
            }
        }
    }
}
