/*
 * Checks that WXEntryActivity turns a WeChat response into exactly one broadcast kept inside the
 * app, and that it finishes itself afterwards. Two cases are covered: a login response with its
 * code, and a mini-program response with its extMsg. Each test builds the response, passes it
 * through Hosts.wechatResponse and relay, then reads the extras back from the recorded broadcast.
 */
package com.b821449350.chy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.b821449350.chy.Hosts;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs only onCreate on the built activity. It fails unless the activity finished and exactly
     * one broadcast was recorded, and otherwise returns that broadcast.
     */
    private Intent relay(BaseResp resp) {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                Hosts.wechatResponse(app, resp)).create().get();
        assertTrue(activity.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Zero broadcasts or a second one both fail here, so a handler that sends twice cannot
        // pass.
        assertEquals(1, sent.size());
        return sent.get(0);
    }

    @Test
    public void loginResponseIsRebroadcastInsideTheApp() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "c0de";
        Intent intent = relay(resp);
        assertEquals("com.b821449350.chy.weixinshare", intent.getAction());
        // With the package set, only this app's receivers can get the broadcast.
        assertEquals("com.b821449350.chy", intent.getPackage());
        // The default of -99 keeps a missing extra from passing as ERR_OK, which is 0.
        assertEquals(BaseResp.ErrCode.ERR_OK, intent.getIntExtra("errCode", -99));
        // The default of -1 is not a command type, so a missing extra fails the check.
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, intent.getIntExtra("type", -1));
        assertEquals("c0de", intent.getStringExtra("code"));
    }

    @Test
    public void miniProgramResponseCarriesExtMsgAndNoCode() {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // The JSON text must arrive byte for byte; the check compares strings, not parsed objects.
        resp.extMsg = "{\"order\":7}";
        Intent intent = relay(resp);
        assertEquals(ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM, intent.getIntExtra("type", -1));
        assertEquals("{\"order\":7}", intent.getStringExtra("extMsg"));
        // Only a login response carries a code, so the mini-program broadcast must not add one.
        assertFalse(intent.hasExtra("code"));
    }
}
