/*
 * Passes a caller-inflated root to ViewDataBinding with zero observed fields and tags that root
 * with this binding, and does nothing more.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_main_home, which has no views of its own to bind.
 */
public class FragmentMainHomeBinding extends ViewDataBinding {
  public FragmentMainHomeBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
