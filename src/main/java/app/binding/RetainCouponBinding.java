/*
 * Looks up every view of the win-back coupon dialog by id in its constructor and exposes them for
 * the dialog's code to fill. These are the header and title, two price columns (each with a name,
 * an amount and a separate strikethrough view), the promotion text, the pay button with its tag,
 * the close icon and an AnimVideoView. No variables are bound, so prices, visibility and strike
 * marks are all set from outside.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jufeng66.leshua.R;

import effect.AnimVideoView;

/**
 * Binding of dialog_vip_win_back, the retain (win-back) coupon dialog: header, coupon with its
 * two price cards and promotion price, pay button, close icon and the effect video.
 */
public class RetainCouponBinding extends ViewDataBinding {
  @NonNull
  public final View vHeader;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout clCoupons;

  @NonNull
  public final LinearLayout clOriginal;

  @NonNull
  public final TextView tvOriginalName;

  @NonNull
  public final TextView tvOriginal;

  /**
   * The strike mark is its own View rather than a paint flag on tvOriginal, so it is shown or
   * hidden apart from the amount's text.
   */
  @NonNull
  public final View vOriginalStrikethrough;

  @NonNull
  public final LinearLayout clPrice;

  @NonNull
  public final TextView tvPriceName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final View vPriceStrikethrough;

  @NonNull
  public final TextView tvPromotion;

  @NonNull
  public final ConstraintLayout clPay;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPayTag;

  @NonNull
  public final ImageView ivClose;

  /**
   * Looked up like any other view; starting and stopping its playback is left to the code that
   * holds this binding.
   */
  @NonNull
  public final AnimVideoView avPayAnim;

  public RetainCouponBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.vHeader = root.findViewById(R.id.v_header);
    this.tvTitle = root.findViewById(R.id.tv_title);
    this.clCoupons = root.findViewById(R.id.cl_coupons);
    this.clOriginal = root.findViewById(R.id.cl_original);
    this.tvOriginalName = root.findViewById(R.id.tv_original_name);
    this.tvOriginal = root.findViewById(R.id.tv_original);
    this.vOriginalStrikethrough = root.findViewById(R.id.v_original_strikethrough);
    this.clPrice = root.findViewById(R.id.cl_price);
    this.tvPriceName = root.findViewById(R.id.tv_price_name);
    this.tvPrice = root.findViewById(R.id.tv_price);
    this.vPriceStrikethrough = root.findViewById(R.id.v_price_strikethrough);
    this.tvPromotion = root.findViewById(R.id.tv_promotion);
    this.clPay = root.findViewById(R.id.cl_pay);
    this.tvPay = root.findViewById(R.id.tv_pay);
    this.tvPayTag = root.findViewById(R.id.tv_pay_tag);
    this.ivClose = root.findViewById(R.id.iv_close);
    this.avPayAnim = root.findViewById(R.id.av_pay_anim);
    setRootTag(root);
  }

  @NonNull
  public static RetainCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root gets layout params only once it is placed in a window
    // or container.
    return new RetainCouponBinding(null, inflater.inflate(R.layout.dialog_vip_win_back, null, false));
  }
}
