// Stand-in for the coral (tz) SDK's CoralADListener: the listener type its ad loaders carry.
package com.tz.sdk.coral.callback;

public interface CoralADListener {
}
