/*
 * Finds the product row's cover, title and price views under its root once, when the binding is
 * built, so the row can be filled without searching again.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jufeng66.leshua.R;

/**
 * Binding of item_live_cps_item_product_showcase: a product's cover, title and price.
 */
public class ItemLiveCpsItemProductShowcaseBinding extends ViewDataBinding {
  @NonNull public final ImageView ivProductCover;
  @NonNull public final TextView tvProductTitle;
  @NonNull public final TextView tvProductPrice;

  public ItemLiveCpsItemProductShowcaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 tells data binding that this binding observes no fields for changes.
    super(bindingComponent, root, 0);
    this.ivProductCover = root.findViewById(R.id.iv_product_cover);
    this.tvProductTitle = root.findViewById(R.id.tv_product_title);
    this.tvProductPrice = root.findViewById(R.id.tv_product_price);
    // Stores this binding as the root view's tag, so it can be looked up again from the view.
    setRootTag(root);
  }
}
