/*
 * Abstract base for a layout that shows one Zaltalin. It stores seven view references and exposes
 * a bindable mZaltalin that subclasses fill through setZaltalin. The constructor passes the
 * binding component and the root view on to ViewDataBinding and stores the rest unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.arc.fast.view.FastTextView;
import com.arc.fast.view.rounded.RoundedImageView;

import renvoro.cn.xiafan.data.entity.Zaltalin;

/**
 * 功能描述：zaltalin binding
 *
 */
public abstract class ZaltalinBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FastTextView tagText;

  @NonNull
  public final FastTextView countText;

  @NonNull
  public final FastTextView durationText;

  @Bindable
  public Zaltalin mZaltalin;

  /**
   * The root parameter fills this class's own root field, while _root is the view handed to
   * ViewDataBinding. The two need not be the same object.
   */
  public ZaltalinBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, RoundedImageView cover, TextView descText, TextView titleText,
      FastTextView tagText, FastTextView countText, FastTextView durationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.cover = cover;
    this.descText = descText;
    this.titleText = titleText;
    this.tagText = tagText;
    this.countText = countText;
    this.durationText = durationText;
  }

  /**
   * Subclasses must store the value in mZaltalin and schedule a rebind. A null value is allowed.
   */
  public abstract void setZaltalin(@Nullable Zaltalin zaltalin);
}
