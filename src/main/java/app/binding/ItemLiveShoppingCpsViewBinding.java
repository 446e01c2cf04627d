/*
 * Passes the given root to ViewDataBinding with no observed fields and records this binding in the
 * root's tag, with no view lookups.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_live_shopping_cps_view, which has no views of its own to bind.
 */
public class ItemLiveShoppingCpsViewBinding extends ViewDataBinding {
  public ItemLiveShoppingCpsViewBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
