/*
 * Gives the coupon cutscene dialog its four views, found by id when the binding is built: a
 * background image, a radiant-light image, the coupon card and its text. The binding holds no data
 * of its own, so the dialog animates and fills these views directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jufeng66.leshua.R;

/**
 * Binding of dialog_vip_coupons_cutscene: the backdrop, the rays and the coupon card with its
 * text.
 */
public class VipCouponsCutsceneBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivRadiantLight;

  @NonNull
  public final ConstraintLayout clVipCoupon;

  @NonNull
  public final TextView tvText;

  public VipCouponsCutsceneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.ivBackground = root.findViewById(R.id.iv_background);
    this.ivRadiantLight = root.findViewById(R.id.iv_radiant_light);
    this.clVipCoupon = root.findViewById(R.id.cl_vip_coupon);
    this.tvText = root.findViewById(R.id.tv_text);
    setRootTag(root);
  }

  @NonNull
  public static VipCouponsCutsceneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params on the root are not applied until the view is attached.
    return new VipCouponsCutsceneBinding(null,
        inflater.inflate(R.layout.dialog_vip_coupons_cutscene, null, false));
  }
}
