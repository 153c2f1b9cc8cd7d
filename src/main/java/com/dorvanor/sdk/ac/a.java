package com.dorvanor.sdk.ac;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

public abstract class a extends com.bumptech.glide.module.AppGlideModule {
    @NonNull
    public abstract Set<Class<?>> a();

    @Nullable
    public com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory b() {
        // No instance by default; subclasses may override.
        return null;
    }
}
