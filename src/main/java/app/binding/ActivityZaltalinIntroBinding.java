/*
 * Plain view binding rather than data binding for the intro screen: it keeps the root and finds
 * each view once by id, with no root tag, no variables and no rebinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.jufeng66.leshua.R;

/**
 * Binding of activity_zaltalin_intro: title bar, cover, episode info, description and play button.
 */
public final class ActivityZaltalinIntroBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageView ivBack;
  @NonNull public final TextView tvTitle;
  @NonNull public final ImageView ivCover;
  @NonNull public final TextView tvInfo;
  @NonNull public final TextView tvDesc;
  @NonNull public final TextView tvPlay;

  /**
   * Private, so inflate is the only way to build one.
   */
  private ActivityZaltalinIntroBinding(@NonNull View rootView) {
    this.rootView = rootView;
    ivBack = rootView.findViewById(R.id.iv_back);
    tvTitle = rootView.findViewById(R.id.tv_title);
    ivCover = rootView.findViewById(R.id.iv_cover);
    tvInfo = rootView.findViewById(R.id.tv_info);
    tvDesc = rootView.findViewById(R.id.tv_desc);
    tvPlay = rootView.findViewById(R.id.tv_play);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZaltalinIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are applied only when the caller attaches it.
    return new ActivityZaltalinIntroBinding(inflater.inflate(R.layout.activity_zaltalin_intro, null, false));
  }
}
