// Stand-in for the coral (shanhu) ad engine's request listener: holds the app's action callback.
package shanhuAD;

import ad.sdk.AdActionCallback;

public class AdRequestListener {
    public final AdActionCallback actionCallback;

    public AdRequestListener(AdActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }
}
