/*
 * Abstract speed input dialog binding that adds nothing to ViewDataBinding; its constructor
 * forwards the component, the root view and the local field count.
 */
package fakelocation.locationspoofer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DialogInputSpeedBinding extends ViewDataBinding {
    public DialogInputSpeedBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
