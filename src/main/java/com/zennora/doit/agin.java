/*
 * Exposes two script-callable methods on a UZModule. One reports the SSID of the connected Wi-Fi.
 * The other sends the current network's SSID and BSSID, plus a given password, to nearby devices
 * through an EsptouchTask run inside an AsyncTask. Both methods store the caller's context and a
 * new EspWifiAdminSimple in static fields, which the task, its progress dialog and the result
 * toast read later. The task builds the EsptouchTask under a lock shared with the dialog's cancel
 * handler. It reports each device result as a toast through a listener, then rewrites the dialog's
 * message and button.
 */
package com.zennora.doit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.widget.Toast;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchListener;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.espressif.iot.esptouch.demo_activity.EspWifiAdminSimple;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class agin extends UZModule {
    /**
     * Overwritten by each jsmethod call, so the dialog and toasts use whichever context was stored
     * last.
     */
    private static Context mContext = null;
    /**
     * Set by jsmethod_startSub before the task starts; doInBackground uses it to convert the SSID
     * to ASCII form.
     */
    private static EspWifiAdminSimple mWifiAdmin = null;



    public agin(UZWebView webView) {
        super(webView);
    }

    /*
     *名字startSub
     *功能提交设备的wifi名称和密码给设备进行配对
     */
    public void jsmethod_startSub(UZModuleContext moduleContext){
        mContext = moduleContext.getContext();
        mWifiAdmin = new EspWifiAdminSimple(mContext);			//建立WifiAdmin对象

        String pasd = moduleContext.optString("pasd");		//获取密码

        // Pairing starts only when pasd is non-empty; otherwise the call returns without any
        // result sent back to the script.
        if(pasd != null && !"".equals(pasd)){													//如果密码不为空
            // SSID and BSSID come from the network the phone is on now, not from the script's
            // arguments.
            String apSsid = mWifiAdmin.getWifiConnectedSsid();
            String apBssid = mWifiAdmin.getWifiConnectedBssid();

            // Passed as a string because the task's params are all String; doInBackground parses
            // it back, so "1" becomes 1 for executeForResults.
            String taskResultCountStr = "1";		//期望的配对结果数
            /*
             *WiFi设备配对需要的参数为：apSsid，apBssid，apPassword，
             *taskResultCountStr,和这些参数发送给EsptouchAsyncTask对象
             *进行配对工作，在该类中建立了EsptouchTask的对象，通过
             *EsptouchTask对象和设备进行数据交换来实现配对工作
             */
            new EsptouchAsyncTask().execute(apSsid, apBssid, pasd,
                    taskResultCountStr);
        }

    }

    /*
     *名字getWifiSSID
     *功能获取手机连接的Wifi名称
     */
    public void jsmethod_getWifiSSID(UZModuleContext moduleContext){
        mContext = moduleContext.getContext();
        WifiManager wm=(WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        // If Wi-Fi is off it is switched on before the SSID is read.
        if(wm.isWifiEnabled()){

        }else{
            wm.setWifiEnabled(true);
        }
        mWifiAdmin = new EspWifiAdminSimple(mContext);			//建立WifiAdmin对象
        String apSsid = mWifiAdmin.getWifiConnectedSsid();				//获取wifi名称
        JSONObject JSON = new JSONObject();
        try {
            JSON.put("ssid", apSsid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reports the object as the success result, for example {"ssid":"HomeNet"}; if put threw,
        // the object is sent empty.
        moduleContext.success(JSON,true);
    }




    /**
     * 监听配对状态的信息
     */
    private IEsptouchListener myListener = new IEsptouchListener() {

        // Receives each device result from the task and passes it on, so that the toast is shown
        // through runOnUiThread.
        @Override
        public void onEsptouchResultAdded(final IEsptouchResult result) {
            onEsptouchResultAddedPerform(result);
        }

    };

    /**
     * Shows the same fixed toast for every result added, without reading the result's contents,
     * using the static mContext.
     */
    private void onEsptouchResultAddedPerform(final IEsptouchResult result) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String text = "\u8bbe\u5907\u5df2\u7ecf\u914d\u7f6e\u5b8c\u6210\uff01";
                Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();

            }

        });
    }

    /**
     *  异步任务，用于发送配置信息给设备
     */
    private class EsptouchAsyncTask extends AsyncTask<String, Void, List<IEsptouchResult>> {
        /**
         * Guards mEsptouchTask between doInBackground, which creates it, and the cancel listener,
         * which interrupts it from the dialog.
         */
        private final Object mLock = new Object();
        private ProgressDialog mProgressDialog;
        private IEsptouchTask mEsptouchTask;

        @Override
        protected void onPreExecute() {
            // Runs before doInBackground, so the dialog already exists when results and the final
            // update arrive.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("\u7a0b\u5e8f\u6b63\u5728\u914d\u5bf9\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            // Cancelling interrupts the task only once it has been created; before that, the
            // listener finds null and does nothing.
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    synchronized (mLock) {		//停止配对线程
                        if (mEsptouchTask != null) {
                            mEsptouchTask.interrupt();
                        }
                    }
                }
            });
            // The positive button is a placeholder, disabled below while pairing runs;
            // onPostExecute enables it and gives it a new label.
            mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "\u914d\u5bf9\u4e2d...",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            mProgressDialog.show();
            mProgressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }

        @Override
        protected List<IEsptouchResult> doInBackground(String... params) {
            // params follow the execute order in jsmethod_startSub: SSID, BSSID, password,
            // expected result count.
            int taskResultCount = -1;
            synchronized (mLock) {
                String apSsid = mWifiAdmin.getWifiConnectedSsidAscii(params[0]);		//获取ascii形式的wifi名称
                String apBssid = params[1];			//wifi对应的mac地址
                String apPassword = params[2];		//wifi对应的密码
                String taskResultCountStr = params[3];		//期望的配对结果数
                taskResultCount = Integer.parseInt(taskResultCountStr);		//转换成整数
                mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, mContext);
                mEsptouchTask.setEsptouchListener(myListener);		//设置监听
            }
            // Runs outside the lock, so the cancel handler can take the lock and interrupt the
            // task while this call is running.
            return mEsptouchTask.executeForResults(taskResultCount);
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            mProgressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);//确定按键
            mProgressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("\u5173\u95ed");
            // Only the first result decides whether the run counts as cancelled or successful.
            IEsptouchResult firstResult = result.get(0);//获取设备返回的信息
            // check whether the task is cancelled and no results received
            if (!firstResult.isCancelled()) {
                int count = 0;
                // max results to be displayed, if it is more than maxDisplayCount,
                // just show the count of redundant ones
                final int maxDisplayCount = 5;//最大显示数
                // With 7 results the loop appends its message 5 times and stops at count 5; since
                // 5 < 7, the extra multi-device message follows. With 2 results, count ends at 2,
                // so nothing extra is added.
                if (firstResult.isSuc()) {//配对成功
                    StringBuilder sb = new StringBuilder();
                    for (IEsptouchResult resultInList : result) {
                        sb.append("\u914d\u5bf9\u6210\u529f\uff0c\u8bf7\u786e\u8ba4\u7535\u8868\u8fde\u63a5\u60c5\u51b5");
                        count++;
                        if (count >= maxDisplayCount) {
                            break;
                        }
                    }
                    if (count < result.size()) {
                        sb.append("\u591a\u4e2a\u8bbe\u5907\u914d\u5bf9\u6210\u529f\uff0c\u8bf7\u786e\u8ba4\u7535\u8868\u8fde\u63a5\u60c5\u51b5"); //结果数超过显示上限
                    }
                    mProgressDialog.setMessage(sb.toString());
                } else {
                    // Shown when the first result is neither cancelled nor successful; a cancelled
                    // run leaves the dialog message unchanged.
                    mProgressDialog.setMessage("\u914d\u5bf9\u5931\u8d25");		//配对失败
                }
            }

        }
    }
}
