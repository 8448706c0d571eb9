/*
 * Abstract binding that exposes a title and a subtitle AppCompatTextView, set once in the
 * constructor; ItemTitleBindingImpl fills in their text and visibility.
 */
package fakelocation.locationspoofer.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTitleBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

    public ItemTitleBinding(DataBindingComponent component, View view, AppCompatTextView titleText,
            AppCompatTextView subtitleText) {
        // No observable local fields are tracked.
        super(component, view, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
