/*
 * Inflates dialog_login_wx with no parent and looks up its five child views once, in the
 * constructor. It exposes them as final fields so the dialog code can set text, checked state and
 * click handlers on them. getRoot returns the detached root, which the caller must attach itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.jufeng66.leshua.R;

/**
 * Binding of dialog_login_wx: close icon, login button, terms box and its texts.
 */
public final class DialogLoginWxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final CheckBox checkboxAgree;

  @NonNull
  public final TextView tvWxLoginTrems;

  @NonNull
  public final TextView tvCheckHint;

  /**
   * Each findViewById searches the root and its descendants, and the lookups happen only here. The
   * fields therefore keep pointing at these exact views for the binding's whole life.
   */
  private DialogLoginWxBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.ivClose = rootView.findViewById(R.id.iv_close);
    this.btnAgree = rootView.findViewById(R.id.btn_agree);
    this.checkboxAgree = rootView.findViewById(R.id.checkbox_agree);
    this.tvWxLoginTrems = rootView.findViewById(R.id.tv_wx_login_trems);
    this.tvCheckHint = rootView.findViewById(R.id.tv_check_hint);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginWxBinding inflate(@NonNull LayoutInflater inflater) {
    return new DialogLoginWxBinding(inflater.inflate(R.layout.dialog_login_wx, null, false));
  }
}
