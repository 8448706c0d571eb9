/*
 * Base activity that fixes portrait orientation, binds layoutId through data binding and builds a
 * borderless loading dialog. It then wires the view model's toast and loading LiveData to
 * observers and calls initView and initData before colouring the status bar. The view model comes
 * from a lazy DeferredAction of kind 0, which fetches BaseViewModel itself from this activity's
 * ViewModelStore.
 */
package com.fentefen.common.base

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.fentefen.common.dialog.LoadingDialog
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

abstract class BaseActivity<V : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity() {
    abstract val layoutId: Int
    abstract fun initData()
    abstract fun initView()
    /**
     * This is a Lazy of Any? that is resolved on the first read of value, so callers cast the
     * result to BaseViewModel.
     */
    val viewModel = lazy(DeferredAction(this, 0))
    lateinit var dataBinding: V
    lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        dataBinding = DataBindingUtil.setContentView(this, layoutId)
        dataBinding.lifecycleOwner = this
        val dialog = LoadingDialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With a full-width, wrap-height window, a dim amount of 0f and zero padding, the dialog
        // spans the screen edge to edge without darkening the activity behind it.
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setGravity(Gravity.CENTER)
            dialog.window!!.decorView.setPadding(0, 0, 0, 0)
            val attributes = dialog.window!!.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window!!.setDimAmount(0f)
            attributes.horizontalMargin = 0f
            dialog.window!!.attributes = attributes
        }
        val view = dialog.layoutInflater.inflate(R.layout.dialog_loading, null)
        dialog.setContentView(view)
        loadingDialog = dialog
        // Layouts that contain a state view are rejected.
        if (dataBinding.root.findViewById<View>(R.id.state_view) != null) {
            throw ClassCastException()
        }
        (viewModel.value as BaseViewModel).toastLiveData.observe(this, BaseObserver(this, 0))
        (viewModel.value as BaseViewModel).loadingLiveData.observe(this, BaseObserver(this, 1))
        // Subclass hooks run only after the binding, the dialog and both observers exist.
        initView()
        initData()

        val color = ContextCompat.getColor(this, R.color.colorPrimary)
        // statusBarColor takes effect only when system-bar backgrounds are drawn and translucent
        // status is cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = color
    }
}
