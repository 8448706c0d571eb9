package app.dispatch

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.inmobi.media.N8
import com.inmobi.media.n8
import com.youth.banner.adapter.BannerAdapter

// Library branches (InMobi, youth banner's adapter) that stood in ClickDispatcher's kinds 0 and 1;
// no own code constructs those kinds. Kept here, out of the build (see README).
object ClickDispatcherLibraryParts {
    fun onClick(kind: Int, owner: Any, argument: Any, view: View) {
        when (kind) {
            0 -> N8.a(owner as N8, argument as n8, view)
            1 -> BannerAdapter.b(owner as BannerAdapter, argument as RecyclerView.ViewHolder, view)
        }
    }
}
