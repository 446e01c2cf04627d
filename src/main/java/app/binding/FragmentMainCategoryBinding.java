/*
 * Binds fragment_main_category: the constructor resolves the banner, the tab row and the ViewPager
 * once and tags the root. Nothing else is bound, and nothing here links the tabs to the pages, so
 * that pairing is left to callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;

import cn.jufeng66.leshua.R;

/**
 * Binding of fragment_main_category: the scroll-search banner, the category tabs and their pages.
 */
public class FragmentMainCategoryBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final ViewPager vpCategory;

  public FragmentMainCategoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The casts to Banner, LinearLayout and ViewPager happen at these assignments, so the layout's
    // views must be of those classes or construction throws ClassCastException.
    this.banner = root.findViewById(R.id.banner);
    this.llTabs = root.findViewById(R.id.ll_tabs);
    this.vpCategory = root.findViewById(R.id.vp_category);
    setRootTag(root);
  }

  @NonNull
  public static FragmentMainCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return new FragmentMainCategoryBinding(null, inflater.inflate(R.layout.fragment_main_category, null, false));
  }
}
