/*
 * Holds the details screen's player container, the ZaltalinPlayerControlsView and the back button,
 * each found once by id under the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jufeng66.leshua.R;
import renvoro.cn.xiafan.zaltalin.ZaltalinPlayerControlsView;

/**
 * Binding of activity_zaltalin_details: the player's container, its controls and the back button.
 */
public class ActivityZaltalinDetailsBinding extends ViewDataBinding {
  @NonNull public final FrameLayout flPlayer;
  @NonNull public final ZaltalinPlayerControlsView pcv;
  @NonNull public final ImageView ivBack;

  public ActivityZaltalinDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No observed fields, so nothing here rebinds by itself.
    super(bindingComponent, root, 0);
    flPlayer = root.findViewById(R.id.fl_player);
    pcv = root.findViewById(R.id.pcv);
    ivBack = root.findViewById(R.id.iv_back);
    // Tags the root with this binding, so it can be looked up from the view.
    setRootTag(root);
  }

  @NonNull
  public static ActivityZaltalinDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets its layout params only from where the caller
    // attaches it.
    return new ActivityZaltalinDetailsBinding(null, inflater.inflate(R.layout.activity_zaltalin_details, null, false));
  }
}
