/*
 * Item binding that holds one Zaltalin and shows its getShowTitle text. setZaltalin stores the
 * item and requests a rebind, and executeBindings later copies the title into tvTitle. The cover
 * view is only looked up here, so callers fill it themselves.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.follow.FollowZaltalinCoverView;
import cn.jufeng66.leshua.R;
import renvoro.cn.xiafan.data.entity.Zaltalin;

/**
 * Binding of item_main_home_follow_zaltalin: a followed series' cover and title.
 */
public class FollowZaltalinItemBinding extends ViewDataBinding {
  @NonNull public final FollowZaltalinCoverView coverView;
  @NonNull public final TextView tvTitle;
  @Nullable private Zaltalin zaltalin;

  public FollowZaltalinItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    coverView = root.findViewById(R.id.cover_view);
    tvTitle = root.findViewById(R.id.tv_title);
    setRootTag(root);
  }

  @Nullable
  public Zaltalin getZaltalin() {
    return zaltalin;
  }

  /**
   * requestRebind only schedules executeBindings for a coming frame. Call executePendingBindings
   * afterwards when the title must be in place at once, for example while binding a RecyclerView
   * row.
   */
  public void setZaltalin(@Nullable Zaltalin zaltalin) {
    this.zaltalin = zaltalin;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // A null item gives setText(null), which TextView shows as empty text, so a reused row clears
    // its old title.
    tvTitle.setText(zaltalin == null ? null : zaltalin.getShowTitle());
  }
}
