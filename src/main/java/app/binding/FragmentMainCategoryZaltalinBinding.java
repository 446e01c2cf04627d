/*
 * Binds a category page layout: the constructor looks up its RecyclerView and LoadStateView once
 * and tags the root with this binding. Both are plain fields, so switching the load state and
 * filling the list are done by whoever holds the binding.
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
import renvoro.cn.xiafan.view.LoadStateView;

/**
 * Binding of fragment_main_category_zaltalin: a category page's grid and its load state.
 */
public class FragmentMainCategoryZaltalinBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadStateView lsv;

  public FragmentMainCategoryZaltalinBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.recyclerView = root.findViewById(R.id.recycler_view);
    this.lsv = root.findViewById(R.id.lsv);
    setRootTag(root);
  }

  @NonNull
  public static FragmentMainCategoryZaltalinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null binding component and no parent, so the returned root is detached.
    return new FragmentMainCategoryZaltalinBinding(null, inflater.inflate(R.layout.fragment_main_category_zaltalin, null, false));
  }
}
