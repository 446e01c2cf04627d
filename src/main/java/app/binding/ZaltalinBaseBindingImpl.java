/*
 * Builds the play-and-description card binding from views that mapBindings locates, and refills
 * them whenever the bound Zaltalin changes. setZaltalin, or setVariable with id 10, stores the
 * series and schedules a rebind. executeBindings then copies the cover and five text values onto
 * the views. A null series clears every view, since each value falls back to null.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapter.ImageLoader;
import renvoro.cn.xiafan.data.entity.Zaltalin;

/**
 * Binding of item_main_zaltalin_play_and_desc_card: a card with the series' introduction, tag,
 * plays and episodes. Views are found by their binding tags, 0 being the root.
 */
public class ZaltalinBaseBindingImpl extends ZaltalinBaseBinding {

  public ZaltalinBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects the tagged views under root into seven slots, indexed by binding tag,
    // which the private constructor casts to each view's type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
  }

  private ZaltalinBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
        (com.arc.fast.view.rounded.RoundedImageView) bindings[1],
        (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[2],
        (com.arc.fast.view.FastTextView) bindings[4],
        (com.arc.fast.view.FastTextView) bindings[5],
        (com.arc.fast.view.FastTextView) bindings[6]);
    setRootTag(root);
    // Marks every binding dirty, so the first pass runs even if no series is ever set and leaves
    // the views in their null state.
    invalidateAll();
  }

  /** 10 is the id of zaltalin in the mapper's InnerBrLookup. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (10 != variableId) {
      return false;
    }
    setZaltalin((Zaltalin) variable);
    return true;
  }

  @Override
  public void setZaltalin(@Nullable Zaltalin zaltalin) {
    this.mZaltalin = zaltalin;
    notifyPropertyChanged(10);
    // requestRebind defers executeBindings to the next frame; callers that need the views filled
    // at once call executePendingBindings.
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Read once into a local, so every view in this pass comes from the same series.
    Zaltalin zaltalin = mZaltalin;
    ImageLoader.load(cover, zaltalin == null ? null : zaltalin.getCover());
    TextViewBindingAdapter.setText(titleText, zaltalin == null ? null : zaltalin.getShowTitle());
    TextViewBindingAdapter.setText(descText, zaltalin == null ? null : zaltalin.getShowDesc());
    TextViewBindingAdapter.setText(tagText, zaltalin == null ? null : zaltalin.getType());
    TextViewBindingAdapter.setText(countText, zaltalin == null ? null : zaltalin.getViews());
    TextViewBindingAdapter.setText(durationText, zaltalin == null ? null : zaltalin.getSubLongTitle());
  }
}
