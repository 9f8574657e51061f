/*
 * Tests the agin module against Robolectric's Wi-Fi shadow and real UDP on loopback. It covers the
 * SSID query, a pairing that needs the right password, a pairing cancelled partway, and an empty
 * password that starts nothing. Each test gets a fresh page and collects the module's callback
 * answers in answers. EspDevice and devicePort both bind the same port on loopback, so every test
 * closes its socket in a try block. Otherwise the next test's bind would fail.
 */
package com.zennora.doit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;

import com.b821449350.chy.Hosts;
import com.espressif.iot.esptouch.EsptouchTask;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import device.EspDevice;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AginTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own page and an empty
     * answers list.
     */
    private final UZWebView page = Hosts.page("Home", "24:0a:c4:00:00:01");
    /**
     * Answers are kept in the order the module calls success.
     */
    private final List<JSONObject> answers = new ArrayList<>();

    private UZModuleContext call(JSONObject params) {
        return new UZModuleContext(page, params, (ret, delete) -> answers.add(ret));
    }

    /** Listens on the device's port in the device's place and waits a second for a pairing. */
    private static void receivePairing(DatagramSocket port) throws Exception {
        port.setSoTimeout(1000);
        port.receive(new DatagramPacket(new byte[256], 256));
    }

    /**
     * Binds the device's port on loopback in its place, so the pairing's packets arrive but are
     * never answered.
     */
    private static DatagramSocket devicePort() throws Exception {
        return new DatagramSocket(EsptouchTask.DEVICE_PORT, InetAddress.getLoopbackAddress());
    }

    @Test
    public void getWifiSSIDSwitchesWifiOnAndAnswersTheSsid() throws Exception {
        WifiManager wifi = (WifiManager) page.getContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched off first, so the enabled state afterwards can only come from the
        // module.
        wifi.setWifiEnabled(false);
        new agin(page).jsmethod_getWifiSSID(call(new JSONObject()));
        assertTrue(wifi.isWifiEnabled());
        // "Home" is the SSID that Hosts.page set on the connection.
        assertEquals("Home", answers.get(0).getString("ssid"));
    }

    @Test
    public void startSubPairsOnlyWithTheRightPassword() throws Exception {
        try (EspDevice device = new EspDevice("Home", "secret")) {
            new Thread(device).start();
            // The device ignores the wrong password, so the pairing runs until the stub task's
            // 3000 ms wait is over. That is well within awaitPairing's ten seconds.
            new agin(page).jsmethod_startSub(call(new JSONObject().put("pasd", "wrong")));
            assertEquals("\u914d\u5bf9\u5931\u8d25", shadowOf(Hosts.awaitPairing()).getMessage().toString());
            // The toast is checked before the second call, so the toast checked later can only
            // come from the successful pairing.
            assertNull(ShadowToast.getTextOfLatestToast());

            // The same device still answers, because its loop only ends when it is closed.
            new agin(page).jsmethod_startSub(call(new JSONObject().put("pasd", "secret")));
            ProgressDialog dialog = Hosts.awaitPairing();
            assertEquals("\u914d\u5bf9\u6210\u529f\uff0c\u8bf7\u786e\u8ba4\u7535\u8868\u8fde\u63a5\u60c5\u51b5",
                    shadowOf(dialog).getMessage().toString());
            assertEquals("\u8bbe\u5907\u5df2\u7ecf\u914d\u7f6e\u5b8c\u6210\uff01", ShadowToast.getTextOfLatestToast());
            // The positive button's label is checked as well as the message, since awaitPairing
            // only waits for the button to be enabled.
            assertEquals("\u5173\u95ed", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        }
    }

    @Test
    public void cancellingTheDialogInterruptsThePairing() throws Exception {
        try (DatagramSocket port = devicePort()) {
            new agin(page).jsmethod_startSub(call(new JSONObject().put("pasd", "secret")));
            // Waiting for the first packet makes sure the task is already sending when the dialog
            // is cancelled, not still starting up.
            receivePairing(port);
            ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
            dialog.cancel();
            // The pairing thread is given its chance to finish, so any result written to the
            // dialog after the cancel would make the check below fail.
            Hosts.awaitPairing();
            assertEquals("\u7a0b\u5e8f\u6b63\u5728\u914d\u5bf9\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85...",
                    shadowOf(dialog).getMessage().toString());
        }
    }

    @Test
    public void startSubWithoutPasswordStartsNothing() throws Exception {
        try (DatagramSocket port = devicePort()) {
            // An empty password must show no dialog and send nothing. receivePairing then times
            // out after one second, which is what assertThrows expects.
            new agin(page).jsmethod_startSub(call(new JSONObject().put("pasd", "")));
            assertNull(ShadowDialog.getLatestDialog());
            assertThrows(SocketTimeoutException.class, () -> receivePairing(port));
        }
    }
}
