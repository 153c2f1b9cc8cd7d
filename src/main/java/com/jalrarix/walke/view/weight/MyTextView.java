/*
 * Sets its marquee options in the constructor, so every instance, including ones inflated from
 * XML, behaves the same.
 */
package com.jalrarix.walke.view.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line TextView that scrolls its long text as a marquee without needing focus.
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee loop forever.
        setMarqueeRepeatLimit(-1);
    }

    /** A marquee only runs in a focused view, so this one always says it is focused. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
