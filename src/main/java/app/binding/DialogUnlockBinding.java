/*
 * Inflates dialog_unlock with no parent and resolves its seven child views once, among them an
 * AnimVideoView next to the plain image view. Callers set content and click handlers through the
 * public fields and must attach getRoot themselves.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.jufeng66.leshua.R;
import effect.AnimVideoView;

/**
 * Binding of dialog_unlock: picture or video, close, tips and the dialog's buttons.
 */
public final class DialogUnlockBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final ImageView ivImage;
  @NonNull
  public final AnimVideoView vVideo;
  @NonNull
  public final ImageView ivClose;
  @NonNull
  public final TextView tvTopTips;
  @NonNull
  public final ImageView ivLeft;
  @NonNull
  public final TextView tvRight;
  @NonNull
  public final TextView tvBottomTips;

  /**
   * findViewById is generic, so each view's type comes from the field it is assigned to. If the
   * layout holds a view of a different class under one of these ids, construction fails with
   * ClassCastException at the matching assignment.
   */
  private DialogUnlockBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.ivImage = rootView.findViewById(R.id.iv_image);
    this.vVideo = rootView.findViewById(R.id.v_video);
    this.ivClose = rootView.findViewById(R.id.iv_close);
    this.tvTopTips = rootView.findViewById(R.id.tv_top_tips);
    this.ivLeft = rootView.findViewById(R.id.iv_left);
    this.tvRight = rootView.findViewById(R.id.tv_right);
    this.tvBottomTips = rootView.findViewById(R.id.tv_bottom_tips);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return new DialogUnlockBinding(inflater.inflate(R.layout.dialog_unlock, null, false));
  }
}
