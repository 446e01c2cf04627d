/*
 * Binds fragment_main_home_follow: the constructor caches ten views and tags the root. One bound
 * property, the followed list's visibility, is driven by a CategoryViewModel set through setVm.
 * setVm stores the model and requests a rebind, and executeBindings then reads the full-screen
 * flag once. Because no observed fields are registered, a later change to that flag does not
 * trigger a rebind by itself; the owner must ask for one, for example by calling setVm again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.category.CategoryViewModel;
import cn.jufeng66.leshua.R;
import renvoro.cn.xiafan.view.LoadStateView;
import renvoro.cn.xiafan.zaltalin.ZaltalinPlayerControlsView;

/**
 * Binding of fragment_main_home_follow: the followed series (pulled down to refresh) over the
 * player, its controls, the load state and the guide shown when nothing is followed. The followed list hides while the page is full screen.
 */
public class FragmentFollowBinding extends ViewDataBinding {
  @NonNull public final RecyclerView rvFollowZaltalin;
  @NonNull public final FrameLayout flFollowContainer;
  @NonNull public final ZaltalinPlayerControlsView pcv;
  @NonNull public final View vFollowZaltalinMask;
  @NonNull public final TextView tvFollowExpand;
  @NonNull public final View vGuideBg;
  @NonNull public final TextView tvGuideTitle;
  @NonNull public final SmartRefreshLayout refreshLayout;
  @NonNull public final LoadStateView loadStateView;
  @NonNull public final RecyclerView rvGuideData;
  /**
   * Null until setVm is called; executeBindings treats a null model as not full screen.
   */
  @Nullable private CategoryViewModel vm;

  public FragmentFollowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    rvFollowZaltalin = root.findViewById(R.id.rv_follow_zaltalin);
    flFollowContainer = root.findViewById(R.id.fl_follow_container);
    pcv = root.findViewById(R.id.pcv);
    vFollowZaltalinMask = root.findViewById(R.id.v_follow_zaltalin_mask);
    tvFollowExpand = root.findViewById(R.id.tv_follow_expand);
    vGuideBg = root.findViewById(R.id.v_guide_bg);
    tvGuideTitle = root.findViewById(R.id.tv_guide_title);
    refreshLayout = root.findViewById(R.id.refresh_layout);
    loadStateView = root.findViewById(R.id.load_state_view);
    rvGuideData = root.findViewById(R.id.rv_guide_data);
    setRootTag(root);
  }

  @Nullable
  public CategoryViewModel getVm() {
    return vm;
  }

  public void setVm(@Nullable CategoryViewModel vm) {
    this.vm = vm;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    boolean fullScreen = vm != null && vm.isFullScreen().getValue();
    // INVISIBLE, rather than GONE, keeps the list's layout space, so the layout around it does not
    // reflow when the flag toggles. For example, a null vm gives VISIBLE, and a flag of true gives
    // INVISIBLE.
    rvFollowZaltalin.setVisibility(fullScreen ? View.INVISIBLE : View.VISIBLE);
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without its layout_ attributes
    // applied.
    return new FragmentFollowBinding(null, inflater.inflate(R.layout.fragment_main_home_follow, null, false));
  }
}
