package fakelocation.locationspoofer.ui.route;

import android.view.View;

class ServiceInterruptionPop$1 implements View.OnClickListener {
    public final ServiceInterruptionPop popup;

    public ServiceInterruptionPop$1(ServiceInterruptionPop popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        int type = ServiceInterruptionPop.DEFAULT_TYPE;
        // popup.dismiss() runs first and regardless of the null check. The cancel callback fires after
        // it.
        popup.dismiss();
        ServiceInterruptionPop.DialogClickListener listener = popup.listener;
        if (listener != null) {
            listener.onCancelClick();
        }
    }
}
