package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapter.ImageLoader;

/**
 * 功能描述：zaltalin binding
 *
 */
public class ZaltalinInfoBindingImpl extends ZaltalinInfoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public ZaltalinInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots, filled only from tagged views because no id map is given. Slots 0
        // to 3 are read by the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ZaltalinInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the layout tags, not the argument order. Slot 3 is the description and slot
        // 2 is the title.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.arc.fast.view.rounded.RoundedImageView) bindings[1]
                , (com.arc.fast.view.FastTextView) bindings[3]
                , (com.arc.fast.view.FastTextView) bindings[2]
        );
        // The mapping tags are cleared once each view has been captured in a field.
        this.rootLayout.setTag(null);
        this.coverImage.setTag(null);
        this.descText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the catch-all flag. executeBindings tests the mask 0x3, so this alone
            // refreshes every bound view.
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
        // 10 is the module's id of the zaltalin variable (the mapper's InnerBrLookup). Any other id
        // is reported as not handled.
        if (10 == variableId) {
            setZaltalin((renvoro.cn.xiafan.data.entity.Zaltalin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * There is no equality check, so setting the same object again still marks flag 0x1 and
     * requests a rebind.
     */
    public void setZaltalin(@Nullable renvoro.cn.xiafan.data.entity.Zaltalin zaltalin) {
        this.mZaltalin = zaltalin;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        // Flags are read and cleared under the lock. A setZaltalin that runs during this pass marks
        // the flags again and schedules another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String zaltalinDesc = null;
        java.lang.String zaltalinShowTitle = null;
        java.lang.String zaltalinCover = null;
        renvoro.cn.xiafan.data.entity.Zaltalin zaltalin = mZaltalin;

        if ((dirtyFlags & 0x3L) != 0) {
            // When zaltalin is null, every value stays null. The image load receives null and both
            // texts are set to null.
            if (zaltalin != null) {
                // read zaltalin.showTitle
                zaltalinShowTitle = zaltalin.getShowTitle();
                // read zaltalin.desc
                zaltalinDesc = zaltalin.getDesc();
                // read zaltalin.cover
                zaltalinCover = zaltalin.getCover();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoader.load(this.coverImage, zaltalinCover);
            TextViewBindingAdapter.setText(this.descText, zaltalinDesc);
            TextViewBindingAdapter.setText(this.titleText, zaltalinShowTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): zaltalin
        flag 1 (0x2L): null
    flag mapping end*/
}
