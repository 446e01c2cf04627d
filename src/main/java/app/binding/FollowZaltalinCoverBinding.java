/*
 * Wraps a layout whose root view is itself the cover image, so rootView and cover always refer to
 * the same RoundedImageView. inflate builds the view from layout_follow_zaltalin_cover and passes
 * it to bind, which casts the root instead of searching for a child view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jufeng66.leshua.R;

import com.arc.fast.view.rounded.RoundedImageView;

/**
 * 功能描述：关注剧
 *
 */
public final class FollowZaltalinCoverBinding implements ViewBinding {
  @NonNull
  public final RoundedImageView rootView;

  @NonNull
  public final RoundedImageView cover;

  public FollowZaltalinCoverBinding(@NonNull RoundedImageView rootView, @NonNull RoundedImageView cover) {
    this.rootView = rootView;
    this.cover = cover;
  }

  @Override
  @NonNull
  public RoundedImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowZaltalinCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_follow_zaltalin_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowZaltalinCoverBinding bind(@NonNull View rootView) {
    // The explicit check is still needed because @NonNull is not enforced at runtime; a null view
    // fails here with the name of the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RoundedImageView cover = (RoundedImageView) rootView;

    return new FollowZaltalinCoverBinding((RoundedImageView) rootView, cover);
  }
}
