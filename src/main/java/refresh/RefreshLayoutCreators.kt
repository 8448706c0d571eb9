package refresh

import android.content.Context
import com.fentefen.common.widget.MsbRefreshFooter
import com.fentefen.common.widget.MsbRefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator

/**
 * SmartRefreshLayout's default creators, set by BaseApp with kind 6 and kind 7. kind is not read:
 * every instance gives the app's own header and footer views.
 */
class RefreshLayoutCreators(val kind: Int) : DefaultRefreshHeaderCreator, DefaultRefreshFooterCreator {
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader = MsbRefreshHeader(context)

    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter = MsbRefreshFooter(context)
}
