/*
 * Renders a list of strings as rows of the way_mode_text layout, for both the closed spinner and
 * its drop-down list. The row at index 1 shows a VIP badge, and every other row hides it.
 */
package fakelocation.locationspoofer.ui.teleport

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.fentefen.common.base.BaseActivity

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

class CustomAdapter(context: BaseActivity<*, *>, items: List<String>) : ArrayAdapter<String>(context, R.layout.way_mode_text, items) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getView(position, convertView, parent)

    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView1 = convertView
        if (convertView1 == null) {
            // Rows are reused when convertView is passed in. The badge's visibility is therefore
            // set on every call below, not only after a fresh inflate.
            convertView1 = View.inflate(context, R.layout.way_mode_text, null)
        }
        val textView = convertView1!!.findViewById<TextView>(R.id.text)!!
        val vip = convertView1.findViewById<ImageView>(R.id.vip_flag)!!
        textView.text = getItem(position)
        if (position == 1) {
            vip.visibility = View.VISIBLE
        } else {
            vip.visibility = View.GONE
        }
        return convertView1
    }
}
