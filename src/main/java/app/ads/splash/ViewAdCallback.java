/*
 * Defines the callbacks for an ad delivered as a ready View: show, close, click and error events.
 */
package app.ads.splash;

import android.view.View;

import ad.sdk.AdErrorInfo;

public interface ViewAdCallback {
    public void onAdViewReady(View adView);

    public void onADShow();

    public void onClose();

    public void onADClicked();

    public void onError(AdErrorInfo errorInfo);
}
