/*
 * Bound service that hands each binding client a fresh UploadBinder. On unbind it tells the most
 * recently created binder to drop its Bluetooth listener. The other lifecycle callbacks only log
 * and then defer to the base Service.
 */
package cn.selnolin.cloud.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class UpLoadService extends Service {
    private UploadBinder uploadBinder;
    public UpLoadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind replaces this field, so onUnbind reaches only the binder created last;
        // onUnbind relies on onBind having run first.
        uploadBinder = new UploadBinder(this);
        return uploadBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        uploadBinder.removeLinstner();
        Log.d(getClass().getSimpleName(), "==========onUnbind===========");
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        Log.d(getClass().getSimpleName(), "==========onCreate===========");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(getClass().getSimpleName(), "==========onStartCommand===========");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.d(getClass().getSimpleName(), "==========onDestroy===========");
        super.onDestroy();
    }
}
