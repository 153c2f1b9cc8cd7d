// Stand-in for the Alibaba Cloud HTTPDNS SDK service. It resolves through the system resolver in the
// background and answers from its cache, so a host's first query returns null and the caller falls
// back, as the SDK's async query does.
package com.alibaba.sdk.android.httpdns;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpDnsService {
    private final Map<String, String> cache = new ConcurrentHashMap<>();
    public boolean httpsRequestEnabled;
    public boolean expiredIpEnabled;

    /**
     * Only stored here; the SDK then sends its lookups over HTTPS.
     */
    public void setHTTPSRequestEnabled(boolean enabled) {
        httpsRequestEnabled = enabled;
    }

    /**
     * Only stored; cached IPs never expire here, so this flag changes nothing.
     */
    public void setExpiredIPEnabled(boolean enabled) {
        expiredIpEnabled = enabled;
    }

    /** Pre-resolve: start resolving the hosts now. */
    public void setPreResolveHosts(ArrayList<String> hosts) {
        for (String host : hosts) {
            resolveLater(host);
        }
    }

    /** The cached IP of host, or null (and a lookup starts) when it has none yet. */
    public String getIpByHostAsync(String host) {
        String ip = cache.get(host);
        if (ip == null) {
            resolveLater(host);
        }
        return ip;
    }

    private void resolveLater(String host) {
        new Thread(() -> {
            try {
                cache.put(host, InetAddress.getByName(host).getHostAddress());
            } catch (Exception unresolved) {
                // an unknown host stays uncached, so queries keep answering null
            }
        }).start();
    }
}
