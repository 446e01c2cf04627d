/*
 * Inflates dialog_message, requires its root element to be a ConstraintLayout, and caches six
 * child views once at construction. getRoot returns the root typed as ConstraintLayout, so callers
 * can use its layout methods without casting. Text, images and click handlers are all set by the
 * code holding the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.jufeng66.leshua.R;

/**
 * Binding of dialog_message: close icon, title, image, content and the two buttons.
 */
public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvBtnLeft;

  @NonNull
  public final TextView tvBtnRight;

  private DialogMessageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.ivClose = rootView.findViewById(R.id.iv_close);
    this.tvMessage = rootView.findViewById(R.id.tv_message);
    this.ivImage = rootView.findViewById(R.id.iv_image);
    this.tvContent = rootView.findViewById(R.id.tv_content);
    this.tvBtnLeft = rootView.findViewById(R.id.tv_btn_left);
    this.tvBtnRight = rootView.findViewById(R.id.tv_btn_right);
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to ConstraintLayout, which Java allows in an
   * override because the new type is a subtype.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_message, null, false);
    // The cast throws ClassCastException if the layout's root element is anything other than a
    // ConstraintLayout, so that root type must stay in step with this class.
    return new DialogMessageBinding((ConstraintLayout) root);
  }
}
