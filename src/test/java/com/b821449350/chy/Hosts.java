/*
 * Builds the Robolectric fixtures that the tests and the example share. page gives an engine page
 * whose activity's WifiManager reports a chosen network. awaitPairing drives the main looper until
 * the newest progress dialog enables its positive button. wechatResponse turns a WeChat SDK
 * response into the intent that launches WXEntryActivity. Call page before a module method, and
 * call awaitPairing only after the module has shown its dialog.
 */
package com.b821449350.chy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.uzmap.pkg.uzcore.UZWebView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/** The hosts' part for tests and the example: what the engine, WeChat and the phone do. */
public final class Hosts {
    private Hosts() {
    }

    /** A page of the engine, in an activity, on a phone joined to the given network. */
    public static UZWebView page(String ssid, String bssid) {
        // setup() takes the activity through create, start and resume, so the page gets a live
        // Context rather than a bare one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        // The connection info is set on the WifiManager that the activity's own context returns,
        // which is the manager the module reaches through the page.
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        return new UZWebView(activity);
    }

    /** Runs the main thread until the pairing's dialog has its result, at most ten seconds. */
    public static ProgressDialog awaitPairing() throws InterruptedException {
        // This is null if no dialog has been shown yet, and the loop then fails on its first
        // check, so a module call must come first.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The loop makes at most 100 passes 100 ms apart, about ten seconds in all. Each pass
        // idles the main looper so that actions posted from the pairing thread get to run. The
        // dialog is returned even if the button is still disabled, so callers must check its
        // message.
        for (int i = 0; i < 100 && !dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return dialog;
    }

    /** The intent with which WeChat hands its response to the app's WXEntryActivity. */
    public static Intent wechatResponse(Context context, BaseResp resp) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Aiming the message at this app's own package makes the SDK address it to this app.
        args.targetPkgName = context.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(context, args);
        // Robolectric records started activities instead of launching them, so this pops the
        // intent the SDK tried to start, or gives null if it started none.
        return shadowOf((android.app.Application) context.getApplicationContext())
                .getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }
}
