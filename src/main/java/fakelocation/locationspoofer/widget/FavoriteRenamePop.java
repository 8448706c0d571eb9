/*
 * Centered popup that shows an editable name with a live "length/max" counter and caps input at
 * maxLength. Cancel dismisses it and reports "Cancel" through the listener's activity. The confirm
 * button is handed to ViewClickDispatcher with kind 7.
 */
package fakelocation.locationspoofer.widget;

import app.dispatch.ViewClickDispatcher;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

import fakelocation.locationspoofer.ui.MarkListener;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

/**
 * Rename popup. The caller sets title, maxLength and listener before showing it; title must be
 * non-null when the views are bound.
 */
public class FavoriteRenamePop extends CenterPopupView {
    public static final int defaultValue = 0;
    public Activity activity;
    public String title;
    public MarkListener listener;
    public int maxLength;

    public FavoriteRenamePop(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.favorite_rename_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.time_tip)).setText(title);
        // Titles longer than 50 characters raise the cap to their own length, so the filter below
        // does not cut the current text; a 60-character title gives a limit of 60 and shows
        // "60/60".
        if (title.length() > 50) {
            maxLength = title.length();
        }
        ((TextView) findViewById(R.id.text_num)).setText(title.length() + "/" + maxLength);
        ((EditText) findViewById(R.id.time_tip)).setSelection(title.length());
        ((EditText) findViewById(R.id.time_tip)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        ((EditText) findViewById(R.id.time_tip)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ((TextView) findViewById(R.id.text_num)).setText(s.length() + "/" + maxLength);
            }
        });
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismisses even with no listener; only the report needs one.
                if (listener != null) {
                    listener.activity.reportFavoriteLocation("Cancel", false);
                }
            }
        });

        findViewById(R.id.rate_stars).setOnClickListener(new ViewClickDispatcher(this, 7));
    }
}
