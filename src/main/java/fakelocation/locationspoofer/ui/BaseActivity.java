/*
 * Base activity for data-binding screens. onCreate optionally inflates the subclass layout into
 * binding, builds a loading dialog, styles the status bar, and then calls initView and initData,
 * so subclasses can rely on binding inside those hooks. onDestroy clears binding.
 */
package fakelocation.locationspoofer.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {

    public T binding;

    /**
     * The default 0 means no content view is set and binding stays null; subclasses return a
     * layout id to get one.
     */
    public int getLayoutId() {
        return 0;
    }

    public void initView() {

    }

    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            int id = getLayoutId();
            // sets the content view and binds the views just added to the content frame
            binding = DataBindingUtil.setContentView(this, id);
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_loading_progress, null);
        ProgressBar progressBar = dialogView.findViewById(R.id.progressBar);
        Dialog loadingProgressDialog = new Dialog(this, R.style.MyDialogStyle);
        loadingProgressDialog.setCancelable(true);
        loadingProgressDialog.setCanceledOnTouchOutside(false);
        loadingProgressDialog.setContentView(dialogView);
        Window window = loadingProgressDialog.getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        // -1 is the MATCH_PARENT value, so the dialog spans the full width. A zero dim amount
        // leaves the screen behind it undarkened.
        params.width = -1;
        params.dimAmount = 0.0f;
        window.setAttributes(params);

        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        // The light-status-bar flag draws dark icons, which stay readable on the white bar set
        // just above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
