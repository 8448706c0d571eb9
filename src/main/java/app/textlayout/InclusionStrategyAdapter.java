/*
 * Wraps a two-argument Kotlin function as a Layout.TextInclusionStrategy; isSegmentInside returns
 * the function's result, unboxed.
 */
package app.textlayout;

import android.graphics.RectF;
import android.text.Layout;

import kotlin.jvm.functions.Function2;

public final class InclusionStrategyAdapter implements Layout.TextInclusionStrategy {

    public final Function2 predicate;

    public InclusionStrategyAdapter(Function2 function2) {
        this.predicate = function2;
    }

    @Override // android.text.Layout.TextInclusionStrategy
    public final boolean isSegmentInside(RectF rectF, RectF rectF2) {
        // A null or non-Boolean result throws here.
        return ((Boolean) this.predicate.invoke(rectF, rectF2)).booleanValue();
    }
}
