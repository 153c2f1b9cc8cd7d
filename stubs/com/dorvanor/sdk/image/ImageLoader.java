// Stand-in for the BD ad SDK's (com.dorvanor.sdk) image loader interface.
package com.dorvanor.sdk.image;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    ImageLoader load(Context context, String url, ImageView imageView);

    ImageLoader setCallback(LoadCallback callback);

    interface LoadCallback {
        void onSuccess();

        void onFailed();
    }
}
