/*
 * Records an app-check result code in AppContext.STATE_APP and then always broadcasts the due time
 * inside the app process. Codes 0, 1, 2 and 4 are stored; any other code leaves STATE_APP as it
 * was, but the broadcast is still sent.
 */
package com.zalrezo.elfin.pay;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.zalrezo.elfin.AppContext;
import com.zalrezo.pay.log.CommonLog;

/**
 * 程序检测验证结果
 */
public class HandlerCheckAppResult implements PayConstants {
    private AppContext appContext;
    private CommonLog commonLog = new CommonLog();


    public HandlerCheckAppResult(AppContext appContext) {
        this.appContext = appContext;
    }

    public void onCheckAppResult(int iResult, int iDueTime) {
        commonLog.e("ICheckAppResult>>>iResult>>>" + iResult);
        switch (iResult) {
            case 0:
                appContext.STATE_APP = 0;
                break;
            case 1:
                appContext.STATE_APP = 1;
                break;
            case 2:
                appContext.STATE_APP = 2;
                break;
            case 4:
                appContext.STATE_APP = 4;
                break;
        }
        // Concatenation gives the decimal text, e.g. 30 becomes "30".
        String dueTime = "" + iDueTime;
        commonLog.e("ICheckAppResult>>>使用时间>>>" + dueTime);
        sendDuTimeBroadcast(dueTime);
    }

    private void sendDuTimeBroadcast(String dueTime) {
        // The action and extra key are plain strings that the receiver must register and read with
        // exactly the same values.
        Intent intent = new Intent("action_com.zalrezo.elfin.fragment.OptionFragment_duetime");
        intent.putExtra("com.zalrezo.elfin.fragment.OptionFragment_duetime", dueTime);
        // LocalBroadcastManager delivers only to receivers registered in this process.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
        localBroadcastManager.sendBroadcast(intent);
    }
}
