/*
 * Treats the root view itself as the ad container, so the inflated root must be a FrameLayout, or
 * the cast in the constructor throws ClassCastException.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_main_zaltalin_ad: the container a category list's ad row shows its ad in.
 */
public class ItemMainZaltalinAdBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAd;

  public ItemMainZaltalinAdBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.flAd = (FrameLayout) root;
    setRootTag(root);
  }
}
