/*
 * Concrete binding for the VIP coupons dialog. mapBindings collects fifteen id-marked views plus
 * the root, and these are passed to VipCouponsAdBinding. Each id in sViewsWithIds maps to a fixed
 * array slot, and the second constructor reads those slots back in the superclass's parameter
 * order. The class stores no variables, so the dirty flag is set and cleared but executeBindings
 * writes nothing to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.jufeng66.leshua.R;

/**
 * 功能描述：Vip Coupons Ad Binding
 *
 */
public class VipCouponsBinding extends VipCouponsAdBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 15 are used here. Slot 0 is the layout root, so the array size given to
        // mapBindings is 16.
        sViewsWithIds.put(R.id.cl_vip_coupons, 1);
        sViewsWithIds.put(R.id.space_left, 2);
        sViewsWithIds.put(R.id.space_right, 3);
        sViewsWithIds.put(R.id.tv_underlying_title, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.iv_close, 6);
        sViewsWithIds.put(R.id.space_title, 7);
        sViewsWithIds.put(R.id.tv_text, 8);
        sViewsWithIds.put(R.id.tv_price, 9);
        sViewsWithIds.put(R.id.tv_content, 10);
        sViewsWithIds.put(R.id.cl_pay, 11);
        sViewsWithIds.put(R.id.tv_pay, 12);
        sViewsWithIds.put(R.id.sv_vip_pay, 13);
        sViewsWithIds.put(R.id.space_bottom, 14);
        sViewsWithIds.put(R.id.v_click, 15);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public VipCouponsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public VipCouponsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the superclass's parameter order, not in numeric order. bindings[14]
        // (space_bottom) goes fourth, matching the spaceBottom parameter that precedes spaceLeft.
        super(bindingComponent, root, 0
                , (com.arc.fast.view.rounded.RoundedConstraintLayout) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.Space) bindings[14]
                , (android.widget.Space) bindings[2]
                , (android.widget.Space) bindings[3]
                , (android.widget.Space) bindings[7]
                , (renvoro.cn.xiafan.view.StreamerView) bindings[13]
                , (com.arc.fast.view.FastTextView) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[9]
                , (com.arc.fast.view.FastTextView) bindings[8]
                , (renvoro.cn.xiafan.view.TextViewOutline) bindings[5]
                , (renvoro.cn.xiafan.view.TextViewOutline) bindings[4]
                , (android.view.View) bindings[15]
        );
        // root is the layout root from slot 0. It is separate from the superclass fields, none of
        // which is given slot 0.
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Until executeBindings clears this flag, hasPendingBindings reports true.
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
        return false;
    }

    @Override
    public void executeBindings() {
        // This pass only clears the flags, so hasPendingBindings turns false without any view
        // being changed.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
