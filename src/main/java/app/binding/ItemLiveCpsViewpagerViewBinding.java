/*
 * Data binding over a root inflated elsewhere that keeps no view fields and no observed fields,
 * and only tags the root with itself.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_live_cps_viewpager_view, which has no views of its own to bind.
 */
public class ItemLiveCpsViewpagerViewBinding extends ViewDataBinding {
  public ItemLiveCpsViewpagerViewBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
