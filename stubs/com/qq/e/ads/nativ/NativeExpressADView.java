// Stand-in for Tencent GDT's (com.qq.e) NativeExpressADView (destroy only).
package com.qq.e.ads.nativ;

public class NativeExpressADView {
    public void destroy() {
    }
}
