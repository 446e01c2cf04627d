/*
 * Holds the account screen's views and one UserInfo variable; setting the user schedules a rebind,
 * which writes the id label from it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.*;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mtz.core.data.entity.UserInfo;

import cn.jufeng66.leshua.R;

/**
 * Binding of activity_account: the user's name and id, copy, sign out and delete account.
 */
public class AccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvCopyUserInfo;

  @NonNull
  public final TextView tvSignOut;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final ImageView ivBack;

  public AccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No observed fields, so a change to the user is only picked up through setUserInfo.
    super(bindingComponent, root, 0);
    this.tvName = root.findViewById(R.id.tv_name);
    this.tvUserId = root.findViewById(R.id.tv_user_id);
    this.tvCopyUserInfo = root.findViewById(R.id.tv_copy_user_info);
    this.tvSignOut = root.findViewById(R.id.tv_sign_out);
    this.tvLogout = root.findViewById(R.id.tv_logout);
    this.ivBack = root.findViewById(R.id.iv_back);
    setRootTag(root);
  }

  @Nullable
  private UserInfo mUserInfo;

  @Nullable
  public UserInfo getUserInfo() {
    return mUserInfo;
  }

  /** The user whose id the screen shows. */
  public void setUserInfo(@Nullable UserInfo userInfo) {
    mUserInfo = userInfo;
    // Schedules executeBindings rather than running it now, so the label updates on a later frame.
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Only the id label is bound, and tvName is left to screen code: a user with id 42 shows ID:
    // 42, and a null user clears the text.
    tvUserId.setText(mUserInfo == null ? null : "ID: " + mUserInfo.getId());
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets layout params where the caller adds it.
    return new AccountBinding(null, inflater.inflate(R.layout.activity_account, null, false));
  }
}
