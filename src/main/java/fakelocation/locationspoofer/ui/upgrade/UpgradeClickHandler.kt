/*
 * One click listener for the buttons on the upgrade screen's dialogs, choosing its action by mode.
 * Mode 0 either starts a purchase or opens a discount popup wired to mode 2. Modes 1 and 2 close
 * the screen, mode 3 can hand back to UpgradeTask, and UpgradeTask's VIP popup uses mode 4, which
 * falls to the last branch. Each closing branch ends the shared billing connection and finishes
 * the activity only when the activity's class name contains "upgrade".
 */
package fakelocation.locationspoofer.ui.upgrade

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.vt.lib.reporter.ReportManager

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

import org.json.JSONObject

class UpgradeClickHandler(
    private val dialog: Dialog,
    private val fragment: UpgradeFragment,
    private val mode: Int
) : View.OnClickListener {

    /**
     * This builds the same handler; only the argument order differs.
     */
    constructor(fragment: UpgradeFragment, dialog: Dialog, mode: Int) : this(dialog, fragment, mode)

    override fun onClick(v: View?) {
        when(mode){
            0 ->{
                UpgradeFragment.reportDiscountPopup("GetPremium")
                dialog.dismiss()
                // Fewer than three loaded products means the purchase cannot be set up. The user
                // is asked to retry, and billing reconnects through StartConnectionListener.
                if (fragment.productDetailsMap.size < 3) {
                    ToastUtils.showShort(fragment.getString(R.string.something_is_wrong_please_try_again))
                    UpgradeFragment.billingClient?.startConnection(StartConnectionListener(fragment))
                    return
                } else {
                    // While the discount is live, option 3 is selected and the purchase flow
                    // starts at once. Otherwise the discount popup opens instead.
                    if (fragment.isDiscount) {
                        fragment.selectedOption = 3
                        fragment.launchPurchaseFlow()
                    } else {
                        val dialog = Dialog(fragment.requireContext())
                        dialog.window?.setBackgroundDrawable(
                            ColorDrawable(Color.TRANSPARENT)
                        )
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setCancelable(false)
                        dialog.setContentView(R.layout.discount_popup)
                        // The dialog is shown only while the activity exists and is not finishing,
                        // but its click listener is attached either way.
                        if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                            dialog.show()
                        }
                        val enjoy = dialog.findViewById<TextView>(R.id.enjoy)!!
                        enjoy.setOnClickListener(
                            UpgradeClickHandler(
                                dialog,
                                fragment,
                                2
                            )
                        )
                    }
                }
            }
            1 ->{
                UpgradeFragment.reportDiscountPopup("Cancel")
                dialog.dismiss()
                // The standalone upgrade screen closes its activity
                if (fragment.activity?.localClassName?.lowercase()?.contains("upgrade") == true) {
                    UpgradeFragment.billingClient?.endConnection()
                    UpgradeFragment.billingClient = null
                    fragment.activity?.finish()
                }
            }
            2 ->{
                dialog.dismiss()
                if (fragment.activity?.localClassName?.lowercase()?.contains("upgrade") == true) {
                    UpgradeFragment.billingClient?.endConnection()
                    UpgradeFragment.billingClient = null
                    fragment.activity?.finish()
                } else {
                    dialog.dismiss()
                }
            }
            3 ->{
                dialog.dismiss()
                val jsonObject = JSONObject()
                ReportManager.getInstance()
                    .reportAllPlatform("VipPageClickCongratulations", jsonObject)
                if (fragment.activity?.localClassName?.lowercase()?.contains("upgrade") == true) {
                    UpgradeFragment.billingClient?.endConnection()
                    UpgradeFragment.billingClient = null
                    fragment.activity?.finish()
                } else {
                    dialog.dismiss()
                    // Inside any other host the fragment stays, and UpgradeTask mode 2 switches it
                    // to the lifetime layout.
                    fragment.activity?.runOnUiThread(UpgradeTask(fragment, 2))
                }
            }
            else -> {
                // This branch is reached with mode 4 from UpgradeTask's VIP popup. It acts like
                // mode 3 but without the UpgradeTask step.
                dialog.dismiss()
                val jsonObject = JSONObject()
                ReportManager.getInstance()
                    .reportAllPlatform("VipPageClickCongratulations", jsonObject)
                if (fragment.activity?.localClassName?.lowercase()?.contains("upgrade") == true) {
                    UpgradeFragment.billingClient?.endConnection()
                    UpgradeFragment.billingClient = null
                    fragment.activity?.finish()
                } else {
                    dialog.dismiss()
                }
            }
        }
    }
}
