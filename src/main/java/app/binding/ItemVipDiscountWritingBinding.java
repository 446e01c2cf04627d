/*
 * Gives an already inflated root a data binding with zero observed fields, with no view lookups,
 * and stores it as the root's tag.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_vip_discount_writing, which has no views of its own to bind.
 */
public class ItemVipDiscountWritingBinding extends ViewDataBinding {
  public ItemVipDiscountWritingBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
