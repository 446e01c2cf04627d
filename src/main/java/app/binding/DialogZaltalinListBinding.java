/*
 * Data binding for dialog_zaltalin_list that looks up the title TextView and the GridLayout once
 * and tags the root with itself. Nothing is bound from data, so the caller fills the grid's cells.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jufeng66.leshua.R;

/**
 * Binding of dialog_zaltalin_list: the series' title and the grid of its episodes.
 */
public class DialogZaltalinListBinding extends ViewDataBinding {
  @NonNull public final TextView tvTitle;
  @NonNull public final GridLayout glIndex;

  public DialogZaltalinListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    tvTitle = root.findViewById(R.id.tv_title);
    glIndex = root.findViewById(R.id.gl_index);
    setRootTag(root);
  }

  @NonNull
  public static DialogZaltalinListBinding inflate(@NonNull LayoutInflater inflater) {
    // The constructor's component parameter is nullable, so inflate passes null. The root is
    // returned unattached, so the dialog that shows it must add it.
    return new DialogZaltalinListBinding(null, inflater.inflate(R.layout.dialog_zaltalin_list, null, false));
  }
}
