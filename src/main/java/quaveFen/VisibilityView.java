/*
 * Tells its listener when its window becomes visible or stops being visible, and also reports it
 * as hidden when it is detached.
 */
package quaveFen;

import android.content.Context;
import android.view.View;

import visibility.VisibilityListener;

public class VisibilityView extends View {
    public VisibilityListener listener;

    public VisibilityView(Context context, VisibilityListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only VISIBLE counts as shown. INVISIBLE and GONE both lead to onViewHidden.
        if (visibility == View.VISIBLE) {
            listener.onViewVisible(this);
        } else {
            listener.onViewHidden(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        listener.onViewHidden(this);
        super.onDetachedFromWindow();
    }
}
