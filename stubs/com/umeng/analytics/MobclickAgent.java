// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics): keeps the reported events in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MobclickAgent {
    /** Each event as "id:label", in the order reported; callers report from any thread. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(Context context, String eventId, String label) {
        events.add(eventId + ":" + label);
    }
}
