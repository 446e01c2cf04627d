/*
 * View binding whose root is the keyword TextView itself. inflate uses the parent for layout
 * params and adds the view only when the caller asks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jufeng66.leshua.R;

/**
 * Binding of item_search_banner: one scroll-search keyword.
 */
public final class ItemSearchBannerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemSearchBannerBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent with attach set to false turns the root's layout_ attributes
    // into LayoutParams of that parent's type before the optional manual addView.
    View root = inflater.inflate(R.layout.item_search_banner, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it.
      parent.addView(root);
    }
    return new ItemSearchBannerBinding((TextView) root);
  }
}
