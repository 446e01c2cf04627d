/*
 * Binds the refresh header layout: it inflates the layout and keeps its FrameLayout root and its
 * LoadingView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jufeng66.leshua.R;
import renvoro.cn.xiafan.view.LoadingView;

public final class RefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  private RefreshHeaderBinding(@NonNull FrameLayout rootView, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added afterwards, so the binding holds the layout's own root, not
    // the parent.
    View root = inflater.inflate(R.layout.refresh_header, parent, false);
    if (attachToParent) {
      // Passing true for attachToParent needs a non-null parent.
      parent.addView(root);
    }
    // The layout's root must be a FrameLayout that contains loading_view.
    return new RefreshHeaderBinding((FrameLayout) root, root.findViewById(R.id.loading_view));
  }
}
