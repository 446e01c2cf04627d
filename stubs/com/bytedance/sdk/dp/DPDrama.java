// Stand-in for the drama content SDK's DPDrama (com.bytedance.sdk.dp): a series as the SDK lists it.
package com.bytedance.sdk.dp;

public class DPDrama {
    public long id;
    public String title;
    public String coverImage;
    public String desc;
    public int total;
    public int index;
    public int status;
    public String type;
}
