/*
 * Keeps references to the two step texts and the granted panel of the startup screen so callers
 * can reach them directly.
 */
package fakelocation.locationspoofer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityStartupBinding extends ViewDataBinding {

    public ActivityStartupBinding(DataBindingComponent component, View view, TextView firstStepText,
            TextView secondStepText, View grantedPanel) {
        // Passing 0 registers no observable fields with ViewDataBinding.
        super(component, view, 0);
        this.firstStepText = firstStepText;
        this.secondStepText = secondStepText;
        // grantedPanel is typed only as View, so callers get no widget-specific methods without a
        // cast.
        this.grantedPanel = grantedPanel;

    }

    public final TextView firstStepText;
    public final View grantedPanel;
    public final TextView secondStepText;


}
