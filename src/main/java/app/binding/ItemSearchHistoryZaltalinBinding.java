/*
 * Keeps no view fields; the constructor only forwards the given root with no observed fields and
 * stores this binding in the root's tag.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_search_history_zaltalin, which has no views of its own to bind.
 */
public class ItemSearchHistoryZaltalinBinding extends ViewDataBinding {
  public ItemSearchHistoryZaltalinBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
