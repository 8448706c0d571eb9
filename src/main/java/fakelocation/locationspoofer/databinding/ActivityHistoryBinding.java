package fakelocation.locationspoofer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * DataBinding cho layout (ActivityHistoryBinding).
 * Chứa ViewDataBinding fields tự sinh.
 */
public abstract class ActivityHistoryBinding extends ViewDataBinding {
  public final ImageView imageView12;

  public final ImageView imageView13;

  public final RecyclerView recycler;

  public final SmartRefreshLayout smartRefreshLayout;

  public final TextView textView10;

  public final TextView textView9;

  /**
   * Six views are passed in, each kept in a final field. Two ImageViews and two TextViews share
   * types, so swapping their arguments still compiles.
   */
  public ActivityHistoryBinding(DataBindingComponent _bindingComponent, View _root, ImageView imageView12,
      ImageView imageView13, RecyclerView recycler, SmartRefreshLayout smartRefreshLayout,
      TextView textView10, TextView textView9) {
    // 0 is the local field count, because no variables are observed.
    super(_bindingComponent, _root, 0);
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.recycler = recycler;
    this.smartRefreshLayout = smartRefreshLayout;
    this.textView10 = textView10;
    this.textView9 = textView9;
  }

}
