/*
 * Binds one flipper page layout: the constructor finds its content TextView and tags the root with
 * this binding. Each inflate call returns a new, detached page view with its own binding, so each
 * page added needs its own call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jufeng66.leshua.R;

/**
 * Binding of item_vip_auto_scroll_flipper, one page of the VIP flipper.
 */
public class ItemVipAutoScrollFlipperBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  public ItemVipAutoScrollFlipperBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvContent = root.findViewById(R.id.tv_content);
    setRootTag(root);
  }

  @NonNull
  public static ItemVipAutoScrollFlipperBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the page's layout_ attributes are not applied until a container adds
    // it.
    return new ItemVipAutoScrollFlipperBinding(null,
        inflater.inflate(R.layout.item_vip_auto_scroll_flipper, null, false));
  }
}
