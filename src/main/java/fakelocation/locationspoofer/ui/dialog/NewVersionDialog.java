/*
 * Adds nothing to BaseDialog but a DEFAULT_TYPE constant of 0, passing context and integer
 * straight through.
 */
package fakelocation.locationspoofer.ui.dialog;

import android.content.Context;

import fakelocation.locationspoofer.widget.BaseDialog;

public class NewVersionDialog extends BaseDialog {
    public static final int DEFAULT_TYPE = 0;

    public NewVersionDialog(Context context, int i) {
        super(context, i);
    }
}
