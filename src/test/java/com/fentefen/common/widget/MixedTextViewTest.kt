/*
 * Checks two text behaviours: setting empty text on MixedTextView replaces earlier text, and
 * LayoutCompatUtils returns cursor positions on either side of an offset.
 */
package com.fentefen.common.widget

import android.graphics.Paint
import android.text.TextPaint
import app.compat2.LayoutCompatUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MixedTextViewTest {
    @Test
    fun emptyTextClearsTheView() {
        val view = MixedTextView(RuntimeEnvironment.getApplication(), null)
        view.text = "Eiffel Tower"
        // Empty text must replace the earlier string, not be ignored.
        view.text = ""
        assertEquals("", view.text.toString())
    }

    /**
     * Native graphics mode gives the cursor calls real text measurement.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun nextCursorIsAfterTheOffsetAndPreviousBefore() {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        // For "abc" with arguments 3 and 1, the next cursor is 2 and the previous is 0.
        assertEquals(listOf(2, 0), listOf(
            LayoutCompatUtils.getTextRunCursorNext(paint, "abc", 3, 1),
            LayoutCompatUtils.getTextRunCursorPrev(paint, "abc", 3, 1)))
    }
}
