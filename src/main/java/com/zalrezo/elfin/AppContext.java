package com.zalrezo.elfin;

import android.app.Application;
import android.os.Handler;
import android.widget.Toast;

import com.zalrezo.elfin.pay.EifinIinitJarResult;
import com.zalrezo.elfin.pay.HandlerCheckAppResult;
import com.zalrezo.elfin.pay.PayConstants;
import com.zalrezo.pay.http.HttpUtil;
import com.zalrezo.pay.model.ResultWrapper;
import com.zalrezo.pay.util.Util;

public class AppContext extends Application implements PayConstants {
    /** Pay library init result and app check result; -1 until known. */
    public int STATE_JAR = -1;
    public int STATE_APP = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        // EifinIinitJarResult stores the code it gets in STATE_JAR, as AppContextTest checks for
        // 0, 1, 4 and 5.
        Util.initJar(this, APP_ID, SEND_KEY, RECEIVE_KEY, new EifinIinitJarResult(this));
    }

    /**
     * Asks the pay server off the main thread whether this app may run; no answer counts as a
     * failed check (result 1, due time 0).
     */
    public void checkApp() {
        // The Handler binds to the calling thread's looper, so call this from the main thread; the
        // result is delivered there.
        final Handler handler = new Handler();
        new Thread() {
            @Override
            public void run() {
                // Stays empty if the package lookup fails, and the check is still sent.
                String version = "";
                try {
                    version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ResultWrapper wrapper = HttpUtil.GetTelBindApk(AppContext.this, APP_ID, version);
                final int result = wrapper == null ? 1 : wrapper.getCode();
                // A non-null answer must carry a numeric Data, e.g. 0 for due time 0.
                final int dueTime = wrapper == null ? 0 : ((Number) wrapper.getData()).intValue();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        new HandlerCheckAppResult(AppContext.this).onCheckAppResult(result, dueTime);
                    }
                });
            }
        }.start();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
