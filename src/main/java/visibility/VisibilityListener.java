/*
 * Callbacks each receiving the watched view whose window state changed.
 */
package visibility;

import android.view.View;

/**
 * Told when a watched view's window becomes visible or hidden.
 */
public interface VisibilityListener {
    void onViewVisible(View view);

    void onViewHidden(View view);
}
