// Stand-in for the coral (tz) SDK's BaseWorker: receives each loader's asynchronous results.
package com.tz.sdk.core.loader;

import adcore.loader.base.impl.common.ad.BaseAdLoader;

public interface BaseWorker {
    void onAsyncResult(BaseAdLoader.AdLoadResult result, boolean ok);
}
