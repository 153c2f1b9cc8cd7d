// Stand-in for Tencent's SafeIntent (com.tencent.ep.commonbase.service): a copy of the intent it wraps.
package com.tencent.ep.commonbase.service;

import android.content.Intent;

public class SafeIntent extends Intent {
    public SafeIntent(Intent intent) {
        super(intent);
    }
}
