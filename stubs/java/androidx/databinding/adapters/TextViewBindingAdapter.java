// Plain stand-in for databinding-adapters' TextViewBindingAdapter (not served): the setter the
// binding classes call. The text is set only when it differs from what the view shows.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (TextUtils.isEmpty(text) && TextUtils.isEmpty(oldText))) {
            return;
        }
        if (!(text instanceof Spanned) && text != null && text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
