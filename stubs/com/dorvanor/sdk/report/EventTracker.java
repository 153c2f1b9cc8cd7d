// Stand-in for the BD ad SDK's (com.dorvanor.sdk) event tracker: keeps the reported events in memory.
package com.dorvanor.sdk.report;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();
    /** Each event as "adId:eventId" or "adId:eventId:message", in the order reported. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void report(Context context, int type, int source, String adId, int eventId) {
        events.add(adId + ":" + eventId);
    }

    public void reportWithMessage(Context context, int type, int source, String adId, int eventId, String message) {
        events.add(adId + ":" + eventId + ":" + message);
    }
}
