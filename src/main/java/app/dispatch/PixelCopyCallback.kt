package app.dispatch

import android.view.PixelCopy
import com.inmobi.media.ab
import kotlin.jvm.internal.Ref

/** Forwards the pixel copy result to [ab]. */
class PixelCopyCallback(val flag: Ref.BooleanRef, val listener: ab) : PixelCopy.OnPixelCopyFinishedListener {
    /**
     * The PixelCopy result code is passed on unchanged, together with the flag.
     */
    override fun onPixelCopyFinished(result: Int) {
        ab.a(flag, listener, result)
    }
}
