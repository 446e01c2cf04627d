/*
 * Holds the favourites-and-follows screen's views, each found once by id, so screen code reaches
 * the title bar, the empty label and the list container as fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.*;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jufeng66.leshua.R;

/**
 * Binding of activity_favorite_and_follow: a title bar over the list of series.
 */
public class ActivityFavoriteAndFollowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final LinearLayout llList;

  public ActivityFavoriteAndFollowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No observed fields, so the views change only through screen code.
    super(bindingComponent, root, 0);
    this.ivBack = root.findViewById(R.id.iv_back);
    this.tvTitle = root.findViewById(R.id.tv_title);
    this.tvEmpty = root.findViewById(R.id.tv_empty);
    this.llList = root.findViewById(R.id.ll_list);
    // Tags the root with this binding for later lookup from the view.
    setRootTag(root);
  }

  @NonNull
  public static ActivityFavoriteAndFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets layout params only when the caller attaches it.
    return new ActivityFavoriteAndFollowBinding(null, inflater.inflate(R.layout.activity_favorite_and_follow, null, false));
  }
}
