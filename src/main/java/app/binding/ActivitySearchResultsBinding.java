/*
 * Ties a root view created elsewhere to a binding that has no fields; the constructor just tags
 * the root, and there is no inflate.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_search_results, which has no views of its own to bind.
 */
public class ActivitySearchResultsBinding extends ViewDataBinding {
  public ActivitySearchResultsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
