package com.uzmap.pkg.uzcore.uzmodule;

import android.os.Handler;
import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;

/**
 * Stand-in for the APICloud engine's module base class (a host, not rebuilt). The engine creates a
 * module with its page and calls its jsmethod_ methods.
 */
public class UZModule {
    /**
     * The page is dropped here, so modules get no context from the base class, unlike APICloud's
     * UZModule, which keeps it.
     */
    public UZModule(UZWebView webView) {
    }

    /** Runs the action on Android's main thread. */
    public void runOnUiThread(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
