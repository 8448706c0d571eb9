/*
 * Pull-down header for the smart refresh layout with no visible content or behaviour of its own.
 * It returns itself as the view and stays fixed behind the content. Every drag, state, color and
 * animation callback is left empty.
 */
package com.fentefen.common.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class MsbRefreshHeader (context: Context):LinearLayout(context),RefreshHeader {

    /**
     * Returns 0, so no extra delay is requested before the header closes once refreshing ends.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        return 0
    }

    override fun onReleased(layout: RefreshLayout, fromPullDownToRoom: Int, maxDragHeight: Int) {}

    override fun onHorizontalDrag(percent: Float, offset: Int, height: Int) {}

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        draggedHeight: Int,
        maxDragHeight: Int
    ) {

    }

    override fun onStartAnimator(layout: RefreshLayout, height: Int, extraHeight: Int) {}

    override fun onInitialized(kernel: RefreshKernel, height: Int, extraHeight: Int) {}

    override fun onStateChanged(
        layout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
    }

    /**
     * Declines horizontal drag; onHorizontalDrag above is empty in any case.
     */
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    /**
     * Always returns false, so the refresh layout runs its own opening animation.
     */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }

    /**
     * FixedBehind keeps the header in place behind the content while the content is pulled down.
     */
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.FixedBehind
    }

    override fun getView(): View {
        return this
    }

    override fun setPrimaryColors(vararg colors: Int) {}

}
