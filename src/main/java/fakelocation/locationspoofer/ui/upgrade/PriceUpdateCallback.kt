/*
 * Receives countdown ticks as a nullable Long and shows them on the screen held in target, chosen
 * by mode. Mode 0 formats the tick into a TextView. Mode 3 updates a DiscountActivity and stops
 * its timer at zero. Any other mode drives the discount state of an UpgradeFragment. A null tick
 * does nothing, and target must have the type its mode expects or the cast throws.
 */
package fakelocation.locationspoofer.ui.upgrade

import android.util.Log
import android.view.View
import android.widget.TextView

import fakelocation.locationspoofer.databinding.FragmentUpgradeBinding
import fakelocation.locationspoofer.ui.discount.DiscountActivity
import fakelocation.locationspoofer.ui.discount.FormatUtils
import fakelocation.locationspoofer.utils.Utils

class PriceUpdateCallback(private val target: Any, private val mode: Int) : (Any?) -> Unit {

    override fun invoke(remainingTime: Any?) {
        when(mode){
            0->{
                (remainingTime as Long?)?.let {
                    (target as TextView).text = FormatUtils.formatDuration(it)
                }
            }
            // The discount page: its countdown text, and the offer ends when the countdown does.
            3 -> {
                (remainingTime as Long?)?.let {
                    // This cast lets target be used as DiscountActivity in the lines below.
                    target as DiscountActivity
                    target.timerView.text = FormatUtils.formatDuration(it)
                    if (it == 0L) {
                        target.isTimerActive = false
                    }
                }
            }
            else ->{
                target as UpgradeFragment
                (remainingTime as Long?)?.let {
                    val binding = target.binding as FragmentUpgradeBinding
                    // Too little time left: set both Yearly and Lifetime to non-discount state
                    if (it < 1200) {
                        target.isDiscount = false
                        binding.declinedText.visibility = View.GONE
                        binding.yearlyText.visibility = View.GONE
                        binding.lifetimeText.text = binding.yearlyText.text
                        if(target.selectedOption == 3){
                            target.selectedOption = 2
                        }
                        Log.e("UpdateFragment", "gone --------- $it")
                    } else {
                        // Still showing discount state
                        if (!Utils.isVip(target.requireContext())) {
                            target.isDiscount = true
                            binding.declinedText.visibility = View.VISIBLE
                            binding.yearlyText.visibility = View.VISIBLE
                        }
                    }
                    // The countdown text updates on every tick, even right after it was hidden.
                    binding.declinedText.text = FormatUtils.formatDuration(it)
                }
            }
        }
    }
}
