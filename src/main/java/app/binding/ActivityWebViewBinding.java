/*
 * Holds the web page screen's title bar and WebView, each found once by id, so screen code reaches
 * them as fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jufeng66.leshua.R;

/**
 * Binding of activity_web_view: a title bar over a web view.
 */
public class ActivityWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  public ActivityWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No observed fields, so nothing rebinds on its own.
    super(bindingComponent, root, 0);
    this.ivBack = root.findViewById(R.id.iv_back);
    this.tvTitle = root.findViewById(R.id.tv_title);
    this.webView = root.findViewById(R.id.web_view);
    // Tags the root, so the binding can be found from the view.
    setRootTag(root);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes wait for whoever attaches it.
    return new ActivityWebViewBinding(null, inflater.inflate(R.layout.activity_web_view, null, false));
  }
}
