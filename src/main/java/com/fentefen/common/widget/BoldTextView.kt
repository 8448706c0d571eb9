/*
 * Text view that draws glyphs thicker by stroking their outline as well as filling them. The init
 * block reads an optional stroke width from the BoldTextView styleable, and each onDraw applies
 * that width to the shared text paint before the normal drawing runs.
 */
package com.fentefen.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.fentefen.common.R
import kotlin.jvm.JvmOverloads

class BoldTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs, 0) {

    var strokeWidth:Float = 0.5f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoldTextView, 0, 0)
        val tempWidth = typedArray.getInt(R.styleable.BoldTextView_bold_width, 0).toFloat()
        // An attribute value of zero or less keeps the 0.5 default.
        if (tempWidth > 0) strokeWidth = tempWidth
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.FILL_AND_STROKE
        super.onDraw(canvas)
    }


}
