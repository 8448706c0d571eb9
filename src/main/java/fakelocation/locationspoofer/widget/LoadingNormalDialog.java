/*
 * Loading dialog whose progress image spins about its centre once every 800 ms without end. The
 * animation is cancelled and dropped when the dialog stops.
 */
package fakelocation.locationspoofer.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public class LoadingNormalDialog extends BaseDialog {

    public RotateAnimation spinAnimation;

    public LoadingNormalDialog(Context context) {
        super(context, R.style.transparentDialog);
        setContentView(R.layout.layout_loading_normal);
        // Pivots of 0.5 relative to the view put the rotation centre in the middle of the image.
        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(800);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setRepeatMode(Animation.INFINITE);
        ((ImageView) findViewById(R.id.progressbar)).setAnimation(spinAnimation);
        spinAnimation.start();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Guards a later onStop after the field has been cleared.
        if (spinAnimation != null) {
            spinAnimation.cancel();
            spinAnimation = null;
        }
    }
}
