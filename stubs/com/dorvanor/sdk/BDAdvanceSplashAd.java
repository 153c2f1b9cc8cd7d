// Stand-in for the BD ad SDK's (com.dorvanor.sdk) splash ad: keeps its state (shown, clicks, destroyed) in memory.
package com.dorvanor.sdk;

public class BDAdvanceSplashAd {
    public final String adId;
    private final int width, height;
    public boolean shown, destroyed;
    public int clicks;

    public BDAdvanceSplashAd(String adId, int width, int height) {
        this.adId = adId;
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void present() { shown = true; }
    public void dismiss() { shown = false; }
    public void close() { shown = false; }
    public void click() { clicks++; }
    public void destroy() { shown = false; destroyed = true; }
}
