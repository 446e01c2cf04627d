// Stand-in for the drama content SDK's VerticalViewPager: one full-size page at a time, the pages next to it kept
// as children; a vertical swipe (a quarter of the height) moves to the next or previous page.
package com.bytedance.sdk.dp.core.business.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class VerticalViewPager extends FrameLayout {
    public interface Adapter {
        int getCount();

        View createPage(int position);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private final SparseArray<View> pages = new SparseArray<>();
    private final int touchSlop;
    private Adapter adapter;
    private OnPageChangeListener listener;
    private int current = -1;
    private float downY;
    private boolean dragging;

    public VerticalViewPager(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    /** The page view at position while it is kept (current page and its neighbours), else null. */
    public View getPage(int position) {
        return pages.get(position);
    }

    public void setCurrentItem(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount() || position == current) {
            return;
        }
        current = position;
        for (int i = pages.size() - 1; i >= 0; i--) {
            int p = pages.keyAt(i);
            if (Math.abs(p - current) > 1) {
                removeView(pages.valueAt(i));
                pages.removeAt(i);
            }
        }
        for (int p = Math.max(0, current - 1); p <= Math.min(adapter.getCount() - 1, current + 1); p++) {
            if (pages.get(p) == null) {
                View page = adapter.createPage(p);
                pages.put(p, page);
                addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            pages.get(p).setVisibility(p == current ? VISIBLE : INVISIBLE);
        }
        if (listener != null) {
            listener.onPageSelected(current);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || Math.abs(ev.getY() - downY) > touchSlop;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                dragging = false;
                if (Math.abs(dy) > Math.max(touchSlop, getHeight() / 4f)) {
                    setCurrentItem(current + (dy < 0 ? 1 : -1));
                }
                return true;
            default:
                return true;
        }
    }
}
