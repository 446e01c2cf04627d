/*
 * Wraps a root view built elsewhere in a binding that holds no fields; the constructor only tags
 * the root, and there is no inflate.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_zaltalin_home, which has no views of its own to bind.
 */
public class ActivityZaltalinHomeBinding extends ViewDataBinding {
  public ActivityZaltalinHomeBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
