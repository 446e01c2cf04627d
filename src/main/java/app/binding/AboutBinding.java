/*
 * Holds the about screen's views, found once by id under the root, so screen code reaches them as
 * fields; inflate builds the layout and the binding together.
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
 * Binding of activity_about: the version, update check, terms entries and copyright.
 */
public class AboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView itemCheckUpdate;

  @NonNull
  public final TextView itemPrivacyPolicy;

  @NonNull
  public final TextView itemServiceTerms;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView itemVipTerms;

  public AboutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Passes no local fields, so nothing observable is tracked and no data change triggers a
    // rebind.
    super(bindingComponent, root, 0);
    this.tvCopyright = root.findViewById(R.id.tv_copyright);
    this.tvCurrentVersion = root.findViewById(R.id.tv_current_version);
    this.ivBack = root.findViewById(R.id.iv_back);
    this.itemCheckUpdate = root.findViewById(R.id.item_check_update);
    this.itemPrivacyPolicy = root.findViewById(R.id.item_privacy_policy);
    this.itemServiceTerms = root.findViewById(R.id.item_service_terms);
    this.line1 = root.findViewById(R.id.line1);
    this.itemVipTerms = root.findViewById(R.id.item_vip_terms);
    // Tags the root with this binding, so the data binding library can find it from the view.
    setRootTag(root);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into params; they are applied
    // when the caller attaches the root.
    return new AboutBinding(null, inflater.inflate(R.layout.activity_about, null, false));
  }
}
