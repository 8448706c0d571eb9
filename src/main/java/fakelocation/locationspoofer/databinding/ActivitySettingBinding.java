/*
 * Holds direct references to five views of the settings screen for callers that need them without
 * a lookup; the subclass supplies the id table and the rebind state.
 */
package fakelocation.locationspoofer.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySettingBinding extends ViewDataBinding {

    public ActivitySettingBinding(DataBindingComponent component, View view, ImageView backIcon, ConstraintLayout layout,
            ImageView satelliteIcon, ImageView batteryIcon, ImageView startupIcon, ConstraintLayout otherLayout,
            ConstraintLayout mapLayout) {
        // The 0 passed to ViewDataBinding is the count of observable local fields, so this binding
        // watches no observables.
        super(component, view, 0);
        this.backIcon = backIcon;
        this.satelliteIcon = satelliteIcon;
        this.batteryIcon = batteryIcon;
        this.startupIcon = startupIcon;
        this.mapLayout = mapLayout;
    }

    public final ConstraintLayout mapLayout;
    public final ImageView backIcon;
    public final ImageView satelliteIcon;
    public final ImageView startupIcon;
    public final ImageView batteryIcon;


}
