/*
 * Finds the profile page's views by id once, in the constructor, and exposes them as final fields
 * for the fragment's code. These cover the settings and avatar area, the user name with a copy-id
 * action, the VIP texts, the entry rows and the feed-ad container. It also carries a
 * CategoryViewModel that callers set and read back. Nothing here observes data, so every view is
 * filled in from outside the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.*;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.category.CategoryViewModel;

import cn.jufeng66.leshua.R;

/**
 * Binding of fragment_main_me: the user, VIP state, entries and the feed ad.
 */
public class MainMeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final FrameLayout clAvatar;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final LinearLayout llUserName;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvCopyUserId;

  @NonNull
  public final ImageView ivVipBadge;

  @NonNull
  public final TextView tvVipTitle;

  @NonNull
  public final TextView tvVipDesc;

  @NonNull
  public final TextView tvOpenVip;

  @NonNull
  public final TextView tvMineTab;

  @NonNull
  public final LinearLayout llWallet;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llFavorite;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final FrameLayout flMeFeedAd;

  public MainMeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 passed up is the count of observed local fields; this binding watches none.
    super(bindingComponent, root, 0);
    this.ivSettings = root.findViewById(R.id.iv_settings);
    this.clAvatar = root.findViewById(R.id.cl_avatar);
    this.ivUserAvatar = root.findViewById(R.id.iv_user_avatar);
    this.llUserName = root.findViewById(R.id.ll_user_name);
    this.tvUserName = root.findViewById(R.id.tv_user_name);
    this.tvCopyUserId = root.findViewById(R.id.tv_copy_user_id);
    this.ivVipBadge = root.findViewById(R.id.iv_vip_badge);
    this.tvVipTitle = root.findViewById(R.id.tv_vip_title);
    this.tvVipDesc = root.findViewById(R.id.tv_vip_desc);
    this.tvOpenVip = root.findViewById(R.id.tv_open_vip);
    this.tvMineTab = root.findViewById(R.id.tv_mine_tab);
    this.llWallet = root.findViewById(R.id.ll_wallet);
    this.llMessage = root.findViewById(R.id.ll_message);
    this.llFavorite = root.findViewById(R.id.ll_favorite);
    this.llHistory = root.findViewById(R.id.ll_history);
    this.llFeedback = root.findViewById(R.id.ll_feedback);
    this.flMeFeedAd = root.findViewById(R.id.fl_me_feed_ad);
    setRootTag(root);
  }

  /**
   * Held only for callers; nothing in this class reads it.
   */
  @Nullable
  private CategoryViewModel mViewModel;

  @Nullable
  public CategoryViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Stores the model without requesting a rebind, since no view here is bound to it.
   */
  public void setViewModel(@Nullable CategoryViewModel viewModel) {
    mViewModel = viewModel;
  }

  @NonNull
  public static MainMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout_ attributes give no layout params until
    // whoever adds the view supplies them.
    return new MainMeBinding(null, inflater.inflate(R.layout.fragment_main_me, null, false));
  }
}
