/*
 * Abstract hint dialog binding that adds nothing to ViewDataBinding; its constructor forwards the
 * component, the root and the field count.
 */
package fakelocation.locationspoofer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DialogHintBinding extends ViewDataBinding {
    public DialogHintBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
