// Stand-in for the coral (shanhu) ad engine's event reporter: keeps each reported event in memory.
package adengine;

import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdRequestData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdEventReporter {
    /** Each event as "key:event", in the order reported. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public AdEventReporter(AdRequestData requestData) {
    }

    public static void report(AdDisplayModel model, int event, int extra) {
        events.add(model.d + ":" + event);
    }
}
