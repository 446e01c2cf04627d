/*
 * Gives an already inflated root a binding that observes nothing and binds no views, and tags the
 * root so the binding can be found from it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_main_douyin_hot_zaltalin, which has no views of its own to bind.
 */
public class ItemMainDouyinHotZaltalinBinding extends ViewDataBinding {
  public ItemMainDouyinHotZaltalinBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
