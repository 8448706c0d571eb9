/*
 * Gives subclasses one view-creation path: onCreateView inflates their binding, marks its root
 * clickable, stores it for the binding getter and only then calls initViews, so binding works from
 * initViews onward.
 */
package fakelocation.locationspoofer.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB: ViewBinding>: Fragment() {

  abstract fun inflateBinding(): VB
  abstract fun initViews()

  private lateinit var _binding: VB
  val binding: VB get() = _binding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = inflateBinding()
    _binding.root.isClickable = true
    initViews()
    return _binding.root
  }
}
