/*
 * Supplies OkHttp with host-to-IP lookups from an HTTP DNS service, and uses the system resolver
 * when that service gives no answer. One shared instance is built lazily through getInstance. Its
 * constructor configures the service once: resolver queries over HTTPS, reuse of expired cached
 * IPs, and pre-resolution of a single fixed host.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import okhttp3.Dns;

/** Resolves hosts through the resolver service, falling back to the system DNS. */
public class HttpDnsResolver implements Dns {
    /**
     * Set on the first getInstance call; later calls return it and ignore the context they pass.
     */
    public static HttpDnsResolver instance;
    public HttpDnsService resolver;

    public HttpDnsResolver(Context context) {
        resolver = HttpDns.getService(context, "");
        ArrayList<String> domainList = new ArrayList<>();
        domainList.add("api-cdn.example");
        resolver.setHTTPSRequestEnabled(true);
        resolver.setExpiredIPEnabled(true);
        resolver.setPreResolveHosts(domainList);
    }

    public static HttpDnsResolver getInstance(Context context) {
        if (instance == null) {
            instance = new HttpDnsResolver(context);
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // The async getter does not wait for a fresh network query, so a null result here sends
        // the lookup to Dns.SYSTEM at the end.
        String ips = resolver.getIpByHostAsync(hostname);
        List<InetAddress> inetAddresses = null;
        Log.e("OkHttpDns", "inetAddresses:");
        if (ips != null) {
            // getAllByName given an IP literal only parses it, without a DNS query.
            inetAddresses = Arrays.asList(InetAddress.getAllByName(ips));
            Log.e("OkHttpDns", "inetAddresses:" + inetAddresses);
            return inetAddresses;
        }

        return Dns.SYSTEM.lookup(hostname);
    }
}
