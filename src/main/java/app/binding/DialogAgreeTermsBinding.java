/*
 * Wraps a root view made elsewhere in a binding with no fields; the constructor only tags the
 * root, and there is no inflate.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_agree_terms, which has no views of its own to bind.
 */
public class DialogAgreeTermsBinding extends ViewDataBinding {
  public DialogAgreeTermsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }
}
