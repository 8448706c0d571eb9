/*
 * Abstract binding for a list row that holds a ConstraintLayout and two text views as public final
 * fields, each assigned once in the constructor from what the subclass hands in.
 */
package fakelocation.locationspoofer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemWeatherSearchCityBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final ConstraintLayout rootLayout;
    public final TextView subtitleText;
    public final TextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public ItemWeatherSearchCityBinding(DataBindingComponent component, View view, ConstraintLayout rootLayout,
            TextView subtitleText, TextView titleText) {
        // The 0 means ViewDataBinding tracks no observable local fields for this layout.
        super(component, view, 0);
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
