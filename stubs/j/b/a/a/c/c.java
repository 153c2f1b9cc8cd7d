// Stand-in for the HTTP-DNS SDK entry point (Alibaba Cloud HTTPDNS HttpDns.getService, obfuscated
// as j.b.a.a.c.c): one resolver service per account id.
package j.b.a.a.c;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class c {
    private static final Map<String, d_2> services = new HashMap<>();

    public static synchronized d_2 a(Context context, String accountId) {
        d_2 service = services.get(accountId);
        if (service == null) {
            service = new d_2();
            services.put(accountId, service);
        }
        return service;
    }
}
