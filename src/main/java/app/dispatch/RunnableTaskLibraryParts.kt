package app.dispatch

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.material.sidesheet.SideSheetBehavior
import com.inmobi.media.B6
import com.inmobi.media.I1
import com.inmobi.media.T1
import com.inmobi.media.s6

// Library branches (InMobi, AppLovin, androidx core's font callback, material's side sheet) that
// stood in RunnableTask; no own code constructs those kinds (kind 9's only caller,
// app/sidesheet/SideSheetStateCommand.java, is material's own side-sheet code and is out of the
// build too). Kept here, out of the build (see README).
class RunnableTaskLibraryParts(val target: Any, val value: Int, val kind: Int) : Runnable {
    /**
     * This is a shortcut for kind 0, with value given before target.
     */
    constructor(value: Int, target: I1) : this(target, value, 0)
    override fun run() {
        when (kind) {
            0 -> com.inmobi.media.A_2.b(value, target as I1)
            1 -> B6.a(target as B6, value)
            2 -> T1.y(target as T1, value)
            3 -> s6.a(target as s6, value)
            4 -> com.applovin.impl.adview.a_2.r(target as com.applovin.impl.adview.a_2, value)
            5 -> com.applovin.impl.sdk.i_2.b(target as com.applovin.impl.sdk.i_2.a_2, value)
            6 -> MaxAdPlacer.a(target as MaxAdPlacer, value)
            8 -> (target as ResourcesCompat.FontCallback).b(value)
            else -> {
                // Every kind above 8 treats target as a SideSheetBehavior.
                @Suppress("UNCHECKED_CAST")
                val behavior = target as SideSheetBehavior<View>
                // The referenced view may already be gone, and then the run does nothing.
                val view: View? = behavior.p.get()
                if (view != null) {
                    behavior.t(view, value, false)
                }
            }
        }
    }
}
