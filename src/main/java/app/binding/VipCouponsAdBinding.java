/*
 * Declares the view fields of the VIP coupons dialog layout and the static entry points that
 * inflate dialog_vip_coupons_ad through the data binding runtime. The constructor only stores the
 * views it is given. A concrete subclass supplies those views in the order of the constructor's
 * parameters.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.jufeng66.leshua.R;

import com.arc.fast.view.FastTextView;
import com.arc.fast.view.rounded.RoundedConstraintLayout;

import renvoro.cn.xiafan.view.StreamerView;
import renvoro.cn.xiafan.view.TextViewOutline;

/**
 * The class declares no bindable variables, so it is a typed set of view references plus inflation
 * helpers.
 */
public abstract class VipCouponsAdBinding extends ViewDataBinding {
  @NonNull
  public final RoundedConstraintLayout payLayout;

  @NonNull
  public final ConstraintLayout couponsLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final Space spaceRight;

  @NonNull
  public final Space spaceTitle;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final StreamerView vipPayView;

  @NonNull
  public final FastTextView contentText;

  @NonNull
  public final TextView payText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final FastTextView bodyText;

  @NonNull
  public final TextViewOutline titleText;

  @NonNull
  public final TextViewOutline underlyingTitle;

  @NonNull
  public final View clickView;

  /**
   * The parameter order differs from the field order: spaceBottom comes right after closeIcon,
   * ahead of spaceLeft. Callers must pass views in this signature's order, not in the order the
   * fields are declared.
   */
  public VipCouponsAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedConstraintLayout payLayout, ConstraintLayout couponsLayout, ImageView closeIcon,
      Space spaceBottom, Space spaceLeft, Space spaceRight, Space spaceTitle, StreamerView vipPayView,
      FastTextView contentText, TextView payText, TextView priceText, FastTextView bodyText,
      TextViewOutline titleText, TextViewOutline underlyingTitle, View clickView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.payLayout = payLayout;
    this.couponsLayout = couponsLayout;
    this.closeIcon = closeIcon;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.spaceTitle = spaceTitle;
    this.spaceBottom = spaceBottom;
    this.vipPayView = vipPayView;
    this.contentText = contentText;
    this.payText = payText;
    this.priceText = priceText;
    this.bodyText = bodyText;
    this.titleText = titleText;
    this.underlyingTitle = underlyingTitle;
    this.clickView = clickView;
  }

  @NonNull
  public static VipCouponsAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves the component from DataBindingUtil so callers need not pass one; the deprecated
    // overload does the inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipCouponsAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent. The result is cast to VipCouponsAdBinding, so the mapper
    // must register a subclass of it for dialog_vip_coupons_ad.
    return ViewDataBinding.<VipCouponsAdBinding>inflateInternal(inflater, R.layout.dialog_vip_coupons_ad, null, false, component);
  }
}
