/*
 * Abstract binding that keeps one layout and two text views of a list row as public final fields,
 * each assigned once by the constructor from the views its subclass passes in.
 */
package fakelocation.locationspoofer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHisotrySearchCityBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final LinearLayout rootLayout;
    public final TextView subtitleText;
    public final TextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public ItemHisotrySearchCityBinding(DataBindingComponent component, View view, LinearLayout rootLayout,
            TextView subtitleText, TextView titleText) {
        // The 0 tells ViewDataBinding that no observable local fields are tracked.
        super(component, view, 0);
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
