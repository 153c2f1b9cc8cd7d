// Stand-in for GroMore's (com.bytedance.msdk) TTSettingConfigCallback: told when the mediation config is there.
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
