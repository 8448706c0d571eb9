/*
 * Switches views on the home screen according to a numeric state code fixed at construction. Most
 * codes toggle a pair of views inside the binding's layoutMain2, showing one as VISIBLE and the
 * other as INVISIBLE: either the running and idle groups or the loading and ready views. Code 3
 * instead delegates to the fragment's applyVipState. Each branch reads getBinding again, so the
 * fragment's binding must still exist when the runnable executes.
 */
package app.home.click;

import android.view.View;

import fakelocation.locationspoofer.databinding.FragmentHomeBinding;
import fakelocation.locationspoofer.ui.home.HomeFragment;

public final class HomeViewStateRunnable implements Runnable {
    /**
     * Picks the branch in run: 0 shows the running group, 4 shows the idle group, 5 shows the
     * loading view and 3 applies the VIP state. Codes 1 and 2 and any unlisted value show the
     * ready view.
     */
    public final int state;
    public final HomeFragment fragment;

    public HomeViewStateRunnable(HomeFragment fragment, int state) {
        this.state = state;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = this.state;
        HomeFragment homeFragment = this.fragment;
        // INVISIBLE rather than GONE keeps the hidden view's space in the layout, so a toggle does
        // not shift the surrounding views.
        switch (i) {
            case 0:
                ((FragmentHomeBinding) homeFragment.getBinding()).layoutMain2.runningGroup.setVisibility(View.VISIBLE);
                ((FragmentHomeBinding) homeFragment.getBinding()).layoutMain2.idleGroup.setVisibility(View.INVISIBLE);
                return;
            case 1:
                ((FragmentHomeBinding) homeFragment.getBinding()).layoutMain2.loadingView.setVisibility(View.INVISIBLE);
                ((FragmentHomeBinding) homeFragment.getBinding()).layoutMain2.readyView.setVisibility(View.VISIBLE);
                return;
            case 2:
                ((FragmentHomeBinding) homeFragment.getBinding()).layoutMain2.loadingView.setVisibility(View.INVISIBLE);
                ((FragmentHomeBinding) homeFragment.getBinding()).layoutMain2.readyView.setVisibility(View.VISIBLE);
                return;
            case 3:
                homeFragment.applyVipState();
                return;
            case 4:
                ((FragmentHomeBinding) homeFragment.getBinding()).layoutMain2.runningGroup.setVisibility(View.INVISIBLE);
                ((FragmentHomeBinding) homeFragment.getBinding()).layoutMain2.idleGroup.setVisibility(View.VISIBLE);
                return;
            case 5:
                ((FragmentHomeBinding) homeFragment.getBinding()).layoutMain2.loadingView.setVisibility(View.VISIBLE);
                ((FragmentHomeBinding) homeFragment.getBinding()).layoutMain2.readyView.setVisibility(View.INVISIBLE);
                return;
            default:
                ((FragmentHomeBinding) homeFragment.getBinding()).layoutMain2.loadingView.setVisibility(View.INVISIBLE);
                ((FragmentHomeBinding) homeFragment.getBinding()).layoutMain2.readyView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
