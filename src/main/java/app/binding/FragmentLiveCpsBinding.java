/*
 * Binds fragment_live_cps by looking up the product RecyclerView once and tagging the root with
 * this binding. There are no data variables or observed fields, so all list content comes from
 * whoever sets the adapter and layout manager.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.jufeng66.leshua.R;

/**
 * Binding of fragment_live_cps, a shop category's page: its product list.
 */
public class FragmentLiveCpsBinding extends ViewDataBinding {
  @NonNull public final RecyclerView productList;

  public FragmentLiveCpsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.productList = root.findViewById(R.id.product_list);
    setRootTag(root);
  }

  @NonNull
  public static FragmentLiveCpsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root has no layout params until it is attached.
    return new FragmentLiveCpsBinding(null, inflater.inflate(R.layout.fragment_live_cps, null, false));
  }
}
