// Stand-in for the BD ad SDK's (com.dorvanor.sdk) splash config.
package com.dorvanor.sdk.model;

public class SplashAdConfig {
    public String appId;
    public String adPosition;
}
