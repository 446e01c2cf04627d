/*
 * Declares the grid cell's four views and its bound series, leaving setZaltalin to a generated
 * subclass that stores the series and rebinds. ZaltalinAdapter reaches this type through
 * DataBindingUtil.bind for Zaltalin rows and hands it each row's series, which may be null.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.arc.fast.view.FastTextView;
import com.arc.fast.view.rounded.RoundedImageView;

import renvoro.cn.xiafan.data.entity.Zaltalin;

/**
 * Binding of item_main_zaltalin: a series' cover, title and description in a grid cell.
 */
public abstract class ZaltalinInfoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final FastTextView descText;

  @NonNull
  public final FastTextView titleText;

  @Bindable
  protected Zaltalin mZaltalin;

  /**
   * The views arrive already located; this constructor only stores them.
   */
  protected ZaltalinInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RoundedImageView coverImage, FastTextView descText,
      FastTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.descText = descText;
    this.titleText = titleText;
  }

  public abstract void setZaltalin(@Nullable Zaltalin zaltalin);
}
