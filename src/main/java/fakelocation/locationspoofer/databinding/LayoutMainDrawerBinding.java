package fakelocation.locationspoofer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the side menu included in fragment_home. The rows come in the order of their
 * view ids.
 */
public abstract class LayoutMainDrawerBinding extends ViewDataBinding {
    public final LinearLayout contactUsLayout;
    public final LinearLayout helpLayout;
    public final LinearLayout proxyLayout;
    public final LinearLayout rateUsLayout;
    public final LinearLayout removeAdLayout;
    public final TextView removeAdText;
    public final LinearLayout settingLayout;
    public final LinearLayout shareUsLayout;

    public LayoutMainDrawerBinding(DataBindingComponent component, View view, LinearLayout contactUsLayout,
            LinearLayout helpLayout, LinearLayout proxyLayout, LinearLayout rateUsLayout, LinearLayout removeAdLayout,
            TextView removeAdText, LinearLayout settingLayout, LinearLayout shareUsLayout) {
        // No observable local fields.
        super(component, view, 0);
        this.contactUsLayout = contactUsLayout;
        this.helpLayout = helpLayout;
        this.proxyLayout = proxyLayout;
        this.rateUsLayout = rateUsLayout;
        this.removeAdLayout = removeAdLayout;
        this.removeAdText = removeAdText;
        this.settingLayout = settingLayout;
        this.shareUsLayout = shareUsLayout;
    }
}
