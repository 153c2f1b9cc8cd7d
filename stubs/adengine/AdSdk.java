// Stand-in for the coral (shanhu) ad engine's AdSdk entry: keeps its settings in memory.
package adengine;

import android.content.Context;

import shanhuAD.AdRequestListener;

public final class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();
    public Context context;
    public int shareType;
    public AdRequestListener requestListener;
    public boolean debug;

    public static void init(Context context, int shareType) {
        INSTANCE.context = context;
        INSTANCE.shareType = shareType;
    }

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void setAdRequestListener(AdRequestListener listener) {
        requestListener = listener;
    }

    public static void setDebugMode(boolean debug) {
        INSTANCE.debug = debug;
    }
}
