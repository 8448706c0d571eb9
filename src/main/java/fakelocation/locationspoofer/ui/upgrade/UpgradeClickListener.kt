/*
 * Handles clicks on the upgrade screen, with the integer action passed at construction choosing
 * the branch that onClick runs. Plan actions change the fragment's selected plan and report the
 * click, while buy and retry start the fragment's purchase flow. Restore queries subscription and
 * one-time purchases through the static billing client held by UpgradeFragment. Close actions show
 * a discount dialog, hide a panel, or end the billing connection and finish the host activity. All
 * state lives in the fragment, so the listener only reads and changes its binding, selection and
 * shared client.
 */
package fakelocation.locationspoofer.ui.upgrade

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.blankj.utilcode.util.ToastUtils
import com.vt.lib.reporter.ReportManager
import fakelocation.locationspoofer.databinding.FragmentUpgradeBinding
import fakelocation.locationspoofer.ui.discount.LimitVipTimer
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.json.JSONObject

/**
 * 升级页面点击监听器，按 action 分派不同的点击处理
 */
class UpgradeClickListener(
    val fragment: UpgradeFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Actions 1, 2 and 3 map to plan indices 0, 1 and 2; for example, action 2 selects index 1
        // and then reports the click.
        when (action) {
            1 -> {
                fragment.updatePlanSelection(0)
                fragment.reportPriceClick()
            }

            2 -> {
                fragment.updatePlanSelection(1)
                fragment.reportPriceClick()
            }

            3 -> {
                fragment.reportPriceClick()
                fragment.updatePlanSelection(2)
            }

            4 -> {
                // 只有在用户选择了选项之后才能支付
                if (fragment.selectedOption != -1) {
                    fragment.launchPurchaseFlow()
                }
            }

            5 -> {
                fragment.activity?.finish()
            }

            7 -> {
                Log.e("TAG", "Restore")
                ToastUtils.showShort(fragment.getString(R.string.updating))
                // When the static client is null, restore shows only the toast; otherwise it
                // checks feature support first and stops unless the response code is 0.
                UpgradeFragment.billingClient?.run {
                    val playResponse = isFeatureSupported("fff")
                    if (playResponse?.responseCode != 0) {
                        return@run
                    }

                    // Subscriptions and one-time products are queried separately, and each result
                    // goes to its own BillingResponseHandler, tagged 1 for SUBS and 2 for INAPP.
                    UpgradeFragment.billingClient?.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                        BillingResponseHandler(fragment, 1)
                    )
                    UpgradeFragment.billingClient?.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                        BillingResponseHandler(fragment, 2)
                    )
                }
            }

            6 -> {
                // Retry hides the bottom sheet and shows the close control and price texts before
                // relaunching the purchase, then reports the retry event through ReportManager.
                fragment.binding.bottomSheetLayout.visibility = View.GONE
                fragment.binding.closeLayout.visibility = View.VISIBLE

                fragment.binding.enjoyText.visibility = View.VISIBLE
                fragment.binding.monthlyText.visibility = View.VISIBLE
                fragment.binding.lifetimeText.visibility = View.VISIBLE

                fragment.launchPurchaseFlow()
                ReportManager.getInstance().reportAllPlatform("VipPageClickTryAgain", JSONObject())
            }

            0 -> {
                // Closing while a discount is active shows a non-cancelable popup instead of
                // leaving; without a discount the activity simply finishes.
                if (fragment.isDiscount) {
                    UpgradeFragment.reportDiscountPopup("show")
                    val dialog = Dialog(fragment.requireContext())
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.vip_discount_popup)
                    val button = dialog.findViewById<TextView>(R.id.get)!!
                    val originPrice = dialog.findViewById<TextView>(R.id.discounted_price)!!
                    val closeButton = dialog.findViewById<ImageView>(R.id.close)!!

                    val normalPrice = dialog.findViewById<TextView>(R.id.normal_price)!!

                    // The popup shows the lifetime price as the offer and the yearly price struck
                    // through, both suffixed with the lifetime label. Its get and close buttons go
                    // to UpgradeClickHandler, which also receives the dialog.
                    originPrice.text = "${fragment.binding.lifetimeText.text}/${fragment.getString(R.string.lifetime)}"
                    normalPrice.text = "${fragment.binding.yearlyText.text}/${fragment.getString(R.string.lifetime)}"
                    normalPrice.paintFlags = normalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    button.setOnClickListener(UpgradeClickHandler(fragment, dialog, 0))
                    closeButton.setOnClickListener(UpgradeClickHandler(fragment, dialog, 1))
                    val timerTv = dialog.findViewById<TextView>(R.id.timer)!!
                    // The countdown text follows LimitVipTimer's LiveData, observed with the
                    // activity as lifecycle owner, so updates stop when the activity is destroyed
                    // rather than when the dialog closes.
                    LimitVipTimer.INSTANCE.liveData.observe(
                        fragment.requireActivity(),
                        Observer(PriceUpdateCallback(timerTv, 0))
                    )
                    // Showing a dialog on a missing or finishing activity would fail with a bad
                    // window token, so in that case the popup is never shown.
                    if (fragment.activity == null || fragment.activity?.isFinishing != false) return
                    dialog.show()
                } else {
                    fragment.activity?.finish()
                }
            }

            8 -> {
                // Action 8 acts only when the host activity's class name contains "upgrade" in any
                // letter case. It ends and clears the shared billing client before finishing, so
                // later code finds it null.
                if (fragment.activity?.localClassName?.lowercase()?.contains("upgrade") == true) {
                    UpgradeFragment.billingClient?.endConnection()
                    UpgradeFragment.billingClient = null
                    fragment.activity?.finish()
                }
            }

            9 -> {
                val packageName = fragment.activity?.packageName
                try {
                    // Opens the Play Store subscription management page for this package; any
                    // failure to start it is caught and reported with a toast.
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package=$packageName")))
                } catch (e: Exception) {
                    ToastUtils.showShort("Cant open the play store")
                    e.printStackTrace()
                }
            }

            10 -> {
                // This match, unlike action 8, is case-sensitive; outside the upgrade activity it
                // hides the bottom sheet instead of finishing.
                if (fragment.activity?.localClassName?.contains("upgrade") == true) {
                    UpgradeFragment.billingClient?.endConnection()
                    UpgradeFragment.billingClient = null
                    fragment.activity?.finish()
                } else {
                    fragment.binding.bottomSheetLayout.visibility = View.GONE
                    fragment.binding.closeLayout.visibility = View.VISIBLE
                }
            }

            else -> {
                // Any unlisted action takes the same close path, but outside the upgrade activity
                // it hides the restore layout rather than the bottom sheet.
                if (fragment.activity?.localClassName?.contains("upgrade") == true) {
                    UpgradeFragment.billingClient?.endConnection()
                    UpgradeFragment.billingClient = null
                    fragment.activity?.finish()
                } else {
                    fragment.binding.restoreLayout.visibility = View.GONE
                    fragment.binding.closeLayout.visibility = View.VISIBLE
                }
            }
        }
    }
}
