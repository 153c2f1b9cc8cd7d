/*
 * Loads an image into a Drawable with Glide and passes the result to a callback through
 * DrawableTarget.
 */
package image.loader;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    public static void loadDrawable(Activity activity, String resource, Function2<? super Boolean, ? super Drawable, Unit> onResult) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(resource, "resource");
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        // For a destroyed activity the call ends with no load and no callback, since Glide.with
        // rejects destroyed activities.
        if (activity.isDestroyed()) {
            return;
        }

        // The request is bound to the activity's lifecycle, so Glide pauses or clears it along
        // with the activity.
        RequestBuilder<Drawable> builder = Glide.with(activity).asDrawable();
        builder.load(resource);
        builder.into(new DrawableTarget(onResult));
    }
}
