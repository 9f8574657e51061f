/*
 * A single Robolectric run that drives the agin module through three steps and prints each outcome
 * instead of asserting it. The steps are an SSID query, a pairing with an EspDevice on loopback,
 * and a WeChat login response passed through WXEntryActivity. The device's password matches the
 * one sent, so the pairing is expected to succeed. The receiver is registered before
 * WXEntryActivity is created, so the broadcast sent from onCreate is caught.
 */
package com.b821449350.chy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.b821449350.chy.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.zennora.doit.agin;

import device.EspDevice;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The example: does the hosts' part once and prints what the app answers. Not part of mvn test. */
@RunWith(RobolectricTestRunner.class)
public class HostsExample {
    @Test
    public void run() throws Exception {
        UZWebView page = Hosts.page("Home", "24:0a:c4:00:00:01");
        agin module = new agin(page);
        // The callback's second argument, whether the callback is dropped, is ignored here.
        module.jsmethod_getWifiSSID(new UZModuleContext(page, new JSONObject(),
                (ret, delete) -> System.out.println("getWifiSSID callback: " + ret)));
        // Closing the device closes its socket, which ends its blocking receive loop and lets its
        // thread finish.
        try (EspDevice device = new EspDevice("Home", "secret")) {
            // run blocks in receive, so the device needs its own thread while this one drives the
            // module.
            new Thread(device).start();
            module.jsmethod_startSub(new UZModuleContext(page, new JSONObject().put("pasd", "secret"),
                    (ret, delete) -> { }));
            // awaitPairing idles the main looper until the dialog has a result or about ten
            // seconds have passed.
            System.out.println("startSub dialog: " + shadowOf(Hosts.awaitPairing()).getMessage());
            // This prints null if the module showed no toast.
            System.out.println("startSub toast: " + ShadowToast.getTextOfLatestToast());
        }

        Application app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every extra is printed, so whatever fields WXEntryActivity copies into the
                // broadcast show up without this code naming them.
                for (String key : intent.getExtras().keySet()) {
                    System.out.println(intent.getAction() + " " + key + "=" + intent.getExtras().get(key));
                }
            }
        }, new IntentFilter(app.getPackageName() + ".weixinshare"), Context.RECEIVER_NOT_EXPORTED);
        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "c0de";
        // Only create() runs, since onCreate is where the response is handled.
        Robolectric.buildActivity(WXEntryActivity.class, Hosts.wechatResponse(app, login)).create();
        // Idling the looper delivers the pending broadcast, so onReceive prints before the test
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
