/*
 * Wraps the dialog_loading layout as a view binding that keeps only its root view. inflate builds
 * that root with no parent, and getRoot hands the same view to whoever shows the dialog.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.jufeng66.leshua.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DialogLoadingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root comes back unattached and its layout_ size attributes are not
    // applied, so the caller must attach it, for example as a dialog's content.
    return new DialogLoadingBinding(inflater.inflate(R.layout.dialog_loading, null, false));
  }
}
