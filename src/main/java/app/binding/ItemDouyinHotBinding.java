/*
 * Gives a caller-inflated root a data binding with zero observed fields and stores that binding as
 * the root's tag.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_douyin_hot, which has no views of its own to bind.
 */
public class ItemDouyinHotBinding extends ViewDataBinding {
  public ItemDouyinHotBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
