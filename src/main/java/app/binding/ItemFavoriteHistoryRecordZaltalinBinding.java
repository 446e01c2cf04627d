/*
 * Holds no views: the constructor only passes the caller's inflated root to the superclass with no
 * observed fields and tags the root with this binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_favorite_history_record_zaltalin, which has no views of its own to bind.
 */
public class ItemFavoriteHistoryRecordZaltalinBinding extends ViewDataBinding {
  public ItemFavoriteHistoryRecordZaltalinBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
