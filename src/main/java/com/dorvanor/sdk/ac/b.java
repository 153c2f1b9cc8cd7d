package com.dorvanor.sdk.ac;

import androidx.annotation.NonNull;

/**
 * Each static factory builds a fresh instance and applies one option through the matching b(...)
 * method. The self type lets chained calls keep returning b.
 */
public final class b<TranscodeType> extends com.bumptech.glide.TransitionOptions<b<TranscodeType>, TranscodeType> {
    @NonNull
    public static <TranscodeType> b<TranscodeType> a() {
        return new b<TranscodeType>().dontTransition();
    }

    @NonNull
    public static <TranscodeType> b<TranscodeType> a(int i) {
        return new b<TranscodeType>().transition(i);
    }

    @NonNull
    public static <TranscodeType> b<TranscodeType> a(@NonNull com.bumptech.glide.request.transition.ViewPropertyTransition.Animator options) {
        return new b<TranscodeType>().transition(options);
    }

    @NonNull
    public static <TranscodeType> b<TranscodeType> a(@NonNull com.bumptech.glide.request.transition.TransitionFactory<? super TranscodeType> factory) {
        return new b<TranscodeType>().transition(factory);
    }
}
