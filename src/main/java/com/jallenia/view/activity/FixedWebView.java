/*
 * Wraps WebView so that all three constructors pass their context through one shared static
 * SdkContextFixer before it reaches the WebView superclass, so any context adjustment lives in one
 * place.
 */
package com.jallenia.view.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public final class FixedWebView extends WebView {

    public FixedWebView(Context context) {
        // The fixer is called inside the super(...) argument because a constructor cannot run any
        // statement before super().
        super(contextFixer.fixContext(context));
    }

    public FixedWebView(Context context, AttributeSet attrs) {
        super(contextFixer.fixContext(context), attrs);
    }

    public FixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(contextFixer.fixContext(context), attrs, defStyleAttr);
    }


    /**
     * Static so the constructors can reach it while the object is still being built; it holds no
     * state.
     */
    public static final SdkContextFixer contextFixer = new SdkContextFixer();

    public static final class SdkContextFixer {
        public Context fixContext(Context context) {
            return applyConfigurationFix(context);
        }
        /**
         * On 21 <= sdkVersion <= 22 the WebView gets a context with a fresh default configuration.
         */
        public final Context applyConfigurationFix(Context context) {
            final Context newContext;
            if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // createConfigurationContext returns a new Context built from an empty
                // Configuration; the caller's context is left unchanged.
                newContext = context.createConfigurationContext(new Configuration());
            } else {
                newContext = context;
            }
            return newContext;
        }
    }
}
