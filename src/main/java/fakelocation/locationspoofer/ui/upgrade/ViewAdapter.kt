/*
 * Supplies the pages of the upgrade carousel. Each position inflates scroll_item with the Lottie
 * animation and the message at that index. Both arrays are read with the same position, and
 * getCount uses lottieIds, so the two arrays must stay the same length.
 */
package fakelocation.locationspoofer.ui.upgrade

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

class ViewAdapter(val context: Context) : PagerAdapter() {
    val lottieIds = arrayOf<Int>(
        R.raw.lottie_1, R.raw.lottie_2, R.raw.lottie_3,
        R.raw.lottie_4, R.raw.lottie_5, R.raw.lottie_6
    )

    val messageIds = arrayOf<Int>(
        R.string.message_1, R.string.message_2, R.string.message_3,
        R.string.message_4, R.string.message_5, R.string.message_6
    )

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself, so an identity check is enough to match a
        // view to its object.
        return view === obj
    }

    override fun getCount(): Int {
        return lottieIds.size
    }

    /**
     * The object passed in is the view that instantiateItem added, so it can be removed directly.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (container as ViewPager).removeView(obj as View?)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated with no parent, and addView below attaches it to the pager.
        var view = layoutInflater.inflate(R.layout.scroll_item, null)
        var scrollLottie: LottieAnimationView = view.findViewById<LottieAnimationView>(R.id.lottie_item)!!
        scrollLottie.setAnimation(lottieIds[position])
        var messageText: TextView = view.findViewById<TextView>(R.id.message)!!
        messageText.setText(messageIds[position])
        (container as ViewPager).addView(view, 0)
        return view
    }
}
