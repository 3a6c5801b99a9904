/*
 * Holds a started service as the floating window's foreground service: each start stores the
 * instance in sService and shows the notification NewFloatWindowManager builds. gDestroy can then
 * drop the foreground state from anywhere, without stopping the service.
 */
package com.welvivia.mytoken.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welvivia.mytoken.floatwindow.window.NewFloatWindowManager;

/**
 * Keeps the app's process in the foreground while the floating price window is shown.
 */
public class FloatWindowService extends Service {
    /**
     * The instance last started. It is null before the first start and after gDestroy, so a second
     * gDestroy does nothing.
     */
    private static FloatWindowService sService;

    /**
     * Takes the running service out of the foreground, its notification with it.
     */
    public static void gDestroy() {
        if (sService != null) {
            sService.stopForeground(true);
            sService = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sService = this;
        startForeground(NewFloatWindowManager.FLOAT_NOTIFI_ID, NewFloatWindowManager.makeFloatNotifi());
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (sService == this) {
            gDestroy();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
