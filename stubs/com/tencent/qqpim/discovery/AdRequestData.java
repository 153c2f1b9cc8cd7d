// Stand-in for Tencent's coral request (com.tencent.qqpim.discovery.AdRequestData): request type and count.
package com.tencent.qqpim.discovery;

public class AdRequestData {
    public int adType;
    public int count;
}
