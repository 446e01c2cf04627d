/*
 * Holds the settings screen's title bar and its two entry rows, each found once by id, for screen
 * code to reach as fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.*;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jufeng66.leshua.R;

/**
 * Binding of activity_settings: entries to the account and about screens.
 */
public class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView itemAccount;

  @NonNull
  public final TextView itemAbout;

  public ActivitySettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No observed fields, so nothing rebinds on its own.
    super(bindingComponent, root, 0);
    this.ivBack = root.findViewById(R.id.iv_back);
    this.tvTitle = root.findViewById(R.id.tv_title);
    this.itemAccount = root.findViewById(R.id.item_account);
    this.itemAbout = root.findViewById(R.id.item_about);
    // Tags the root, so the binding can be found from the view.
    setRootTag(root);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so layout params come only when the root is attached.
    return new ActivitySettingsBinding(null, inflater.inflate(R.layout.activity_settings, null, false));
  }
}
