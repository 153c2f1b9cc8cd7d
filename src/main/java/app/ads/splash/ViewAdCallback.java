package app.ads.splash;

import android.view.View;

import sdk.ads.mediation.channel.api.AdErrorInfo;

public interface ViewAdCallback {
    public void onAdViewReady(View adView);

    public void onADShow();

    public void onClose();

    public void onADClicked();

    public void onError(AdErrorInfo errorInfo);
}
