// Stand-in for the coral (shanhu) ad engine's preloader: remembers which ad keys were preloaded.
package shanhuAD;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AdPreloader {
    public static final Set<String> preloaded = Collections.synchronizedSet(new HashSet<>());

    public static void preload(Context context, String key) {
        preloaded.add(key);
    }
}
