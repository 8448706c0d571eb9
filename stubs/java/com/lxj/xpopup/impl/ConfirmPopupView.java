// Plain stand-in for the XPopup library class of this name (not served by the registries this
// project reaches). Written from the app's calls: a popup is a view laid over the activity's
// content while shown.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/** Title, content, and cancel/confirm buttons; either button dismisses and calls its listener. */
public class ConfirmPopupView extends CenterPopupView {
    protected int bindLayoutId;
    public OnCancelListener cancelListener;
    public OnConfirmListener confirmListener;
    public CharSequence title;
    public CharSequence content;
    public CharSequence hint;
    public CharSequence cancelText;
    public CharSequence confirmText;
    public boolean isHideCancel = false;
    public TextView tv_title;
    public TextView tv_content;
    public TextView tv_cancel;
    public TextView tv_confirm;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected View createImplView() {
        if (bindLayoutId != 0) return super.createImplView();
        Context context = getContext();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        tv_title = new TextView(context);
        tv_content = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        tv_cancel = new TextView(context);
        tv_confirm = new TextView(context);
        tv_cancel.setPadding(pad, pad / 2, pad, 0);
        tv_confirm.setPadding(pad, pad / 2, 0, 0);
        buttons.addView(tv_cancel);
        buttons.addView(tv_confirm);
        box.addView(tv_title);
        box.addView(tv_content);
        box.addView(buttons);
        return box;
    }

    @Override
    protected void onCreate() {
        // With a nonzero bindLayoutId the text views are never set, so this returns at once and
        // the bound layout shows without title, content, button texts or click listeners; XPopup
        // instead looks up views with these ids in the bound layout and fills them.
        if (tv_title == null) return;
        tv_title.setText(title);
        tv_title.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
        tv_content.setText(content);
        // The fallback button texts here are fixed English words, where XPopup takes its default
        // texts from its string resources.
        tv_cancel.setText(cancelText == null ? "Cancel" : cancelText);
        tv_confirm.setText(confirmText == null ? "OK" : confirmText);
        tv_cancel.setVisibility(isHideCancel ? GONE : VISIBLE);
        tv_cancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        tv_confirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }
}
