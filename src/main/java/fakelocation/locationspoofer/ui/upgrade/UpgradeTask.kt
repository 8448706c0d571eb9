/*
 * A Runnable that changes the upgrade screen according to mode, posted to the UI thread by other
 * code. Mode 0 advances the feature carousel, and mode 1 reveals the plan texts and the close
 * button. Mode 2 switches to the lifetime layout, and any other mode opens the VIP popup. Modes 0
 * to 2 cast the fragment's binding to FragmentUpgradeBinding.
 */
package fakelocation.locationspoofer.ui.upgrade

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.TextView

import fakelocation.locationspoofer.databinding.FragmentUpgradeBinding

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

class UpgradeTask(private val fragment: UpgradeFragment, private val mode: Int) : Runnable {

    override fun run() {
        var binding: FragmentUpgradeBinding
        when(mode){
            0 ->{
                binding = fragment.binding as FragmentUpgradeBinding
                // currentPage wraps when it reaches the page count. With six pages, 6 becomes 0,
                // page 0 is shown, and the post-increment moves currentPage to 1.
                if(fragment.currentPage == fragment.viewAdapter.lottieIds.size){
                    fragment.currentPage = 0
                }
                binding.viewPager.setCurrentItem(fragment.currentPage++, true)
            }
            1 ->{
                binding = fragment.binding as FragmentUpgradeBinding
                binding.enjoyText.visibility = View.VISIBLE
                binding.monthlyText.visibility = View.VISIBLE
                binding.lifetimeText.visibility = View.VISIBLE
                binding.closeLayout.visibility = View.VISIBLE
            }
            2 ->{
                binding = fragment.binding as FragmentUpgradeBinding
                binding.tryAgainText.visibility = View.GONE
                binding.lifetimeLayout.visibility = View.VISIBLE
                binding.closeLayout.visibility = View.INVISIBLE
                // A saved type of 1 in the "VIP" preferences also hides the title. A missing key
                // reads as -1 and leaves the title visible.
                val prefs = fragment.requireContext().getSharedPreferences("VIP", Context.MODE_PRIVATE)
                if(prefs.getInt("type", -1) == 1){
                    binding.titleText.visibility = View.GONE
                }
            }
            else ->{
                val dialog = Dialog(fragment.requireContext())
                dialog.window?.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.vip_popup)
                if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                    dialog.show()
                }
                val enjoy = dialog.findViewById<TextView>(R.id.enjoy)!!
                // Mode 4 sends the click to UpgradeClickHandler's last branch, which dismisses the
                // popup and, inside an upgrade activity, finishes it.
                enjoy.setOnClickListener(
                    UpgradeClickHandler(
                        dialog,
                        fragment,
                        4
                    )
                )
            }
        }
    }

}
