/*
 * Holds the six views of a history screen as final fields that the constructor assigns once: two
 * image and text pairs, a list, and the pull-to-refresh container around it. The parent is built
 * with the given component and root and zero observed fields. The fields are set only after that
 * call returns, and none can change later.
 */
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
  public final ImageView firstImage;

  public final ImageView secondImage;

  public final RecyclerView recycler;

  public final SmartRefreshLayout refreshLayout;

  public final TextView firstText;

  public final TextView secondText;

  public ActivityHistoryBinding(DataBindingComponent _bindingComponent, View _root, ImageView firstImage,
      ImageView secondImage, RecyclerView recycler, SmartRefreshLayout refreshLayout,
      TextView firstText, TextView secondText) {
    super(_bindingComponent, _root, 0);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.firstText = firstText;
    this.secondText = secondText;
  }

}
