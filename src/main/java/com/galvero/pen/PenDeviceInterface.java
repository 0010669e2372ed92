/*
 * Contract for the device layer that DPenCtrl delegates to, covering connection and session setup,
 * listener registration, status, battery and firmware queries, OTA upgrade, flash usage and
 * offline data transfer. DPenCtrl also casts its implementation to BTLEAdt for some calls, so not
 * every call from it goes through this interface.
 */
package com.galvero.pen;

import android.content.Context;

import org.json.JSONObject;

import pen.protocol.OfflineDataListener;
import pen.protocol.PenDataCallback;
import pen.protocol.PenEventListener;
import pen.protocol.PenResponseListener;

public interface PenDeviceInterface
{
    /**
     * Connection state codes, numbered 1 to 6.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_SCANNING = 4;
    public static final int STATE_UPDATING = 5;
    public static final int STATE_ERROR = 6;
    
    public void initConnection();

    public int startSession(ConnectedInfo penInfo, int connTimeOut);
    public void setPenSdk(PenSdk sdk);
    public PenEventListener getDotListener();
    public PenResponseListener getListener();
    /**
     * Callers must handle the checked AuthKeyException.
     */
    public String getAuthKey() throws AuthKeyException;
    public int getPenStatus();
    public String getDeviceName();
    public void setContext(Context ctx);
    public Context getContext();
    public void setDotListener(PenEventListener listener);
    public void setListener(PenResponseListener listener);
    public void setBLEDataListener(PenDataCallback listener);
    public PenDataCallback getBleDataListener();
    public String getPenAddress();
    public int bindDevice(ConnectedInfo pen);
    public boolean isConnected();
    public String getConnectedDevice();
    public int disconnect();
    public void requestBatInfo();
    public void stopAllTasks();
    public void startOtaUpgrade();
    public void sendOtaData();
    public void requestFWVer();
    public String getFWVer();
    /**
     * DPenCtrl calls this from both connect methods and ignores the returned value.
     */
    public boolean connectPen(ConnectedInfo penInfo);
    public long GetFlashCapacity();
    public void GetFlashUsedAmount();
    /**
     * DPenCtrl calls this from onDeviceFound the first time an address is seen in a scan.
     */
    public void onPenDiscovered(ConnectedInfo device);
    public void setOffLineDataListener(OfflineDataListener listener);
    public OfflineDataListener getOffLineDataListener();
    public int getOfflineAvailableCnt();
    public int requestAllOfflineData();
    public void requestDeleteOfflineData();
    public void requestOfflineDataInfo();
    public boolean requestOfflineDataWithRange(int section, long tickTime);
    public void setOfflineSectionInfoAsync(String rebuildToken, JSONObject sections);
    public void requestOfflineSectionInfoAsync(String rebuildToken);


}
