package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import com.uzmap.pkg.uzcore.UZWebView;

import java.util.function.BiConsumer;

import org.json.JSONObject;

/**
 * Stand-in for the APICloud engine's context of one script call (a host, not rebuilt): the call's
 * parameter object and the script's callback, which takes the answer and whether the callback is
 * then dropped.
 */
public class UZModuleContext {
    private final UZWebView webView;
    private final JSONObject params;
    private final BiConsumer<JSONObject, Boolean> callback;

    public UZModuleContext(UZWebView webView, JSONObject params,
            BiConsumer<JSONObject, Boolean> callback) {
        this.webView = webView;
        this.params = params;
        this.callback = callback;
    }

    public Context getContext() {
        return webView.getContext();
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public void success(JSONObject ret, boolean delete) {
        callback.accept(ret, delete);
    }
}
