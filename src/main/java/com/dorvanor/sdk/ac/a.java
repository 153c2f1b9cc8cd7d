package com.dorvanor.sdk.ac;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

public abstract class a extends com.dorvanor.sdk.aw.a {
    @NonNull
    public abstract Set<Class<?>> a();

    @Nullable
    public com.syrifen.sdk.third.glide.manager.l_2.a b() {
        // No instance by default; subclasses may override.
        return null;
    }
}
