/*
 * Receives the library-init result code, copies it into AppContext.STATE_JAR and reacts to it.
 * Code 0 goes on to checkApp, while codes 1, 4 and 5 each show their own toast. Any other code
 * leaves STATE_JAR unchanged and shows nothing.
 */
package com.zalrezo.elfin.pay;

import com.zalrezo.elfin.AppContext;
import com.zalrezo.elfin.R;
import com.zalrezo.pay.log.CommonLog;
import com.zalrezo.pay.alipay.IinitJarResult;

public class EifinIinitJarResult extends IinitJarResult implements PayConstants {
    private CommonLog commonLog = new CommonLog();
    private AppContext appContext;

    public EifinIinitJarResult(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void onInitJarResult(int result) {
        commonLog.e("IinitJarResult>>>返回结果>>>" + result);
        switch (result) {
            case 0:
                appContext.STATE_JAR = 0;
                // Only code 0 continues to the app check; every other listed code stops after its
                // toast.
                appContext.checkApp();
                break;
            case 1:
                appContext.STATE_JAR = 1;
                appContext.showToast(R.string.pay_initjar_failed);
                break;
            case 4:
                appContext.STATE_JAR = 4;
                appContext.showToast(R.string.pay_initjar_decode_failed);
                break;
            case 5:
                appContext.STATE_JAR = 5;
                appContext.showToast(R.string.pay_initjar_unapprove);
                break;
        }
    }
}
