/*
 * Keeps no view fields; the constructor only hands the given root to the superclass with no
 * observed fields and stores this binding as the root's tag.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_main_home_recommend, which has no views of its own to bind.
 */
public class FragmentMainHomeRecommendBinding extends ViewDataBinding {
  public FragmentMainHomeRecommendBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
