/*
 * Has one constant, BDAd, so it is the only choice.
 */
package com.jallenia.ad

/** The ad SDKs AdManager can start. */
enum class AdSdkType {
    BDAd
}
