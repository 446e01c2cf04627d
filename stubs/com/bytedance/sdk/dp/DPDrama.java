// Stand-in for the drama content SDK's DPDrama (one series of the catalogue), written from its callers.
package com.bytedance.sdk.dp;

import java.util.HashMap;
import java.util.Map;

public class DPDrama {
    /** Status values: the series is complete, or still being released. */
    public static final int STATUS_FINISHED = 0;
    public static final int STATUS_ONGOING = 1;

    public long id;
    public String title;
    public String coverImage;
    /** STATUS_FINISHED or STATUS_ONGOING. */
    public int status;
    /** Number of episodes. */
    public int total;
    /** Current episode (1-based) in player callbacks; 0 in request results. */
    public int index;
    /** Category name. */
    public String type;
    public String desc;

    public DPDrama copy(int index) {
        DPDrama d = new DPDrama();
        d.id = id;
        d.title = title;
        d.coverImage = coverImage;
        d.status = status;
        d.total = total;
        d.index = index;
        d.type = type;
        d.desc = desc;
        return d;
    }

    /**
     * The extra map the detail widget hands to IDPDramaListener: keys drama_id (Long), title,
     * cover_image, status (Integer), total (Integer), index (Integer, current episode), type, desc.
     */
    public Map<String, Object> toExtra() {
        Map<String, Object> m = new HashMap<>();
        m.put("drama_id", id);
        m.put("title", title);
        m.put("cover_image", coverImage);
        m.put("status", status);
        m.put("total", total);
        m.put("index", index);
        m.put("type", type);
        m.put("desc", desc);
        return m;
    }
}
