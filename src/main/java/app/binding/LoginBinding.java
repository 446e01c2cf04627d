/*
 * Wraps the login layout's root with no view fields and no variables. setRootTag tags that root
 * with the binding, so the binding can later be fetched back from the view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jufeng66.leshua.R;

/**
 * Binding of activity_login.
 */
public class LoginBinding extends ViewDataBinding {
  public LoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return new LoginBinding(null, inflater.inflate(R.layout.activity_login, null, false));
  }
}
