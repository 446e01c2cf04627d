/*
 * Concrete binding for the search screen that fills the SearchActivityBinding fields from an array
 * of views collected by mapBindings. Each id in sViewsWithIds is mapped to a fixed array slot, and
 * the second constructor reads those slots back. The binding stores no variables. Its only work is
 * a LayoutStateHelper.applyInsets call on the root, run in a pass after invalidateAll has set the
 * dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import adapter.LayoutStateHelper;

import cn.jufeng66.leshua.R;

/**
 * 功能描述：Search History Binding
 *
 */
public class SearchHistoryBinding extends SearchActivityBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers start at 1 because slot 0 holds the layout root. They must match the
        // indexes read in the second constructor.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.ed_search, 2);
        sViewsWithIds.put(R.id.tv_search, 3);
        sViewsWithIds.put(R.id.nsv, 4);
        sViewsWithIds.put(R.id.cl_search_history_root, 5);
        sViewsWithIds.put(R.id.tv_search_title, 6);
        sViewsWithIds.put(R.id.tv_search_delete, 7);
        sViewsWithIds.put(R.id.fl_history, 8);
        sViewsWithIds.put(R.id.tv_hot_view, 9);
        sViewsWithIds.put(R.id.rv_hot, 10);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public SearchHistoryBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 slots cover the root in slot 0 plus the ten ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public SearchHistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the superclass's parameter order, not in numeric order. For example,
        // slot 5 comes first because historyLayout is the first view parameter.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
                , (com.arc.fast.view.FastFlowLayout) bindings[8]
                , (android.widget.ImageView) bindings[1]
                , (androidx.core.widget.NestedScrollView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (com.arc.fast.view.FastTextView) bindings[9]
                , (com.arc.fast.view.FastTextView) bindings[3]
                , (com.arc.fast.view.rounded.RoundedImageView) bindings[7]
                , (com.arc.fast.view.FastTextView) bindings[6]
        );
        // root is the layout root in slot 0. The inherited field historyLayout holds slot 5
        // (cl_search_history_root), not this view.
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so the insets are applied once
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x1 instead of OR-ing it in drops any other bits. 0x1 is the only flag
            // executeBindings tests.
            mDirtyFlags = 0x1L;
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and there is never a
        // change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so hasPendingBindings reports false as
        // soon as this pass has taken them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a pass that follows invalidateAll sees this bit. A pass that finds the flags
        // already cleared does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            LayoutStateHelper.applyInsets(this.root, false, true, false, false);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
