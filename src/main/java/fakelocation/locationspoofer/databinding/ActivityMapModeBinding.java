/*
 * Holds the views of a map type picker as final fields set once in the constructor: a back button,
 * plus a layout and an icon for each of the map and satellite choices. The parent is built with
 * zero observed fields before the fields are assigned, so they stay fixed once construction ends.
 */
package fakelocation.locationspoofer.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * DataBinding cho layout (ActivityMapModeBinding).
 * Chứa ViewDataBinding fields tự sinh.
 */
public abstract class ActivityMapModeBinding extends ViewDataBinding {
  public final ConstraintLayout satelliteLayout;

  public final ImageView backButton;

  public final ImageView mapIcon;

  public final ImageView satelliteIcon;

  public final ConstraintLayout mapLayout;

  public ActivityMapModeBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout satelliteLayout, ImageView backButton, ImageView mapIcon, ImageView satelliteIcon,
      ConstraintLayout mapLayout) {
    super(_bindingComponent, _root, 0);
    this.satelliteLayout = satelliteLayout;
    this.backButton = backButton;
    this.mapIcon = mapIcon;
    this.satelliteIcon = satelliteIcon;
    this.mapLayout = mapLayout;
  }

}
