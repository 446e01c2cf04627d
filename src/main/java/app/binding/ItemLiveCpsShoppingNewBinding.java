/*
 * Wraps a caller-inflated root in a data binding that observes nothing, and tags that root so the
 * binding can be fetched from the view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_live_cps_shopping_new, which has no views of its own to bind.
 */
public class ItemLiveCpsShoppingNewBinding extends ViewDataBinding {
  public ItemLiveCpsShoppingNewBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
