package com.dorvanor.sdk.ac;

import androidx.annotation.NonNull;

/**
 * Each static factory builds a fresh instance and applies one option through the matching b(...)
 * method. The self type lets chained calls keep returning b.
 */
public final class b<TranscodeType> extends m_2<b<TranscodeType>, TranscodeType> {
    @NonNull
    public static <TranscodeType> b<TranscodeType> a() {
        return new b<TranscodeType>().b();
    }

    @NonNull
    public static <TranscodeType> b<TranscodeType> a(int i) {
        return new b<TranscodeType>().b(i);
    }

    @NonNull
    public static <TranscodeType> b<TranscodeType> a(@NonNull com.dorvanor.sdk.ba.j_2.a options) {
        return new b<TranscodeType>().b(options);
    }

    @NonNull
    public static <TranscodeType> b<TranscodeType> a(@NonNull com.dorvanor.sdk.ba.g_2<? super TranscodeType> factory) {
        return new b<TranscodeType>().b(factory);
    }
}
