/*
 * Ties a caller-inflated root to a data binding with zero observed fields and tags that root with
 * this binding so it can be fetched from the view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_search_history_record, which has no views of its own to bind.
 */
public class ItemSearchHistoryRecordBinding extends ViewDataBinding {
  public ItemSearchHistoryRecordBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
