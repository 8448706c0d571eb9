/*
 * Holds the views of the help screen's data-binding layout: a back image, an action text, a
 * package-name text and five plain views. Each is handed in once through the constructor and kept
 * in a final field.
 */
package fakelocation.locationspoofer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * DataBinding cho layout (ActivityHelpBinding).
 * Chứa ViewDataBinding fields tự sinh.
 */
public abstract class ActivityHelpBinding extends ViewDataBinding {
  public final ImageView back;

  /** go_to_developer: opens the store page named by packageNameText. */
  public final TextView actionButton;

  /** textView27: shows the package name. */
  public final TextView packageNameText;

  public final View view;

  public final View view1;

  public final View view2;

  public final View view3;

  public final View view4;

  /**
   * Each argument goes unchanged into its same-named field, and no argument is checked for null.
   */
  public ActivityHelpBinding(DataBindingComponent _bindingComponent, View _root, ImageView back,
      TextView actionButton, TextView packageNameText, View view, View view1, View view2, View view3,
      View view4) {
    // Passes zero as the count of observable local fields, so this binding watches no observable
    // data.
    super(_bindingComponent, _root, 0);
    this.back = back;
    this.actionButton = actionButton;
    this.packageNameText = packageNameText;
    this.view = view;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

}
