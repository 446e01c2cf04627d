/*
 * Wraps a root view made elsewhere in a binding that has no fields; the constructor only tags the
 * root, and there is no inflate.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_douyin_hot, which has no views of its own to bind.
 */
public class ActivityDouyinHotBinding extends ViewDataBinding {
  public ActivityDouyinHotBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
