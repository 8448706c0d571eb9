/*
 * Holds a screen's content container and its two tab labels as final fields, set once in the
 * constructor after the parent binding is built with zero observed fields.
 */
package fakelocation.locationspoofer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * DataBinding cho layout (ActivityHomeBinding).
 * Chứa ViewDataBinding fields tự sinh.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  public final FrameLayout activityMainContainer;

  public final TextView homeTab;

  public final TextView vipTab;

  public ActivityHomeBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout activityMainContainer, TextView homeTab, TextView vipTab) {
    // Java requires this call before the final fields are assigned.
    super(_bindingComponent, _root, 0);
    this.activityMainContainer = activityMainContainer;
    this.homeTab = homeTab;
    this.vipTab = vipTab;
  }

}
