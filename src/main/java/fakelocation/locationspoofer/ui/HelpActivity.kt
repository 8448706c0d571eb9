/*
 * Shows the app's package name with a back button and a button that opens that package's page in
 * the store app. Both clicks go through HelpClickListener, keyed by an action code. If the store
 * app cannot be opened, a long toast is shown.
 */
package fakelocation.locationspoofer.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import fakelocation.locationspoofer.databinding.ActivityHelpBinding

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

class HelpActivity : BaseActivity<ActivityHelpBinding>() {
    /**
     * Returns the layout resource that BaseActivity inflates into binding.
     */
    override fun getLayoutId(): Int
        = R.layout.activity_help

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the status bar to the main background color with dark icons.
        window.statusBarColor = resources.getColor(R.color.bg_main)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
    override fun initView() {
        binding.back.setOnClickListener(HelpClickListener(ZERO_VALUE))
        binding.packageNameText.text = packageName
        binding.actionButton.setOnClickListener(HelpClickListener(1))
    }
    companion object{
        const val ZERO_VALUE = 0
    }

    /**
     * Action 0 finishes the activity, and action 1 opens the store page; any other code does
     * nothing.
     */
    private inner class HelpClickListener(private val action: Int) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (action) {
                0 -> finish()
                1 -> {
                    try {
                        // The store URI is built from the displayed text, which initView sets to
                        // the package name. If the store app is missing or cannot handle it,
                        // startActivity throws and the toast is shown.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + binding.packageNameText.text.toString()))
                        // Restricts the intent to the store app's package, so no other app can
                        // handle it.
                        intent.setPackage("com.android.vending")
                        startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(this@HelpActivity, getString(R.string.install_google_play_to_share_this_app), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }
}
