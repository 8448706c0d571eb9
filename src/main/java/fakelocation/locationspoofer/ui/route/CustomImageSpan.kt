package fakelocation.locationspoofer.ui.route

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan

class CustomImageSpan(drawable: Drawable) : ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM) {

    // The amount of vertical offset you want to apply.
    // Change this value as necessary. Negative will move it up, positive will move it down.
    private val verticalOffset = -8

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val drawable = drawable
        val b = drawable.bounds

        // The 'y' parameter is the baseline. 'b.bottom' is the height of the drawable.
        // We calculate a new 'transY' to position the drawable.
        // We add the verticalOffset to shift the final position.
        val transY = top + (bottom - top - b.bottom) / 2 + verticalOffset

        canvas.save()
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
