/*
 * Wraps a root view built elsewhere in a binding that holds no fields; the constructor only tags
 * the root, and there is no inflate.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_make_money, which has no views of its own to bind.
 */
public class ActivityMakeMoneyBinding extends ViewDataBinding {
  public ActivityMakeMoneyBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
