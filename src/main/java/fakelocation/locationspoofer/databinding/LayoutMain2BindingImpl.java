/*
 * Completes LayoutMain2Binding for a layout that binds no expressions: it records which view id
 * has which index, keeps a dirty flag and forwards the thirty views to the base constructor. The
 * flag cycle runs invalidateAll (set to 1 and request a rebind), then hasPendingBindings (true
 * while nonzero), then executeBindings (reset to 0). Since no expression is evaluated, a rebind
 * changes no view.
 */
package fakelocation.locationspoofer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

/**
 * Adds no view fields of its own; every view lives in LayoutMain2Binding.
 */
public class LayoutMain2BindingImpl extends LayoutMain2Binding {
    // View ids of the layout and their view indices
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * 0 when nothing is pending and 1 after invalidateAll. This class touches it only inside
     * synchronized (this).
     */
    public long dirtyFlags;

    static {
        // Indices run from 1 to 30 with no gaps, one per view field, in field order.
        VIEWS_WITH_IDS.put(R.id.mapview, 1);
        // R.id.native_ad_container maps to 2, matching nativeAdContainer, the second view
        // parameter of the constructor.
        VIEWS_WITH_IDS.put(R.id.native_ad_container, 2);
        VIEWS_WITH_IDS.put(R.id.change_location_button, 3);
        VIEWS_WITH_IDS.put(R.id.my_location_button, 4);
        VIEWS_WITH_IDS.put(R.id.route_button, 5);
        VIEWS_WITH_IDS.put(R.id.teleport_button, 6);
        VIEWS_WITH_IDS.put(R.id.search_button, 7);
        VIEWS_WITH_IDS.put(R.id.history_button, 8);
        VIEWS_WITH_IDS.put(R.id.favorite_button, 9);
        VIEWS_WITH_IDS.put(R.id.map_mode_button, 10);
        VIEWS_WITH_IDS.put(R.id.settings_button, 11);
        VIEWS_WITH_IDS.put(R.id.rate_button, 12);
        VIEWS_WITH_IDS.put(R.id.share_button, 13);
        VIEWS_WITH_IDS.put(R.id.feedback_button, 14);
        VIEWS_WITH_IDS.put(R.id.history_badge, 15);
        VIEWS_WITH_IDS.put(R.id.fav_badge, 16);
        VIEWS_WITH_IDS.put(R.id.discount_badge, 17);
        VIEWS_WITH_IDS.put(R.id.address_text, 18);
        VIEWS_WITH_IDS.put(R.id.location_info_view, 19);
        VIEWS_WITH_IDS.put(R.id.no_location_view, 20);
        VIEWS_WITH_IDS.put(R.id.mock_status_view, 21);
        VIEWS_WITH_IDS.put(R.id.running_group, 22);
        VIEWS_WITH_IDS.put(R.id.idle_group, 23);
        VIEWS_WITH_IDS.put(R.id.loading_view, 24);
        VIEWS_WITH_IDS.put(R.id.ready_view, 25);
        VIEWS_WITH_IDS.put(R.id.dev_options_banner, 26);
        VIEWS_WITH_IDS.put(R.id.mock_banner, 27);
        VIEWS_WITH_IDS.put(R.id.vip_countdown_banner, 28);
        VIEWS_WITH_IDS.put(R.id.vip_countdown_label, 29);
        VIEWS_WITH_IDS.put(R.id.vip_countdown_unit_text, 30);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The lock makes this 64-bit write visible to hasPendingBindings on other threads.
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any nonzero value means pending. With only bit 1 in use, this is true exactly between
        // invalidateAll and the next executeBindings.
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Runs after the lock is released, so ViewDataBinding's scheduling code is not called
        // while this object's monitor is held.
        requestRebind();
    }

    /**
     * The parameter list must stay in field order: twenty arguments share the TextView type and
     * five share LinearLayout, so a swap compiles and binds the wrong view.
     */
    public LayoutMain2BindingImpl(DataBindingComponent component, View view, FragmentContainerView mapview, LinearLayout nativeAdContainer, TextView changeLocationButton, TextView myLocationButton, TextView routeButton, TextView teleportButton, TextView searchButton, TextView historyButton, TextView favoriteButton, TextView mapModeButton, TextView settingsButton, TextView rateButton, TextView shareButton, TextView feedbackButton, View historyBadge, View favBadge, View discountBadge, TextView addressText, LinearLayout locationInfoView, TextView noLocationView, TextView mockStatusView, LinearLayout runningGroup, LinearLayout idleGroup, ProgressBar loadingView, TextView readyView, TextView devOptionsBanner, TextView mockBanner, LinearLayout vipCountdownBanner, TextView vipCountdownLabel, TextView vipCountdownUnitText) {
        // Passes every argument straight through in the order received.
        super(component, view, mapview, nativeAdContainer, changeLocationButton, myLocationButton, routeButton, teleportButton, searchButton, historyButton, favoriteButton, mapModeButton, settingsButton, rateButton, shareButton, feedbackButton, historyBadge, favBadge, discountBadge, addressText, locationInfoView, noLocationView, mockStatusView, runningGroup, idleGroup, loadingView, readyView, devOptionsBanner, mockBanner, vipCountdownBanner, vipCountdownLabel, vipCountdownUnitText);
    }
}
