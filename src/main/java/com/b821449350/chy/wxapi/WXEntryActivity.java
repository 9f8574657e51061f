/*
 * Receives callbacks that the IWXAPI SDK delivers by intent, handing both the launch intent and
 * any later one to api.handleIntent with this activity as handler. Each response is copied into a
 * broadcast kept inside the app's own package. Its error code is then logged and the activity
 * finishes. Incoming requests are ignored.
 */
package com.b821449350.chy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWx.utils.Util;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXEntryActivity";
	
	private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	// Must run before handleIntent, here and in onNewIntent, which reuses this instance.
    	api = WXAPIFactory.createWXAPI(this,  Util.getAppId(getApplicationContext()), false);
    	api.handleIntent(getIntent(), this);	
    	
    }
    
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest callback instead of
		// the launch one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
    
    /**
	 * 接受分享回调
	 */
	@Override
	public void onResp(BaseResp resp) {

		Intent intent = new Intent();
		intent.putExtra("errCode", resp.errCode);
		intent.putExtra("type", resp.getType());
		intent.putExtra("msg", resp.errStr);
		// Only auth and mini-program responses add an extra field, read after casting to the
		// matching response subtype.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			intent.putExtra("code", ((SendAuth.Resp) resp).code);
		} else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			intent.putExtra("extMsg", ((WXLaunchMiniProgram.Resp) resp).extMsg);
		}
		// Receivers must listen for the package name plus the .weixinshare suffix; setPackage
		// limits delivery to this package.
		intent.setAction(this.getPackageName() + ".weixinshare");
		intent.setPackage(this.getPackageName());

		this.sendBroadcast(intent);


		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:// 发送被拒绝
			Log.v(TAG, "\u53d1\u9001\u88ab\u62d2\u7edd");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:// 发送取消
			Log.v(TAG, "\u53d1\u9001\u53d6\u6d88");
			break;
		case BaseResp.ErrCode.ERR_OK:// 发送成功
			Log.v(TAG, "\u53d1\u9001\u6210\u529f");
			break;
		default:
			Log.v(TAG, "\u53d1\u9001\u8fd4\u56de");
			break;
		}
		// Closes the activity after every response, whatever the error code.
		finish();

	}
    
    @Override
	public void onReq(BaseReq req) {
	}


}
