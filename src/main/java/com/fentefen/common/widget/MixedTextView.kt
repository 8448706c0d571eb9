/*
 * Text view that inserts line breaks into any text passed to setText while autoSplitEnabled is
 * true, so that no line measures wider than maxWidth minus horizontal padding under the view's own
 * paint. With the flag off, text passes through unchanged.
 */
package com.fentefen.common.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class MixedTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var autoSplitEnabled = true
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        MeasureSpec.getMode(widthMeasureSpec)
    }

    final override fun setText(text: CharSequence, type: BufferType) {
        if (!autoSplitEnabled) {
            super.setText(text, type)
            return
        }
        val res = if (TextUtils.isEmpty(text)) {
            ""
        } else {
            val string = text.toString()
            val paint = paint
            // Lines are measured against maxWidth, not against the width the view was laid out
            // with.
            val width = (maxWidth - paddingLeft - paddingRight).toFloat()
            val cha = string.replace("\r", "").split("\n").toTypedArray()
            val sb = StringBuilder()
            var w = 0f
            for (str in cha) {
                if (paint.measureText(str) <= width) sb.append(str) else { // 表示超出，需要截断了
                    w = 0f // 这个代表当前这行字符串的实时长度
                    var j = 0
                    // Example with width 100 and characters 30 wide: "abcd" becomes "abc\nd". At
                    // "d", w reaches 120, so a break is added, j is stepped back, w is reset, and
                    // "d" is retried at the start of the new line.
                    while (j != str.length) {
                        val chara = str[j]
                        w += paint.measureText(chara.toString())
                        // 行首的字符即使超宽也要放入，防止死循环
                        if (w <= width || sb.isEmpty() || sb[sb.length - 1] == '\n') sb.append(chara) else {
                            sb.append("\n")
                            --j // 超过换行后，j 需要减一，避免遗漏
                            w = 0f
                        }
                        ++j
                    }
                }
                // Every source line, wrapped or not, ends with one break here, and the last one is
                // removed below.
                sb.append("\n")
            }
            if (sb.isNotEmpty()) sb.deleteCharAt(sb.length - 1) // 纠正：手动移除最后一个添加的 "\n"
            sb.toString()
        }
        super.setText(res, type)
    }

}
