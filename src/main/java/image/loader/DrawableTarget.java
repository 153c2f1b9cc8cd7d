/*
 * Adapts Glide's target callbacks to a single Kotlin function, for callers such as
 * ImageLoader.loadDrawable.
 */
package image.loader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Glide target that passes every outcome to onResult: true with the loaded drawable, false when
 * cleared or failed.
 */
public final class DrawableTarget extends CustomTarget<Drawable> {
    public final Function2<? super Boolean, ? super Drawable, Unit> onResult;

    public DrawableTarget(Function2<? super Boolean, ? super Drawable, Unit> onResult) {
        super();

        this.onResult = onResult;
    }

    /**
     * Glide also calls this when a request is cleared after a successful load, so a caller may get
     * true and later false for the same request. After that call the earlier drawable must no
     * longer be used. The drawable passed here is the placeholder and may be null.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
        this.onResult.invoke(false, drawable);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        this.onResult.invoke(false, errorDrawable);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        this.onResult.invoke(true, resource);
    }
}
