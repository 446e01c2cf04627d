/*
 * Binds fragment_shop_cps by resolving seventeen views once in the constructor and tagging the
 * root with this binding. The views form a banner, four top-commodity slots of a layout, an image
 * and a title each, a live RecyclerView, a ShopTabLayout and a ScrollableViewPager. There are no
 * data variables or observed fields, so every view is filled and wired by the code holding the
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

import cn.jufeng66.leshua.R;
import cps.shop.ScrollableViewPager;
import cps.shop.ShopTabLayout;

/**
 * Binding of fragment_shop_cps, the shop tab.
 */
public class FragmentShopCpsBinding extends ViewDataBinding {
  /**
   * findViewById also matches the view it is called on. rootLayout is therefore the root itself
   * when the layout's root element carries root_layout, and a descendant otherwise.
   */
  @NonNull public final LinearLayout rootLayout;
  @NonNull public final Banner banner;
  /**
   * The four slots repeat the same three views under the suffixes 1 to 4, and callers reach them
   * by name because there is no array to index. Adding a fifth slot therefore means new fields
   * here and new ids in the layout.
   */
  @NonNull public final LinearLayout topCommodity1Layout;
  @NonNull public final ImageView topCommodity1Img;
  @NonNull public final TextView topCommodity1Title;
  @NonNull public final LinearLayout topCommodity2Layout;
  @NonNull public final ImageView topCommodity2Img;
  @NonNull public final TextView topCommodity2Title;
  @NonNull public final LinearLayout topCommodity3Layout;
  @NonNull public final ImageView topCommodity3Img;
  @NonNull public final TextView topCommodity3Title;
  @NonNull public final LinearLayout topCommodity4Layout;
  @NonNull public final ImageView topCommodity4Img;
  @NonNull public final TextView topCommodity4Title;
  @NonNull public final RecyclerView liveList;
  /**
   * tabLayout and viewPager are separate fields, and nothing in this class connects them to each
   * other.
   */
  @NonNull public final ShopTabLayout tabLayout;
  @NonNull public final ScrollableViewPager viewPager;

  public FragmentShopCpsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.rootLayout = root.findViewById(R.id.root_layout);
    this.banner = root.findViewById(R.id.banner);
    this.topCommodity1Layout = root.findViewById(R.id.top_commodity1_layout);
    this.topCommodity1Img = root.findViewById(R.id.top_commodity1_img);
    this.topCommodity1Title = root.findViewById(R.id.top_commodity1_title);
    this.topCommodity2Layout = root.findViewById(R.id.top_commodity2_layout);
    this.topCommodity2Img = root.findViewById(R.id.top_commodity2_img);
    this.topCommodity2Title = root.findViewById(R.id.top_commodity2_title);
    this.topCommodity3Layout = root.findViewById(R.id.top_commodity3_layout);
    this.topCommodity3Img = root.findViewById(R.id.top_commodity3_img);
    this.topCommodity3Title = root.findViewById(R.id.top_commodity3_title);
    this.topCommodity4Layout = root.findViewById(R.id.top_commodity4_layout);
    this.topCommodity4Img = root.findViewById(R.id.top_commodity4_img);
    this.topCommodity4Title = root.findViewById(R.id.top_commodity4_title);
    this.liveList = root.findViewById(R.id.live_list);
    this.tabLayout = root.findViewById(R.id.tab_layout);
    this.viewPager = root.findViewById(R.id.view_pager);
    setRootTag(root);
  }

  @NonNull
  public static FragmentShopCpsBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: the root comes back detached, and its layout_ attributes are applied
    // only once a parent adds it.
    return new FragmentShopCpsBinding(null, inflater.inflate(R.layout.fragment_shop_cps, null, false));
  }
}
