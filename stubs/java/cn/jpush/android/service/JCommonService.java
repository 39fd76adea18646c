/*
 * Stand-in for Jiguang JPush's JCommonService (not served by any registry): a plain service that
 * binds to nothing, as no push service exists here.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
