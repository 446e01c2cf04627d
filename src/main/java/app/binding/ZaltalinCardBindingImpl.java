/*
 * Binds one Zaltalin into a card layout: the cover URL is loaded into coverImage, and three text
 * views get the title, the description and the sub long title. setZaltalin stores the object, sets
 * flag 0x1 and requests a rebind, while invalidateAll sets flag 0x2. executeBindings reads and
 * clears both flags, then writes every value whenever either bit was set. mapBindings gathers the
 * views once: slots 0 to 4 have no entry in sViewsWithIds, and slots 5 to 12 are found by id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapter.ImageLoader;

import cn.jufeng66.leshua.R;

/**
 * 功能描述：Zaltalin Card Binding
 *
 */
public class ZaltalinCardBindingImpl extends ZaltalinCardBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 4 are absent here because those views are bound by expressions and found
        // through their layout tags. The eight views below are looked up by id only.
        sViewsWithIds.put(R.id.cl_card_root, 5);
        sViewsWithIds.put(R.id.cl_card, 6);
        sViewsWithIds.put(R.id.fl_card, 7);
        sViewsWithIds.put(R.id.v_bg, 8);
        sViewsWithIds.put(R.id.tv_play_all, 9);
        sViewsWithIds.put(R.id.v_click, 10);
        sViewsWithIds.put(R.id.iv_mute, 11);
        sViewsWithIds.put(R.id.gl_center, 12);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final android.widget.ImageView coverImage;

    public ZaltalinCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 slots are 0 for the root, 1 to 4 for the bound views, and 5 to 12 for the ids
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public ZaltalinCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the superclass's parameter order. Slots 2, 3 and 4 appear among them,
        // while slots 0 and 1 go to this class's own root and coverImage fields.
        super(bindingComponent, root, 0
                , (com.arc.fast.view.rounded.RoundedConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.FrameLayout) bindings[7]
                , (androidx.constraintlayout.widget.Guideline) bindings[12]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.TextView) bindings[4]
                , (com.arc.fast.view.FastTextView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (com.arc.fast.view.FastTextView) bindings[2]
                , (com.arc.fast.view.rounded.RoundedView) bindings[8]
                , (android.view.View) bindings[10]
        );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags on the root and on the four bound views are cleared after mapping. setRootTag
        // then stores this binding on the root.
        this.root.setTag(null);
        this.coverImage = (android.widget.ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.descText.setTag(null);
        this.subLongTitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stands for a full refresh with no variable change. Because executeBindings
            // tests 0x3, this bit makes the next pass rewrite all four values even when mZaltalin
            // is unchanged.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the module's id of the zaltalin variable (the mapper's InnerBrLookup), which
        // ZaltalinInfoBindingImpl checks too.
        if (10 == variableId) {
            setZaltalin((renvoro.cn.xiafan.data.entity.Zaltalin) variable);
        }
        else {
            // Returning false tells the caller that the id belongs to no variable of this binding.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setZaltalin(@Nullable renvoro.cn.xiafan.data.entity.Zaltalin zaltalin) {
        this.mZaltalin = zaltalin;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for property 10 are notified before the rebind is scheduled. The
        // views themselves change only in a later executeBindings.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setZaltalin during the pass marks the flags
            // again instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String zaltalinCover = null;
        java.lang.String zaltalinTitle = null;
        renvoro.cn.xiafan.data.entity.Zaltalin zaltalin = mZaltalin;
        java.lang.String zaltalinDesc = null;
        java.lang.String zaltalinSubLongTitle = null;

        // Example: if setZaltalin runs before the first pass, the flags are 0x2 | 0x1 = 0x3. Since
        // 0x3 & 0x3 is non-zero, one pass applies the object. A pass that finds the flags at 0
        // skips both blocks.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null zaltalin leaves all four values null, so the image load gets null and every
                // text is set to null.
                if (zaltalin != null) {
                    // read zaltalin.cover
                    zaltalinCover = zaltalin.getCover();
                    // read zaltalin.title
                    zaltalinTitle = zaltalin.getTitle();
                    // read zaltalin.desc
                    zaltalinDesc = zaltalin.getDesc();
                    // read zaltalin.subLongTitle
                    zaltalinSubLongTitle = zaltalin.getSubLongTitle();
                }
        }
        // The same mask is tested again, so the views are written exactly when the values were
        // read in the block above.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoader.load(this.coverImage, zaltalinCover);
            TextViewBindingAdapter.setText(this.descText, zaltalinDesc);
            TextViewBindingAdapter.setText(this.subLongTitleText, zaltalinSubLongTitle);
            TextViewBindingAdapter.setText(this.titleText, zaltalinTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): zaltalin
        flag 1 (0x2L): null
    flag mapping end*/
}
