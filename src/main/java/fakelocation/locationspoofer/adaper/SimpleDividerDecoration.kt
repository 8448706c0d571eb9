/*
 * Reserves a 10 dp gap under every list row and paints a strip into that gap using the transparent
 * color resource. getItemOffsets and onDraw both use the same dividerHeight, so each strip exactly
 * fills its reserved gap.
 */
package fakelocation.locationspoofer.adaper

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import fakelocation.locationspoofer.ui.HistoryActivity
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

class SimpleDividerDecoration(activity: HistoryActivity) : RecyclerView.ItemDecoration() {
    private val paint: Paint = Paint()
    private val dividerHeight: Int

    init {
        paint.setColor(activity.resources.getColor(R.color.transparent))
        // dp2px scales by screen density, so on a density-3 screen the gap is 30 px.
        dividerHeight = ConvertUtils.dp2px(10f)
    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every child, the last one included, gets the gap, so the list also ends with blank
        // space.
        outRect.bottom = dividerHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        val childCount = parent.childCount
        val parentLeft = parent.paddingLeft
        val parentRight = parent.width - parent.paddingRight
        // 绘制每一道分界线.共绘制childCount -1道
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val top = child.bottom
            val bottom = child.bottom + dividerHeight
            // The strip starts at the left padding plus ten gap heights, for example 300 px in on
            // a density-3 screen, and runs to the right edge minus padding.
            canvas.drawRect((parentLeft + dividerHeight * 10).toFloat(), top.toFloat(), parentRight.toFloat(), bottom.toFloat(), paint)
        }
    }
}
