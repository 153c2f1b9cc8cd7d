// Stand-in for the coral (shanhu) ad engine's error table.
package shanhuAD;

import java.util.HashMap;
import java.util.Map;

import ad.sdk.AdErrorInfo;

public final class AdErrorCodes {
    public static final Map<Integer, AdErrorInfo> errorMessages = new HashMap<>();

    static {
        errorMessages.put(100, new AdErrorInfo(100, "no ad"));
    }
}
