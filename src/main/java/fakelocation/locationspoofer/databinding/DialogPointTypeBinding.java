/*
 * Abstract point type dialog binding that stores the RadioGroup it is given in a final field and
 * passes 0 as the local field count to ViewDataBinding.
 */
package fakelocation.locationspoofer.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DialogPointTypeBinding extends ViewDataBinding {
    public DialogPointTypeBinding(DataBindingComponent bindingComponent, View root, RadioGroup radioGroup) {
        super(bindingComponent, root, 0);
        this.radioGroup = radioGroup;
    }
    public final RadioGroup radioGroup;
}
