/*
 * Logs service-state broadcasts: it reads an int state from the intent extras and writes a log
 * line for three known values, or notes a missing bundle. It changes no state and posts no events.
 */
package cn.selnolin.cloud.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.selnolin.cloud.device.bean.BlueOpenEvent;

import org.greenrobot.eventbus.EventBus;

public class FlyModeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ANDROID_INFO","Service state changed");

        Bundle bundle = intent.getExtras();
        if(bundle != null) {
            // A missing state key reads as 0 and is then logged as a successful connection.
            int issimStateReadyReceiver = bundle.getInt("state");
            Log.d("ANDROID_INFO","state = " +issimStateReadyReceiver);
            // Values other than 0, 1 and 3 are logged only by the line above.
            switch(issimStateReadyReceiver){
                case 0:
                    Log.d("ANDROID_INFO","Connect the net successfully.");
                    break;
                case 1:
                    Log.d("ANDROID_INFO","Try to connect the net.");
                    break;
                case 3:
                    Log.d("ANDROID_INFO","Set AirPlaneMode Successful.");
                    break;
            }
        }else{
            Log.d("ANDROID_INFO","bundle is null");
        }

    }

    private void senMessage(boolean open) {
        BlueOpenEvent event = new BlueOpenEvent();
        event.setOpen(open);
        EventBus.getDefault().post(event);
    }
}
