/*
 * Declares the view fields of the search screen layout and the static entry points that inflate
 * activity_search through the data binding runtime. The constructor only stores the views it is
 * given. A concrete subclass decides which inflated view goes into which field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.jufeng66.leshua.R;

import com.arc.fast.view.FastFlowLayout;
import com.arc.fast.view.FastTextView;
import com.arc.fast.view.rounded.RoundedImageView;

/**
 * Because the class is abstract, inflateInternal returns whichever concrete binding the data
 * binding mapper registers for activity_search.
 */
public abstract class SearchActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout historyLayout;

  @NonNull
  public final AppCompatEditText searchEdit;

  @NonNull
  public final FastFlowLayout historyFlow;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final RecyclerView hotList;

  @NonNull
  public final FastTextView hotTitle;

  @NonNull
  public final FastTextView searchText;

  @NonNull
  public final RoundedImageView deleteIcon;

  @NonNull
  public final FastTextView searchTitle;

  /**
   * The first three arguments go straight to ViewDataBinding. _localFieldCount is the number of
   * observable fields the subclass tracks.
   */
  public SearchActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout historyLayout, AppCompatEditText searchEdit, FastFlowLayout historyFlow,
      ImageView backIcon, NestedScrollView nestedScroll, RecyclerView hotList, FastTextView hotTitle,
      FastTextView searchText, RoundedImageView deleteIcon, FastTextView searchTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyLayout = historyLayout;
    this.searchEdit = searchEdit;
    this.historyFlow = historyFlow;
    this.backIcon = backIcon;
    this.nestedScroll = nestedScroll;
    this.hotList = hotList;
    this.hotTitle = hotTitle;
    this.searchText = searchText;
    this.deleteIcon = deleteIcon;
    this.searchTitle = searchTitle;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default DataBindingComponent from DataBindingUtil, which is null unless
    // one has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Always inflates with no parent and unattached. The cast to SearchActivityBinding fails if
    // the mapper registers a binding of another type for this layout.
    return ViewDataBinding.<SearchActivityBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }
}
