/*
 * Ties the dialog_zaltalin_follow root to a data binding that registers no observed fields, and
 * tags the root with this binding so it can be fetched from the view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_zaltalin_follow, which has no views of its own to bind.
 */
public class DialogZaltalinFollowBinding extends ViewDataBinding {
  public DialogZaltalinFollowBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
