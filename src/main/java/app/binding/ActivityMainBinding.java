/*
 * Holds the main screen's tab bar views and the container the tab pages go into, each found once
 * by id under the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jufeng66.leshua.R;

/**
 * Binding of activity_main: the tab pages' container and the tab bar.
 */
public class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TextView tabCategory;

  @NonNull
  public final TextView tabFollow;

  @NonNull
  public final TextView tabShop;

  @NonNull
  public final TextView tabMe;

  public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No observed fields, so nothing here rebinds on its own.
    super(bindingComponent, root, 0);
    this.flContainer = root.findViewById(R.id.fl_container);
    this.tabCategory = root.findViewById(R.id.tab_category);
    this.tabFollow = root.findViewById(R.id.tab_follow);
    this.tabShop = root.findViewById(R.id.tab_shop);
    this.tabMe = root.findViewById(R.id.tab_me);
    // Tags the root with this binding, so it can be found from the view.
    setRootTag(root);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes wait for whoever attaches it.
    return new ActivityMainBinding(null, inflater.inflate(R.layout.activity_main, null, false));
  }
}
