/*
 * Binds the player controls layout by hand. The constructor looks up every view once, four setters
 * store the variables and schedule a rebind, and executeBindings writes a few views from the
 * stored values. Each pass recomputes those views from all the values, so the order of setter
 * calls does not matter.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.like.LikeButton;
import com.mtz.core.data.entity.UserInfo;

import cn.jufeng66.leshua.R;
import coil.Coil;
import coil.request.ImageRequest;
import expandable.ExpandableTextView;
import renvoro.cn.xiafan.data.entity.AppConfig;
import renvoro.cn.xiafan.data.entity.BusinessMode;
import renvoro.cn.xiafan.data.entity.Zaltalin;
import renvoro.cn.xiafan.data.entity.ZaltalinInteraction;
import renvoro.cn.xiafan.zaltalin.PlayerGestureView;
import swipe.SwipeExitLayout;

/**
 * Binding of layout_zaltalin_player_controls: shows the series, the user's like and favourite, and
 * the no-ad entry for users who see ads.
 */
public class SkitsControlsBinding extends ViewDataBinding {
  /**
   * executeBindings writes only tvNoAd, ivLike, ivFavorite, tvFollow, tvTitle, tvIndexList and
   * ivCover; every other view here is left to the code holding the binding.
   */
  @NonNull public final PlayerGestureView playerView;
  @NonNull public final View vTouchBg;
  @NonNull public final View vTouchArea;
  @NonNull public final TextView tvIndex;
  @NonNull public final View vExitFullScreen;
  @NonNull public final LinearLayout clarityContainer;
  @NonNull public final LinearLayout clControls;
  @NonNull public final LikeButton ivLike;
  @NonNull public final LikeButton ivFavorite;
  @NonNull public final ImageView ivShare;
  @NonNull public final ImageView ivFullScreen;
  @NonNull public final ImageView ivCover;
  @NonNull public final TextView tvTitle;
  @NonNull public final ImageView ivFollowed;
  @NonNull public final TextView tvFollow;
  @NonNull public final TextView tvNoAd;
  @NonNull public final ExpandableTextView tvDesc;
  @NonNull public final TextView tvWatchAllIndex;
  @NonNull public final LinearLayout flowNextEpisode;
  @NonNull public final ImageView ivNextRotate;
  @NonNull public final FrameLayout groupList;
  @NonNull public final View vListProgressBarShield;
  @NonNull public final TextView tvIndexList;
  @NonNull public final LinearLayout clUnlock;
  @NonNull public final FrameLayout vAdUnlock;
  @NonNull public final TextView tvAdUnlock;
  @NonNull public final TextView tvAdUnlockDesc;
  @NonNull public final TextView tvVipUnlock;
  @NonNull public final ImageView ivSkipAd;
  @NonNull public final SwipeExitLayout clDrawAdLayout;
  @NonNull public final FrameLayout flDrawAdContainer;
  @NonNull public final TextView tvSkipAd;

  /**
   * A null variable means not set yet; executeBindings then skips the views that depend on it, or
   * treats it as a default.
   */
  @Nullable private UserInfo user;
  @Nullable private AppConfig appConfig;
  @Nullable private ZaltalinInteraction interaction;
  @Nullable private Zaltalin zaltalin;
  /**
   * The last cover sent to Coil, kept so later passes skip reloading the same image.
   */
  @Nullable private String boundCover;

  public SkitsControlsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable fields, so changes inside the variables are not watched and only the setters
    // or notifyChange bring them in.
    super(bindingComponent, root, 0);
    playerView = root.findViewById(R.id.player_view);
    vTouchBg = root.findViewById(R.id.v_touch_bg);
    vTouchArea = root.findViewById(R.id.v_touch_area);
    tvIndex = root.findViewById(R.id.tv_index);
    vExitFullScreen = root.findViewById(R.id.v_exit_full_screen);
    clarityContainer = root.findViewById(R.id.clarity_container);
    clControls = root.findViewById(R.id.cl_controls);
    ivLike = root.findViewById(R.id.iv_like);
    ivFavorite = root.findViewById(R.id.iv_favorite);
    ivShare = root.findViewById(R.id.iv_share);
    ivFullScreen = root.findViewById(R.id.iv_full_screen);
    ivCover = root.findViewById(R.id.iv_cover);
    tvTitle = root.findViewById(R.id.tv_title);
    ivFollowed = root.findViewById(R.id.iv_followed);
    tvFollow = root.findViewById(R.id.tv_follow);
    tvNoAd = root.findViewById(R.id.tv_no_ad);
    tvDesc = root.findViewById(R.id.tv_desc);
    tvWatchAllIndex = root.findViewById(R.id.tv_watch_all_index);
    flowNextEpisode = root.findViewById(R.id.flow_next_episode);
    ivNextRotate = root.findViewById(R.id.iv_next_rotate);
    groupList = root.findViewById(R.id.group_list);
    vListProgressBarShield = root.findViewById(R.id.v_list_progress_bar_shield);
    tvIndexList = root.findViewById(R.id.tv_index_list);
    clUnlock = root.findViewById(R.id.cl_unlock);
    vAdUnlock = root.findViewById(R.id.v_ad_unlock);
    tvAdUnlock = root.findViewById(R.id.tv_ad_unlock);
    tvAdUnlockDesc = root.findViewById(R.id.tv_ad_unlock_desc);
    tvVipUnlock = root.findViewById(R.id.tv_vip_unlock);
    ivSkipAd = root.findViewById(R.id.iv_skip_ad);
    clDrawAdLayout = root.findViewById(R.id.cl_draw_ad_layout);
    flDrawAdContainer = root.findViewById(R.id.fl_draw_ad_container);
    tvSkipAd = root.findViewById(R.id.tv_skip_ad);
    // Tags the root with this binding so data binding can find the binding again from the view.
    setRootTag(root);
  }

  public void setUser(@Nullable UserInfo user) {
    this.user = user;
    // requestRebind schedules executeBindings for a later frame instead of running it now, so
    // several setters in a row lead to one pass.
    requestRebind();
  }

  public void setAppConfig(@Nullable AppConfig appConfig) {
    this.appConfig = appConfig;
    requestRebind();
  }

  public void setInteraction(@Nullable ZaltalinInteraction interaction) {
    this.interaction = interaction;
    requestRebind();
  }

  public void setZaltalin(@Nullable Zaltalin zaltalin) {
    this.zaltalin = zaltalin;
    requestRebind();
  }

  /** Every variable may have changed inside: binds them all again. */
  public void notifyChange() {
    // invalidateAll also schedules a rebind; it is for a variable whose contents changed while its
    // reference stayed the same.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Ad mode needs a config whose business mode is AdUnlock; a missing config counts as not ad
    // mode.
    boolean adMode = appConfig != null && appConfig.getRawBusinessMode() == BusinessMode.AdUnlock;
    // Example: in AdUnlock mode, a Normal VIP whose vip_ex_date has passed is not VIP, so the
    // entry shows; a Diamond user hides it, and a null user counts as non-VIP.
    tvNoAd.setVisibility(adMode && (user == null || !user.isVip()) ? View.VISIBLE : View.GONE);
    // A null interaction leaves like, favourite and follow as they were last set.
    if (interaction != null) {
      ivLike.setLiked(interaction.is_like());
      ivFavorite.setLiked(interaction.is_favorite());
      // The follow entry shows only while the series is not a favourite.
      tvFollow.setVisibility(interaction.is_favorite() ? View.GONE : View.VISIBLE);
    }
    if (zaltalin != null) {
      tvTitle.setText(zaltalin.getShowTitle());
      tvIndexList.setText(zaltalin.getSubLongTitle());
      String cover = zaltalin.getCover();
      // Comparing with the last cover avoids a new Coil request when another variable starts a
      // pass, so the same cover twice loads only once.
      if (cover != null && !cover.equals(boundCover)) {
        Coil.imageLoader(ivCover.getContext()).enqueue(new ImageRequest.Builder(ivCover.getContext()).data(cover).target(ivCover).build());
      }
      // Stored even when null. A series with no cover leaves the old image in place, and a later
      // cover then loads again even if it is the earlier one.
      boundCover = cover;
    }
  }

  @NonNull
  public static SkitsControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_zaltalin_player_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Built with no DataBindingComponent.
    return new SkitsControlsBinding(null, root);
  }
}
