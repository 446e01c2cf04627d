/*
 * Declares the full-width series card's views and its bound series, for a generated subclass to
 * fill. The constructor only stores views that are handed in already located, and passes the
 * local-field count up. setZaltalin is abstract, so the subclass both records the series and
 * schedules the rebind. ZaltalinAdapter picks this type out of DataBindingUtil.bind and passes
 * each row's series to it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.arc.fast.view.FastTextView;
import com.arc.fast.view.rounded.RoundedConstraintLayout;
import com.arc.fast.view.rounded.RoundedView;

import renvoro.cn.xiafan.data.entity.Zaltalin;

/**
 * Binding of item_main_zaltalin_play_card: a full-width card of a series.
 */
public abstract class ZaltalinCardBinding extends ViewDataBinding {
  @NonNull
  public final RoundedConstraintLayout clCard;

  @NonNull
  public final ConstraintLayout clCardRoot;

  @NonNull
  public final FrameLayout flCard;

  /**
   * A Guideline only positions its siblings in the ConstraintLayout; it draws nothing.
   */
  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final TextView descText;

  @NonNull
  public final FastTextView tvPlayAll;

  @NonNull
  public final TextView subLongTitleText;

  @NonNull
  public final FastTextView titleText;

  @NonNull
  public final RoundedView vBg;

  @NonNull
  public final View vClick;

  @Bindable
  protected Zaltalin mZaltalin;

  protected ZaltalinCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedConstraintLayout clCard, ConstraintLayout clCardRoot, FrameLayout flCard,
      Guideline glCenter, ImageView ivMute, TextView descText, FastTextView tvPlayAll,
      TextView subLongTitleText, FastTextView titleText, RoundedView vBg, View vClick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCard = clCard;
    this.clCardRoot = clCardRoot;
    this.flCard = flCard;
    this.glCenter = glCenter;
    this.ivMute = ivMute;
    this.descText = descText;
    this.tvPlayAll = tvPlayAll;
    this.subLongTitleText = subLongTitleText;
    this.titleText = titleText;
    this.vBg = vBg;
    this.vClick = vClick;
  }

  public abstract void setZaltalin(@Nullable Zaltalin zaltalin);
}
