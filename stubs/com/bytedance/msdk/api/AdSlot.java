// Stand-in for GroMore's (com.bytedance.msdk) AdSlot: the size and load type of an ad request.
package com.bytedance.msdk.api;

public class AdSlot {
    public final int width;
    public final int height;
    public final int loadType;

    public AdSlot(int width, int height, int loadType) {
        this.width = width;
        this.height = height;
        this.loadType = loadType;
    }
}
