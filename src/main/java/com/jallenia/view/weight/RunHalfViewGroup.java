/*
 * Has only the layout-inflation constructor, so it is declared in XML rather than built in code.
 */
package com.jallenia.view.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame a fragment shows its ad in. */
public class RunHalfViewGroup extends FrameLayout {
    public RunHalfViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
