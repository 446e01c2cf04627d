// Stand-in for the drama content SDK's DPWidgetDramaDetailParams (what the detail widget opens), written from its callers.
package com.bytedance.sdk.dp;

public final class DPWidgetDramaDetailParams {
    /** Where the user came from; the widget passes it on in its extra maps as "from". */
    public enum DPDramaEnterFrom {
        DEFAULT, RECOMMEND, FAVORITE, HISTORY, SEARCH
    }

    public long id;
    /** Episode to open, 1-based. */
    public int index = 1;
    /** Start position in that episode, ms. */
    public int currentDuration;
    public DPDramaEnterFrom from = DPDramaEnterFrom.DEFAULT;
    public DPDramaDetailConfig detailConfig;

    private DPWidgetDramaDetailParams() {
    }

    public static DPWidgetDramaDetailParams obtain() {
        return new DPWidgetDramaDetailParams();
    }

    public DPWidgetDramaDetailParams id(long id) {
        this.id = id;
        return this;
    }

    public DPWidgetDramaDetailParams index(int index) {
        this.index = index;
        return this;
    }

    public DPWidgetDramaDetailParams currentDuration(int ms) {
        currentDuration = ms;
        return this;
    }

    public DPWidgetDramaDetailParams from(DPDramaEnterFrom from) {
        this.from = from;
        return this;
    }

    public DPWidgetDramaDetailParams detailConfig(DPDramaDetailConfig config) {
        detailConfig = config;
        return this;
    }
}
