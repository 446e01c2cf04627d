package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_live_cps_item_product_showcase, which has no views of its own to bind.
 */
public class ItemLiveCpsItemProductShowcaseBinding extends ViewDataBinding {
  public ItemLiveCpsItemProductShowcaseBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
