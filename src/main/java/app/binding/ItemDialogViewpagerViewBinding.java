/*
 * Wraps a root the caller has already inflated in a data binding that tracks no observed fields,
 * and tags the root so the binding can be found from it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_dialog_viewpager_view, which has no views of its own to bind.
 */
public class ItemDialogViewpagerViewBinding extends ViewDataBinding {
  public ItemDialogViewpagerViewBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
