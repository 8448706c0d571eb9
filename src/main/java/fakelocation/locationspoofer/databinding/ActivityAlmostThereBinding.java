package fakelocation.locationspoofer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * DataBinding cho layout (ActivityAlmostThereBinding).
 * Chứa ViewDataBinding fields tự sinh.
 */
public abstract class ActivityAlmostThereBinding extends ViewDataBinding {
    /**
     * Khởi tạo binding (constructor mặc định của ViewDataBinding tự sinh).
     */
    public ActivityAlmostThereBinding(Object para, View view, int i) {
        // Hands all three arguments unchanged to ViewDataBinding. The Impl subclass passes 0 for
        // the third.
        super(para, view, i);
    }
}
