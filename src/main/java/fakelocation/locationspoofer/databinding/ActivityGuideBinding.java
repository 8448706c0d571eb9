/*
 * Holds three views of a guide screen as final fields that the constructor sets once, after the
 * parent binding is built with no observed fields.
 */
package fakelocation.locationspoofer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * DataBinding cho layout (ActivityGuideBinding).
 * Chứa ViewDataBinding fields tự sinh.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {
  public final LinearLayout adLayout;

  public final ProgressBar progressBar;

  public final TextView adText;

  public ActivityGuideBinding(DataBindingComponent _bindingComponent, View _root, LinearLayout adLayout,
      ProgressBar progressBar, TextView adText) {
    // Java requires this call before the final fields are assigned.
    super(_bindingComponent, _root, 0);
    this.adLayout = adLayout;
    this.progressBar = progressBar;
    this.adText = adText;
  }

}
