/*
 * Loads an image from a URL into an ImageView through Glide and reports the result to an optional
 * callback. load first rejects a null context or a finishing or destroyed activity, then starts a
 * request whose custom target sets the drawable, starts GIF animation and calls the callback. The
 * callback field is shared by the early-exit paths and the asynchronous target, and it is cleared
 * each time it fires, so each callback that is set runs at most once. setCallback returns the
 * loader so it can be chained before load.
 */
package com.dorvanor.sdk.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorvanor.sdk.log.AdLogger;

public class GlideImageLoader implements ImageLoader {
    /**
     * Holds the listener for the current load; it is set to null right after onSuccess or onFailed
     * so a second result cannot call it again.
     */
    public ImageLoader.LoadCallback callback;

    @Override
    public ImageLoader load(Context context, String url, final ImageView imageView) {
        // The guard relies on && binding tighter than ||, so a null context fails by itself, and
        // isDestroyed is only called on API 17 and above, where it exists.
        try {
            // Skip loading when there is no context or the activity is already going away
            if (context == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (context instanceof Activity) && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
                if (this.callback != null) {
                    this.callback.onFailed();
                    this.callback = null;
                }
                return this;
            }
            // A CustomTarget has Glide hand the drawable to this code rather than to the view;
            // with no size given, Glide loads the original dimensions.
            Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
                @Override
                public void onLoadFailed(@Nullable Drawable drawable) {
                    super.onLoadFailed(drawable);
                    if (GlideImageLoader.this.callback != null) {
                        GlideImageLoader.this.callback.onFailed();
                        GlideImageLoader.this.callback = null;
                    }
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    imageView.setImageDrawable(resource);
                    // A GifDrawable set through a custom target does not animate until it is
                    // started here.
                    if (resource instanceof GifDrawable) {
                        ((GifDrawable) resource).start();
                    }
                    if (AdLogger.debug) {
                        AdLogger.log("onResourceReady");
                    }
                    if (GlideImageLoader.this.callback != null) {
                        GlideImageLoader.this.callback.onSuccess();
                        GlideImageLoader.this.callback = null;
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable drawable) {
                    // Glide may recycle the old resource after clearing, so the view is switched
                    // to the given drawable, which is null because no placeholder is set.
                    imageView.setImageDrawable(drawable);
                }
            });
            return this;
        } catch (Exception e) {
            AdLogger.logException(e);
            if (this.callback != null) {
                this.callback.onFailed();
                this.callback = null;
            }
            return this;
        }
    }

    @Override
    public ImageLoader setCallback(ImageLoader.LoadCallback callback) {
        // Replaces any pending listener, so results still arriving from an earlier load go to this
        // one.
        this.callback = callback;
        return this;
    }
}
