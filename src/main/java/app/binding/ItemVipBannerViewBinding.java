/*
 * Wraps a caller-inflated root in a binding that tracks no observed fields and tags the root so it
 * can be fetched later.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_vip_banner_view, which has no views of its own to bind.
 */
public class ItemVipBannerViewBinding extends ViewDataBinding {
  public ItemVipBannerViewBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
