/*
 * Passes the given root to the superclass with zero observed fields and tags the root with this
 * binding, with no views or data bound.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_zaltalin_home_recommend, which has no views of its own to bind.
 */
public class ItemZaltalinHomeRecommendBinding extends ViewDataBinding {
  public ItemZaltalinHomeRecommendBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
