/*
 * Takes an already inflated root, registers zero observed fields with ViewDataBinding, and saves
 * this binding as the root's tag so it can be looked up later.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_header_search_history_view, which has no views of its own to bind.
 */
public class ItemHeaderSearchHistoryViewBinding extends ViewDataBinding {
  public ItemHeaderSearchHistoryViewBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
