/*
 * Holds the load-state layout's five views, each looked up once by id in the constructor, so
 * callers can switch between error, retry, empty and loading content. The binding tracks no
 * variables or observable fields, and inflate always builds it without a binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jufeng66.leshua.R;

/**
 * Binding of layout_state, the load-state view's content.
 */
public class LayoutStateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final ProgressBar pbLoading;

  public LayoutStateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.ivError = root.findViewById(R.id.iv_error);
    this.tvError = root.findViewById(R.id.tv_error);
    this.tvRetry = root.findViewById(R.id.tv_retry);
    this.tvEmpty = root.findViewById(R.id.tv_empty);
    this.pbLoading = root.findViewById(R.id.pb_loading);
    setRootTag(root);
  }

  @NonNull
  public static LayoutStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params from
    // parent without adding the view. The view is added by hand only when asked, so parent must
    // not be null when attachToParent is set.
    View root = inflater.inflate(R.layout.layout_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new LayoutStateBinding(null, root);
  }
}
