/*
 * Rebinds a title and a subtitle text view from dirty bits. executeBindings copies and clears
 * dirtyFlags under the lock. Then, for each view whose bits are set, it chooses the visibility
 * from whether the text is empty and applies text and visibility. invalidateAll sets bit 4, which
 * reaches both views.
 */
package fakelocation.locationspoofer.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemTitleBindingImpl extends ItemTitleBinding {
    public long dirtyFlags;

    // A text view whose bound text is empty is hidden
    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Mask 5 is bits 1 and 4, and mask 6 is bits 2 and 4: bit 1 alone updates only the
        // subtitle, and bit 2 alone only the title.
        long subtitleFlags = flags & 5L;
        int gone = 8;
        int titleVisibility = 0;
        int subtitleVisibility;
        if (subtitleFlags != 0L) {
            // The text here is null and TextUtils.isEmpty(null) is true, so this yields 8,
            // View.GONE.
            boolean empty = TextUtils.isEmpty(null);
            if (subtitleFlags != 0L) {
                flags |= empty ? 16L : 8L;
            }
            if (empty) {
                subtitleVisibility = 8;
            } else {
                subtitleVisibility = 0;
            }
        } else {
            subtitleVisibility = 0;
        }
        long titleFlags = flags & 6L;
        if (titleFlags != 0L) {
            boolean empty = TextUtils.isEmpty(null);
            if (titleFlags != 0L) {
                flags |= empty ? 64L : 32L;
            }
            titleVisibility = !empty ? 0 : gone;
        }
        if ((flags & 6L) != 0L) {
            TextViewBindingAdapter.setText(titleText, null);
            titleText.setVisibility(titleVisibility);
        }
        if ((flags & 5L) != 0L) {
            TextViewBindingAdapter.setText(subtitleText, null);
            subtitleText.setVisibility(subtitleVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Worked case: 4 & 5 and 4 & 6 are both nonzero, so the next pass hides both views.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    public ItemTitleBindingImpl(DataBindingComponent component, View view, AppCompatTextView titleText,
            AppCompatTextView subtitleText) {
        super(component, view, titleText, subtitleText);
    }
}
