/*
 * Binds activity_feedback: the constructor resolves the two input fields, the submit text, the
 * customer-service entries, the description and the back icon, then tags the root with this
 * binding. inflate returns a detached root, which the caller must attach, for instance as its
 * content view. Reading input and handling clicks happen outside this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.*;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jufeng66.leshua.R;

/**
 * Binding of activity_feedback: the feedback form and the customer-service entries.
 */
public class FeedbackBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvOnlineCs;

  @NonNull
  public final ImageView ivVipPhone;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ImageView ivBack;

  /**
   * inflate calls this with a null component. The 0 given to super is the count of observed local
   * fields, so this binding tracks no observables.
   */
  public FeedbackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.etContent = root.findViewById(R.id.et_content);
    this.etContact = root.findViewById(R.id.et_contact);
    this.tvSubmit = root.findViewById(R.id.tv_submit);
    this.tvOnlineCs = root.findViewById(R.id.tv_online_cs);
    this.ivVipPhone = root.findViewById(R.id.iv_vip_phone);
    this.tvDescription = root.findViewById(R.id.tv_description);
    this.ivBack = root.findViewById(R.id.iv_back);
    setRootTag(root);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return new FeedbackBinding(null, inflater.inflate(R.layout.activity_feedback, null, false));
  }
}
