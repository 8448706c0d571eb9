// Plain stand-in for the XPopup library class of this name (not served by the registries this
// project reaches). Written from the app's calls: a popup is a view laid over the activity's
// content while shown.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/** Its getImplLayoutId() layout, centred in the layer. */
public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;

    public CenterPopupView(Context context) {
        super(context);
        centerPopupContainer = new FrameLayout(context);
        centerPopupContainer.setClickable(true);
        addView(centerPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void initPopupContent() {
        if (centerPopupContainer.getChildCount() == 0) addInnerContent();
    }

    protected void addInnerContent() {
        View contentView = createImplView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                contentView.getLayoutParams() != null ? contentView.getLayoutParams().width : LayoutParams.WRAP_CONTENT,
                contentView.getLayoutParams() != null ? contentView.getLayoutParams().height : LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        centerPopupContainer.addView(contentView, params);
    }

    /** The content view: the impl layout, inflated. */
    protected View createImplView() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, false);
    }
}
