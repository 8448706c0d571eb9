package app.dispatch

import android.view.View
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.internal.WebDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.inmobi.media.C2
import com.inmobi.media.o9

// Library branches (InMobi, AppLovin's native ad view, Facebook's web dialog, material's date
// picker) that stood in ViewClickDispatcher's kinds 0 to 4; no own code constructs those kinds.
// Kept here, out of the build (see README).
object ViewClickDispatcherLibraryParts {
    fun onClick(kind: Int, target: Any, view: View) {
        when (kind) {
            0 -> C2.a(target as C2, view)
            1 -> o9.a(target as o9, view)
            2 -> MaxNativeAdView.b(target as MaxNativeAd, view)
            3 -> {
                val dialog = target as WebDialog
                dialog.cancel()
            }
            4 -> {
                (target as MaterialDatePicker<*>).b()
                throw NullPointerException()
            }
        }
    }
}
