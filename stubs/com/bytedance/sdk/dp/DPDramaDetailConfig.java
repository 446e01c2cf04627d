// Stand-in for the drama content SDK's DPDramaDetailConfig (detail player options), written from its callers.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.view.View;

public final class DPDramaDetailConfig {
    /** Host-driven unlocking (freeSet/lockSet plus the listener) or the SDK's own. */
    public static final String SPECIFIC_DETAIL = "specific";
    public static final String COMMON_DETAIL = "common";

    /** Called on each playback tick with the played position in ms when custom reporting is on. */
    public interface CustomReport {
        void onReport(Context context, long progress);
    }

    public final String mode;
    public int bottomOffset;
    public boolean infiniteScrollEnabled = true;
    public int scriptTipsTopMargin;
    public boolean hideLeftTopTips;
    public View.OnClickListener leftTopTipsClick;
    public boolean showCellularToast = true;
    public boolean hideMore;
    /** Episodes 1..freeSet play without asking isNeedBlock. */
    public int freeSet = Integer.MAX_VALUE;
    /** Episodes opened by one reward, from the blocked one on. */
    public int lockSet = 1;
    public IDPDramaListener listener;
    public boolean customReport;
    public CustomReport reporter;

    private DPDramaDetailConfig(String mode) {
        this.mode = mode;
    }

    public static DPDramaDetailConfig obtain(String mode) {
        return new DPDramaDetailConfig(mode);
    }

    /** Space in dp kept free under the seek bar. */
    public DPDramaDetailConfig bottomOffset(int dp) {
        bottomOffset = dp;
        return this;
    }

    /** When on, the last episode's end wraps to episode 1. */
    public DPDramaDetailConfig infiniteScrollEnabled(boolean enabled) {
        infiniteScrollEnabled = enabled;
        return this;
    }

    /** Top margin in dp of the title tips. */
    public DPDramaDetailConfig scriptTipsTopMargin(int dp) {
        scriptTipsTopMargin = dp;
        return this;
    }

    public DPDramaDetailConfig hideLeftTopTips(boolean hide, View.OnClickListener click) {
        hideLeftTopTips = hide;
        leftTopTipsClick = click;
        return this;
    }

    public DPDramaDetailConfig showCellularToast(boolean show) {
        showCellularToast = show;
        return this;
    }

    public DPDramaDetailConfig hideMore(boolean hide) {
        hideMore = hide;
        return this;
    }

    public DPDramaDetailConfig freeSet(int count) {
        freeSet = count;
        return this;
    }

    public DPDramaDetailConfig lockSet(int count) {
        lockSet = Math.max(1, count);
        return this;
    }

    public DPDramaDetailConfig listener(IDPDramaListener listener) {
        this.listener = listener;
        return this;
    }

    public DPDramaDetailConfig setCustomReport(boolean enabled, CustomReport reporter) {
        customReport = enabled;
        this.reporter = reporter;
        return this;
    }
}
