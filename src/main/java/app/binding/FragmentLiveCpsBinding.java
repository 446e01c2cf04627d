package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_live_cps, which has no views of its own to bind.
 */
public class FragmentLiveCpsBinding extends ViewDataBinding {
  public FragmentLiveCpsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
