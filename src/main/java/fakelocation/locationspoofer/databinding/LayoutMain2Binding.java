/*
 * Holds typed references to thirty views of one layout, so callers reach them directly instead of
 * looking each one up by id. LayoutMain2BindingImpl passes the views to the constructor in field
 * order, and its id table numbers them 1 to 30 in that same order. The binding has no bound
 * variables, so after construction nothing in this class changes any view.
 */
package fakelocation.locationspoofer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * The home screen's main panel, included in fragment_home: the map, the native ad container, the
 * menu buttons and the state views HomeFragment switches. Fields are set once in the constructor.
 */
public abstract class LayoutMain2Binding extends ViewDataBinding {
    /**
     * A FragmentContainerView shows a fragment placed in it, not content of its own.
     */
    public final FragmentContainerView mapview;
    public final LinearLayout nativeAdContainer;
    public final TextView changeLocationButton;
    public final TextView myLocationButton;
    public final TextView routeButton;
    public final TextView teleportButton;
    public final TextView searchButton;
    public final TextView historyButton;
    public final TextView favoriteButton;
    public final TextView mapModeButton;
    public final TextView settingsButton;
    public final TextView rateButton;
    public final TextView shareButton;
    public final TextView feedbackButton;
    /**
     * The three badges are typed as plain View, so only View methods such as setVisibility are
     * reachable without a cast.
     */
    public final View historyBadge;
    public final View favBadge;
    public final View discountBadge;
    public final TextView addressText;
    public final LinearLayout locationInfoView;
    public final TextView noLocationView;
    public final TextView mockStatusView;
    public final LinearLayout runningGroup;
    public final LinearLayout idleGroup;
    public final ProgressBar loadingView;
    public final TextView readyView;
    public final TextView devOptionsBanner;
    public final TextView mockBanner;
    /**
     * The banner is a LinearLayout container, while its label and unit text are separate TextView
     * fields, so text must be set on those two fields.
     */
    public final LinearLayout vipCountdownBanner;
    public final TextView vipCountdownLabel;
    public final TextView vipCountdownUnitText;

    /**
     * Thirty view parameters come in field order. Twenty of them are TextView, so two swapped
     * TextView arguments still compile and wire the wrong views. LayoutMain2BindingImpl must pass
     * them in this same order.
     */
    public LayoutMain2Binding(DataBindingComponent component, View view, FragmentContainerView mapview, LinearLayout nativeAdContainer, TextView changeLocationButton, TextView myLocationButton, TextView routeButton, TextView teleportButton, TextView searchButton, TextView historyButton, TextView favoriteButton, TextView mapModeButton, TextView settingsButton, TextView rateButton, TextView shareButton, TextView feedbackButton, View historyBadge, View favBadge, View discountBadge, TextView addressText, LinearLayout locationInfoView, TextView noLocationView, TextView mockStatusView, LinearLayout runningGroup, LinearLayout idleGroup, ProgressBar loadingView, TextView readyView, TextView devOptionsBanner, TextView mockBanner, LinearLayout vipCountdownBanner, TextView vipCountdownLabel, TextView vipCountdownUnitText) {
        // The 0 tells ViewDataBinding that there are no observable local fields to watch.
        super(component, view, 0);
        this.mapview = mapview;
        this.nativeAdContainer = nativeAdContainer;
        this.changeLocationButton = changeLocationButton;
        this.myLocationButton = myLocationButton;
        this.routeButton = routeButton;
        this.teleportButton = teleportButton;
        this.searchButton = searchButton;
        this.historyButton = historyButton;
        this.favoriteButton = favoriteButton;
        this.mapModeButton = mapModeButton;
        this.settingsButton = settingsButton;
        this.rateButton = rateButton;
        this.shareButton = shareButton;
        this.feedbackButton = feedbackButton;
        this.historyBadge = historyBadge;
        this.favBadge = favBadge;
        this.discountBadge = discountBadge;
        this.addressText = addressText;
        this.locationInfoView = locationInfoView;
        this.noLocationView = noLocationView;
        this.mockStatusView = mockStatusView;
        this.runningGroup = runningGroup;
        this.idleGroup = idleGroup;
        this.loadingView = loadingView;
        this.readyView = readyView;
        this.devOptionsBanner = devOptionsBanner;
        this.mockBanner = mockBanner;
        this.vipCountdownBanner = vipCountdownBanner;
        this.vipCountdownLabel = vipCountdownLabel;
        this.vipCountdownUnitText = vipCountdownUnitText;
    }
}
